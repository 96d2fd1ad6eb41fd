/*
 * Checks that DiffUIDataUtil feeds DiffUtil through UiDataDiffer. isSame decides whether two items
 * are the same entry, here by id, and isUiContentSame decides whether its shown content changed,
 * here by text.
 */
package com.lorrovia.module.mvvm.wight.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.lorrovia.module.mvvm.wight.recycler.diff.DiffUIDataUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiffUIDataUtilTest {

    private data class Item(val id: Int, val text: String) : DiffUIDataUtil.UiDataDiffer<Item> {
        override fun isSame(old: Item) = id == old.id
        override fun isUiContentSame(old: Item) = text == old.text
    }

    @Test
    fun calculateDiffReportsInsertRemoveAndChange() {
        val old = listOf(Item(1, "a"), Item(2, "b"), Item(3, "c"))
        val new = listOf(Item(1, "a"), Item(3, "C"), Item(4, "d"))
        val events = mutableListOf<String>()
        DiffUtil.calculateDiff(DiffUIDataUtil(old, new)).dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) { events += "insert $position $count" }
            override fun onRemoved(position: Int, count: Int) { events += "remove $position $count" }
            override fun onMoved(fromPosition: Int, toPosition: Int) { events += "move $fromPosition $toPosition" }
            override fun onChanged(position: Int, count: Int, payload: Any?) { events += "change $position $count" }
        })
        // Trace: item 2 left, item 3 changed c to C, and item 4 arrived. DiffUtil dispatches from
        // the end, so 4 is inserted at 3, item 3 (now at 2) changes, and then item 2 is removed at
        // 1.
        assertEquals(listOf("insert 3 1", "change 2 1", "remove 1 1"), events)
    }
}
