// Stand-in for the maker's user-track SDK (com.ut.mini): the tracker that pages and events are handed
// to. It keeps what it is given (the current page, page properties, global properties and the latest
// 1000 hits) and sends nothing.
package com.ut.mini;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {

    private static final int KEPT = 1000;

    private final Map<String, String> globalProperties = new HashMap<String, String>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<Object, Map<String, String>>();
    private final Map<Object, String> pageNames = new WeakHashMap<Object, String>();
    private final Map<Object, UTPageStatus> pageStatus = new WeakHashMap<Object, UTPageStatus>();
    private final LinkedList<Map<String, String>> hits = new LinkedList<Map<String, String>>();
    private Map<String, String> nextPageProperties = new HashMap<String, String>();
    private String currentPageName;

    public synchronized void send(Map<String, String> hit) {
        if (hit == null) {
            return;
        }
        Map<String, String> kept = new HashMap<String, String>(globalProperties);
        kept.putAll(hit);
        hits.add(kept);
        if (hits.size() > KEPT) {
            hits.removeFirst();
        }
    }

    public void pageAppear(Object page) {
        pageAppear(page, null);
    }

    public synchronized void pageAppear(Object page, String pageName) {
        if (page == null) {
            return;
        }
        if (pageName != null) {
            pageNames.put(page, pageName);
        }
        String name = pageNames.get(page);
        currentPageName = name != null ? name : (page instanceof String ? (String) page : page.getClass().getSimpleName());
        if (!nextPageProperties.isEmpty()) {
            properties(page).putAll(nextPageProperties);
            nextPageProperties = new HashMap<String, String>();
        }
    }

    public void pageAppearDonotSkip(Object page) {
        pageAppear(page, null);
    }

    public void pageAppearDonotSkip(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    public synchronized void pageDisAppear(Object page) {
        if (page != null) {
            pageProperties.remove(page);
        }
    }

    public void pageAppearWithName(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    /** Forgets everything kept for the page (its name, properties and status). */
    public synchronized void removePage(Object page) {
        if (page != null) {
            pageNames.remove(page);
            pageProperties.remove(page);
            pageStatus.remove(page);
        }
    }

    /** Forgets what is kept for the page of the fragment's activity, as removePage does. */
    public void removeFragment(Object page) {
        removePage(page);
    }

    /** A fragment's page ends: what is kept for it is forgotten, as removeFragment does. */
    public void endFragment(Object page) {
        removePage(page);
    }

    public void endFragmentWithName(Object page, String fragmentName) {
        removePage(page);
    }

    /** A control's hit (its spm) is kept like any other hit. */
    public void updateControl(Map<String, String> hit) {
        send(hit);
    }

    public synchronized void skipPage(Object page) {
        if (page != null) {
            pageNames.remove(page);
        }
    }

    public synchronized void updatePageName(Object page, String pageName) {
        if (page != null && pageName != null) {
            pageNames.put(page, pageName);
            currentPageName = pageName;
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page != null && properties != null) {
            properties(page).putAll(properties);
        }
    }

    /** Binds the page to an SPM url: kept as the page's "spm-url" property. */
    public synchronized void bindSpmUrl(Object page, android.net.Uri spmUrl) {
        if (page != null && spmUrl != null) {
            properties(page).put("spm-url", spmUrl.toString());
        }
    }

    /** The page's address: kept as the page's "url" property. */
    public synchronized void updatePageUrl(Object page, android.net.Uri url) {
        if (page != null && url != null) {
            properties(page).put("url", url.toString());
        }
    }

    /** The page's utparam (a JSON text): kept as the page's "utparam" property. */
    public synchronized void updatePageUtparam(Object page, String utparam) {
        if (page != null && utparam != null) {
            properties(page).put("utparam", utparam);
        }
    }

    /** The next page's utparam: kept with the next page's properties. */
    public synchronized void updateNextPageUtparam(String utparam) {
        if (utparam != null) {
            nextPageProperties.put("utparam", utparam);
        }
    }

    public synchronized void updateNextPageProperties(Map<String, String> properties) {
        if (properties != null) {
            nextPageProperties.putAll(properties);
        }
    }

    public synchronized void updatePageStatus(Object page, UTPageStatus status) {
        if (page != null) {
            pageStatus.put(page, status);
        }
    }

    public synchronized void setGlobalProperty(String key, String value) {
        if (key != null) {
            globalProperties.put(key, value);
        }
    }

    public synchronized void removeGlobalProperty(String key) {
        globalProperties.remove(key);
    }

    public synchronized String getGlobalProperty(String key) {
        return globalProperties.get(key);
    }

    // The same calls under the names that part of the app uses.

    public void a(Map<String, String> hit) {
        send(hit);
    }

    public void a(Object page) {
        pageAppear(page);
    }

    public void b(Object page, String pageName) {
        pageAppear(page, pageName);
    }

    public void a(Object page, String pageName) {
        pageAppearDonotSkip(page, pageName);
    }

    public void b(Object page) {
        pageAppearDonotSkip(page);
    }

    public void c(Object page) {
        pageDisAppear(page);
    }

    public void c(Object page, String pageName) {
        updatePageName(page, pageName);
    }

    public void d(Object page) {
        skipPage(page);
    }

    public void a(Object page, Map<String, String> properties) {
        updatePageProperties(page, properties);
    }

    public void b(Map<String, String> properties) {
        updateNextPageProperties(properties);
    }

    synchronized String getCurrentPageName() {
        return currentPageName;
    }

    private Map<String, String> properties(Object page) {
        Map<String, String> properties = pageProperties.get(page);
        if (properties == null) {
            properties = new HashMap<String, String>();
            pageProperties.put(page, properties);
        }
        return properties;
    }
}
