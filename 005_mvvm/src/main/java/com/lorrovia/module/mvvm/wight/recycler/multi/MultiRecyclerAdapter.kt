/*
 * Fixes the binding type to the general ViewDataBinding so one adapter can serve several layouts,
 * each with its own generated binding; holder creation is sealed here and handed to
 * onCreateMultiViewHolder, which picks the holder for each viewType.
 */
package com.lorrovia.module.mvvm.wight.recycler.multi

import androidx.databinding.ViewDataBinding
import com.lorrovia.module.mvvm.wight.recycler.base.BaseRecyclerAdapter

/**
 * describe: 多布局适配器
 */
abstract class MultiRecyclerAdapter<Data : Any> : BaseRecyclerAdapter<Data, ViewDataBinding> {

    constructor() : super()

    constructor(listener: MultiRecyclerAdapterListener<Data>?) : super(listener)

    constructor(list: List<Data>, listener: MultiRecyclerAdapterListener<Data>?) : super(list, listener)

    /**
     * Final so subclasses cannot skip onCreateMultiViewHolder; the narrower holder it returns is
     * the type that MultiRecyclerAdapterListener casts click callbacks back to.
     */
    final override fun onCreateViewHolder(binding: ViewDataBinding, viewType: Int): BaseRecyclerAdapter.ViewHolder<Data, ViewDataBinding> {
        return onCreateMultiViewHolder(binding, viewType)
    }

    /**
     * 生成绑定当前[binding]当前[ViewHolder]类型
     */
    abstract fun onCreateMultiViewHolder(binding: ViewDataBinding, viewType: Int): ViewHolder<Data>


    abstract class ViewHolder<Data : Any>(viewBinding: ViewDataBinding) :
            BaseRecyclerAdapter.ViewHolder<Data, ViewDataBinding>(viewBinding)

}
