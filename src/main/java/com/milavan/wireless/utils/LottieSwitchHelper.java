package com.milavan.wireless.utils;

import android.content.Context;

import com.taobao.orange.OrangeConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Whether Lottie animations may play: the remote switch, and a limit on how many a page (context)
 * starts, so a page full of animations falls back to still images.
 */
public class LottieSwitchHelper {

    private static final String GROUP = "common";
    private static final int DEFAULT_MAX_PER_PAGE = 5;

    private static final Map<Context, Integer> pageCounts = new WeakHashMap<Context, Integer>();
    private static final Set<String> shownUrls = new HashSet<String>();

    public static boolean isLottieOpen() {
        return !"false".equalsIgnoreCase(OrangeConfig.getInstance().getConfig(GROUP, "lottie_open", "true"));
    }

    /**
     * True while the page has started fewer animations than the limit, or this URL already played
     * on it.
     */
    public static synchronized boolean isPageCanShowLottie(Context context, String url) {
        if (url != null && shownUrls.contains(url)) {
            return true;
        }
        Integer count = pageCounts.get(context);
        return count == null || count < maxPerPage();
    }

    public static synchronized void setLottieStatus(String url) {
        if (url != null) {
            shownUrls.add(url);
        }
    }

    public static synchronized void countPageWithLottie(Context context) {
        Integer count = pageCounts.get(context);
        pageCounts.put(context, count == null ? 1 : count + 1);
    }

    public static synchronized void removePageCount(Context context) {
        pageCounts.remove(context);
    }

    /** Forgets the page's count and the URLs played, as when the page shows afresh. */
    public static synchronized void resetAllCountWithContext(Context context) {
        pageCounts.remove(context);
        shownUrls.clear();
    }

    private static int maxPerPage() {
        try {
            return Integer.parseInt(OrangeConfig.getInstance().getConfig(GROUP, "lottie_page_max_count", String.valueOf(DEFAULT_MAX_PER_PAGE)));
        } catch (NumberFormatException e) {
            return DEFAULT_MAX_PER_PAGE;
        }
    }
}
