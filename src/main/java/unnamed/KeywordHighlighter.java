package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字高亮　Class<br/>
 */
public class KeywordHighlighter {
    /**
     * 对text中relateParts中指定部分字符串执行highlightColor颜色高亮<br/>
     * 例如:：输入中文，输入(n)，如果您想把n以及以后的字符都高亮 text为：nihao relateParts为：“n”<br/>
     * 都高亮func为：highlightWords(text, new String[] { "n.*" }, Color.RED)<br/>
     * 第一个字符n高亮，剩余hao不变为：highlightWords(text, new String[] { "n" }, Color.RED)<br/>
     *
     * @param text           要进行变色的字符串<br/>
     * @param relateParts    需要变色的第几个引用字符串<br/>
     * @param highlightColor 要处理成的颜色<br/>
     */
    public static SpannableStringBuilder highlight(String text, String[] relateParts, int highlightColor) {
        // Each part is a regular expression, not literal text, so characters such as "." or "("
        // need escaping. An invalid pattern throws PatternSyntaxException. Matches from different
        // parts each get their own span.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        for (int i = 0; i < relateParts.length; i++) {
            Pattern pattern = Pattern.compile(relateParts[i]);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                spannable.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
