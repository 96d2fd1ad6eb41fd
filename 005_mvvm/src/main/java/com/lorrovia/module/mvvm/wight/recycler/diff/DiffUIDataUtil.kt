package com.lorrovia.module.mvvm.wight.recycler.diff

import androidx.recyclerview.widget.DiffUtil

/**
 * describe: 自定义使用[DiffUtil]工具类
 *
 * Both lists are kept as given, not copied, so changing either one while the diff runs changes
 * its result.
 */
class DiffUIDataUtil<T : DiffUIDataUtil.UiDataDiffer<T>>(
    private val mOldList: List<T>,
    private val mNewList: List<T>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = mOldList.size

    override fun getNewListSize(): Int = mNewList.size

    /**
     * The new item's isSame gets the old item, so implementations compare against the previous
     * version; positions stay below the two list sizes.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        mNewList[newItemPosition].isSame(mOldList[oldItemPosition])

    /**
     * DiffUtil calls this only for pairs whose areItemsTheSame returned true.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        mNewList[newItemPosition].isUiContentSame(mOldList[oldItemPosition])

    /**
     * 判断item是否相同的回调
     */
    interface UiDataDiffer<T> {

        /**
         * Called by the DiffUtil to decide whether two object represent the same Item.
         * <br></br>
         * For example, if your items have unique ids, this method should check their id equality.
         *
         * @param old The data in the old list.
         * @return True if the two items represent the same object or false if they are different.
         */
        fun isSame(old: T): Boolean

        /**
         * Called by the DiffUtil when it wants to check whether two items have the same data.
         * DiffUtil uses this information to detect if the contents of an item has changed.
         *
         *
         * DiffUtil uses this method to check equality instead of [Object.equals]
         * so that you can change its behavior depending on your UI.
         *
         *
         * For example, if you are using DiffUtil with a
         * [androidx.recyclerview.widget.RecyclerView.Adapter], you should
         * return whether the items' visual representations are the same.
         *
         *
         * This method is called only if [.areItemsTheSame] returns `true` for
         * these items.
         *
         * @param old The item in the old list.
         * @return True if the contents of the items are the same or false if they are different.
         */
        fun isUiContentSame(old: T): Boolean

    }

}
