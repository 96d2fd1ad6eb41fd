/*
 * No-op listener base: clicks do nothing and long clicks return false, leaving the event
 * unconsumed, so subclasses override only what they need.
 */
package com.lorrovia.module.mvvm.wight.recycler.base

import androidx.databinding.ViewDataBinding

abstract class AbstractBaseRecyclerAdapterListener<Data : Any, ViewBinding : ViewDataBinding> :
    BaseRecyclerAdapterListener<Data, ViewBinding> {
    override fun onItemClick(viewHolder: BaseRecyclerAdapter.ViewHolder<Data, ViewBinding>) {}
    override fun onItemLongClick(viewHolder: BaseRecyclerAdapter.ViewHolder<Data, ViewBinding>): Boolean {
        return false
    }
}
