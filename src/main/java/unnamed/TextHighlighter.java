/*
 * Builds coloured text by putting a foreground-colour span over each regular-expression match in
 * the source string.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {
    public static SpannableStringBuilder highlight(String sourceString, String[] matchString, int textColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(sourceString);
        for (int i = 0; i < matchString.length; i++) {
            // Each entry is compiled as a regular expression, so characters such as . or ( keep
            // their regex meaning, and a malformed entry throws PatternSyntaxException.
            Pattern p = Pattern.compile(matchString[i]);
            Matcher m = p.matcher(sourceString);
            while (m.find()) {
                ForegroundColorSpan highlitingTextColor = new ForegroundColorSpan(textColor);
                // Each match gets a new span: source "abcab" with "ab" colours positions 0 to 2
                // and 3 to 5, and overlapping matches from different entries all stay.
                builder.setSpan(highlitingTextColor, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return builder;
    }
    /** The text with each of the strings (each a regular expression) in the colour. */
    public static SpannableStringBuilder highLight(String sourceString, java.util.List<String> matchStrings, int textColor) {
        return com.milavan.wireless.utils.StringUtil.highLight(sourceString, matchStrings, textColor);
    }
}
