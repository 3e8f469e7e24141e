/*
 * Builds one SpannableStringBuilder from a list of text segment beans. resolveText joins the text
 * of segments typed "text". For each one, convert records a TextExtraAttr with the character range
 * the segment takes up, plus its parsed color, size and weight. handleText then lays spans over
 * those ranges. mExtraList and textStartIndex carry state between calls and are reset only when a
 * non-empty list arrives. Segments with empty text are removed from the caller's list.
 */
package com.milavan.wireless.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;

import com.milavan.wireless.common.bean.HybridTextAttrBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 解析富文本的帮助类,padding和margin未处理
 *
 */
public class MultiRichTextHelper {

    //保存每个内容对应的扩展属性,List中类型的顺序和内容内的文本是对应的
    //根据粗类型的位置,精确到设置每个字符的属性
    private List<TextExtraAttr> mExtraList = new ArrayList<>();
    /**
     * Built lazily by initFontMap; all keys are lower case.
     */
    private Map<String, Integer> fontWeightMap;
    /**
     * Offset of the next segment in the joined text; convert reads it and then advances it.
     */
    private int textStartIndex = 0;

    public SpannableStringBuilder resolveText(List<HybridTextAttrBean> list) {
        StringBuffer stringBuffer = new StringBuffer();
        initFontMap();
        if (list != null && list.size() > 0) {
            mExtraList.clear();
            Iterator<HybridTextAttrBean> iterator = list.iterator();
            textStartIndex = 0;
            while (iterator.hasNext()) {
                HybridTextAttrBean model = iterator.next();
                // Segments of any other type add neither text nor a range.
                if (model.type != null && model.type.equals("text")) {
                    //如果内容是空，移除它
                    if (TextUtils.isEmpty(model.text)) {
                        // Removes the bean from the caller's own list, so that list must allow
                        // removal.
                        iterator.remove();
                        continue;
                    }
                    //先将当前额外属性添加到List中
                    TextExtraAttr textExtraAttr = convert(model);
                    if (textExtraAttr != null) {
                        mExtraList.add(textExtraAttr);
                    }

                    //然后添加文本
                    stringBuffer.append(model.text);
                }
            }
        }

        return handleText(stringBuffer);
    }

    //处理文本
    private SpannableStringBuilder handleText(StringBuffer text) {
        //根据额外属性,添加对应的属性
        SpannableStringBuilder builder = new SpannableStringBuilder(text.toString());
        // Every segment gets a style span. Color and size spans only when convert set them.
        for (int i = 0; i < mExtraList.size(); i++) {
            TextExtraAttr extraAttr = mExtraList.get(i);
            //设置颜色
            if (extraAttr.hasColor) {
                setTextForeColor(builder, extraAttr.color, extraAttr.startIndex, extraAttr.endIndex);
            }
            //字体大小
            if (extraAttr.textSize > 0) {
                // AbsoluteSizeSpan is created with dip true, so fontSize 14 means 14 dp.
                setTextFontSize(builder, extraAttr.textSize, extraAttr.startIndex, extraAttr.endIndex);
            }
            //设置字体风格
            setTextStyle(builder, extraAttr.textStyle, extraAttr.startIndex, extraAttr.endIndex);
        }
        return builder;
    }

    private TextExtraAttr convert(HybridTextAttrBean attrBean) {
        TextExtraAttr attr = null;
        try {
            attr = new TextExtraAttr();
            // Range and offset are set before any parsing, so even if a later step throws, the
            // segment keeps its correct range.
            attr.startIndex = textStartIndex;
            int len = attrBean.text.length();
            //更新textStartIndex的位置
            textStartIndex += len;
            attr.length = len;
            attr.endIndex = textStartIndex;

            //颜色值
            if (!TextUtils.isEmpty(attrBean.color)) {
                // A color like "0xFF0000" becomes "#FF0000" first. If Color.parseColor throws on
                // an unknown format, the catch returns the attr with its range, hasColor false and
                // no size or style.
                attr.color = Color.parseColor(convertHexToString(attrBean.color));
                attr.hasColor = true;
            }

            if (attrBean.fontSize > 0) {
                attr.textSize = attrBean.fontSize;
            }

            if (!TextUtils.isEmpty(attrBean.fontWeight)) {
                attr.textStyle = convertTypeFace(attrBean.fontWeight);
            }

        } catch (Exception e) {

            e.printStackTrace();
            Log.e("convert", "转换失败");
        }

        return attr;
    }

    /**
     * Matching ignores case, so "Bold" and "SemiBold" give BOLD, while unknown weights such as
     * "light" give 0 (NORMAL).
     */
    private int convertTypeFace(String attrBean) {
        int typeFace = 0;
        if (fontWeightMap.containsKey(attrBean.toLowerCase())) {
            typeFace = fontWeightMap.get(attrBean.toLowerCase());
        }
        return typeFace;
    }

    private void initFontMap() {
        if (fontWeightMap == null) {
            fontWeightMap = new HashMap<>();
            fontWeightMap.put("regular", Typeface.NORMAL);
            fontWeightMap.put("bold", Typeface.BOLD);
            fontWeightMap.put("semibold", Typeface.BOLD);
        }
    }

    private String convertHexToString(String hexString) {
        if (!TextUtils.isEmpty(hexString) && hexString.startsWith("0x")) {
            // replaceFirst treats "0x" as a regex, but it has no special characters, so only the
            // leading prefix is replaced.
            hexString = hexString.replaceFirst("0x", "#");

            Log.d("color", hexString);
        }
        return hexString;

    }


    /**
     * 设置文字颜色
     */
    private void setTextForeColor(SpannableStringBuilder builder, int color, int startIndex, int endIndex) {
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the range later does not
        // take on the span.
        builder.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置字体大小
     */
    private void setTextFontSize(SpannableStringBuilder builder, int textSize, int startIndex, int endIndex) {
        builder.setSpan(new AbsoluteSizeSpan(textSize, true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置字体风格
     */
    private void setTextStyle(SpannableStringBuilder builder, int textStyle, int startIndex, int endIndex) {
        //设置粗体,普通体,斜体
        builder.setSpan(new StyleSpan(textStyle), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Attributes of one segment. startIndex is inclusive and endIndex exclusive, so length equals
     * endIndex minus startIndex; a color of 0 is only applied when hasColor is true.
     */
    class TextExtraAttr {
        private int length;
        private int color;
        private boolean hasColor;
        private int textSize;
        //粗体,普通体,斜体
        private int textStyle;
        //内容的开始index
        private int startIndex;
        //用来记录内容最终的结束位置
        private int endIndex;

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getTextStyle() {
            return textStyle;
        }

        public void setTextStyle(int textStyle) {
            this.textStyle = textStyle;
        }


        public int getStartIndex() {
            return startIndex;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }
    }
}
