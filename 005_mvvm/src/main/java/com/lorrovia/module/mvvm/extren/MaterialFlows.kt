/*
 * Turns Material component callbacks into cold Flows built with callbackFlow. Each collection
 * registers a fresh listener on the receiver, forwards events with trySend, and suspends in
 * awaitClose until the collector is cancelled, when the given cleanup runs. Widgets with
 * add/remove listener pairs allow several collectors at once. Those with a single set-style slot
 * (card checks, end and error icons, navigation selections) hold one listener, so a new collector
 * replaces the previous one and any listener set elsewhere. trySend never suspends inside a UI
 * callback, and an event sent while the buffer is full or closed is not delivered.
 */
package com.lorrovia.module.mvvm.extren

import android.content.DialogInterface
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Material widget events as Flows: each attaches its listener when collected and detaches it
 * with the matching remover when the collector goes away.
 */
fun View.bottomSheetSlides(): Flow<Float> = callbackFlow {
    // BottomSheetBehavior.from throws IllegalArgumentException, failing the collection, unless the
    // view's CoordinatorLayout params hold a BottomSheetBehavior.
    val behavior = BottomSheetBehavior.from(this@bottomSheetSlides)
    val callback = BottomSheetSlidesCallback(this)
    behavior.addBottomSheetCallback(callback)
    awaitClose(BottomSheetSlidesRemoveCallback(behavior, callback))
}

fun View.bottomSheetStateChanges(): Flow<Int> = callbackFlow {
    val behavior = BottomSheetBehavior.from(this@bottomSheetStateChanges)
    val callback = BottomSheetStateChangesCallback(this)
    behavior.addBottomSheetCallback(callback)
    awaitClose(BottomSheetStateChangesRemoveCallback(behavior, callback))
}

fun MaterialButton.checkedChanges(): Flow<Boolean> = callbackFlow {
    val listener = MaterialButton.OnCheckedChangeListener { _, isChecked -> trySend(isChecked) }
    addOnCheckedChangeListener(listener)
    awaitClose(ButtonCheckedChangeRemoveListener(this@checkedChanges, listener))
}

fun MaterialButtonToggleGroup.buttonCheckedChanges(): Flow<MaterialButtonCheckedChangedEvent> = callbackFlow {
    // Each event carries the id of the button that changed and its new state, so one group flow
    // reports every button in the group.
    val listener = MaterialButtonToggleGroup.OnButtonCheckedListener { _, checkedId, isChecked ->
        trySend(MaterialButtonCheckedChangedEvent(checkedId, isChecked))
    }
    addOnButtonCheckedListener(listener)
    awaitClose(ButtonCheckedChangesRemoveListener(this@buttonCheckedChanges, listener))
}

fun MaterialCardView.checkedChanges(): Flow<Boolean> = callbackFlow {
    // A single-slot setter: collecting replaces any listener already on the card, and a second
    // collector takes over from the first.
    setOnCheckedChangeListener { _, isChecked -> trySend(isChecked) }
    awaitClose(CardCheckedChangeClear(this@checkedChanges))
}

fun MaterialDatePicker<*>.cancels(): Flow<Unit> = callbackFlow {
    // Cancelling a picker's dialog also dismisses it, so one cancel fires both cancels() and
    // dismisses().
    val listener = DialogInterface.OnCancelListener { trySend(Unit) }
    addOnCancelListener(listener)
    awaitClose(DatePickerCancelRemoveListener(this@cancels, listener))
}

fun MaterialDatePicker<*>.dismisses(): Flow<Unit> = callbackFlow {
    val listener = DialogInterface.OnDismissListener { trySend(Unit) }
    addOnDismissListener(listener)
    awaitClose(DatePickerDismissRemoveListener(this@dismisses, listener))
}

fun MaterialTimePicker.cancels(): Flow<Unit> = callbackFlow {
    val listener = DialogInterface.OnCancelListener { trySend(Unit) }
    addOnCancelListener(listener)
    awaitClose(TimePickerCancelRemoveListener(this@cancels, listener))
}

fun MaterialTimePicker.dismisses(): Flow<Unit> = callbackFlow {
    val listener = DialogInterface.OnDismissListener { trySend(Unit) }
    addOnDismissListener(listener)
    awaitClose(TimePickerDismissRemoveListener(this@dismisses, listener))
}

fun TextInputLayout.endIconClicks(): Flow<Unit> = callbackFlow {
    setEndIconOnClickListener { trySend(Unit) }
    awaitClose(EndIconClickReset(this@endIconClicks))
}

fun TextInputLayout.endIconLongClicks(): Flow<Unit> = callbackFlow {
    setEndIconOnLongClickListener {
        trySend(Unit)
        // Returning true consumes the long click.
        true
    }
    awaitClose(EndIconLongClickReset(this@endIconLongClicks))
}

fun TextInputLayout.errorIconClicks(): Flow<Unit> = callbackFlow {
    setErrorIconOnClickListener { trySend(Unit) }
    awaitClose(ErrorIconClickReset(this@errorIconClicks))
}

fun TextInputLayout.errorIconLongClicks(): Flow<Unit> = callbackFlow {
    setErrorIconOnLongClickListener {
        trySend(Unit)
        true
    }
    awaitClose(ErrorIconLongClickReset(this@errorIconLongClicks))
}

fun NavigationBarView.itemSelections(): Flow<MenuItem> = callbackFlow {
    setOnItemSelectedListener {
        trySend(it)
        // Returning true lets the bar show the tapped item as selected.
        true
    }
    awaitClose(NavigationBarSelectReset(this@itemSelections))
}

fun NavigationBarView.itemReselections(): Flow<MenuItem> = callbackFlow {
    setOnItemReselectedListener { trySend(it) }
    awaitClose(NavigationBarReselectReset(this@itemReselections))
}

fun NavigationView.itemSelections(): Flow<MenuItem> = callbackFlow {
    setNavigationItemSelectedListener {
        trySend(it)
        true
    }
    awaitClose(NavigationViewSelectReset(this@itemSelections))
}

fun Slider.valueChanges(): Flow<Float> = callbackFlow {
    // The fromUser flag is ignored, so values set in code are emitted as well as drags.
    val listener = Slider.OnChangeListener { _, value, _ -> trySend(value) }
    addOnChangeListener(listener)
    awaitClose(SliderChangeRemoveListener(this@valueChanges, listener))
}

fun RangeSlider.valueChanges(): Flow<Float> = callbackFlow {
    // Only the value of the thumb that moved is emitted, not the full values list of the range.
    val listener = RangeSlider.OnChangeListener { _, value, _ -> trySend(value) }
    addOnChangeListener(listener)
    awaitClose(RangeSliderChangeRemoveListener(this@valueChanges, listener))
}

fun Snackbar.dismisses(): Flow<Int> = callbackFlow {
    val callback = SnackbarDismissCallback(this)
    addCallback(callback)
    awaitClose(SnackbarDismissRemoveCallback(this@dismisses, callback))
}

fun View.swipeDismisses(): Flow<View> = callbackFlow {
    // The casts throw, failing collection, unless the view sits in a CoordinatorLayout and its
    // behavior is a SwipeDismissBehavior; a null behavior throws too.
    val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior as SwipeDismissBehavior<*>
    // setListener keeps one listener per behavior, so a new collector replaces the last.
    behavior.setListener(SwipeDismissChannelListener(this))
    awaitClose(SwipeDismissListenerReset(behavior))
}
