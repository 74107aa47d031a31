/*
 * Runs a download speed test against CTSourceConfig's source and publishes each result as a
 * CTSpeedData through one LiveData. load first times a size-0 request, then streams 8 MiB while
 * sampling the speed at each MiB boundary, and ends with the average. Every value goes through
 * emit on the main thread, in that order.
 */
package app.net.speed.speed.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.speed.speed.app.CTSpeedData
import app.net.speed.speed.config.CTSourceConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL

class CTSpeedViewModel : ViewModel() {

    private val speedData = MutableLiveData<CTSpeedData>()
    private val size = 8L * 1024 * 1024

    fun getSpeedData(): LiveData<CTSpeedData> = speedData

    /** Latency (-1: no source), a sample after each eighth of the download, then its average. */
    fun load() {
        viewModelScope.launch(Dispatchers.IO) {
            var start = System.nanoTime()
            emit(3, try {
                // Reads one byte from an empty download. The elapsed time is rounded up to whole
                // milliseconds, so 1.2 ms reports 2.
                open(0).use { it.read() }
                (System.nanoTime() - start + 999_999) / 1_000_000
            } catch (e: IOException) {
                -1
            })
            var total = 0L
            start = System.nanoTime()
            try {
                open(size).use { input ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        // True when this read crosses a multiple of 1 MiB: total 1,000,000 plus
                        // 65,536 gives quotient 1 against 0, so a sample is sent.
                        if ((total + n) / (size / 8) > total / (size / 8)) emit(5, speed(total + n, start))
                        total += n
                    }
                }
            } catch (e: IOException) {
            }
            // Always emitted, even after a failed download, using only the bytes read so far.
            emit(6, speed(total, start))
        }
    }

    private fun open(size: Long) = URL(CTSourceConfig.getInstance().sourceUrl + "download?size=$size")
        .openConnection().apply { connectTimeout = 5000; readTimeout = 5000 }.getInputStream()

    /**
     * Gives bytes per second: 8,388,608 bytes in 2,000,000,000 ns gives 4,194,304.
     */
    private fun speed(bytes: Long, start: Long) = bytes * 1_000_000_000 / (System.nanoTime() - start)

    /** Set on the main thread, so that the observer gets every one. */
    private suspend fun emit(type: Int, value: Long) = withContext(Dispatchers.Main) {
        speedData.value = CTSpeedData(type, value)
    }
}
