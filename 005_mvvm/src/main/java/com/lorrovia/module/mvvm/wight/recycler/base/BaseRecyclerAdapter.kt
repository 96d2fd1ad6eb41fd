/*
 * Adapter base that keeps rows in its own list and inflates each row with data binding, using the
 * layout id a subclass returns per item as the view type. Created holders get this adapter as
 * callback, and click hooks that forward to the optional listener. Edited data passed to a
 * holder's updateData reaches update and then replace, so the list and the row change together.
 * Each list helper pairs its change with the matching notify call.
 */
package com.lorrovia.module.mvvm.wight.recycler.base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Data :对应数据类型 RecyclerView.ViewHolder Adapter
 * 提供默认点击事件,抽象化数据绑定类
 * 继承后数据可以使用[mDataList]初始化 增加 清空 替换
 */
abstract class BaseRecyclerAdapter<Data : Any, ViewBinding : ViewDataBinding>
    : RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder<Data, ViewBinding>>,
    BaseAdapterCallback<Data, ViewBinding> {
    /**
     * ===========以下增强操作只针对数据=====================
     * =======================================================================
     */
    var mDataList: MutableList<Data>

    /**
     * 获取当前操作集合
     * @return List<Data>
     */
    val items: List<Data> get() = mDataList

    /**
     * 添加数据并更新
     * @param data Data
     */
    fun add(data: Data) {
        mDataList.add(data)
        // The new item is last, so with 3 items it lands at index 3 and that position is notified.
        notifyItemInserted(mDataList.size - 1)
    }


    /**
     * 批量添加并更新
     * @param data Array<out Data>
     */
    fun addAll(vararg data: Data) {
        // Empty input is skipped; with 5 items and 2 added, positions 5 and 6 are notified as one
        // range.
        if (data.isNotEmpty()) {
            val start = mDataList.size
            val offSet = data.size
            mDataList.addAll(data)
            notifyItemRangeInserted(start, offSet)
        }
    }

    /**
     * 集合批量添加并更新
     * @param collection Collection<Data>
     */
    fun addAll(collection: Collection<Data>) {
        if (collection.isNotEmpty()) {
            val start = mDataList.size
            val offSet = collection.size
            mDataList.addAll(collection)
            notifyItemRangeInserted(start, offSet)
        }
    }

    /**
     * 清空数据
     */
    fun clear() {
        mDataList.clear()
        notifyDataSetChanged()
    }

    /**
     * 替换所有数据
     * @param data Array<out Data>
     */
    fun replaceAll(vararg data: Data) {
        // An empty argument leaves the current items untouched rather than clearing them.
        if (data.isNotEmpty()) {
            mDataList.clear()
            mDataList.addAll(data)
            notifyDataSetChanged()
        }
    }

    /**
     * 以集合的形式替换所有数据
     * @param collection Collection<Data>
     */
    fun replaceAll(collection: Collection<Data>) {
        if (collection.isNotEmpty()) {
            mDataList.clear()
            mDataList.addAll(collection)
            notifyDataSetChanged()
        }
    }

    /**
     * 替换指定位置数据(不建议使用)
     * @param position Int
     * @param data Data
     */
    fun replace(position: Int, data: Data) {
        val size = mDataList.size
        // Out-of-range positions are ignored without error; a valid one swaps the item in place
        // and rebinds only that row.
        if (position >= 0 && position < size) {
            mDataList.removeAt(position)
            mDataList.add(position, data)
            notifyItemChanged(position)
        }
    }

    abstract class ViewHolder<Data : Any, ViewBinding : ViewDataBinding>(viewBinding: ViewBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        var mData: Data? = null

        val binding: ViewBinding = viewBinding

        /**
         * Set by the adapter when the holder is created; null until then, so updateData does
         * nothing on a holder built elsewhere.
         */
        var callback: BaseAdapterCallback<Data, ViewBinding>? = null

        fun bind(data: Data) {
            mData = data
            onBind(data)
        }

        /**
         * 对数据进行绑定操作
         *
         * @param data Data
         */
        abstract fun onBind(data: Data)

        /**
         * 更新原数据源中的数据
         *
         * @param data Data
         */
        open fun updateData(data: Data) {
            callback?.update(data, this)
        }
    }

    var listener: BaseRecyclerAdapterListener<Data, ViewBinding>? = null

    constructor() : this(null)
    constructor(listener: BaseRecyclerAdapterListener<Data, ViewBinding>?) : this(
        emptyList(),
        listener
    )

    constructor(
        list: List<Data>,
        listener: BaseRecyclerAdapterListener<Data, ViewBinding>?
    ) : super() {
        this.listener = listener
        // Items are copied into a fresh ArrayList, so later changes to the passed list do not
        // reach the adapter.
        mDataList = ArrayList()
        mDataList.addAll(list)
    }


    override fun getItemCount(): Int = mDataList.size


    /**
     * The returned value is inflated as a layout in onCreateViewHolder, so it must be a layout
     * resource id; items sharing a layout share recycled holders.
     */
    @LayoutRes
    abstract fun getItemViewType(position: Int, data: Data): Int

    final override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ViewHolder<Data, ViewBinding> {
        val binding: ViewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), viewType, parent, false
        )
        val viewHolder = onCreateViewHolder(binding, viewType)
        viewHolder.callback = this
        // The lambdas read the listener field at click time, so replacing it later still takes
        // effect; with no listener, long clicks return false.
        binding.root.setOnClickListener { listener?.onItemClick(viewHolder) }
        binding.root.setOnLongClickListener { listener?.onItemLongClick(viewHolder) ?: false }
        return viewHolder
    }

    abstract fun onCreateViewHolder(binding: ViewBinding, viewType: Int): ViewHolder<Data, ViewBinding>

    override fun getItemViewType(position: Int): Int =
        getItemViewType(position, mDataList[position])

    override fun onBindViewHolder(holder: ViewHolder<Data, ViewBinding>, position: Int) =
        holder.bind(mDataList[position])

    override fun update(data: Data, viewHolder: ViewHolder<Data, ViewBinding>) {
        // bindingAdapterPosition is NO_POSITION (-1) when the holder has no position in this
        // adapter, so the update is dropped instead of replacing a wrong row.
        viewHolder.bindingAdapterPosition.takeIf { it >= 0 }
            ?.let { replace(it, data) }
    }
}
