/*
 * Builds a SpannableStringBuilder from a fixed string by running a caller-ordered list of parsers.
 * Each parser finds a range in the string and attaches the spans made by its callbacks. Four
 * parser kinds locate ranges: text between marker strings searched forward, the same searched
 * backward, a keyword, or fixed indexes. build(SpannableStringBuilder) walks the list in insertion
 * order and threads a separate two-int cursor through the parsers of each kind, so each parser of
 * a kind picks up where the previous one of that kind stopped. build(TextView) also installs the
 * movement method so that clickable spans respond.
 */
package com.lorrovia.module.utils.span;

import android.graphics.Color;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

public final class SpannableHelper {
    /**
     * Kept in insertion order, which matters because parsers of the same kind consume matches one
     * after another.
     */
    private final List<SpannableParser> entryList = new LinkedList<>();
    private final MovementMethod method;
    private final String content;

    public SpannableHelper(String content) {
        // The shared LinkMovementMethod is what lets ClickableSpan ranges receive taps once
        // build(TextView) installs it.
        this(content, LinkMovementMethod.getInstance());
    }

    public SpannableHelper(String content, MovementMethod linkMovementMethod) {
        this.method = linkMovementMethod;
        this.content = content;
    }

    public SpannableHelper addSpannableEntry(SpannableParser entry) {
        entryList.add(entry);
        return this;
    }

    public void build(TextView view) {
        // A transparent highlight stops a tapped link range from showing a pressed background
        // color.
        view.setHighlightColor(Color.TRANSPARENT);
        view.setMovementMethod(method);
        view.setText(build());
    }

    public SpannableStringBuilder build() {
        return build(new SpannableStringBuilder(content));
    }

    /**
     * Match positions are always taken from content, not from the given builder's text, so the
     * builder must be at least as long as content or setSpan throws.
     */
    public SpannableStringBuilder build(SpannableStringBuilder spannableString) {
        // Each parser type keeps its own cursor, and one parser's result feeds the next parser of
        // the same type. After starts at the end, and Front, KeyWord and Index at -1.
        int[] resultFront = new int[]{-1, -1};
        int[] resultAfter = new int[]{content.length(), content.length()};
        int[] resultKeyWord = new int[]{-1, -1};
        int[] resultIndex = new int[]{-1, -1};

        // instanceof also matches subclasses, and a parser of any other class is skipped and gets
        // no cursor.
        for (SpannableParser entry : entryList) {
            if (entry instanceof FrontSpannableParser) {
                resultFront = entry.parse(resultFront[0], resultFront[1], content, spannableString);
            } else if (entry instanceof AfterSpannableParser) {
                resultAfter = entry.parse(resultAfter[0], resultAfter[1], content, spannableString);
            } else if (entry instanceof KeyWordSpannableParser) {
                resultKeyWord = entry.parse(resultKeyWord[0], resultKeyWord[1], content, spannableString);
            } else if (entry instanceof IndexSpannableParser) {
                resultIndex = entry.parse(resultIndex[0], resultIndex[1], content, spannableString);
            }
        }
        return spannableString;
    }

    abstract static class AbstractSpannableParser implements SpannableParser {
        protected final List<SpannableCallback> callbacks = new LinkedList<>();

        public AbstractSpannableParser() {
            // Every parser therefore colors its range blue first, before any callback added later.
            callbacks.add(() -> new ForegroundColorSpan(Color.BLUE));
        }

        @Override
        public SpannableParser addSpannableCallback(SpannableCallback callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * 按每个回调创建 span，范围为 [startIndex + 1, endIndex)
         *
         * @param startIndex 前置清单的下标
         * @param endIndex   后置清单的下标
         * @param content    内容
         */
        @Override
        public int[] parse(int startIndex, int endIndex, String content, SpannableStringBuilder spannableString) {
            // createEvent runs on each parse, so a callback should return a new object; setting a
            // span object that is already attached moves it instead of adding a second one.
            for (SpannableCallback callback : callbacks) {
                UpdateAppearance updateAppearance = callback.createEvent();
                // The range starts one past startIndex, so a one-character left marker at
                // startIndex is left out, and it ends before endIndex, which excludes the
                // character there. The exclusive flags keep text inserted at either edge outside
                // the span.
                spannableString.setSpan(updateAppearance, startIndex + 1, endIndex, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The raw bounds, not the span range, become the caller's next cursor.
            return new int[]{startIndex, endIndex};
        }
    }

    public static class BlueSpan extends ColorSpan {

        public BlueSpan() {
            super("#580EFF");
        }
    }

    public static class ColorSpan extends ForegroundColorSpan {

        public ColorSpan() {
            // parseColor throws IllegalArgumentException for a string it cannot read; BlueSpan and
            // this no-argument form use the same fixed color.
            super(Color.parseColor("#580EFF"));
        }

        public ColorSpan(String color) {
            super(Color.parseColor(color));
        }

        public ColorSpan(@ColorInt int color) {
            super(color);
        }

        public ColorSpan(@NonNull Parcel src) {
            // Restores the color that was written into the Parcel.
            super(src);
        }
    }

    /**
     * 无下划线的 ClickableSpan
     */
    public abstract static class NoLineClickableSpan extends ClickableSpan {

        /**
         * Replacing rather than calling super keeps the link color but drops the underline that
         * ClickableSpan would draw; onClick is left to subclasses.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);  // 设置链接的文字颜色
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

    /**
     * 前置字符串
     */
    public static class FrontSpannableParser extends AbstractSpannableParser {

        private final String leftPoint;
        private final String rightPoint;

        public FrontSpannableParser(String leftPoint, String rightPoint) {
            this.leftPoint = leftPoint;
            this.rightPoint = rightPoint;
        }

        @Override
        public int[] parse(int frontStartIndex, int frontEndIndex, String content, SpannableStringBuilder spannableString) {
            // Each call searches one past the previous match so it is not found again. For
            // "a[b]c[d]" the first call spans "b" (1 to 3), the second spans "d" (5 to 7).
            int startIndex = content.indexOf(leftPoint, frontStartIndex + 1);
            int endIndex = content.indexOf(rightPoint, frontEndIndex + 1);
            // With no marker left, nothing is set and the cursor is kept.
            if (startIndex < 0 || endIndex < 0) return new int[]{frontStartIndex, frontEndIndex};
            // Each marker is searched from its own cursor, so the returned pair holds both match
            // positions for the next call.
            return super.parse(startIndex, endIndex, content, spannableString);
        }
    }

    /**
     * 后置字符串
     */
    public static class AfterSpannableParser extends AbstractSpannableParser {

        private final String leftPoint;
        private final String rightPoint;

        public AfterSpannableParser(String leftPoint, String rightPoint) {
            this.leftPoint = leftPoint;
            this.rightPoint = rightPoint;
        }

        @Override
        public int[] parse(int afterStartIndex, int afterEndIndex, String content, SpannableStringBuilder spannableString) {
            // Searches backward from one before the cursor. For "a[b]c[d]" (length 8) the first
            // call spans "d" (6 to 7) and returns 5 and 7, and the second spans "b" (2 to 3). Once
            // a cursor reaches 0, lastIndexOf gets -1 and returns -1, which ends the search.
            int startIndex = content.lastIndexOf(leftPoint, afterStartIndex - 1);
            int endIndex = content.lastIndexOf(rightPoint, afterEndIndex - 1);
            // With no marker left, nothing is set and the cursor is kept.
            if (startIndex < 0 || endIndex < 0) return new int[]{afterStartIndex, afterEndIndex};
            return super.parse(startIndex, endIndex, content, spannableString);
        }
    }

    /**
     * 以参数为关键字， 设置关键字的 span 范围
     */
    public static class KeyWordSpannableParser extends AbstractSpannableParser {

        private final String keyWord;

        public KeyWordSpannableParser(String keyWord) {
            this.keyWord = keyWord;
        }

        @Override
        public int[] parse(int startIndex, int endIndex, String content, SpannableStringBuilder spannableString) {
            // A negative endIndex searches from 0. The cursor is the end of the previous keyword
            // parser's match, so matches never overlap, even when parsers with different keywords
            // share it.
            int index = content.indexOf(keyWord, endIndex);
            index -= 1;
            // index 为关键字前一位，关键字位于开头时为 -1
            if (index >= -1)
                return super.parse(index, index + keyWord.length() + 1, content, spannableString);
            // When the keyword is absent, the cursor resets, so the following keyword parser
            // searches from the start again.
            return new int[]{-1, -1};
        }
    }

    public static class IndexSpannableParser extends AbstractSpannableParser {

        private final int start;
        private final int end;

        public IndexSpannableParser(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public int[] parse(int startIndex, int endIndex, String content, SpannableStringBuilder spannableString) {
            // Logs the cursor and the requested range at error level on each call.
            Log.e("SpannableActivity", String.format("IndexSpannableParser  1 startIndex=%d , endIndex=%d ,start=%d ,end=%d", startIndex, endIndex, start, end));
            // An inverted range sets nothing and resets the cursor.
            if (start > end)
                return new int[]{-1, -1};
            // A range is applied only if its start is at least the previous start minus one and
            // its end is at least the previous end. Starting from -1 and -1, (2,5) spans 2 to 5
            // and leaves 1 and 5; after that, (0,3) is skipped but (3,8) is applied.
            if (startIndex <= start && endIndex <= end) {
                // Passing start - 1 cancels the parent's +1, so the span covers exactly start to
                // end, and a start of 0 works.
                return super.parse(start - 1, end, content, spannableString);
            }
            Log.e("SpannableActivity", "IndexSpannableParser  2");
            return new int[]{startIndex, endIndex};
        }
    }

    /**
     * A parser must return the cursor that the next parser of the same kind will receive.
     */
    public interface SpannableParser {
        /**
         * 将下标返回，下次遍历时根据上一次的下标锁定搜索范围
         *
         * @param startIndex 前置清单的下标
         * @param endIndex   后置清单的下标
         * @param content    内容
         */
        int[] parse(int startIndex, int endIndex, String content, SpannableStringBuilder spannableString);

        SpannableParser addSpannableCallback(SpannableCallback callback);
    }

    public interface SpannableCallback {
        /**
         * Called once per matched range in each parse call.
         */
        UpdateAppearance createEvent();
    }
}
