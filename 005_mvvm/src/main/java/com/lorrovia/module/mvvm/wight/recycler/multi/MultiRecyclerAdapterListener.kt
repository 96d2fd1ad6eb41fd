/*
 * Adapts the base click listener to multi-layout adapters: both base callbacks are sealed, and
 * each casts the holder to MultiRecyclerAdapter.ViewHolder before forwarding it to the matching
 * onMulti method.
 */
package com.lorrovia.module.mvvm.wight.recycler.multi

import androidx.databinding.ViewDataBinding
import com.lorrovia.module.mvvm.wight.recycler.base.AbstractBaseRecyclerAdapterListener
import com.lorrovia.module.mvvm.wight.recycler.base.BaseRecyclerAdapter

abstract class MultiRecyclerAdapterListener<Data : Any> :
        AbstractBaseRecyclerAdapterListener<Data, ViewDataBinding>() {

    final override fun onItemClick(viewHolder: BaseRecyclerAdapter.ViewHolder<Data, ViewDataBinding>) {
        // Requires a MultiRecyclerAdapter.ViewHolder, like those returned by
        // onCreateMultiViewHolder; any other holder makes this cast throw.
        onMultiItemClick(viewHolder as MultiRecyclerAdapter.ViewHolder<Data>)
    }

    final override fun onItemLongClick(viewHolder: BaseRecyclerAdapter.ViewHolder<Data, ViewDataBinding>): Boolean {
        return onMultiItemLongClick(viewHolder as MultiRecyclerAdapter.ViewHolder<Data>)
    }

    abstract fun onMultiItemClick(viewHolder: MultiRecyclerAdapter.ViewHolder<Data>)

    /**
     * Returns false unless overridden, and onItemLongClick passes that result straight back.
     */
    open fun onMultiItemLongClick(viewHolder: MultiRecyclerAdapter.ViewHolder<Data>): Boolean = false

}
