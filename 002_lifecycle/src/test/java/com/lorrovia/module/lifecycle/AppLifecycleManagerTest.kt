/*
 * Robolectric tests of AppLifecycleManager's foreground and background notices. A start is
 * expected to be reported at once, and a stop only after a configurable delay; a return inside
 * that delay cancels the stop notice. Activity events reach the manager through an
 * AppRegisterCallback registered before each test, and the listener appends every boolean it gets
 * to heard. Time runs only when the test drives Robolectric's paused main looper, so idleFor can
 * step the clock by exact milliseconds on either side of the delay.
 */
package com.lorrovia.module.lifecycle

import android.app.Activity
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.Reference
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLifecycleManagerTest {

    /**
     * The manager is a shared singleton, so unregister() must clear its listeners, or this test's
     * listener would keep hearing later tests.
     */
    private val manager = AppLifecycleManager.getInstance()
    private val application = RuntimeEnvironment.getApplication()
    private val callback = AppRegisterCallback()
    private val heard = mutableListOf<Boolean>()
    private val listener = AppLifecycleListener { heard += it }
    private val looper = shadowOf(Looper.getMainLooper())

    @Before
    fun register() {
        application.registerActivityLifecycleCallbacks(callback)
        manager.addListener(listener)
        looper.idle()
    }

    @After
    fun unregister() {
        application.unregisterActivityLifecycleCallbacks(callback)
        manager.clearListener()
        looper.idle()
    }

    @Test
    fun startIsHeardAtOnceAndStopOnlyAfterTheBackgroundDelay() {
        manager.setBackgroundNoticeSecond(2)
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        looper.idle()
        assertEquals(listOf(true), heard)
        assertTrue(manager.isAppInForeground)

        activity.pause().stop()
        // With a 2-second delay the false notice is due 2000 ms after stop: at 1999 ms heard is
        // still [true], and the next millisecond delivers it.
        looper.idleFor(Duration.ofMillis(1999))
        assertEquals(listOf(true), heard)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf(true, false), heard)
        assertFalse(manager.isAppInForeground)
        activity.destroy()
        // A destroyed activity leaves the app's activity stack.
        val stack = AppStackManager::class.java.getDeclaredField("activityStack")
            .apply { isAccessible = true }.get(AppStackManager.getInstance()) as List<*>
        assertTrue(stack.none { (it as Reference<*>).get() === activity.get() })
    }

    @Test
    fun flipBackInsideTheDelayDropsTheNoticeAndNonPositiveDelayIsFiveSeconds() {
        // A delay of 0 is expected to fall back to 5 seconds, probed at 4999 and 5000 ms below.
        manager.setBackgroundNoticeSecond(0)
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        looper.idle()
        first.pause().stop()
        looper.idleFor(Duration.ofSeconds(1))
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // The second start came 1 s into the pending delay. Ten seconds later heard is still
        // [true], so the stop notice was dropped and no second true was sent.
        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(listOf(true), heard)
        assertTrue(manager.isAppInForeground)

        second.pause().stop()
        looper.idleFor(Duration.ofMillis(4999))
        assertEquals(listOf(true), heard)
        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf(true, false), heard)

        manager.removeListener(listener)
        // A full start-stop-destroy cycle after removeListener, plus 10 s of time, must add
        // nothing to heard.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop().destroy()
        looper.idleFor(Duration.ofSeconds(10))
        assertEquals(listOf(true, false), heard)
        first.destroy()
        second.destroy()
    }
}
