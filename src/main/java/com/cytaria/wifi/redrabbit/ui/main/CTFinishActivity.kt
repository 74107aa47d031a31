/*
 * Displays the speed kept in CTSourceConfig as two decimals followed by MB/s.
 */
package com.cytaria.wifi.redrabbit.ui.main

import android.os.Bundle
import android.widget.TextView
import app.net.speed.speed.app.CTSizeUtils
import app.net.speed.speed.config.CTSourceConfig
import com.cytaria.wifi.redrabbit.R
import com.cytaria.wifi.redrabbit.ui.base.CTBaseActivity

/** The result page: the speed test opens it with from_statu 6; it shows the speed the test kept. */
class CTFinishActivity : CTBaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_finish

    override fun initData() {
        // Reads the process-wide value rather than the intent, so it must be set before this page
        // opens. A value of 3.5 shows as 3.50 MB/s.
        val speed = CTSourceConfig.getInstance().getSpeedValue().toDouble()
        findViewById<TextView>(R.id.tv_result).text = CTSizeUtils.formatDouble(speed) + " " + CTSizeUtils.UNIT
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
