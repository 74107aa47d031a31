/*
 * Shows an about screen with a top bar padded for the status bar, a title set in code, and a
 * version line made of "V" plus the app's version name; the back icon closes it.
 */
package com.cytaria.wifi.redrabbit.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cytaria.wifi.redrabbit.R
import com.cytaria.wifi.redrabbit.ui.base.CTBaseActivity
import com.cytaria.wifi.redrabbit.util.CTAppUtils
import com.cytaria.wifi.redrabbit.util.StatusBarUtil

class AboutUsActivityCT : CTBaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initData() {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))    // 沉浸式状态栏
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<TextView>(R.id.tv_version).text = "V" + CTAppUtils.getAppVersionName()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The back icon only finishes this activity and returns no result.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

}
