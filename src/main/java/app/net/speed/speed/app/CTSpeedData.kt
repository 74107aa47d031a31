package app.net.speed.speed.app

/** Type 3: latency in ms; 5: a speed sample; 6: the average speed (bytes per second). */
data class CTSpeedData(val type: Int, val value: Long)
