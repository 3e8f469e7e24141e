/*
 * Encodes long URLs into short ones and decodes short URLs back. Work is done either offline,
 * against rules loaded from a bundled XML file into the shared MEContainer, or online, through
 * HttpHelper requests whose JSON replies are unpacked here. The typed entry points first trigger
 * the one-time XML load, which runs on a separate thread, so offline matching only finds rules
 * once that parse has run. Results travel in a CodeResult seeded with the input as both source and
 * item URL, and a step overwrites the item URL only on success, so a failed step leaves the input
 * in place. AUTO_PARSE chains the offline and online steps, falling back online when the item URL
 * is empty or still equals the source.
 */
package com.taobao.wireless.tbShortUrl.util;

import android.util.Log;

import com.taobao.wireless.tbShortUrl.entity.CodeResult;
import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;
import com.taobao.wireless.tbShortUrl.entity.MEContainer;
import com.taobao.wireless.tbShortUrl.helper.HttpAsyncTask;
import com.taobao.wireless.tbShortUrl.helper.HttpHelper;
import com.taobao.wireless.tbShortUrl.helper.URLHandler;
import com.taobao.wireless.tbShortUrl.helper.XmlParseTask;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短url工具类，提供url的生成与解析
 * @Filename ShortUrlUtil.java
 */
public class ShortUrlUtil
{
    private static final String DEFAULT_FMT_FILE = "shortURL.xml";//默认文件
    
    /**
     * Monitor for xmlInit; as a single static constant, every caller synchronizes on the same
     * object, so only one thread at a time can launch the background parse.
     */
    private static final Long LOCL_SYM = 1111L;//锁变量
    /**
     * 离线解析
     */
    public static final Integer OFF_LINE_PARSE = 0;
    
    /**
     * 在线解析
     */
    public static final Integer ON_LINE_PARSE = 1;
    
    /**
     * 通过原始服务器在线解析
     */
    public static final Integer ORI_ON_LINE_PARSE = 3;
    
    /**
     * 自动解析
     */
    public static final Integer AUTO_PARSE = 2;
    
    /**
     * xml解析是否已初始化
     */
    public static AtomicBoolean isXmlParse = new AtomicBoolean(false);
    
    /**
     * xml解析初始化
     */
    public static void xmlInit()
    {
        // The flag is checked again inside the lock so that two threads that both saw false in
        // isXmlInit do not start two parse threads.
        synchronized( LOCL_SYM )
        {
            if( !isXmlParse.get( ) )
            {
                init( );
                // Set right after the thread starts, not after it finishes: the flag records that
                // the parse was launched, while completion is tracked separately by
                // XmlParseTask.isParseOver.
                isXmlParse = new AtomicBoolean( true );
            }
        }
    }
    
    /**
     * 初始化，在新线程中解析默认xml
     */
    private static void init()
    {
        try
        {
            XmlParseTask task = new XmlParseTask("/config/" + DEFAULT_FMT_FILE);
            // The parse runs off the caller's thread, so xmlInit returns at once and early callers
            // may find no rules loaded yet.
            Thread t = new Thread(task);
            t.start(); 
        }
        catch ( Exception e )
        {
            // Only a failure to create or start the task is caught here; exceptions thrown inside
            // the running parse thread do not reach this handler.
            Log.e( "xml-parse:", "default xml parse error,detail:" , e);
        }
    }
    
    /**
     * 是否xml解析完成,如果没有完成则做相应初始化
     */
    private static void isXmlInit()
    {
        // Unlocked fast path: once the flag is true, callers skip the synchronized block entirely.
        if( !isXmlParse.get( ) )
        {
            xmlInit();
        }
    }
    
    /**
     * 编码
     * @param codeUrl url
     * @return codeUrl编码后url，非离线解析时返回null
     */
    @Deprecated
    public static String encodeShortUrl( String codeUrl , boolean isOffParse )
    {
        if( codeUrl == null || codeUrl == "" )
        {
            return codeUrl;
        }
        // Only the offline branch does any work; with isOffParse false the method returns null
        // rather than the input.
        if( isOffParse )
        {
            // Each stage falls back: no matching rule or an empty encoding returns the input
            // unchanged, and a missing suffix returns the encoding without a query string.
            EncodeEntity me = MEContainer.getInstance( ).getEncodeMatchEntity( codeUrl ) ;
            if( me == null )
            {
                return codeUrl;
            }
            String encodeUrl = URLHandler.encodeURL(  me , codeUrl );
            if( encodeUrl == null || encodeUrl == "" )
            {
                return codeUrl;
            }
            String suffix = URLHandler.getAppendParamURL( me , codeUrl );
            if( suffix == null || suffix == "" )
            {
                return encodeUrl;
            }
            // For an encoding "/x" and suffix "a=1" the result is "/x?a=1"; unlike parseOffline,
            // no host prefix is added here.
            encodeUrl = encodeUrl + "?" + suffix;
            return encodeUrl;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * 解码
     * @param encodeUrl url
     * @return decodeUrl原始url
     */
    @Deprecated
    public static String decodeSrcUrl( String encodeUrl )
    {
        // This overload does not call isXmlInit, so it only finds rules once some other call has
        // started the load and the parse has finished.
        if( encodeUrl == null || encodeUrl == "" )
        {
            return encodeUrl;
        }
        DecodeEntity de = MEContainer.getInstance( ).getDecodeMatchEntity( encodeUrl ) ;
        if( de == null )
        {
            return encodeUrl;
        }
        // Whatever decodeURL returns is handed back directly, including null.
        return URLHandler.decodeURL(  de , encodeUrl );
    }
    
    /**
     * 1、如果parseType参数为
     * OFF_LINE_PARSE：先local解析，失败直接返回原始字符串
     * ON_LINE_PARSE：调用http实时解析
     * AUTO_PARSE：先local解析，失败则调用http实时解析
     * 
     * @param codeUrl 待编码url
     * @param parseType 解析方式
     * @return
     */
    public static CodeResult encodeShortUrl( String codeUrl , Integer parseType )
    {
        // The load is triggered before the input is validated, so even a rejected call starts the
        // background parse.
        isXmlInit();
        // Source and item URL both start as the input; an item URL still equal to the source later
        // means nothing was encoded.
        CodeResult codeRes = new CodeResult( codeUrl, parseType, codeUrl );
        if( codeUrl == null || codeUrl == "" || parseType == null )
        {
            return codeRes;
        }
        if( parseType.equals( OFF_LINE_PARSE ) )
        {
            // If the rules are still being parsed, offline mode does not wait; it logs and returns
            // the input unchanged.
            if( XmlParseTask.isParseOver() )
            {
                codeRes = parseOffline( codeRes , codeUrl );
             }
            else
            {
                Log.e( "xml-parse:", "xml parse not done,return input param" );
            }
            return codeRes;
        }
        else if( parseType.equals( ON_LINE_PARSE ) )
        {
            return parseOnline( codeRes , codeUrl );
        }
        else if( parseType.equals( AUTO_PARSE ) )
        {
            codeRes = parseOffline( codeRes , codeUrl );
            // Only a local miss goes online, so a successful offline encoding never costs a
            // network request.
            if( !isLocalParseSuccess( codeRes ) )
            {
                codeRes =  parseOnline( codeRes , codeUrl );
            }
        }
        // Reached by AUTO_PARSE and by any parseType that matches no branch, such as
        // ORI_ON_LINE_PARSE (3), which encoding does not handle, so the input comes back
        // unchanged.
        return codeRes;
    }
    
    /**
     * 离线解析
     * @param codeRes
     * @param codeUrl
     * @return
     */
    private static CodeResult parseOffline( CodeResult codeRes , String codeUrl )
    {
        // The matched rule from the shared container drives both the path encoding and the query
        // suffix; no match leaves codeRes untouched.
        EncodeEntity me = MEContainer.getInstance( ).getEncodeMatchEntity( codeUrl ) ;
        if( me == null )
        {
            Log.e( "match-action:", "not found match entity" );
            return codeRes;
        }
        String encodeUrl = URLHandler.encodeURL(  me , codeUrl );
        if( encodeUrl == null || encodeUrl == "" )
        {
            Log.e( "http-action:", "URLHandler.encodeURL result is null!" );
            return codeRes;
        }
        // The host prefix is added only when encodeURL actually changed the URL, compared ignoring
        // case; an unchanged result is stored as is, which isLocalParseSuccess then reads as a
        // failure.
        if( !encodeUrl.equalsIgnoreCase( codeUrl ) )//编码成功，拼装前缀
        {
             encodeUrl = "http://s.example" + encodeUrl;
        }
        codeRes.setItemUrl( encodeUrl );
        
        // The item URL is stored before appending, so a result without parameters is already
        // complete; for a prefixed "/k" and parameters "a=1" the final item URL ends in "/k?a=1".
        String appendParamUrl = URLHandler.getAllParamURL( me , codeUrl );
        if( appendParamUrl != null && appendParamUrl != "" )
        {
            encodeUrl += "?" + appendParamUrl;
            codeRes.setItemUrl( encodeUrl );
        }
        return codeRes;
    }
    
    /**
     * 在线解析
     * @param codeRes
     * @param codeUrl
     * @return
     */
    private static CodeResult parseOnline( CodeResult codeRes ,  String codeUrl )
    {
        // The raw HTTP reply is reduced to a single URL by getHttpResultDetail; null or empty
        // means the server failed or replied in an unexpected form.
        String resultDetail = getHttpResultDetail(  HttpHelper.encodeByRemoteServer( codeUrl ) );
        if( resultDetail != null && resultDetail != "" )
        {
            codeRes.setItemUrl( resultDetail );
            return codeRes;
        }
        else//服务器解析失败，返回原始url
        {
            // Resets the item URL to the input so the caller never keeps an empty or partial value
            // left by a preceding offline attempt.
            codeRes.setItemUrl( codeUrl );
            return codeRes;
        }
    }
    
    /**
     * 解码操作，如果parseType参数为
     * OFF_LINE_PARSE：先local解析，失败直接返回原始字符串
     * ON_LINE_PARSE：调用http实时解析
     * AUTO_PARSE：先local解析，失败则调用http实时解析
     * @param encodeUrl
     * @param parseType
     * @return
     */
    public static CodeResult decodeSrcUrl( String encodeUrl , Integer parseType )
    {
        isXmlInit();
        CodeResult codeRes = new CodeResult( encodeUrl , parseType, encodeUrl  );
        if( encodeUrl == null || encodeUrl == "" || parseType == null )
        {
            return codeRes;
        }
        if( parseType.equals( OFF_LINE_PARSE ) )
        {
            // Unlike encoding, a parse still in progress returns the input silently, without a log
            // entry.
            if( XmlParseTask.isParseOver() )
            {
                codeRes = deParseOffline( codeRes , encodeUrl );
            }
            return codeRes;
        }
        else if( parseType.equals( ON_LINE_PARSE ) )
        {
            return deParseOnline( codeRes , encodeUrl );
        }
        else if( parseType.equals( AUTO_PARSE ) )
        {
            codeRes = deParseOffline( codeRes , encodeUrl );
            if( !isLocalParseSuccess( codeRes ) )
            {
                codeRes = deParseOnline( codeRes , encodeUrl );
            }
        }
        else if( parseType.equals( ORI_ON_LINE_PARSE ) )//通过原始服务器在线解析
        {
            // Mode 3 is accepted only for decoding; it queries a different server whose reply uses
            // other JSON keys, read by getOriDecodeHttpResultDetail.
            return deParseOnlineByOri( codeRes , encodeUrl );
        }
        return codeRes;
    }
    
    /**
     * 离线解析
     * @param codeRes
     * @param codeUrl
     * @return
     */
    private static CodeResult deParseOffline( CodeResult codeRes , String codeUrl )
    {
        // A missing rule leaves the item URL as the input; a found rule stores decodeURL's result
        // directly, which isLocalParseSuccess treats as failure if null, empty or equal to the
        // input.
        DecodeEntity de = MEContainer.getInstance( ).getDecodeMatchEntity( codeUrl ) ;
        if( de != null )
        {
            codeRes.setItemUrl( URLHandler.decodeURL(  de , codeUrl ) );
        }
        return codeRes;
    }
    
    /**
     * 在线解析
     * @param codeRes
     * @param codeUrl
     * @return
     */
    private static CodeResult deParseOnline( CodeResult codeRes ,  String codeUrl )
    {
        String resultDetail = getHttpResultDetail(  HttpHelper.decodeByRemoteServer( codeUrl ) );
        if( resultDetail != null && resultDetail != "" )
        {
            codeRes.setItemUrl( resultDetail );
            return codeRes;
        }
        else//服务器解析失败，返回原始url
        {
            codeRes.setItemUrl( codeUrl );
            return codeRes;
        }
    }
    
    /**
     * 通过原始服务器在线解析
     * @param codeRes
     * @param codeUrl
     * @return
     */
    private static CodeResult deParseOnlineByOri( CodeResult codeRes ,  String codeUrl )
    {
        // This server's reply is unpacked by getOriDecodeHttpResultDetail rather than
        // getHttpResultDetail, because it reports "errorcode" and "sourceurl" instead of "code"
        // and "url".
        String resultDetail = getOriDecodeHttpResultDetail( HttpHelper.decodeByOriRemoteServer(  codeUrl ) );
        if( resultDetail != null && resultDetail != "" )
        {
            codeRes.setItemUrl( resultDetail );
            return codeRes;
        }
        else
        {
            codeRes.setItemUrl( codeUrl );
        }
        return codeRes;
    }
    
    /**
     * 获取最终结果detail
     * @param resultDetail
     * @return
     */
    private static String getHttpResultDetail( String resultDetail )
    {
        // Expects JSON with an integer "code" where values below 1 mean success:
        // {"code":0,"url":"u"} yields "u", while code 1 logs the "msg" field and yields null.
        if( resultDetail == null || resultDetail == "" )
        {
            return null;
        }
        try
        {
            JSONObject jSONObject = new JSONObject( resultDetail );
            Integer errorCode = jSONObject.getInt( "code" );
            if( errorCode != null && errorCode.intValue( ) < 1 )
            {
               String resultUrl = jSONObject.getString( "url" );
               if( resultUrl != null && !resultUrl.isEmpty( ) )
               {
                   return resultUrl;
               }
               Log.e( "http-action:", "http encode or decode result is null!" );
               return null;
            }
            else
            {
                Log.e( "http-action:", "http encode or decode action fail,detail:" + jSONObject.getString( "msg" ) );
                return null;
            }
            
        }
        catch ( JSONException e )
        {
            // Malformed JSON or a missing "code", "url" or "msg" key raises JSONException, which
            // is logged and turned into null.
            Log.e( "http-action:", "http encode or decode result to json error,result:" + resultDetail );
            e.printStackTrace( );
            return null;
        }
    }
    
    /**
     * 判断本地解析是否成功
     * @param codeRes
     * @return
     */
    private static boolean isLocalParseSuccess( CodeResult codeRes )
    {
        // The comparison ignores case, so an item URL that differs from the source only in letter
        // case counts as unchanged and AUTO mode still goes online.
        return codeRes.getItemUrl( ) != null && codeRes.getItemUrl( ) != "" 
            && !codeRes.getItemUrl( ).equalsIgnoreCase( codeRes.getSrcUrl( ) );
    }
    
    /**
     * 指定超时时间的编码操作
     * @param codeUrl
     * @param timeOut 超时时间
     * @param parseType 解析类型
     * @return
     */
    public static CodeResult encodeShortUrlByTimeOut( String codeUrl , Long timeOut , Integer parseType )
    {
        // Validation comes before isXmlInit here, the reverse of encodeShortUrl, so invalid input
        // does not start the XML load.
        CodeResult codeRes = new CodeResult( codeUrl, parseType, codeUrl );
        if( codeUrl == null || codeUrl == "" || parseType == null )
        {
            return codeRes;
        }
        isXmlInit();
        // A zero or negative timeout skips the network entirely and returns the offline result,
        // whether or not the rules have finished loading.
        if( timeOut <= 0 )
        {
             
            return parseOffline( codeRes , codeUrl );
        }
        else
        {
            // The task receives the caller's timeout, but this thread waits at most 2000 ms for
            // its result regardless of that value.
            HttpAsyncTask task = new HttpAsyncTask( codeUrl , parseType , timeOut );
            try
            {
                // get blocks the calling thread until the result arrives or the wait expires; the
                // cast expects the task to produce a CodeResult.
                CodeResult newCodeRes = (CodeResult) task.execute( new Object() ).get( 2000, TimeUnit.MILLISECONDS );
                return newCodeRes;
            }
            catch( TimeoutException t)
            {
                Log.e( "http-action:", "request to ori server url timeout!" );
                // On timeout, and on any other failure below, the offline encoding is the fallback
                // result.
                codeRes = parseOffline( codeRes , codeUrl );
                Log.e( "match-action:", codeRes.toString() );
                return codeRes;
            }
            catch (Exception e)
            {
                Log.e( "http-action:", "request to ori server url exception:" + e.getMessage( ) );
                codeRes = parseOffline( codeRes , codeUrl );
                return codeRes;
            }
        }
    }
    
    /**
     * 通过原始服务器在线编码
     * @param codeUrl
     * @param parseType
     * @return
     */
    public static CodeResult encodeShortUrlByTimeOutAction( String codeUrl , Long timeOut, Integer parseType )
    {
        CodeResult codeRes = new CodeResult( codeUrl, parseType, codeUrl );
        // Calls the original encoding server directly with no offline step; the reply is unpacked
        // by getOriHttpResultDetail, and any failure leaves the input as the item URL.
        String resultDetail = getOriHttpResultDetail( HttpHelper.encodeByOriRemoteServer(  codeUrl ) );
        if( resultDetail != null && resultDetail != "" )
        {
            codeRes.setItemUrl( resultDetail );
            return codeRes;
        }
        else
        {
            codeRes.setItemUrl( codeUrl );
        }
        return codeRes;
    }
    
    /**
     * 获取最终结果detail
     * @param resultDetail
     * @return
     */
    private static String getOriHttpResultDetail( String resultDetail )
    {
        if( resultDetail == null || resultDetail == "" )
        {
            return null;
        }
        try
        {
            JSONObject jSONObject = new JSONObject( resultDetail );
            Integer errorCode = jSONObject.getInt( "code" );
            
            // The success test is the reverse of getHttpResultDetail: here a "code" of 1 or more
            // means success, and the URL is read from "shortUrl".
            if( errorCode != null && errorCode.intValue( ) >= 1 )
            {
                String resultUrl =  jSONObject.getString( "shortUrl" );
                if( resultUrl != null && !resultUrl.isEmpty( ) )
                {
                    // Rewrites every occurrence of the origin host to the short-link host, the
                    // same host that parseOffline prepends to local encodings.
                    resultUrl = resultUrl.replaceAll( "http://origin.example", "http://s.example" );
                    return resultUrl;
                }
                Log.e( "http-action:", "ori http encode or decode result is null!" );
                return null;
            }
            else
            {
                Log.e( "http-action:", "ori http encode or decode action fail,detail:" + jSONObject.getString( "msg" ) );
                return null;
            }
            
        }
        catch ( JSONException e )
        {
            Log.e( "http-action:", "ori http encode or decode result to json error,result:" + resultDetail );
            e.printStackTrace( );
            return null;
        }
    }
    
    /**
     * 获取最终结果detail
     * @param resultDetail
     * @return
     */
    private static String getOriDecodeHttpResultDetail( String resultDetail )
    {
        if( resultDetail == null || resultDetail == "" )
        {
            return null;
        }
        try
        {
            JSONObject jSONObject = new JSONObject( resultDetail );
            // This server's JSON uses "errorcode", where values below 1 mean success, and
            // "sourceurl" for the decoded address; on failure no message field is read.
            Integer errorCode = jSONObject.getInt( "errorcode" );
            if( errorCode != null && errorCode.intValue( ) < 1 )
            {
                String resultUrl =  jSONObject.getString( "sourceurl" );
               if( resultUrl != null && !resultUrl.isEmpty( ) )
               {
                   return resultUrl;
               }
               Log.e( "http-action:", "ori http  decode result is null!" );
               return null;
            }
            else
            {
                Log.e( "http-action:", "ori http decode action fail!" );
                return null;
            }
            
        }
        catch ( JSONException e )
        {
            Log.e( "http-action:", "ori http encode or decode result to json error,result:" + resultDetail );
            e.printStackTrace( );
            return null;
        }
    }
    
}
