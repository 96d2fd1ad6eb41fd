/*
 * LiveData for one-shot events: each set or post arms a shared flag, and the first wrapped
 * observer to run clears it and forwards the Pack. One value therefore reaches at most one
 * observer and is not replayed when an observer re-subscribes.
 */
package com.lorrovia.module.mvvm.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 解决一次性事件消息消费限制
 *
 * 一次性 Event 事件 被监听者在生命周期活跃状态下仅消费事件一次
 */
class SingleLiveData<V : Any> : AbstractLivaData<SingleLiveData.Type, V> {
    enum class Type {
        UI, NUI, ALL
    }

    private val mPending = AtomicBoolean(false)

    /**
     * The initial value skips setValue, so the flag stays false and observers do not receive it.
     */
    constructor(value: V) : super(Type.ALL, value)
    constructor() : super()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in Pack<Type, V>>) {
        super.observe(owner) {
            if (mPending.compareAndSet(true, false))
                observer.onChanged(it)
        }
    }


    public override fun postValue(value: Pack<Type, V>?) {
        super.postValue(value)
    }

    /**
     * 发送一次性事件
     *
     * @param value V?
     */
    fun post(value: V?) {
        if (value != null) postValue(Pack(Type.ALL, value)) else postValue(null)
    }


    public override fun setValue(value: Pack<Type, V>?) {
        // postValue also ends up here on the main thread, so both paths arm the flag.
        mPending.set(true)
        super.setValue(value)
    }

    /**
     * 设置事件值
     *
     * @param value V?
     */
    fun set(value: V?) {
        if (value != null) setValue(Pack(Type.ALL, value)) else setValue(null)
    }
}
