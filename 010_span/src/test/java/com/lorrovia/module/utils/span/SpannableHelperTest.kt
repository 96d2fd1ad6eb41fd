/*
 * Robolectric tests that run SpannableHelper parsers over short strings and check which
 * ForegroundColorSpan ranges and colours the built text carries. Each test chains
 * addSpannableEntry calls and then calls build, either onto a TextView or standalone to get the
 * Spanned back. The markers stay in the text, so every expected offset is counted straight from
 * the input string.
 */
package com.lorrovia.module.utils.span

import android.graphics.Color
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SpannableHelperTest {

    @Test
    fun frontAndKeyWordParsersSpanTheBracketedWordsAndTheKeyword() {
        val content = "a[bc]d[ef] key"
        val view = TextView(RuntimeEnvironment.getApplication())
        SpannableHelper(content)
            .addSpannableEntry(SpannableHelper.FrontSpannableParser("[", "]"))
            .addSpannableEntry(SpannableHelper.FrontSpannableParser("[", "]")
                .addSpannableCallback { SpannableHelper.BlueSpan() })
            .addSpannableEntry(SpannableHelper.KeyWordSpannableParser("key"))
            .build(view)

        val text = view.text as Spanned
        assertEquals(content, text.toString())
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { Triple(text.getSpanStart(it), text.getSpanEnd(it), it.foregroundColor) }
        // "bc" is 2..4, "ef" 7..9 (with the callback's span too) and "key" 11..14.
        val purple = Color.parseColor("#580EFF")
        assertEquals(
            setOf(Triple(2, 4, Color.BLUE), Triple(7, 9, Color.BLUE), Triple(7, 9, purple), Triple(11, 14, Color.BLUE)),
            spans.toSet()
        )
        // Comparing as a set alone would hide duplicates, so the count also pins exactly one span
        // per expected triple.
        assertEquals(4, spans.size)
        // build(view) is expected to install LinkMovementMethod, which clickable spans need, and a
        // transparent highlight so taps show no colour.
        assertTrue(view.movementMethod is LinkMovementMethod)
        assertEquals(Color.TRANSPARENT, view.highlightColor)
    }

    @Test
    fun frontAndAfterParsersSpanEachPairOnceFromTheFirstCharacter() {
        // In this input "ab" sits at 1..3 and "d" at 6..7, with the brackets counted.
        val helper = SpannableHelper("[ab]c[d]")
        // Three of each for two pairs: the third finds no marker and sets nothing.
        repeat(3) { helper.addSpannableEntry(SpannableHelper.FrontSpannableParser("[", "]")) }
        repeat(3) { helper.addSpannableEntry(SpannableHelper.AfterSpannableParser("[", "]")) }
        val text = helper.build()
        val spans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            .map { text.getSpanStart(it) to text.getSpanEnd(it) }
        // Sorting by start is enough, since tied entries are equal pairs and their order cannot
        // differ.
        assertEquals(listOf(1 to 3, 1 to 3, 6 to 7, 6 to 7), spans.sortedBy { it.first })
    }
}
