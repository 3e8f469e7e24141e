package com.milavan.wireless.widget.widgetprovider.request;

import java.util.List;

/**
 * The widget's package query, posted as JSON: the argument type names and the arguments, paired by
 * position.
 */
public class WidgetPkgRequest {
    private List<String> argsTypes;
    private List<?> argsObjs;

    public List<String> getArgsTypes() {
        return argsTypes;
    }

    public void setArgsTypes(List<String> argsTypes) {
        this.argsTypes = argsTypes;
    }

    public List<?> getArgsObjs() {
        return argsObjs;
    }

    public void setArgsObjs(List<?> argsObjs) {
        this.argsObjs = argsObjs;
    }

    /**
     * The query's one argument: the widget token and what the server shows by.
     */
    public static class WidgetPkgRequestParam {
        private String token;
        private long timestamp;
        private String channel;
        private String lbs;
        private String installStatus;
        private String brand;
        private int version;
        private String ext;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getLbs() {
            return lbs;
        }

        public void setLbs(String lbs) {
            this.lbs = lbs;
        }

        public String getInstallStatus() {
            return installStatus;
        }

        public void setInstallStatus(String installStatus) {
            this.installStatus = installStatus;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }
    }
}
