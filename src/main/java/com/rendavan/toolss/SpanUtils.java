/*
 * Keeps one SpannableStringBuilder and the start offset of the piece appended last. Every set*
 * call goes through span, which covers start to the current end, so a style applies only to the
 * latest piece and must follow the append it belongs to. appendImage and appendSpace append a
 * single space and span it at once. create returns the builder itself, so later calls still change
 * the returned text.
 */
package com.rendavan.toolss;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.UnderlineSpan;

import com.rendavan.MyApp;

/**
 * Builds styled text in a chain: each append* starts a new piece and each set* styles the piece
 * appended last. create() returns the text.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset where the last appended piece begins; append sets it and span reads it. Before any
     * append it is 0.
     */
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    public SpanUtils appendLine() {
        return append("\n");
    }

    public SpanUtils appendImage(@DrawableRes int resId) {
        // The image span needs a character to replace, and the space is that placeholder.
        append(" ");
        return span(new ImageSpan(MyApp.getContext(), resId));
    }

    /**
     * A blank of size pixels.
     */
    public SpanUtils appendSpace(final int size) {
        append(" ");
        // Reports a fixed width of size pixels and draws nothing, leaving an empty gap.
        return span(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                return size;
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            }
        });
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    public SpanUtils setUnderline() {
        return span(new UnderlineSpan());
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils span(Object what) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at the end from taking this style.
        // Example: append("ab").append("cd").setUnderline() underlines only "cd", offsets 2 to 4.
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
