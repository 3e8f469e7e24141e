// Stand-in for the maker's short-link rule (com.taobao.wireless.tbShortUrl.entity.EncodeEntity):
// a long URL rule, host (optional) and path or pattern, with how its id is taken ("id": a query
// parameter; "pattern": regex groups) and the short path format.
package com.taobao.wireless.tbShortUrl.entity;

import java.util.regex.Pattern;

public class EncodeEntity {
    private final String domain;
    private final String uri;
    private final String type;
    private final String idName;
    private final String stringformat;
    private final String[] paramkeys;
    private final Pattern matchPattern;

    public EncodeEntity(String domain, String uri, String type, String idName, String stringformat,
                        String[] paramkeys) {
        this.domain = domain;
        this.uri = uri;
        this.type = type;
        this.idName = idName;
        this.stringformat = stringformat;
        this.paramkeys = paramkeys;
        String host = domain == null ? "" : domain;
        // An "id" rule's host and path are literal text; a "pattern" rule's path is a regex.
        this.matchPattern = "pattern".equals(type)
                ? Pattern.compile(Pattern.quote(host) + uri)
                : Pattern.compile(Pattern.quote(host + uri));
    }

    /** Whether the URL falls under this rule: its host and path match and, for an "id" rule, the id parameter is there. */
    public boolean matches(String url) {
        if (url == null || !matchPattern.matcher(url).find()) {
            return false;
        }
        if ("id".equals(type)) {
            return Pattern.compile("[?&]" + Pattern.quote(idName) + "=[^&#]+").matcher(url).find();
        }
        return true;
    }

    public String getDomain() {
        return domain;
    }

    public String getUri() {
        return uri;
    }

    public String getType() {
        return type;
    }

    public String getIdName() {
        return idName;
    }

    public String getStringformat() {
        return stringformat;
    }

    public String[] getParamkeys() {
        return paramkeys;
    }

    public Pattern getMatchPattern() {
        return matchPattern;
    }
}
