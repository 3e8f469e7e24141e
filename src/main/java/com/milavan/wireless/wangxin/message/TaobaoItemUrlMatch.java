/*
 * Loads URL-matching rules once from a raw XML resource, then uses them to recognize item URLs,
 * extract an item id, gather item links from a TextView and build a lookup request URL. A rule
 * matches when its prefix occurs in the lowercased URL and its regex finds a hit there. The id is
 * then the text after the rule's start marker, searched from the end of the prefix, up to the end
 * marker or the end of the URL. init must run before the lookups, which return false or null while
 * the shared rules list is empty. Rules are tried in XML order, and the first that fully matches
 * wins.
 */
package com.milavan.wireless.wangxin.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Xml;
import android.widget.TextView;

import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.UserContext;
import com.milavan.wireless.R;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class TaobaoItemUrlMatch {

    public static final String ITEM_URL_PREFIX = "https://item.taobao.com/item.htm?id=";
    public static final String TAOBAO_ORDER_URL_PREFIX = "taobao://tm.m.taobao.com/order/order_detail.htm?payOrderId=";
    public static final String HTTP_ORDER_URL_PREFIX = "http://tm.m.taobao.com/order/order_detail.htm?payOrderId=";

    private static final String TAG = "TaobaoItemUrlMatch";
    /**
     * volatile makes a fully constructed instance visible to threads that read it outside the lock
     * in getInstance.
     */
    private static volatile TaobaoItemUrlMatch instance;

    /**
     * Written only by init and read by the lookup methods.
     */
    private ArrayList<Rule> rules = new ArrayList<Rule>();

    /**
     * Set true even when parsing fails, so a failed load is not retried.
     */
    private volatile boolean isInited;

    /**
     * Base of the request URL; buildRequestUrl appends the encoded user id, then "&", the rule's
     * id argument, "=" and the extracted id.
     */
    private String httpRequestUrl = "http://web.wangwang.taobao.com/tbskip/commodityInfo.do?realm=mobile&unick=";

    /**
     * One rule per <items> element. prefix locates the URL family, regular is a regex the
     * lowercased URL must contain, start and end delimit the id, and idArgument names its query
     * parameter.
     */
    public class Rule {

        private String queryType;
        private String prefix;
        private String start;
        private String end;
        private String idArgument;
        private String regular;

        public String getQueryType() {
            return queryType;
        }

        public void setQueryType(final String queryType) {
            this.queryType = queryType;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(final String prefix) {
            this.prefix = prefix;
        }

        public String getStart() {
            return start;
        }

        public void setStart(final String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(final String end) {
            this.end = end;
        }

        public String getIdArgument() {
            return idArgument;
        }

        public void setIdArgument(final String idArgument) {
            this.idArgument = idArgument;
        }

        public String getRegular() {
            return regular;
        }

        public void setRegular(final String regular) {
            this.regular = regular;
        }
    }

    public static TaobaoItemUrlMatch getInstance() {
        if (instance == null) {
            synchronized (TAG) {
                // The second check stops a thread that waited on the lock from creating another
                // instance after a first thread already did.
                if (instance == null) {
                    instance = new TaobaoItemUrlMatch();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized together with the flag, so concurrent or repeated calls parse the resource at
     * most once.
     */
    public synchronized void init(final Context context) {
        if (isInited) {
            return;
        }

        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.aliwx_itemmatch);

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            int eventType;
            String startTag;
            Rule rule = null;
            for (eventType = parser.getEventType();
                 eventType != XmlPullParser.END_DOCUMENT;
                 eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        startTag = parser.getName();
                        // A new Rule starts at each <items> tag. Child tags that come before any
                        // <items> are ignored because rule is still null.
                        if (TextUtils.equals(startTag, "items")) {
                            rule = new Rule();
                        } else if (TextUtils.equals(startTag, "querytype")) {
                            if (rule != null) {
                                // nextText returns the element's text and moves the parser to its
                                // end tag, so the loop's next() continues after the element.
                                rule.setQueryType(parser.nextText());
                            }
                        } else if (TextUtils.equals(startTag, "prefix")) {
                            if (rule != null) {
                                rule.setPrefix(parser.nextText());
                            }
                        } else if (TextUtils.equals(startTag, "start")) {
                            if (rule != null) {
                                rule.setStart(parser.nextText());
                            }
                        } else if (TextUtils.equals(startTag, "end")) {
                            if (rule != null) {
                                rule.setEnd(parser.nextText());
                            }
                        } else if (TextUtils.equals(startTag, "idargument")) {
                            if (rule != null) {
                                rule.setIdArgument(parser.nextText());
                            }
                        } else if (TextUtils.equals(startTag, "regular")) {
                            if (rule != null) {
                                rule.setRegular(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        if (TextUtils.equals(endTag, "items")) {
                            if (rule != null) {
                                // The rule is appended with whatever child fields were seen.
                                // Fields that were absent stay null.
                                rules.add(rule);
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                    case XmlPullParser.CDSECT:
                    case XmlPullParser.START_DOCUMENT:
                    case XmlPullParser.END_DOCUMENT:
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            // Any parse or resource failure is only logged. Rules appended before the failure stay
            // in the list.
            WxLog.w(TAG, "init", e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        // Reached after both success and a caught failure.
        isInited = true;
    }

    /**
     * The prefix may occur anywhere in the URL, and find() only needs the regex to match some
     * substring, not the whole URL. The first rule meeting both conditions returns true.
     */
    public boolean isItemUrl(String url) {

        if (rules.size() == 0) return false;

        if (TextUtils.isEmpty(url)
                || rules.size() == 0) {
            return false;
        }

        // Matching runs on the URL lowercased with the English locale. Rule prefixes and patterns
        // therefore need to be lowercase to match.
        String temp = url.toLowerCase(Locale.ENGLISH);

        boolean result = false;
        for (int size = rules.size(), i = 0; i < size; i++) {
            Rule rule = rules.get(i);
            if (temp.indexOf(rule.getPrefix()) != -1) {
                // The pattern is compiled again on every call for every rule whose prefix occurs.
                Pattern pattern = Pattern.compile(rule.getRegular());
                Matcher matcher = pattern.matcher(temp);
                if (matcher.find()) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public String extractItemId(String url) {
        if (TextUtils.isEmpty(url)
                || rules.size() == 0) {
            return null;
        }

        String temp = url.toLowerCase(Locale.ENGLISH);

        String itemId = null;
        for (int size = rules.size(), i = 0; i < size; i++) {
            Rule rule = rules.get(i);
            int prefixPosition = temp.indexOf(rule.getPrefix());
            if (prefixPosition != -1) {
                Pattern pattern = Pattern.compile(rule.getRegular());
                Matcher matcher = pattern.matcher(temp);
                if (matcher.find()) {
                    // Searching for start only after the prefix keeps a marker that appears
                    // earlier in the URL from being used.
                    int start = temp.indexOf(rule.getStart(), prefixPosition + rule.getPrefix().length());
                    // If the start marker is missing, this rule yields nothing and the loop tries
                    // the next rule.
                    if (start != -1) {
                        String tag = temp.substring(start + rule.getStart().length());
                        int end = tag.indexOf(rule.getEnd());
                        // Without an end marker, the id runs to the end of the URL.
                        if (end != -1) {
                            tag = tag.substring(0, end);
                        }
                        itemId = tag;
                        break;
                    }
                }
            }
        }

        return itemId;
    }

    /**
     * Returns null when the text is not Spannable or has no URLSpans. Otherwise it returns the
     * matching URLs separated by spaces, which is an empty string if none match.
     */
    public String extractItemUrls(TextView textView) {
        String itemUrls = null;

        CharSequence contextSequence = textView.getText();

        if (contextSequence instanceof Spannable) {
            int end = textView.getText().length();
            // Spans are read from a copy of the text, so the TextView's own text is not changed.
            Spannable spannable = new SpannableStringBuilder(textView.getText());
            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);

            if (urlSpans.length == 0) {
                return itemUrls;
            }

            StringBuilder stringBuilder = new StringBuilder();

            for (URLSpan span : urlSpans) {
                String url = span.getURL();
                // The test is case-sensitive and runs on the raw URL. A URL whose scheme is
                // "https:" does not contain "http:" and is skipped here.
                if (url.contains("http:")) {
                    if (isItemUrl(url)) {
                        stringBuilder.append(url).append(" ");
                    }
                }
            }
            itemUrls = stringBuilder.toString().trim();
        }
        return itemUrls;
    }

    /**
     * Uses the same id extraction as extractItemId, but returns the request URL for the first rule
     * that fully matches. Synchronized on the same monitor as init.
     */
    public synchronized String buildRequestUrl(final UserContext userContext, String url) {

        if (TextUtils.isEmpty(url)
                || rules.size() == 0) {
            return null;
        }

        String temp = url.toLowerCase(Locale.ENGLISH);

        StringBuilder builder = new StringBuilder();

        for (int size = rules.size(), i = 0; i < size; i++) {
            Rule rule = rules.get(i);
            int prefixPosition = temp.indexOf(rule.getPrefix());
            if (prefixPosition != -1) {
                Pattern pattern = Pattern.compile(rule.getRegular());
                Matcher matcher = pattern.matcher(temp);
                if (matcher.find()) {
                    int start = temp.indexOf(rule.getStart(), prefixPosition + rule.getPrefix().length());
                    if (start != -1) {
                        String tag = temp.substring(start + rule.getStart().length());
                        int end = tag.indexOf(rule.getEnd());
                        if (end != -1) {
                            tag = tag.substring(0, end);
                        }
                        // Any exception from getting or GBK-encoding the short user id leaves it
                        // empty, and the URL is still built.
                        String shortUserId = "";
                        try {
                            shortUserId = URLEncoder.encode(userContext.getShortUserId(), "GBK");
                        } catch (Exception e) {
                        }
                        // Example: user id "abc", id argument "itemid" and id "123" give the base
                        // URL followed by "abc&itemid=123".
                        return builder.append(httpRequestUrl)
                                .append(shortUserId)
                                .append("&")
                                .append(rule.getIdArgument())
                                .append("=")
                                .append(tag)
                                .toString();
                    }
                }
            }
        }

        return null;
    }
}
