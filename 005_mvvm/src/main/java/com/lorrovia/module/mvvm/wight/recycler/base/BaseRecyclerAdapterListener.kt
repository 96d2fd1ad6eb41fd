package com.lorrovia.module.mvvm.wight.recycler.base

import androidx.databinding.ViewDataBinding

/**
 * RecyclerView 事件监听
 */
interface BaseRecyclerAdapterListener<Data : Any, ViewBinding : ViewDataBinding> {
    /**
     * item 点击事件
     *
     * @param viewHolder ViewHolder<Data, ViewBinding>
     */
    fun onItemClick(viewHolder: BaseRecyclerAdapter.ViewHolder<Data, ViewBinding>)

    /**
     * item 长按事件
     *
     * @param viewHolder ViewHolder<Data, ViewBinding>
     * @return Boolean 是否拦截事件
     */
    fun onItemLongClick(viewHolder: BaseRecyclerAdapter.ViewHolder<Data, ViewBinding>): Boolean
}
