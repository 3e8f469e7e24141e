package com.milavan.wireless.mvp.activities.helper;

import android.text.TextUtils;

import com.milavan.wireless.mvp.model.orange.HomePageOpenUrlConfig;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlWhitelistChecker {

    public static UrlWhitelistChecker getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Accepts a URL only if its scheme is allowed and its last two host labels are configured. For
     * host x.y.z, z must be in firstDomainList and y in secoundDomainList. Empty input, unparsable
     * strings and single-label hosts return false.
     */
    public boolean isUrlAllowed(String uriStr, HomePageOpenUrlConfig urlConfig){

        if(!TextUtils.isEmpty(uriStr)) {
            try {
                URI uri = new URI(uriStr);
                String host = uri.getHost();
                String scheme = uri.getScheme();

                if(!TextUtils.isEmpty(host)) {
                    String[] strings = host.split("\\.");
                    int length = strings.length;
                    if( isSchemeAllowed(scheme,urlConfig) &&
                            length >= 2 &&
                            urlConfig != null &&
                            urlConfig.firstDomainList.contains(strings[length-1]) &&
                            urlConfig.secoundDomainList.contains(strings[length-2])
                            ){
                        return  true;
                    }

                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private boolean isSchemeAllowed(String scheme,HomePageOpenUrlConfig urlConfig){
        if( TextUtils.isEmpty(scheme)){
            return false;
        }

        // With no scheme list configured, any non-empty scheme is allowed.
        if( urlConfig == null || urlConfig.scheme == null || urlConfig.scheme.size() == 0 ) {
            return true;
        }

        if( urlConfig.scheme.contains(scheme) ){
            return true;
        }

        return false;
    }

    private static class SingletonHolder{
        public static UrlWhitelistChecker INSTANCE = new UrlWhitelistChecker();
    }

}
