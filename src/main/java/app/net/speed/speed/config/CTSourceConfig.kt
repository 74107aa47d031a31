/*
 * Process-wide settings: the speed-test base URL, which must end in a slash, and the last measured
 * speed.
 */
package app.net.speed.speed.config

object CTSourceConfig {

    /** The speed-test source: the stubs/ server on this machine. */
    var sourceUrl = "http://127.0.0.1:8765/"

    private var speed = 0f

    fun getInstance() = this

    fun setSpeedValue(value: Float) {
        speed = value
    }

    fun getSpeedValue() = speed
}
