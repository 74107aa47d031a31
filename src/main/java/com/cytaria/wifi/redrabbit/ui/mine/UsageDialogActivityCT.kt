/*
 * Shows a usage animation in a window placed at the bottom of the screen, as wide as the screen
 * and as tall as its content, and stops the animation when the activity is destroyed.
 */
package com.cytaria.wifi.redrabbit.ui.mine

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.cytaria.wifi.redrabbit.R

class UsageDialogActivityCT : AppCompatActivity() {

    var drawable: AnimationDrawable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usage_dialog)
        window.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽高可设置具体大小
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT //高

        // Assigning the attributes back is what applies the new width and height to the window.
        window.attributes = lp
        // The cast assumes the image in the layout holds an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        drawable = findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        drawable?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animation is stopped only when it was obtained and is still running.
        if (drawable != null) {
            if (drawable!!.isRunning) {
                drawable!!.stop()
            }
        }
    }
}
