/*
 * Maps a language code to a three-element host array ordered online, pre, daily. The getters index
 * into that array and return null for an unknown or null language, or when the array is too short;
 * for example, getPreDomain("de") reads index 1.
 */
package com.milavan.cnloginsdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Domain config
 *
 */
public class DomainConfig {


    private static Map<String, String[]> domainMap;

    /**
     * lang -> [onlineDomain, preDomain, dailyDomain]
     */
    static {
        // Keys are matched exactly, so "RU" finds nothing where "ru" does.
        domainMap = new HashMap<String, String[]>();
        domainMap.put("ru",new String[]{"acs-ru.logistics.example","acs-ru.wapa.logistics.example","acs.waptest.taobao.com"});
        domainMap.put("de",new String[]{"eu-acs.aliexpress.com","eu-pre-acs.aliexpress.com","eu-pre-acs.aliexpress.com"});
    }

    /**
     * Returns the stored array itself, so writing into it changes later lookups.
     */
    public static String[] getDomainList(String lang){
        return domainMap.get(lang);
    }


    public static String getOnlineDomain(String lang){
        return getDomainAt(lang,0);
    }


    public static String getPreDomain(String lang){
        return getDomainAt(lang,1);
    }


    public static String getDailyDomain(String lang){
        return getDomainAt(lang,2);
    }

    public static String getDomainAt(String lang ,int index){
        String[] domains  = domainMap.get(lang);
        if(domains!=null && domains.length>index)  return  domains[index];
        return  null;
    }




}
