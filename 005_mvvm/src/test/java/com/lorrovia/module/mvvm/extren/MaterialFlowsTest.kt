/*
 * Robolectric tests that the flows in MaterialFlows deliver events and detach their listeners once
 * collection is cancelled. Each flow is collected on Dispatchers.Unconfined, so collection starts
 * inside launch and every event is appended to its list synchronously on the main thread.
 * Assertions can therefore follow the triggering call directly. Jobs are kept in jobs and
 * cancelled in cancel(), which the second test also calls itself before checking that the listener
 * is gone.
 */
package com.lorrovia.module.mvvm.extren

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MaterialFlowsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }
        .setup().get()
    private val jobs = mutableListOf<Job>()

    private fun <T> Flow<T>.collectInto(list: MutableList<T>) {
        jobs += CoroutineScope(Dispatchers.Unconfined).launch { collect { list += it } }
    }

    @After
    fun cancel() = jobs.forEach { it.cancel() }

    @Test
    fun sliderSendsEachValueUntilTheCollectorIsCancelled() {
        // Raising valueTo puts 3, 4 and 5 inside the slider's range; assigning a value outside it
        // throws.
        val slider = Slider(activity).apply { valueTo = 10f }
        activity.setContentView(slider)
        val values = mutableListOf<Float>()
        slider.valueChanges().collectInto(values)
        slider.value = 3f
        slider.value = 4f
        // Cancelling the only job runs awaitClose's cleanup, so the later value 5 is not recorded.
        jobs.single().cancel()
        slider.value = 5f
        assertEquals(listOf(3f, 4f), values)
    }

    @Test
    fun eachKindOfWiringDeliversAndDetaches() {
        // Reset to null: the end icon's click listener is cleared on cancel.
        val input = TextInputLayout(activity).apply {
            addView(TextInputEditText(context))
            // END_ICON_CUSTOM creates the end icon view that is looked up below by
            // R.id.text_input_end_icon.
            endIconMode = TextInputLayout.END_ICON_CUSTOM
        }
        val toggles = MaterialButtonToggleGroup(activity)
        val button = MaterialButton(activity).apply { id = View.generateViewId() }
        toggles.addView(button)
        val sheet = FrameLayout(activity)
        val coordinator = CoordinatorLayout(activity).apply {
            addView(input)
            addView(toggles)
            // -1 is MATCH_PARENT; isHideable lets the sheet accept STATE_HIDDEN later.
            addView(sheet, CoordinatorLayout.LayoutParams(-1, 300).apply {
                behavior = BottomSheetBehavior<View>().apply { isHideable = true }
            })
        }
        activity.setContentView(coordinator)
        // Idling runs the pending layout and attach work, so the views are ready before listeners
        // attach.
        shadowOf(Looper.getMainLooper()).idle()

        val clicks = mutableListOf<Unit>()
        input.endIconClicks().collectInto(clicks)
        val endIcon = input.findViewById<View>(R.id.text_input_end_icon)!!
        endIcon.performClick()
        assertEquals(1, clicks.size)

        val checks = mutableListOf<MaterialButtonCheckedChangedEvent>()
        toggles.buttonCheckedChanges().collectInto(checks)
        toggles.check(button.id)
        // Checking then unchecking yields one event each for the same id, true and then false.
        toggles.uncheck(button.id)
        assertEquals(
            listOf(MaterialButtonCheckedChangedEvent(button.id, true), MaterialButtonCheckedChangedEvent(button.id, false)),
            checks
        )

        val states = mutableListOf<Int>()
        sheet.bottomSheetStateChanges().collectInto(states)
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_HIDDEN
        // The move to hidden settles over time, so the looper runs for 2 s; last() skips any
        // intermediate states sent on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, states.last())

        val picker = MaterialTimePicker.Builder().build()
        val cancels = mutableListOf<Unit>()
        val dismisses = mutableListOf<Unit>()
        picker.cancels().collectInto(cancels)
        picker.dismisses().collectInto(dismisses)
        picker.show(activity.supportFragmentManager, "time")
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling the dialog reports both a cancel and a dismiss, so each list ends up with one
        // Unit.
        picker.requireDialog().cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Unit), cancels)
        assertEquals(listOf(Unit), dismisses)

        // Cancelling every job closes the flows, after which the end icon has no click listener.
        cancel()
        assertFalse(endIcon.hasOnClickListeners())
    }
}
