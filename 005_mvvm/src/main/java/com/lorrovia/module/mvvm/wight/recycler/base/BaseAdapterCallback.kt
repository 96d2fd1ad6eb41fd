package com.lorrovia.module.mvvm.wight.recycler.base

import androidx.databinding.ViewDataBinding

/**
 * 对ViewHolder数据完成修改后可以使用callback对原始数据数据替换
 * 以达到修改原始数据的目的。
 */
interface BaseAdapterCallback<Data : Any, ViewBinding : ViewDataBinding> {

    /**
     * 更新原始数据,以达到修改原始数据的目的
     * @param data Data
     * @param viewHolder ViewHolder<Data, ViewBinding>
     */
    fun update(data: Data, viewHolder: BaseRecyclerAdapter.ViewHolder<Data, ViewBinding>)
}
