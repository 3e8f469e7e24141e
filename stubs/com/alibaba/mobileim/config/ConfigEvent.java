// Stand-in for the IM SDK's config change event (com.alibaba.mobileim): names the config file that
// changed, for ConfigCenter to hand to its subscribers.
package com.alibaba.mobileim.config;

public class ConfigEvent {
    public String configFileName;
}
