/*
 * String helpers that split a URL into its query parameters, its host part and its protocol-free
 * path, using plain index searches rather than a URL parser. getURLParams hands the text after the
 * first '?' to parseUrlParam, which cuts it at each '&' and lets addParam turn every piece into a
 * map entry.
 */
package com.taobao.wireless.tbShortUrl.util;

import java.util.HashMap;
import java.util.Map;

/**
 * url解析工具类
 * @Filename URLParseUtil.java
 */
public class URLParseUtil
{
    /**
     * 解析uri字符串
     * @param uri
     * @return
     */
    private static Map<String,String> parseUrlParam( String uri )
    {
        Map<String,String> datas = new HashMap<String,String>();
        int start = 0;
        // Each '&'-separated piece goes to addParam, and the piece after the final '&' is added
        // after the loop; "a=1&b=2" yields {a=1, b=2}, and a repeated key keeps its last value.
        int idx = uri.indexOf( "&" );
        while ( idx >= 0 )
        {
          addParam( uri.substring( start , idx ) , datas );
          start = idx + 1;
          idx = uri.indexOf( "&" , start );
        }
        addParam( uri.substring( start ) , datas );
        return datas;
    }
    
    /**
     * 添加参数
     * @param k 
     * @param data
     */
    private static void addParam( String k ,  Map<String,String> data)
    {
        String v = null;
        // A piece without '=' is stored untrimmed as a key with a null value, so "flag" becomes
        // flag=null.
        int idx = k.indexOf( "=" );
        if ( idx >= 0 )
        {
          // A '#' at index 1 or later ends the value, so "x=1#top" gives x=1; with no '#', or one
          // at index 0, the value runs to the end.
          int end = k.indexOf( "#" );
          if (end <= 0)
          {
              end = k.length( );
          }
          v = k.substring( idx + 1 , end ).trim( );
          k = k.substring( 0 , idx ).trim( );
        }
        data.put(  k , v );
    }
    
    /**
     * 获取url中param参数map
     * @param urlStr
     * @return
     */
    public static Map<String,String> getURLParams( String urlStr )
    {
        int idx = urlStr.indexOf( "?" );
        // Without '?' an empty map is returned; a URL ending in '?' yields one entry with an empty
        // key and a null value.
        if( idx < 0 )
        {
            return new HashMap<String,String>();
        }
        else
        {
            return parseUrlParam(urlStr.substring(idx+1));
        }
    }
    
    /**
     * 获取url中域名部分
     * @param urlStr
     * @return
     */
    public static String getDomain( String urlStr )
    {
        String domain = null;
        int start = urlStr.indexOf( "http://" );
        int prefixLen = "http://".length( );
        if( start < 0 )
        {
            start = urlStr.indexOf( "https://" );
            prefixLen = "https://".length( );
        }
        if( start >= 0 )
        {
            int temp = urlStr.indexOf( "/", start + prefixLen );
            if( temp >= 0 )
            {
                domain = urlStr.substring( start + prefixLen , temp );
            }
            else
            {
                domain = urlStr.substring( start + prefixLen );
            }
        }
        else
        {
            // Without a scheme the text up to the first '/' is the host; if '/' is missing or at
            // index 0 the whole string is returned, so "/a/b" stays "/a/b".
            int end = urlStr.indexOf( "/" );
            if( end > 0 )
            {
                domain = urlStr.substring( 0 , end );
            }
            else
            {
                domain = urlStr;
            }
        }
        return domain;
    }
    
    /**
     * 获取url去除协议部分，并且去除参数部分
     * @param urlStr
     * @return
     */
    public static String getURLWitchOutParam( String urlStr )
    {
        if( urlStr == null || urlStr == "" )
        {
            return null;
        }
        urlStr = delProtocolSymbol( urlStr );
        int idx = urlStr.indexOf( "?" );
        if( idx < 0 )
        {
            idx = urlStr.indexOf( "#" );
            if( idx >= 0 )
            {
                urlStr = urlStr.substring( 0, idx );
            }
            return urlStr;
        }
        else
        {
            return urlStr.substring(0,idx);
        }
    }
    
    /**
     * 去掉协议符号
     * @param longURL
     * @return
     */
    public static  String delProtocolSymbol( String longURL )
    {
        if( longURL == null || longURL == "" )
        {
            return longURL;
        }
        String lowerURL = longURL.toLowerCase( );
        String suff = longURL;
        if( lowerURL.startsWith( "http://" ) )
        {
            suff = longURL.substring("http://".length(),longURL.length());
        }
        if( lowerURL.startsWith("https://"))
        {
            suff = longURL.substring("https://".length(),longURL.length());
        }
        return suff;
    }
}
