/*
 * Base activity that applies the launch theme, inflates the subclass layout, locks portrait,
 * styles the system bars and then calls initView before initData. It also keeps one progress
 * dialog fragment per activity, created on first show and reused afterwards.
 */
package com.cytaria.wifi.redrabbit.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.cytaria.wifi.redrabbit.R
import com.cytaria.wifi.redrabbit.ui.ProgressDialogFragmentCT

abstract class CTBaseActivity : AppCompatActivity() {

    /**
     * Stays uninitialized until showProgressDialog runs, so dismissProgressDialog does nothing
     * before that.
     */
    private lateinit var progressDialogFragmentCT: ProgressDialogFragmentCT

    abstract fun setLayoutId(): Int

    abstract fun initData()

    abstract fun initView(savedInstanceState: Bundle?)


    open fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.color_666666)
            .init()
    }

    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Set before setContentView so the inflated layout uses this theme.
        setTheme(R.style.LaunchTheme)
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            // Any exception is ignored so creation continues.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        initImmersionBar()
        this.initActivity(savedInstanceState)
    }


    public override fun onDestroy() {
        super.onDestroy()
    }

    fun showProgressDialog(showText: Int) {
        if (!this::progressDialogFragmentCT.isInitialized) {
            progressDialogFragmentCT = ProgressDialogFragmentCT.newInstance()
        }
        // Skipping an already added fragment keeps repeated calls from showing it twice.
        if (!progressDialogFragmentCT.isAdded) {
            progressDialogFragmentCT.show(supportFragmentManager, showText, false)
        }
    }

    fun  dismissProgressDialog() {
        // dismissAllowingStateLoss still works after the activity state has been saved.
        if (this::progressDialogFragmentCT.isInitialized && progressDialogFragmentCT.isVisible) {
            progressDialogFragmentCT.dismissAllowingStateLoss()
        }
    }
}
