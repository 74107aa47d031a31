/*
 * Mutable holder of three speed figures, each starting at zero.
 */
package app.net.speed.speed.app.net

class CTSpeedInfo(var downSpeed: Long = 0, var ndsSpeed: Long = 0, var maxSpeed: Long = 0)
