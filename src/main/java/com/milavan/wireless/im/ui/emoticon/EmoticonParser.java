/*
 * Turns emoticon key text into inline images. One regular expression is built once at class load
 * from EmoticonFactory's base emoticon keys. parser and setEmoticonWithTextView share it: they
 * keep the text and cover each matched key with an ImageSpan. linkEmotionForEditText spans one
 * given range in an editable field, and lastEmoticonIndex finds a key that ends a string. Each
 * method first hands its call to $ipChange.ipc$dispatch when that field holds an IpChange,
 * returning that result instead of running its own body.
 */
package com.milavan.wireless.im.ui.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.ui.emoticon.view.EmoticonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonParser {
    public static transient volatile IpChange $ipChange;
    /**
     * Built once when the class loads, so base emoticons the factory gains later are not matched.
     */
    private static final Pattern mPattern = getEmotionTextPattern();

    public static Pattern getEmotionTextPattern() {
        IpChange apsIpChange = $ipChange;
        if (apsIpChange instanceof IpChange) {
            return (Pattern) apsIpChange.ipc$dispatch("fbd7528e", new Object[0]);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append('(');
            // Keys are quoted so their characters match literally. Alternation tries keys in list
            // order, so where one key is a prefix of another at the same place, the earlier one
            // wins. For keys "/:a" and "/:ab" the pattern text becomes (\Q/:a\E|\Q/:ab\E|.
            for (Emoticon emotionKey : EmoticonFactory.getInstance().getBaseEmoticons()) {
                builder.append(Pattern.quote(emotionKey.getKey()));
                builder.append('|');
            }
            // Swaps the trailing '|' left by the loop for the closing parenthesis.
            builder.replace(builder.length() - 1, builder.length(), ")");
            return Pattern.compile(builder.toString());
        }
    }

    public static CharSequence parser(Context context, CharSequence cs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CharSequence) ipChange.ipc$dispatch("9b1fb8f4", new Object[]{context, cs});
        }
        // The key characters stay in the result. Each match only gets a span over its range, with
        // flag 33 (Spanned.SPAN_EXCLUSIVE_EXCLUSIVE), so text typed at either edge is not covered
        // by the image.
        SpannableStringBuilder builder = new SpannableStringBuilder(cs);
        Matcher matcher = mPattern.matcher(cs);
        while (matcher.find()) {
            builder.setSpan(new ImageSpan(context, EmoticonFactory.getInstance().getBaseEmoticonResId(matcher.group())), matcher.start(), matcher.end(), 33);
        }
        return builder;
    }

    public static void setEmoticonWithTextView(CharSequence cs, TextView textView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8bd3def9", new Object[]{cs, textView});
            return;
        }
        SpannableStringBuilder mSsb = new SpannableStringBuilder(cs);
        Matcher matcher = mPattern.matcher(cs);
        while (matcher.find()) {
            int resId = EmoticonFactory.getInstance().getBaseEmoticonResId(matcher.group());
            Drawable drawable = textView.getContext().getResources().getDrawable(resId);
            // Each image is a square the height of one text line, so it sits in line with the
            // text. Alignment 0 is ALIGN_BOTTOM.
            drawable.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, 0);
            mSsb.setSpan(imageSpan, matcher.start(), matcher.end(), 33);
        }
        textView.setText(mSsb);
    }

    public static void linkEmotionForEditText(Context context, TextView editText, Emoticon emoticon, int start, int end) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("11edf8fa", new Object[]{context, editText, emoticon, new Integer(start), new Integer(end)});
            return;
        }
        Editable editableText = editText.getEditableText();
        // Only a non-empty range lying inside the current text gets a span. Any other range is
        // ignored without error.
        if (start < end && end <= editableText.length()) {
            ImageSpan span = null;
            try {
                Drawable drawable = context.getResources().getDrawable(emoticon.getResId());
                // The image is drawn as an 18sp square, converted to pixels for this context.
                int sp18px = EmoticonUtils.sp2px(context, 18);
                drawable.setBounds(0, 0, sp18px, sp18px);
                span = new ImageSpan(drawable, 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (span != null) {
                editableText.setSpan(span, start, end, 33);
            }
        }
    }

    public static int lastEmoticonIndex(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("3de49cfa", new Object[]{content})).intValue();
        }
        // Finds the last "/:" and accepts it only if everything from there to the end is exactly
        // one base key, so the key must end the string. Example: "hi/:abc" gives index 2 and tail
        // "/:abc" of length 5. The result is -1 if 5 exceeds the longest key length or "/:abc" is
        // not a base key, else 2. With no "/:", index is -1, and either the length test or the
        // index >= 0 test still returns -1.
        if (content.length() < EmoticonFactory.getInstance().getMinBaseEmoticonKeyLength()) {
            return -1;
        }
        int index = content.lastIndexOf("/:");
        if (content.length() - index > EmoticonFactory.getInstance().getMaxBaseEmoticonKeyLength()) {
            return -1;
        }
        if (index >= 0 && index <= content.length() && !EmoticonFactory.getInstance().isBaseEmoticon(content.substring(index))) {
            return -1;
        }
        return index;
    }
}
