/*
 * LiveData whose value is a Pack pairing a type tag with a payload, both chosen by subclasses.
 */
package com.lorrovia.module.mvvm.livedata

import androidx.lifecycle.LiveData

abstract class AbstractLivaData<T, V> : LiveData<AbstractLivaData.Pack<T, V>> {
    constructor(type: T, value: V) : super(Pack(type, value))
    constructor() : super()

    data class Pack<T, V>(val type: T, val value: V)
}
