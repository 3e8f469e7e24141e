// Stand-in for the maker's log SDK configuration (com.alibaba.mtl.log.config): the sampling
// config comes from the config server, and there is none here, so it is null.
package com.alibaba.mtl.log.config;

public class Config {

    public static String getSampleConfig() {
        return null;
    }
}
