/*
 * Draws a red stroked arc whose sweep tracks a speed in bytes per second.
 */
package com.cytaria.wifi.redrabbit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A gauge: an arc of up to 270°, for up to 100 MB/s. */
class SpeedTestView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var sweep = 0f
        private set

    private val paint = Paint().apply { color = 0xFFE53935.toInt(); style = Paint.Style.STROKE; strokeWidth = 24f }

    fun setCreditValue(value: Long) {
        // 104,857,600 bytes is 100 MiB, so 52,428,800 gives 135°, and larger values stay at 270°.
        sweep = 270f * minOf(1f, value / 104857600f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The arc starts at 135°. The 12 px inset, half the stroke width, keeps the stroke inside
        // the view.
        canvas.drawArc(12f, 12f, width - 12f, height - 12f, 135f, sweep, false, paint)
    }
}
