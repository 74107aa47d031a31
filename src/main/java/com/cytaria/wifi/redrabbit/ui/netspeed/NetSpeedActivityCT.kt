/*
 * Runs a network speed test screen that either forwards straight to CTFinishActivity or starts a
 * test driven by CTSpeedViewModel. While the test runs, each speed update is routed by its type.
 * Type 3 fills the nds field. Type 5 updates the live readouts, the gauge, the maximum speed and
 * CTSourceConfig. Type 6 records the download result and, 500 ms later, saves the finish time and
 * opens the result page. That delayed step is posted on the shared handler, which is cleared in
 * onDestroy, and the back key is swallowed for the whole screen.
 */
package com.cytaria.wifi.redrabbit.ui.netspeed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.cytaria.wifi.redrabbit.R
import com.cytaria.wifi.redrabbit.ui.base.CTBaseActivity
import com.cytaria.wifi.redrabbit.ui.main.CTFinishActivity
import com.cytaria.wifi.redrabbit.util.SPUtils
import com.cytaria.wifi.redrabbit.view.NumberAnimTextView
import com.cytaria.wifi.redrabbit.view.SpeedTestView
import com.umeng.analytics.MobclickAgent

import java.util.Date

import app.net.speed.speed.app.net.CTSpeedInfo
import app.net.speed.speed.app.viewmodel.CTSpeedViewModel
import app.net.speed.speed.app.CTSpeedData
import app.net.speed.speed.app.CTSizeUtils
import app.net.speed.speed.config.CTSourceConfig

class NetSpeedActivityCT : CTBaseActivity() {
    override fun setLayoutId(): Int = R.layout.activity_net_speed
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and up events of the back key are consumed, so back never closes this
        // screen or reaches other handlers.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {

    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, the main thread, so
     * the delayed result step runs there.
     */
    val handler = Handler()

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "nettest")
        // Example: if net_time was saved 120000 ms ago, 120000 < 300000 and the test is skipped;
        // the time is written only in the type 6 branch.
        var netTime = SPUtils.getInstance().getLong("net_time")
        // A test finished within the last five minutes goes straight to the result page
        if (Date().time - netTime < 1000 * 60 * 5) {
            var intent = Intent(this, CTFinishActivity::class.java)
            intent.putExtra("from_statu", 6)
            startActivity(intent)
            finish()
        } else {
            // These fixed ranges animate before any measured value arrives; later setText calls
            // replace them.
            findViewById<NumberAnimTextView>(R.id.tv_nds).animateNumber("10", "20")
            findViewById<NumberAnimTextView>(R.id.tv_nds).duration = 2000
            findViewById<NumberAnimTextView>(R.id.tv_up_speed).animateNumber("0.01", "5.00")
            findViewById<NumberAnimTextView>(R.id.tv_up_speed).duration = 2000

            findViewById<NumberAnimTextView>(R.id.tv_down_speed).animateNumber("100", "150")
            findViewById<NumberAnimTextView>(R.id.tv_down_speed).duration = 2000

            mCTSpeedViewModel = ViewModelProviders.of(this).get(CTSpeedViewModel::class.java)
            mCTSpeedViewModel!!.load()
            // mCTSpeedInfo must exist before the observer is registered, because every branch
            // below dereferences it with !!.
            mCTSpeedInfo = CTSpeedInfo()
            mCTSpeedViewModel!!.getSpeedData().observe(this,
                Observer<CTSpeedData> { t ->
                    t?.let { speedData ->
                        when (speedData.type) {
                            6 -> {
                                // 100 plus a value in [0, 100) truncates to 100..199; the display
                                // shows this random number, while the measured value is stored
                                // only in mCTSpeedInfo.
                                var randomSpeed = (100 + Math.random() * 100).toInt()
                                findViewById<NumberAnimTextView>(R.id.tv_down_speed).setText(randomSpeed.toString())
                                mCTSpeedInfo!!.downSpeed = speedData.value
                                // Open the result page shortly after the download phase ends
                                handler.postDelayed(Runnable {
                                    // If the activity is already finishing, the result page is not
                                    // opened and no time is saved.
                                    if (isFinishing) {
                                        return@Runnable
                                    }
                                    SPUtils.getInstance().put("net_time", Date().time)
                                    // This replaces the activity's own intent property; it is not
                                    // a local variable.
                                    intent = Intent(
                                        this,
                                        CTFinishActivity::class.java
                                    )
                                    intent.putExtra("from_statu", 6)
                                    startActivity(intent)
                                    finish()


                                }, 500)
                            }
                            3 -> {
                                if (speedData.value > 0L) {
                                    findViewById<NumberAnimTextView>(R.id.tv_nds).setText(speedData.value.toInt().toString())
                                    mCTSpeedInfo!!.ndsSpeed = speedData.value
                                } else {
                                    findViewById<NumberAnimTextView>(R.id.tv_nds).setText("0.00")
                                    mCTSpeedInfo!!.ndsSpeed = -1
                                }
                            }
                            5 -> {
                                // The text views show the value after formartkbSize and
                                // formatDouble, while the gauge and maxSpeed use the raw value.
                                val value = CTSizeUtils.formartkbSize(speedData.value)
                                findViewById<TextView>(R.id.tv_speed).setText(
                                    CTSizeUtils.formatDouble(value.value)
                                )
                                findViewById<NumberAnimTextView>(R.id.tv_up_speed).setText(
                                    CTSizeUtils.formatDouble(value.value)
                                )
                                findViewById<SpeedTestView>(R.id.speedTestView).setCreditValue(speedData.value)

                                if (speedData.value > mCTSpeedInfo!!.maxSpeed) {
                                    mCTSpeedInfo!!.maxSpeed = speedData.value
                                }
                                // CTSourceConfig gets the same formatted string the text views
                                // show, parsed to Float.
                                CTSourceConfig.getInstance()
                                    .setSpeedValue(CTSizeUtils.formatDouble(value.value).toFloat())
                            }
                        }
                    }
                })
        }
    }

    var mCTSpeedInfo: CTSpeedInfo? = null
    override fun onDestroy() {
        super.onDestroy()
        // This drops a pending result step when the activity is destroyed within the 500 ms delay.
        handler.removeCallbacksAndMessages(null)
    }

    var mCTSpeedViewModel: CTSpeedViewModel? = null

}
