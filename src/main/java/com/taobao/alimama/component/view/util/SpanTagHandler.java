/*
 * Lets Html.fromHtml style the text inside a custom ad_span tag from the tag's inline style
 * attribute. At the opening tag, handleTag reads the attributes by reflection on the parser and
 * matches the style text for foreground color, background color, font size and font weight. For
 * each match it drops a zero-length marker at the current end of the output. At the closing tag,
 * the last marker of each kind is replaced by the matching real span, which covers everything
 * appended since the marker was placed; compiled patterns are cached per instance.
 */
package com.taobao.alimama.component.view.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.taobao.alimama.component.ComponentUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public class SpanTagHandler implements Html.TagHandler {
    /**
     * Compared ignoring case, so AD_SPAN and Ad_Span match as well.
     */
    public static final String TAG_AD_SPAN = "ad_span";

    private Pattern backgroundPattern;
    private Pattern fontSizePattern;
    private Pattern fontWeightPattern;
    private Pattern blankPattern;

    /**
     * -1 means no scaling; any other value is passed with each parsed font size to
     * ComponentUtils.scaleFontSize.
     */
    private int fontScale = -1;
    public SpanTagHandler() {
        super();
    }

    public SpanTagHandler(int fontScale) {
        super();
        this.fontScale = fontScale;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, final XMLReader xmlReader) {
        // Html.fromHtml calls this for tags it does not handle itself; only ad_span is acted on
        // here.
        if (opening) {
            if (tag.equalsIgnoreCase(TAG_AD_SPAN)) {
                Map<String, String> attributes = extractAttributes(xmlReader);
                applySpanStyles(output, attributes);
            }
        } else {
            if (tag.equalsIgnoreCase(TAG_AD_SPAN)) {
                restoreSpans(output);
            }
        }
    }

    private void applySpanStyles(Editable output, Map<String, String> attributes) {
        // With no style attribute, including when reflection failed and the map is empty, no
        // markers are placed. The closing tag still calls restoreSpans, which may then consume
        // markers left by an enclosing ad_span.
        String style = attributes.get("style");
        if (style == null) {
            return;
        }
        Matcher colorMatcher = getBlankPattern().matcher(style);
        if (colorMatcher.find()) {
            try {
                int foregroundColor = Color.parseColor(colorMatcher.group(1));
                setSpanAtEnd(output, new ForegroundColorHolder(foregroundColor));
            } catch (Exception e) {
                //do nothing
            }
        }
        Matcher backgroundColorMatcher = getBackgroundPattern().matcher(style);
        if (backgroundColorMatcher.find()) {
            try {
                // A color that Color.parseColor rejects throws, and the empty catch drops that
                // property without affecting the others.
                int backgroundColor = Color.parseColor(backgroundColorMatcher.group(1));
                setSpanAtEnd(output, new BackgroundColorHolder(backgroundColor));
            } catch (Exception e) {
                //do nothing
            }
        }
        Matcher fontSizeMatcher = getFontSizePattern().matcher(style);
        if (fontSizeMatcher.find()) {
            // Captures word characters only, for example "14px" from "font-size: 14px"; scaling is
            // applied only when a fontScale was passed to the constructor.
            String fontSizeStr = fontSizeMatcher.group(1);
            int fontSize = 0;
            if (fontSizeStr != null && fontSizeStr.contains("")) {
                fontSize = Integer.parseInt(fontSizeStr.replace("", ""));
            }
            if (fontScale != -1) {  //按传入的 fontScale 换算字号
                fontSize = ComponentUtils.scaleFontSize(fontSize, fontScale);
            }
            // The value is later used with AbsoluteSizeSpan with dip set to false, so it is a
            // pixel size.
            setSpanAtEnd(output, new FontSizeHolder(fontSize));
        }
        Matcher fontWeightMatcher = getFontWeightPattern().matcher(style);
        if (fontWeightMatcher.find()) {
            String weightGroup = fontWeightMatcher.group(1);
            // Only the words bold and bolder give bold; numeric weights such as 700, and every
            // other value, give normal.
            int fontStyle = "bold".equals(weightGroup) || "bolder".equals(weightGroup) ? Typeface.BOLD : Typeface.NORMAL;
            setSpanAtEnd(output, new StyleSpanHolder(fontStyle));
        }
    }

    private void restoreSpans(Editable output) {
        // Each kind is handled on its own, and the last marker of that kind anywhere in the output
        // is consumed. With nested ad_span tags, an inner closing tag can therefore take an outer
        // tag's marker when the inner tag did not set that property.
        FontSizeHolder fontSizeHolder = findLastSpan(output, FontSizeHolder.class);
        if (fontSizeHolder != null) {
            replaceSpan(output, fontSizeHolder, new AbsoluteSizeSpan(fontSizeHolder.mFontSize, false));
        }

        StyleSpanHolder styleSpanHolder = findLastSpan(output, StyleSpanHolder.class);
        if (styleSpanHolder != null) {
            replaceSpan(output, styleSpanHolder, new StyleSpan(styleSpanHolder.style));
        }

        BackgroundColorHolder backgroundColorHolder = findLastSpan(output, BackgroundColorHolder.class);
        if (backgroundColorHolder != null) {
            replaceSpan(output, backgroundColorHolder, new BackgroundColorSpan(backgroundColorHolder.mBackgroundColor));
        }

        ForegroundColorHolder foregroundColorHolder = findLastSpan(output, ForegroundColorHolder.class);
        if (foregroundColorHolder != null) {
            replaceSpan(output, foregroundColorHolder, new ForegroundColorSpan(foregroundColorHolder.foregroundColor));
        }
    }

    /**
     * Searches the whole text and returns the last element getSpans reports, or null when there is
     * none.
     */
    private <T> T findLastSpan(Spanned output, Class<T> kind) {
        T[] spans = output.getSpans(0, output.length(), kind);

        if (spans.length == 0) {
            return null;
        }
        return spans[spans.length - 1];
    }

    private void replaceSpan(Spannable output, Object span, Object... newSpans) {
        // The real span runs from the marker's position to the current end, that is over the text
        // appended since the opening tag.
        int spanStart = output.getSpanStart(span);
        output.removeSpan(span);
        int end = output.length();
        // 防止原有span在start处结束,或者在end处开始导致的0长度区间，因为0长度区间并没有什么实际的作用。
        if (spanStart != end) {
            for (Object newSpan : newSpans) {
                // EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text appended after the
                // closing tag.
                output.setSpan(newSpan, spanStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private Pattern getBlankPattern() {
        if (blankPattern == null) {
            blankPattern = Pattern.compile("");
        }
        return blankPattern;
    }

    private Pattern getBackgroundPattern() {
        if (backgroundPattern == null) {
            // Matches background or background-color and captures a non-space character plus the
            // word characters after it, for example "#ff0000" from "background-color: #ff0000;".
            backgroundPattern = Pattern.compile("background(?:-color)?\\s*:\\s*(\\S\\w*)");
        }
        return backgroundPattern;
    }

    private Pattern getFontSizePattern() {
        if (fontSizePattern == null) {
            // The optional e lets both font-size and font-siz match; the capture stops at the
            // first non-word character.
            fontSizePattern = Pattern.compile("font-size?\\s*:\\s*(\\w*)");
        }
        return fontSizePattern;
    }

    private Pattern getFontWeightPattern() {
        if (fontWeightPattern == null) {
            fontWeightPattern = Pattern.compile("font-weight?\\s*:\\s*(\\w*)");
        }
        return fontWeightPattern;
    }

    private void setSpanAtEnd(Editable output, Object span) {
        int point = output.length();
        // A zero-length SPAN_MARK_MARK span stays at the position where the tag opened while text
        // is appended after it.
        output.setSpan(span, point, point, Spannable.SPAN_MARK_MARK);
    }

    private Map<String, String> extractAttributes(XMLReader xmlReader) {
        final Map<String, String> map = new HashMap<>();
        // Use reflection to get at the Attributes.
        try {
            // Reads private fields of the parser implementation: the element being opened, its
            // attribute set, and that set's backing array and count. A missing field or a type
            // mismatch lands in the empty catch and leaves the map empty or partly filled.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);

            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);

            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);

            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);
            for (int i = 0; i < len; ++i) {
                // The backing array holds five strings per attribute in SAX AttributesImpl order
                // (URI, local name, qualified name, type, value), so slot 1 is the name and slot 4
                // the value; the second attribute, i = 1, uses data[6] and data[9].
                map.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        } catch (final Exception e) {
        }
        return map;
    }

    /**
     * Marker classes that carry parsed values from the opening tag to the closing tag, where
     * restoreSpans swaps each one for the real span.
     */
    private static class StyleSpanHolder {
        private int style;

        public StyleSpanHolder(int style) {
            this.style = style;
        }
    }

    private static class FontSizeHolder {
        private int mFontSize;

        public FontSizeHolder(int fontSize) {
            this.mFontSize = fontSize;
        }
    }

    private static class ForegroundColorHolder {
        private int foregroundColor;

        public ForegroundColorHolder(int foregroundColor) {
            this.foregroundColor = foregroundColor;
        }
    }

    private static class BackgroundColorHolder {
        private int mBackgroundColor;

        public BackgroundColorHolder(int backgroundColor) {
            this.mBackgroundColor = backgroundColor;
        }
    }
}
