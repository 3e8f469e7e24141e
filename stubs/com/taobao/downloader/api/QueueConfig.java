// Stand-in for the maker's downloader SDK: the settings of a RequestQueue under their readable
// name (the same as c), with a builder of the thread count.
package com.taobao.downloader.api;

public class QueueConfig extends c {

    public static class Builder {
        private final QueueConfig config = new QueueConfig();

        public Builder setThreadCount(int threads) {
            config.threadPoolSize = Math.max(1, threads);
            return this;
        }

        public QueueConfig build() {
            return config;
        }
    }
}
