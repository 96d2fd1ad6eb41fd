/*
 * Robolectric tests of BaseRecyclerAdapter and MultiRecyclerAdapter shown in a real RecyclerView.
 * Each adapter returns a framework layout id as its view type, and the tests expect the binding to
 * be inflated from that layout and passed to onCreateViewHolder or onCreateMultiViewHolder.
 * Holders carry their item as mData, report clicks to the listener and write changes back with
 * updateData. List edits are checked both through items and through the notifications an
 * AdapterDataObserver records.
 */
package com.lorrovia.module.mvvm.wight.recycler

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrovia.module.mvvm.wight.recycler.base.AbstractBaseRecyclerAdapterListener
import com.lorrovia.module.mvvm.wight.recycler.base.BaseRecyclerAdapter
import com.lorrovia.module.mvvm.wight.recycler.multi.MultiRecyclerAdapter
import com.lorrovia.module.mvvm.wight.recycler.multi.MultiRecyclerAdapterListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecyclerAdapterTest {

    /** An app's adapter: each item shown in a framework list item layout. */
    private class TextAdapter(
        list: List<String>, listener: AbstractBaseRecyclerAdapterListener<String, ViewDataBinding>
    ) : BaseRecyclerAdapter<String, ViewDataBinding>(list, listener) {
        /**
         * simple_list_item_1's root is the TextView text1, which is why onBind can cast
         * binding.root and shown() can find text1 by id.
         */
        override fun getItemViewType(position: Int, data: String) = android.R.layout.simple_list_item_1

        override fun onCreateViewHolder(binding: ViewDataBinding, viewType: Int) =
            object : ViewHolder<String, ViewDataBinding>(binding) {
                override fun onBind(data: String) {
                    (binding.root as TextView).text = data
                }
            }
    }

    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        // Without an item animator, changes show on the next layout pass with no animation still
        // running.
        recycler.itemAnimator = null
        recycler.adapter = adapter
        activity.setContentView(recycler)
        layOut(recycler)
        return recycler
    }

    /**
     * Measuring and laying out at an exact 480×800 runs the RecyclerView's layout synchronously,
     * so children exist without waiting for a frame.
     */
    private fun layOut(recycler: RecyclerView) {
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 480, 800)
    }

    /**
     * Reads the text1 of every attached child in child order, which for this linear list is item
     * order.
     */
    private fun shown(recycler: RecyclerView) =
        (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(android.R.id.text1)!!.text.toString() }

    @Test
    fun itemsShowClickAndEditWithTheirNotifications() {
        val clicked = mutableListOf<BaseRecyclerAdapter.ViewHolder<String, ViewDataBinding>>()
        val adapter = TextAdapter(listOf("a", "b", "c"), object : AbstractBaseRecyclerAdapterListener<String, ViewDataBinding>() {
            override fun onItemClick(viewHolder: BaseRecyclerAdapter.ViewHolder<String, ViewDataBinding>) {
                clicked += viewHolder
            }

            // Returning true is what performLongClick reports below.
            override fun onItemLongClick(viewHolder: BaseRecyclerAdapter.ViewHolder<String, ViewDataBinding>) = true
        })
        val events = mutableListOf<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { events += "all" }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "insert $positionStart $itemCount" }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { events += "change $positionStart $itemCount" }
        })
        val recycler = show(adapter)
        assertEquals(listOf("a", "b", "c"), shown(recycler))

        recycler.getChildAt(1).performClick()
        assertEquals("b", clicked.single().mData)
        assertTrue(recycler.getChildAt(1).performLongClick())
        // updateData through the holder replaces its item and is expected to notify a change at
        // position 1, the first recorded event; the re-layout then rebinds row 1 to B.
        clicked.single().updateData("B")
        layOut(recycler)
        assertEquals(listOf("a", "B", "c"), shown(recycler))

        adapter.add("d")
        adapter.addAll("e", "f")
        adapter.addAll(listOf("g"))
        adapter.replace(0, "A")
        // Seven items sit at 0..6, so index 7 is out of range: the items stay as they are and no
        // event is recorded.
        adapter.replace(7, "ignored")
        assertEquals(listOf("A", "B", "c", "d", "e", "f", "g"), adapter.items)
        adapter.replaceAll()
        adapter.replaceAll("x", "y")
        assertEquals(listOf("x", "y"), adapter.items)
        adapter.replaceAll(listOf("z"))
        layOut(recycler)
        assertEquals(listOf("z"), shown(recycler))
        adapter.clear()
        assertEquals(0, adapter.itemCount)
        // Inserts land at the end: d at 3 after a, B and c; e and f at 4 as a pair; g at 6.
        // Whole-list calls record a plain onChanged, logged as all.
        assertEquals(
            listOf("change 1 1", "insert 3 1", "insert 4 2", "insert 6 1", "change 0 1", "all", "all", "all"),
            events
        )
    }

    @Test
    fun multiAdapterInflatesEachLayoutAndHandsOnItsHolder() {
        val clicked = mutableListOf<MultiRecyclerAdapter.ViewHolder<String>>()
        val adapter = object : MultiRecyclerAdapter<String>(listOf("one", "two"), object : MultiRecyclerAdapterListener<String>() {
            override fun onMultiItemClick(viewHolder: MultiRecyclerAdapter.ViewHolder<String>) {
                clicked += viewHolder
            }
        }) {
            // The view type doubles as the layout: two gets simple_list_item_2, which also has a
            // text2 view.
            override fun getItemViewType(position: Int, data: String) =
                if (data == "two") android.R.layout.simple_list_item_2 else android.R.layout.simple_list_item_1

            override fun onCreateMultiViewHolder(binding: ViewDataBinding, viewType: Int) =
                object : ViewHolder<String>(binding) {
                    override fun onBind(data: String) {
                        binding.root.findViewById<TextView>(android.R.id.text1)!!.text = data
                    }
                }
        }
        val recycler = show(adapter)
        assertEquals(listOf("one", "two"), shown(recycler))
        assertTrue(recycler.getChildAt(1).findViewById<View>(android.R.id.text2) != null)

        recycler.getChildAt(1).performClick()
        assertEquals("two", clicked.single().mData)
        assertEquals(android.R.layout.simple_list_item_2, clicked.single().itemViewType)

        // Shown after another adapter's item, as a ConcatAdapter joins them, a holder's update
        // lands on its own item in its own adapter.
        val head = TextAdapter(listOf("head"), object : AbstractBaseRecyclerAdapterListener<String, ViewDataBinding>() {})
        // In the ConcatAdapter, head is child 0, one is child 1 and two is child 2, so two sits at
        // position 2 overall but at 1 inside adapter.
        show(ConcatAdapter(head, adapter)).getChildAt(2).performClick()
        clicked.last().updateData("TWO")
        assertEquals(listOf("one", "TWO"), adapter.items)
        assertEquals(listOf("head"), head.items)
    }
}
