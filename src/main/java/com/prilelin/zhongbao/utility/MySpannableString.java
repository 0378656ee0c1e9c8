package com.prilelin.zhongbao.utility;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Text with styled phrases. first/last select the first/last occurrence of a phrase; the calls
 * chained after them style that range, until the next first/last. A phrase that does not occur
 * selects nothing, and the styling calls after it do nothing.
 */
public class MySpannableString extends SpannableString {
    private final Context context;
    private int start = -1;
    private int end = -1;

    public MySpannableString(Context context, String text) {
        super(text);
        this.context = context;
    }

    /**
     * Selects the first occurrence of the phrase.
     */
    public MySpannableString first(String phrase) {
        select(phrase == null ? -1 : toString().indexOf(phrase), phrase);
        return this;
    }

    /**
     * Selects the last occurrence of the phrase.
     */
    public MySpannableString last(String phrase) {
        select(phrase == null ? -1 : toString().lastIndexOf(phrase), phrase);
        return this;
    }

    private void select(int index, String phrase) {
        if (index < 0 || phrase.isEmpty()) {
            start = -1;
            end = -1;
        } else {
            start = index;
            end = index + phrase.length();
        }
    }

    /**
     * Colours the selection with the colour resource.
     */
    public MySpannableString textColor(int colorRes) {
        return span(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)));
    }

    /**
     * Sets the selection's text size in dp.
     */
    public MySpannableString size(int dp) {
        return span(new AbsoluteSizeSpan(dp, true));
    }

    public MySpannableString bold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    /**
     * Makes the selection clickable in the text view, which gets a link movement method so the
     * touch reaches the span.
     */
    public MySpannableString onClick(TextView textView, final Function0<Unit> onClick) {
        if (start < 0) {
            return this;
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return span(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.invoke();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // No underline and no link colour: a textColor chained after this decides the look.
                ds.setUnderlineText(false);
            }
        });
    }

    private MySpannableString span(Object what) {
        if (start >= 0) {
            setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
