package unnamed;

/**
 * Tidies share text and links before SharePluginManagerImpl hands them to a plugin. Only special
 * plugins (the manager's specialPluginNames) get their content and link trimmed; other content
 * passes unchanged.
 */
public class ShareContentUtils {

    public static String adjustContent(String content, boolean isSpecialPlugin) {
        if (content == null || !isSpecialPlugin) {
            return content;
        }
        return content.trim();
    }

    public static String adjustUrl(String url) {
        return url == null ? null : url.trim();
    }
}
