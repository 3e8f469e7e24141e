/*
 * Turns base emoticon keys in text into image spans and finds an emoticon key at the end of input.
 * The static pattern is compiled once, when the class loads, from EmoticonFactory's base
 * emoticons. parser uses it to span display text, applyEmoticonSpan spans one freshly inserted key
 * in an input field, and lastEmoticonIndex supports deleting a whole key.
 */
package com.milavan.wireless.wangxin.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.im.ui.emoticon.Emoticon;
import com.milavan.wireless.im.ui.emoticon.EmoticonFactory;
import com.milavan.wireless.im.ui.emoticon.view.EmoticonUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonParser {
    private static final Pattern mPattern = getEmotionTextPattern();


    /**
     * Each key is quoted so its symbols match literally, and the keys are joined as alternatives.
     * The trailing '|' is replaced by ')' to close the group. Alternatives are tried in list
     * order, so where one key is a prefix of another, the one listed first wins at that position.
     */
    public static Pattern getEmotionTextPattern() {
        StringBuilder regex = new StringBuilder();

        regex.append('(');
        for (Emoticon emoticon : EmoticonFactory.getInstance().getBaseEmoticons()) {
            regex.append(Pattern.quote(emoticon.getKey())).append('|');
        }
        regex.replace(regex.length() - 1, regex.length(), ")");
        return Pattern.compile(regex.toString());
    }


    public static CharSequence parser(Context context, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        try {
            // Matches are scanned left to right without overlap, and each gets an ImageSpan built
            // from the key's resource id. If a NoSuchFieldError occurs, spans already set are kept
            // and the partly spanned builder is returned.
            Matcher matcher = mPattern.matcher(text);
            while (matcher.find()) {
                String key = matcher.group();

                int resId = EmoticonFactory.getInstance().getBaseEmoticonResId(key);
                builder.setSpan(new ImageSpan(context, resId),
                        matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (NoSuchFieldError noSuchFieldError) {
            MilavanLog.e("IM_EMOTICON_PARSER", noSuchFieldError.toString(), noSuchFieldError);
        }

        return builder;
    }


    /**
     * 在editText的selectionStart到selectionEnd之间应用emoticon对应的drawable。
     */
    public static void applyEmoticonSpan(Context context, TextView editText,
                                         Emoticon emoticon, int selectionStart, int selectionEnd) {
        Editable editable = editText.getEditableText();
        // Nothing is applied for an empty or reversed range, or when the end lies past the text.
        // The drawable is an 18sp square converted to pixels; any failure loading it leaves the
        // text without a span.
        if (selectionStart < selectionEnd) {
            if (selectionEnd > editable.length()) {
                return;
            }
            ImageSpan span = null;
            try {
                //这里仅根据资源Id去解析
                Drawable drawable = context.getResources().getDrawable(emoticon.getResId());
                int width = EmoticonUtils.sp2px(context, 18);
                int height = width;
                drawable.setBounds(0, 0, width, height);
                span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (span != null) {
                editable.setSpan(span, selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 判断字符串result是否以表情结尾。
     *
     * @param result 待识别的文本。
     * @return 返回一个 0到result.length()间的下标表示一个emotionKey的起始位置；
     * 返回-1，表示result最后不存在emotionKey。
     */
    public static int lastEmoticonIndex(String result) {
        if (result.length() < EmoticonFactory.getInstance().getMinBaseEmoticonKeyLength()) {
            return -1;
        }
        // Worked example: in "hi/:)" the last "/:" is at 2 and the tail "/:)" has length 3, which
        // must not exceed the longest key length. 2 is returned only if "/:)" is a base key. When
        // no "/:" exists, index is -1, so either the length check or the index check returns -1.
        int index = result.lastIndexOf("/:");
        if (result.length() - index > EmoticonFactory.getInstance().getMaxBaseEmoticonKeyLength()) {
            return -1;
        }

        if (index >= 0 && index <= result.length()) {
            String key = result.substring(index);
            if (EmoticonFactory.getInstance().isBaseEmoticon(key)) {
                return index;
            }
            return -1;
        }
        return -1;
    }
}
