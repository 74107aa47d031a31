/*
 * Robolectric tests that drive the app's pages and view models against a local server. The helpers
 * idle the main looper while background requests run, and resultPageOpenedBy checks the hand-off
 * to CTFinishActivity. Tests that repoint a process-wide address restore it in finally, so later
 * tests see the original.
 */
package com.cytaria.wifi.redrabbit

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.view.*
import android.widget.TextView
import app.data.repository.repository.feedback.CTFeedbackRepository
import app.net.speed.speed.app.CTSizeUtils
import app.net.speed.speed.config.CTSourceConfig
import com.cytaria.wifi.redrabbit.bean.*
import com.cytaria.wifi.redrabbit.net.SYRetrofitClientCT
import com.cytaria.wifi.redrabbit.repo.datasource.CTRemoteDataSource
import com.cytaria.wifi.redrabbit.repository.CTMainRepository
import com.cytaria.wifi.redrabbit.ui.ProgressDialogFragmentCT
import com.cytaria.wifi.redrabbit.ui.main.CTFinishActivity
import com.cytaria.wifi.redrabbit.ui.mine.*
import com.cytaria.wifi.redrabbit.ui.netspeed.NetSpeedActivityCT
import com.cytaria.wifi.redrabbit.util.SPUtils
import com.cytaria.wifi.redrabbit.view.*
import com.cytaria.wifi.redrabbit.viewmodel.*
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.*

/** Runs the main looper until the condition holds; the stubs/ server answers on other threads. */
fun waitFor(seconds: Long = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
        // Throws IllegalStateException once the time limit passes.
        check(System.currentTimeMillis() < end) { "timed out" }
        // Advances the paused main looper by 50 ms so that posted LiveData updates and animations
        // run, then sleeps briefly so that network threads make progress.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

/**
 * Completes on success, failure or cancellation alike; the tests then check the LiveData values.
 */
fun waitFor(job: Job) = waitFor { job.isCompleted }

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun aboutPageShowsTitleAndVersionAndBackClosesIt() {
        val activity = Robolectric.setupActivity(AboutUsActivityCT::class.java)
        assertEquals("关于我们", activity.text(R.id.tv_title))
        assertEquals("V1.0.0", activity.text(R.id.tv_version))
        activity.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun progressDialogShowsOnceAndDismisses() {
        val activity = Robolectric.setupActivity(AboutUsActivityCT::class.java)
        // Called twice, to check that only one dialog is added.
        activity.showProgressDialog(R.string.loading)
        activity.showProgressDialog(R.string.loading)
        shadowOf(getMainLooper()).idle()
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<ProgressDialogFragmentCT>()
        // single() throws if two dialogs were added.
        assertTrue(dialogs.single().dialog!!.isShowing)
        activity.dismissProgressDialog()
        shadowOf(getMainLooper()).idle()
        assertFalse(dialogs[0].isAdded)
    }

    @Test
    fun usagePanelOpensAtTheBottomAndAnimatesUntilDestroyed() {
        val controller = Robolectric.buildActivity(UsageDialogActivityCT::class.java).setup()
        val window = controller.get().window
        assertTrue(window.isFloating)
        assertEquals(Gravity.BOTTOM, window.attributes.gravity)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.attributes.width)
        // The activity's drawable must run while the activity is shown and stop after it is
        // destroyed.
        val animation = controller.get().drawable!!
        assertTrue(animation.isRunning)
        controller.destroy()
        assertFalse(animation.isRunning)
    }

    private fun resultPageOpenedBy(activity: Activity): Intent {
        lateinit var next: Intent
        // Polls until the activity has started something, and keeps that intent.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(CTFinishActivity::class.java.name, next.component!!.className)
        assertEquals(6, next.getIntExtra("from_statu", 0))
        assertTrue(activity.isFinishing)
        return next
    }

    @Test
    fun speedTestRunsAgainstTheSourceAndEndsOnTheResultPage() {
        val activity = Robolectric.setupActivity(NetSpeedActivityCT::class.java)
        // Pressing back during a test must not close the page.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(activity.isFinishing)
        val next = resultPageOpenedBy(activity)
        // Latency is positive when the source is reachable.
        assertTrue(activity.text(R.id.tv_nds).toInt() > 0)
        val speed = activity.text(R.id.tv_speed)
        assertEquals(speed, activity.text(R.id.tv_up_speed))
        assertEquals(speed.toFloat(), CTSourceConfig.getInstance().getSpeedValue())
        // Both the peak speed and the test's timestamp under net_time are stored.
        assertTrue(activity.mCTSpeedInfo!!.maxSpeed > 0 && SPUtils.getInstance().getLong("net_time") > 0)
        assertTrue(activity.findViewById<SpeedTestView>(R.id.speedTestView).sweep > 0)
        // Opens the result page with the same intent the speed test sent.
        val page = Robolectric.buildActivity(CTFinishActivity::class.java, next).setup().get()
        // The result page must show the same text the speed page ended on.
        assertEquals("$speed MB/s", page.text(R.id.tv_result))
    }

    @Test
    fun reopeningWithinFiveMinutesGoesStraightToTheResultPage() {
        // A stored test one minute old is within five minutes, so the page skips the test.
        SPUtils.getInstance().put("net_time", Date().time - 60_000)
        resultPageOpenedBy(Robolectric.setupActivity(NetSpeedActivityCT::class.java))
    }

    @Test
    fun unreachableSourceShowsNoLatencyAndStillEnds() {
        val source = CTSourceConfig.getInstance().sourceUrl
        // Port 1 refuses connections, so the latency probe fails and emits -1.
        CTSourceConfig.getInstance().sourceUrl = "http://127.0.0.1:1/"
        try {
            val activity = Robolectric.setupActivity(NetSpeedActivityCT::class.java)
            resultPageOpenedBy(activity)
            // The -1 latency shows as 0.00.
            assertEquals("0.00", activity.text(R.id.tv_nds))
        } finally {
            // Restored because CTSourceConfig is shared by every later test.
            CTSourceConfig.getInstance().sourceUrl = source
        }
    }

    @Test
    fun speedsShowInMegabytesWithTwoDecimalsAndADot() {
        val locale = Locale.getDefault()
        // German formatting would use a comma, so a dot here proves that Locale.US is used:
        // 1,572,864 bytes per second gives 1.50.
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals("1.50", CTSizeUtils.formatDouble(CTSizeUtils.formartkbSize(1572864).value))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun countRunsForTheDurationSetAfterItAndARealValueStopsIt() {
        val view = NumberAnimTextView(RuntimeEnvironment.getApplication())
        val begin = SystemClock.uptimeMillis()
        view.animateNumber("0.01", "5.00")
        // Changed after the count starts, and the change must still take effect.
        view.duration = 2000
        // Idling runs the animation to its end, advancing the clock by at least the new 2000 ms.
        shadowOf(getMainLooper()).idle()
        assertEquals("5.00", view.text.toString())
        assertTrue(SystemClock.uptimeMillis() - begin >= 2000)
        view.animateNumber("100", "150")
        // A direct value cancels the count, so idling afterwards leaves 7.
        view.text = "7"
        shadowOf(getMainLooper()).idle()
        assertEquals("7", view.text.toString())
    }

    // JUnit builds a new test instance for each test, so each test gets fresh models.
    private val feedbackModel = FeedbackViewModelCT(CTFeedbackRepository(CTRemoteDataSource()))
    private val mainModel = MainViewModelCT(CTMainRepository(CTRemoteDataSource()))

    @Test
    fun eachFeedbackGetsTheServersAnswerAndEmptyTextIsRefused() {
        val answers = listOf("Quick test", "Add a history", "").map {
            // The last entry is empty and must be refused.
            waitFor(feedbackModel.getFeedback(CTFeedbackBean(it, "tester@example.com")))
            feedbackModel.feedback.value
        }
        assertNotNull(answers[0])
        assertNotEquals(answers[0], answers[1])
        // A refused entry leaves the previous answer in place and sets feedbackError.
        assertEquals(answers[1], answers[2])
        assertNotNull(feedbackModel.feedbackError.value)
    }

    @Test
    fun updateCheckGivesTheNewestVersionElseSaysUpToDate() {
        waitFor(mainModel.getMainUpdate(CTUpdateRequest("0.0.1")))
        // Asking again with the newest version just returned must give the up-to-date toast.
        waitFor(mainModel.getMainUpdate(CTUpdateRequest(mainModel.updateLiveData.value!!.version)))
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serverDownSaysUpToDateAndKeepsTheFeedback() {
        // put returns the old address, which is restored in finally. Clients built from now on use
        // port 1.
        val address = SYRetrofitClientCT.baseUrls.put(1, "http://127.0.0.1:1/")!!
        try {
            waitFor(feedbackModel.getFeedback(CTFeedbackBean("Anyone there?", "")))
            // Nothing reaches feedback while the server is down; only the error is set.
            assertNull(feedbackModel.feedback.value)
            assertNotNull(feedbackModel.feedbackError.value)
            waitFor(mainModel.getMainUpdate(CTUpdateRequest("0.0.1")))
            // An unreachable server is reported as up to date rather than as an error.
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        } finally {
            SYRetrofitClientCT.baseUrls[1] = address
        }
    }
}
