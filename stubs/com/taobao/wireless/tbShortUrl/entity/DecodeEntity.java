// Stand-in for the maker's short-link rule (com.taobao.wireless.tbShortUrl.entity.DecodeEntity):
// a short path pattern, how its id is read and the long URL format it turns back into.
package com.taobao.wireless.tbShortUrl.entity;

import java.util.regex.Pattern;

public class DecodeEntity {
    private final String uri;
    private final String type;
    private final String idName;
    private final String stringformat;
    private final Pattern matchPattern;

    public DecodeEntity(String uri, String type, String idName, String stringformat) {
        this.uri = uri;
        this.type = type;
        this.idName = idName;
        this.stringformat = stringformat;
        this.matchPattern = Pattern.compile(uri);
    }

    public boolean matches(String url) {
        return url != null && matchPattern.matcher(url).find();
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

    public Pattern getMatchPattern() {
        return matchPattern;
    }
}
