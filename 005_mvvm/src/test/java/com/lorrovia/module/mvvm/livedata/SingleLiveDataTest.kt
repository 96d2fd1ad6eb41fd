/*
 * Checks SingleLiveData delivery with two observers on one started activity. Each value is
 * expected to reach only the first observer, wrapped as Pack(Type.ALL, value), while the second
 * observer hears nothing. set delivers at once, but post waits until the main looper runs, and a
 * null value arrives as null rather than as a Pack.
 */
package com.lorrovia.module.mvvm.livedata

import android.os.Looper
import androidx.activity.ComponentActivity
import com.lorrovia.module.mvvm.livedata.AbstractLivaData.Pack
import com.lorrovia.module.mvvm.livedata.SingleLiveData.Type
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SingleLiveDataTest {

    @Test
    fun eachValueReachesOnlyTheFirstActiveObserverOnce() {
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val live = SingleLiveData<String>()
        val first = mutableListOf<Pack<Type, String>?>()
        val second = mutableListOf<Pack<Type, String>?>()
        live.observe(owner) { first += it }
        live.observe(owner) { second += it }

        live.set("a")
        assertEquals(listOf(Pack(Type.ALL, "a")), first)

        live.post("b")
        // Before the looper idles, the posted b is still queued, so first holds only a.
        assertEquals(1, first.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Pack(Type.ALL, "a"), Pack(Type.ALL, "b")), first)

        live.set(null)
        assertEquals(listOf(Pack(Type.ALL, "a"), Pack(Type.ALL, "b"), null), first)
        assertEquals(emptyList<Pack<Type, String>?>(), second)
    }
}
