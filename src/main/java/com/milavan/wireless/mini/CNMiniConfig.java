/*
 * Holds process-wide settings for mini apps in one lazily created singleton. Builder collects the
 * application, env, app key, UA, ttid, utdid and plugin list. build copies them into the singleton
 * and returns it, so each build replaces the previous values, with null or 0 for any Builder
 * setter that was not called. Channel, app version and user id are not touched by the Builder and
 * keep whatever their own setters stored. currentInstance returns the singleton without creating
 * it, while getInstance creates it on first use.
 */
package com.milavan.wireless.mini;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class CNMiniConfig {
    
    private Application application;
    
    private int env;

    private String appKey;
    
    private String ua;
    
    private String ttid;
    
    private String utdid;

    private String channel;

    private String appVersion;

    /** The logged-in user the mini apps run for. */
    private String userId;
    
    /**
     * Starts as an empty list, but setPluginList and build replace it with whatever is passed,
     * null included.
     */
    private List<String> pluginList = new ArrayList<String>();
    
    private static CNMiniConfig instance;
    
    /**
     * Returns null until getInstance or Builder.build has run at least once.
     */
    public static CNMiniConfig currentInstance() {
        return instance;
    }
    
    public static CNMiniConfig getInstance(){
        if(instance == null){
            instance = new CNMiniConfig();
        }
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public int getEnv() {
        return env;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getUa() {
        return ua;
    }
    
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTtid() {
        return ttid;
    }

    public String getUtdid() {
        return utdid;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it change this config.
     */
    public List<String> getPluginList() {
        return pluginList;
    }

    public void setPluginList(List<String> pluginList) {
        this.pluginList = pluginList;
    }

    /**
     * Fields left unset stay null, or 0 for env, and are copied that way by build.
     */
    public static class Builder {
        
        private Application application;
        
        private int env;

        private String appKey;
        
        private String ua;
        
        private String ttid;
        
        private String utdid;
        
        private List<String> pluginList;
        
        public Builder application(Application application) {
            this.application = application;
            return this;
        }
        
        public Builder env(int env) {
            this.env = env;
            return this;
        }
        
        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }
        
        public Builder ua(String ua) {
            this.ua = ua;
            return this;
        }
        
        public Builder ttid(String ttid) {
            this.ttid = ttid;
            return this;
        }
        
        public Builder utdid(String utdid) {
            this.utdid = utdid;
            return this;
        }
        
        public Builder pluginList(List<String> pluginList) {
            this.pluginList = pluginList;
            return this;
        }
        
        // Writes the builder's values into the shared singleton
        public CNMiniConfig build() {
            // Because build always returns the same object, references obtained earlier see the
            // new values at once.
            CNMiniConfig config = CNMiniConfig.getInstance();
            config.application = this.application;
            config.env = this.env;
            config.appKey = this.appKey;
            config.ua = this.ua;
            config.ttid = this.ttid;
            config.utdid = this.utdid;
            // Goes through the setter, so a Builder without pluginList replaces the default empty
            // list with null.
            config.setPluginList(this.pluginList);
            return config;
        }
    }
    
}
