/*
 * A TextView that animates a decimal count between two values, and stops the count when text is
 * set directly.
 */
package com.cytaria.wifi.redrabbit.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

class NumberAnimTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    private var animator: ValueAnimator? = null

    /** The count's length in ms, also for a count that has just started. */
    var duration = 1000L
        set(value) {
            field = value
            animator?.duration = value
        }

    /** Counts from one number to the other, with their decimals. */
    fun animateNumber(from: String, to: String) {
        val start = BigDecimal(from)
        val end = BigDecimal(to)
        // Every frame is rounded to the larger scale of the two inputs: from 0.01 to 5.00 at
        // fraction 0.5 gives 2.505, shown as 2.51.
        val scale = maxOf(start.scale(), end.scale())
        // Only one count runs at a time; a new one replaces the old.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration).apply {
            addUpdateListener {
                val value = start + (end - start) * BigDecimal(it.animatedFraction.toDouble())
                // Calls super.setText so that the override below does not cancel the running
                // count.
                super.setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString(), BufferType.NORMAL)
            }
            start()
        }
    }

    /** A value set from outside stops the count and stays. */
    override fun setText(text: CharSequence?, type: BufferType?) {
        animator?.cancel()
        animator = null
        super.setText(text, type)
    }
}
