package com.taobao.tao.diagnose.lexicon;

public class Lexicon {

    public static final String[] NETWORK_LEXICON = {"刷新", "网络", "加载", "打不开", "报错", "无法连接", "显示不了"};
    public static final String[] FLASH_BACK_LEXICON = {"闪退", "崩溃" , "自动退出"};
    /**
     * Static fields initialize in textual order, so these must stay below the arrays; declared
     * earlier, they would see null and build an empty pattern.
     */
    public static String networkLexiconRegularExpression = buildRegularExpression(NETWORK_LEXICON);
    public static String flashBackLexiconRegularExpression = buildRegularExpression(FLASH_BACK_LEXICON);

    public static boolean isNetworkIssue(String content) {
        return matchIssue(content, networkLexiconRegularExpression);
    }

    public static boolean isFlashBackIssue(String content) {
        return matchIssue(content, flashBackLexiconRegularExpression);
    }

    private static boolean matchIssue(String content, String strategyLexiconRegularExpression) {
        // matches() needs the whole string to match, hence the ".*" padding; "(?s)" lets "."
        // cross line breaks, so multi-line content matches too, and null content throws.
        return content.matches("(?s)" + strategyLexiconRegularExpression);
    }

    // Joins the words into ".*word.*|.*word.*..." so any occurrence matches.
    private static String buildRegularExpression(String[] strategyLexicon) {
        StringBuilder stringBuilder = new StringBuilder();
        if (strategyLexicon != null) {
            // Words go in unescaped, so they must not contain regex metacharacters.
            for (String word : strategyLexicon) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(".*" + word + ".*");
                } else {
                    stringBuilder.append("|.*" + word + ".*");
                }
            }
        }
        return stringBuilder.toString();
    }
}
