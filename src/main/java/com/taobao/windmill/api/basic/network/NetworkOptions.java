/*
 * Holds the settings for one network request: method, url, headers, body, response type and
 * timeout. Instances are made only through the nested Builder, whose build call hands its fields
 * to the private constructor. The Builder maps a type string onto the enum, and the constructor
 * turns a zero timeout into 3000.
 */
package com.taobao.windmill.api.basic.network;

import java.util.HashMap;
import java.util.Map;

public class NetworkOptions {
    private String method;
    private String url;
    private Map<String, String> headers;
    private String body;
    /**
     * These initialisers are always overwritten, because the only constructor assigns every field.
     */
    private Type type = Type.text;
    private int timeout = 3000;

    private NetworkOptions(String method, String url, Map<String, String> headers, String body, Type type, int timeout) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        this.type = type;
        // A zero timeout, which is what the Builder holds when setTimeout is never called, becomes
        // 3000. Negative values pass through unchanged.
        this.timeout = timeout == 0 ? 3000 : timeout;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public static class Builder {
        private String method;
        private String url;
        /**
         * build passes this same map instance to the constructor, so headers added after build
         * also show up in options that were already built.
         */
        private Map<String, String> headers = new HashMap<>();
        private String body;
        /**
         * This stays null unless setType is called, and build passes it on unchanged, which
         * replaces the text default.
         */
        private Type type;
        private int timeout;

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addHeader(String name, String value) {
            this.headers.put(name, value);
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        /**
         * Matching is exact and case-sensitive against the enum names. "json" gives json and
         * "jsonp" gives jsonp, while anything else, including null or "JSON", gives text.
         */
        public Builder setType(String type) {
            if (Type.json.name().equals(type)) {
                this.type = Type.json;
            } else if (Type.jsonp.name().equals(type)) {
                this.type = Type.jsonp;
            } else {
                this.type = Type.text;
            }
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public NetworkOptions build() {
            return new NetworkOptions(method, url, headers, body, type, timeout);
        }
    }

    public enum Type {
        json, text, jsonp
    }
}
