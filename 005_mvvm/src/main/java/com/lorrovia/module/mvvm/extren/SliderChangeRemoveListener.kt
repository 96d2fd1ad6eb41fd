/*
 * When invoked, removes only the stored change listener from the slider, leaving other change
 * listeners in place.
 */
package com.lorrovia.module.mvvm.extren

import com.google.android.material.slider.Slider

internal class SliderChangeRemoveListener(
    private val slider: Slider,
    private val listener: Slider.OnChangeListener
) : () -> Unit {
    override fun invoke() {
        slider.removeOnChangeListener(listener)
    }
}
