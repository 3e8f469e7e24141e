/*
 * Describes an HTTP prefetch request and the page it belongs to. The wrapped
 * HttpPrefetchOptionData is the key of HttpPrefetchManager's memory cache. Its equals and hashCode
 * therefore compare url, headers, method, body, timeout and dataType by value, and a byte[] body
 * is compared by content. Instances are built through create, which attaches the page after
 * construction.
 */
package com.alibaba.triver.prefetch.http;

import android.support.annotation.NonNull;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.triver.prefetch.core.IPrefetchOption;

import java.util.Arrays;

public class HttpPrefetchOption implements IPrefetchOption {

    private Page page;

    public Page getPage() {
        return page;
    }

    private HttpPrefetchOptionData optionData;

    /**
     * Private, so create is the only way to get an option.
     */
    private HttpPrefetchOption(@NonNull HttpPrefetchOptionData optionData) {
        this.optionData = optionData;
    }

    public static HttpPrefetchOption create(HttpPrefetchOptionData optionData, Page page) {
        HttpPrefetchOption httpPrefetchOption = new HttpPrefetchOption(optionData);
        httpPrefetchOption.page = page;
        return httpPrefetchOption;
    }

    /**
     * Returns the same object as getData, typed as Object to satisfy the raw IPrefetchOption
     * interface.
     */
    @Override
    public Object getOptionData() {
        return getData();
    }

    public HttpPrefetchOptionData getData() {
        return optionData;
    }

    /**
     * Every field takes part in equals and hashCode. Changing a field after the object has been
     * used as a cache key changes its hash, and later lookups no longer find that entry.
     */
    public static class HttpPrefetchOptionData {
        private String url;
        private Object headers;
        private String method;
        private Object data;
        private int timeout;
        private String dataType;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setHeaders(Object headers) {
            this.headers = headers;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }


        @Override
        public String toString() {
            return "HttpPrefetchOptionData{" +
                    "url='" + url + '\'' +
                    ", headers=" + headers +
                    ", method='" + method + '\'' +
                    ", data=" + data +
                    ", timeout=" + timeout +
                    ", dataType='" + dataType + '\'' +
                    '}';
        }

        /**
         * All six fields must match. The int timeout is checked first, then the object fields go
         * through isEqual so that byte[] bodies compare by content.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            HttpPrefetchOptionData that = (HttpPrefetchOptionData) o;

            if (timeout != that.timeout) {
                return false;
            }
            if (!isEqual(headers, that.headers)) {
                return false;
            }
            if (!isEqual(url, that.url)) {
                return false;
            }
            if (!isEqual(method, that.method)) {
                return false;
            }
            if (!isEqual(dataType, that.dataType)) {
                return false;
            }
            return isEqual(data, that.data);

        }

        /**
         * Mixes the fields with the usual 31 multiplier. A byte[] body is hashed with
         * Arrays.hashCode, so two arrays with the same bytes hash alike, in line with isEqual.
         * Without this, equal requests could land in different cache buckets.
         */
        @Override
        public int hashCode() {
            int result = url != null ? url.hashCode() : 0;
            result = 31 * result + (headers != null ? headers.hashCode() : 0);
            result = 31 * result + (method != null ? method.hashCode() : 0);
            if (data instanceof byte[]){
                result = 31 * result + (data != null ? Arrays.hashCode((byte[])data) : 0);
            }else{
                result = 31 * result + (data != null ? data.hashCode() : 0);
            }
            result = 31 * result + timeout;
            result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
            return result;
        }

        // Compares byte arrays by content, everything else with equals
        private static boolean isEqual(Object data, Object otherData){
            if (data == otherData){
                return true;
            }
            // Two nulls already returned true above, so a null here means only this side is null.
            if (data == null){
                return false;
            }
            // Equal bytes in different arrays match, e.g. {1,2} and {1,2}. An array against
            // anything that is not an array does not match.
            if (data instanceof byte[]){
                if (otherData instanceof byte[]){
                    return Arrays.equals((byte[]) data, (byte[]) otherData);
                }
                return false;
            }
            return data.equals(otherData);
        }
    }

}
