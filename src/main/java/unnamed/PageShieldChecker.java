package unnamed;

import com.taobao.orange.OrangeConfig;

/**
 * Whether pages that ask for quiet (the identity code page and the like) keep floating messages
 * and guides away: on unless the remote config turns it off.
 */
public final class PageShieldChecker {

    private PageShieldChecker() {
    }

    public static boolean isShieldEnabled() {
        return !"false".equalsIgnoreCase(OrangeConfig.getInstance().getConfig("common", "page_shield_enable", "true"));
    }
}
