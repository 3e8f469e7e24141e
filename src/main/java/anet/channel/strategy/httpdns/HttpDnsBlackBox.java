/*
 * Wraps the security component used to sign requests and to encrypt or decrypt HTTP DNS data. One
 * instance, reached through getInstance, keeps a static Context stored once by setBlackContext and
 * an appKey from setAppKey, and every call passes these to the security manager, so both have to
 * be set before signing or encrypting. getSign(Map) flattens the request parameters into one
 * string and hands it to getSign(String), while encryptString and decryptString share
 * getIStaticDataEncryptComponent. getSign(String), encryptString and decryptString return an empty
 * string rather than null when a component, input or result is missing.
 */
package anet.channel.strategy.httpdns;

import android.content.Context;

import anet.channel.strategy.httpdns.util.Util;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class HttpDnsBlackBox {

    private static final String TAG = "HttpDns.BlackBox";
    private static final String SPLIT_SYMBOL = "&";

    private static Context context = null;
    final private ReadWriteLock lock = new ReentrantReadWriteLock();
    private String appKey;
    final int  ENCRYPT_TYPE = 1;

    static class Singleton{
        static HttpDnsBlackBox instance = new HttpDnsBlackBox();

        private Singleton(){}
    }

    public static HttpDnsBlackBox getInstance(){
        return Singleton.instance;
    }


    private  HttpDnsBlackBox(){

    }

    /**
     *  保存Context，只在首次设置时生效
     */
    public void setBlackContext(Context blackContext){
        lock.writeLock().lock();
        if (context == null){
            context = blackContext;
        }
        lock.writeLock().unlock();
    }

    public void setAppKey(String localAppKey){
        lock.writeLock().lock();
        appKey = localAppKey;
        lock.writeLock().unlock();
    }

    /**
     * 根据请求参数，返回签名字串
     */
    public String getSign( Map<String, String> params ) {
        // Joins 18 parameters in a fixed order with '&', using an empty string for each missing
        // key, so the input always has 17 separators: a map with only appkey=k and t=5 gives k,
        // sixteen '&', 5 and a final '&'. The order is part of the signed input, so changing it
        // changes every signature.
        StringBuilder toSign = new StringBuilder(128);
        toSign.append(convertNull2Default(params.get("appkey"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("domain"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("appName"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("appVersion"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("bssid"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("channel"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("deviceId"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("lat"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("lng"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("machine"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("netType"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("other"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("platform"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("platformVersion"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("preIp"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("sid"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("t"))).append(SPLIT_SYMBOL)
                .append(convertNull2Default(params.get("v")));
        return getSign( toSign.toString());
    }

    private String convertNull2Default(String param){
        return param == null ? "" : param;
    }

    /**
     * Asks the signature component to sign data with appKey and requestType 1. Returns an empty
     * string when the manager or data is null, when the manager has no signature component, or
     * when signing yields null.
     */
    public String getSign( String data ) {
        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
        String ssStr = "";
        if (sgMgr == null || data == null){
            if (sgMgr == null)
                HttpDnsLog.Loge(TAG, "sgMgr is null");
            else
                HttpDnsLog.Loge(TAG, "data is null");
            return ssStr;
        }
        ISecureSignatureComponent signC = sgMgr.getSecureSignatureComp();        //得到签名组件
        if( signC != null ){
            SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
            paramContext.appKey = appKey;
            paramContext.paramMap.put( "INPUT", data );
            paramContext.requestType = 1;
            ssStr = signC.signRequest( paramContext );
            if(ssStr == null){
                HttpDnsLog.Loge(TAG, "ssStr="+null);
                return "";
            }
        }
        return ssStr;
    }

    /**
     * Encrypts with type ENCRYPT_TYPE (1) under the current appKey, and decryptString passes the
     * same type and key. Returns an empty string when no component is available, when
     * Util.checkNullOrEmpty flags the input, or when the component returns null.
     */
    public String encryptString( String data ) {
        IStaticDataEncryptComponent enc = getIStaticDataEncryptComponent();        //得到静态加密组件
        String encrypt = "";
        if (enc == null || Util.checkNullOrEmpty(data))
            return encrypt;
        encrypt = enc.staticSafeEncrypt(ENCRYPT_TYPE, appKey, data);
        if (null == encrypt){
            encrypt = "";
        }
        HttpDnsLog.Logd(TAG,"[encryptString] RESULT : origin length  " + data.length() + " encrpt len " + encrypt.length());
        return encrypt;
    }

    public String  decryptString( String data )
    {
        HttpDnsLog.Logd(TAG, "decrypt inil begin");
        IStaticDataEncryptComponent enc = getIStaticDataEncryptComponent();        //得到静态加密组件
        String dec = "";
        if (enc == null || Util.checkNullOrEmpty(data))
            return dec;
        HttpDnsLog.Logd(TAG, "decrypt begin");
        dec = enc.staticSafeDecrypt(ENCRYPT_TYPE, appKey, data);
        if(null == dec){
            dec = "";
        }
        HttpDnsLog.Logd(TAG, "decrypt end");
        return dec;
    }

    /**
     * Looks up the manager with the stored static context on every call and returns null when
     * there is none, which the encrypt and decrypt methods turn into an empty-string result.
     */
    public IStaticDataEncryptComponent getIStaticDataEncryptComponent(){
        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(context);
        if (sgMgr == null) {
            HttpDnsLog.Loge(TAG, "[encryptString] sgMgr null");
            return null;
        }
        return sgMgr.getStaticDataEncryptComp();

    }

}
