/*
 * Converts byte rates to MB/s and formats them for display.
 */
package app.net.speed.speed.app

import java.util.Locale

object CTSizeUtils {

    /** The one unit the app shows speeds in. */
    const val UNIT = "MB/s"

    class Size(val value: Double)

    /**
     * Divides by 1024 twice, so 1,572,864 bytes per second gives 1.5.
     */
    fun formartkbSize(bytesPerSecond: Long) = Size(bytesPerSecond / 1024.0 / 1024.0)

    /** Two decimals and a dot, whatever the locale. */
    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
