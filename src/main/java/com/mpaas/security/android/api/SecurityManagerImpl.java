/*
 * Signs requests and encrypts or decrypts data, routing each call to a security backend chosen
 * from manifest meta-data. getSecurityMode returns a configured mode 1 or 2. With none configured,
 * it picks by which library class can be loaded, else mode 3. Signing handles mode 3 through
 * ClientSigner, while the mode-routed encrypt and decrypt methods throw for it. Mode 1 uses
 * SecurityGuard and TaobaoSecurityEncryptor. Mode 2 uses TrustedTerminalManager modules with an
 * auth code from meta-data, or a built-in default when that is empty. The zone overloads use
 * TaobaoSecurityEncryptor in every mode. Auth codes are read once and cached in static fields; the
 * app key is reread on each use.
 */
package com.mpaas.security.android.api;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alipay.android.phone.mobilesdk.storage.encryption.TaobaoSecurityEncryptor;
import com.alipay.blueshield.ISafeSignatureModule;
import com.alipay.blueshield.IStaticCryptoModule;
import com.alipay.blueshield.TrustedTerminalManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;

import java.util.HashMap;

import unnamed.ClientSigner;
import unnamed.CustomSigner;
import unnamed.EnvUtil;

public class SecurityManagerImpl implements SecurityManager {

    private static final String TAG = "SecurityManager";

    /**
     * Cached meta-data auth codes. Null means not read yet. After the first read they hold the
     * value or an empty string, so later calls skip the lookup.
     */
    private static String cachedAuthCode;

    private static String cachedAntGuardAuthCode;

    private static SecurityManagerImpl sInstance;
    private static String bsAuthCode;
    /**
     * Error code put on results when the mode matches none of the signing branches.
     */
    private static final String signFailedCode = "4012";
    private static final String SECURITY_GUARD_AUTH_CODE_KEY = "security_guard_auth_code";
    private static final String ANT_GUARD_AUTH_CODE_KEY = "ant_guard_auth_code";

    public static SecurityManager getInstance() {
        // Lazily creates the single instance. The inner check stops two threads that both saw null
        // from each creating one.
        if (sInstance == null) {
            synchronized (SecurityManagerImpl.class) {
                if (sInstance == null) {
                    sInstance = new SecurityManagerImpl();
                }
            }
        }
        return sInstance;
    }
    
    @Override
    public SignResult signature(SignRequest signRequest) {
        // A SecException becomes an error result carrying its numeric code as a string. Any other
        // throwable becomes an empty-sign result, so signing failures come back as results, not
        // exceptions.
        try {
            return doSignature(signRequest);
        } catch (SecException e) {
            LoggerFactory.getTraceLogger().error(TAG, "[signature] Exception: " + e.toString(), e);
            return SignResult.newErrorResult(String.valueOf(e.getErrorCode()));
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, "[signature] Exception: " + e.toString(), e);
            return SignResult.newEmptySignData();
        }
    }

    @Override
    public SignResult signatureExt(SignRequest signRequest) {
        return null;
    }

    @Override
    public byte[] encrypt(byte[] dat) throws IllegalAccessException{
        // EnvUtil's context is required. For mode 1 it is cast to ContextWrapper, so it must be
        // one, as an Application or Activity is.
        if (EnvUtil.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        // Mode is read per call. Mode 1 uses TaobaoSecurityEncryptor. Mode 2 gets the static
        // crypto module from TrustedTerminalManager and encrypts with the manifest app key,
        // passing the same auth code both to fetch the manager and to the call. Mode 3 throws.
        int modeCode = getSecurityMode();
        if (1 == modeCode) {
            return TaobaoSecurityEncryptor.encrypt((ContextWrapper) EnvUtil.getContext(), dat);
        } else if (2 == modeCode) {
            IStaticCryptoModule module = TrustedTerminalManager.getInstance(EnvUtil.getContext(),
                    getAuthCodeOrDefault()).getModule(IStaticCryptoModule.class);
            return module.encryptBase64(16, getAppKeyFromMetaData(EnvUtil.getContext()),
                    dat, getAuthCodeOrDefault());
        } else {
            throw new IllegalAccessException("encrypt not wireless or landun module encrypt");
        }
    }

    /**
     * Returns the cached meta-data auth code, or the built-in default when that is empty. Only the
     * lookup beneath it is cached.
     */
    private String getAuthCodeOrDefault() {
        String value = getAntGuardAuthCode();
        if(TextUtils.isEmpty(value)){
            value = "abs_1222";
        }
        return value;
    }

    @Override
    public byte[] encrypt(byte[] dat, String zoneId) {
        // Ignores the security mode and always uses TaobaoSecurityEncryptor with the given zone,
        // even when mode 2 is configured.
        if (EnvUtil.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        return TaobaoSecurityEncryptor.encrypt((ContextWrapper) EnvUtil.getContext(), dat, zoneId);
    }

    @Override
    public byte[] decrypt(byte[] content) throws IllegalAccessException{
        if (EnvUtil.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        // Mirrors encrypt(byte[]) with the same mode choice, module, key and auth code, calling
        // the decrypt side. Mode 3 throws.
        int modeCode = getSecurityMode();
        if (1 == modeCode) {
            return TaobaoSecurityEncryptor.decrypt((ContextWrapper) EnvUtil.getContext(), content);
        } else if (2 == modeCode) {
            IStaticCryptoModule module = TrustedTerminalManager.getInstance(EnvUtil.getContext(),
                    getAuthCodeOrDefault()).getModule(IStaticCryptoModule.class);
            return module.decryptBase64(16, getAppKeyFromMetaData(EnvUtil.getContext()),
                    content, getAuthCodeOrDefault());
        } else {
            throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
        }
    }

    @Override
    public byte[] decrypt(byte[] content, String zoneId) {
        // Like the zone encrypt, always goes to TaobaoSecurityEncryptor whatever the mode.
        if (EnvUtil.getContext() == null) {
            throw new IllegalStateException("The context in EnvUtil is null");
        }
        return TaobaoSecurityEncryptor.decrypt((ContextWrapper) EnvUtil.getContext(), content, zoneId);
    }

    @Override
    public byte[] dynamicEncrypt(byte[] content) {
        return new byte[0];
    }

    @Override
    public byte[] dynamicDecrypt(byte[] content) {
        return new byte[0];
    }

    @Override
    public String getApDid() {
        return "";
    }

    @Override
    public String encrypt(String content) throws IllegalAccessException{
        // String form of the mode routing: mode 1 returns the encryptor's string, and mode 2 calls
        // encryptStringBase64 with the app key and auth code.
        int modeCode = getSecurityMode();
        if (1 == modeCode) {
            return TaobaoSecurityEncryptor.encrypt((ContextWrapper) EnvUtil.getContext(), content);
        } else if (2 == modeCode) {
            IStaticCryptoModule module = TrustedTerminalManager.getInstance(EnvUtil.getContext(),
                    getAuthCodeOrDefault()).getModule(IStaticCryptoModule.class);
            return module.encryptStringBase64(16, getAppKeyFromMetaData(EnvUtil.getContext()),
                    content, getAuthCodeOrDefault());
        } else {//只支持两种加密方式
            throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
        }
    }

    @Override
    public String decrypt(String content) throws IllegalAccessException{
        // Same routing as the string encrypt, calling the decrypt side.
        int modeCode = getSecurityMode();
        if (1 == modeCode) {
            return TaobaoSecurityEncryptor.decrypt((ContextWrapper) EnvUtil.getContext(), content);
        } else if (2 == modeCode) {
            IStaticCryptoModule module = TrustedTerminalManager.getInstance(EnvUtil.getContext(),
                    getAuthCodeOrDefault()).getModule(IStaticCryptoModule.class);
            return module.decryptStringBase64(16, getAppKeyFromMetaData(EnvUtil.getContext()),
                    content, getAuthCodeOrDefault());
        } else {
            throw new IllegalAccessException("decrypt not wireless or landun module encrypt");
        }
    }

    private SignResult doSignature(SignRequest signRequest) throws SecException {
        // The mode is reread for every signature. An empty appkey on the request is filled from
        // meta-data and written back onto the caller's SignRequest before any backend uses it.
        int modeCode = getSecurityMode();
        if (TextUtils.isEmpty(signRequest.appkey)) {
            signRequest.appkey = getAppKeyFromMetaData(EnvUtil.getContext());
        }
        if(modeCode == 1) {
            LoggerFactory.getTraceLogger().info(TAG, "use wireless sign");
            return signWithSecurityGuard(signRequest);
        }else if(modeCode == 2){
            LoggerFactory.getTraceLogger().info(TAG, "use landun sign");
            return signWithLandun(EnvUtil.getContext(), signRequest);
        } else if(modeCode == 3){
            LoggerFactory.getTraceLogger().info(TAG, "use client sign");
            return ClientSigner.sign(signRequest);
        }else{
            SignResult result = new SignResult();
            result.setErrorCode(signFailedCode);
            return result;
        }
    }

    /**
     * 获取 SecurityGuard auth code
     */
    public static String getSecurityGuardAuthCode() {
        // The first call reads the security_guard_auth_code entry through the log context's
        // application context. A missing entry, a missing metaData bundle or any error caches an
        // empty string. Later calls return the cached value without reading again.
        if (cachedAuthCode == null) {
            try {
                Context ctx = LoggerFactory.getLogContext().getApplicationContext();
                String packageName = ctx.getPackageName();
                PackageManager pm = ctx.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                Object object = applicationInfo.metaData.get(SECURITY_GUARD_AUTH_CODE_KEY);

                String authCode = object != null ? object.toString() : null;
                if (!TextUtils.isEmpty(authCode)) {
                    cachedAuthCode = authCode;
                } else {
                    cachedAuthCode = "";
                }
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error(TAG, t);
                cachedAuthCode = "";
            }
        }
        return cachedAuthCode;
    }

    public static String getAntGuardAuthCode(){
        // Same lazy pattern for the ant_guard_auth_code entry. This value feeds mode 2 signing
        // and, through getAuthCodeOrDefault, mode 2 encryption.
        if (cachedAntGuardAuthCode == null) {
            try {
                Context ctx = LoggerFactory.getLogContext().getApplicationContext();
                String packageName = ctx.getPackageName();
                PackageManager pm = ctx.getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                Object object = applicationInfo.metaData.get(ANT_GUARD_AUTH_CODE_KEY);

                String authCode = object != null ? object.toString() : null;
                if (!TextUtils.isEmpty(authCode)) {
                    cachedAntGuardAuthCode = authCode;
                } else {
                    cachedAntGuardAuthCode = "";
                }
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error(TAG, t);
                cachedAntGuardAuthCode = "";
            }
        }
        return cachedAntGuardAuthCode;
    }

    @Override
    public String getAuthCodeForSecurityGuard(SignRequest signRequest) {
        return null;
    }


    /**
     * Reads the appkey entry on every call, with no caching. The value is converted with toString,
     * so an integer entry of 12345 yields "12345". An empty, absent or failed lookup returns an
     * empty string, never null.
     */
    private static String getAppKeyFromMetaData(Context ctx) {
        try {
            String packageName = ctx.getPackageName();
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object object = applicationInfo.metaData.get("appkey");
            String appkey = object != null ? object.toString() : null;
            if (!TextUtils.isEmpty(appkey)) {
                LoggerFactory.getTraceLogger().info(TAG, "getAppKeyFromMetaData. appkey=[" + appkey + "]");
                return appkey;
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().warn(TAG, "getAppKeyFromMetaData get appkey fail", t);
        }
        return "";
    }

    /**
     * 读取安全模式：1 为阿里安全组件，2 为蚁盾，-1 为未配置
     */
    private static int readSecurityMode(Context ctx) {

        // Reads mpaas_security_mode, mapping one literal name to 1 and the other to 2. The match
        // is case-sensitive. Any other value, no entry or an error gives -1.
        try {
            String packageName = ctx.getPackageName();
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Object object = applicationInfo.metaData.get("mpaas_security_mode");
            String mode = object != null ? object.toString() : null;
            if(TextUtils.equals("alibaba",mode)){
                return 1;
            }
            if(TextUtils.equals("antGroup",mode)){
                return 2;
            }
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().warn(TAG, "getAppKeyFromMetaData get appkey fail", t);
        }
        return -1;
    }

    /**
     * 获取安全模式：未配置时按可用组件选择，都不可用时为客户端签名（3）
     */
    private static int getSecurityMode() {
        // Example: with no mode entry and only TrustedTerminalManager loadable, the read gives -1,
        // the SecurityGuard probe fails and 2 is chosen. With neither class loadable the result is
        // 3.
        int modeCode = readSecurityMode(EnvUtil.getContext());
        if (modeCode != -1) {
            return modeCode;
        }
        if (isSecurityGuardAvailable()) {
            return 1;
        }
        if (isAntGuardAvailable()) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断安全组件是否可用
     */
    private static boolean isSecurityGuardAvailable() {
        // Available here only means the class loads and initializes by name. Any failure to load
        // it counts as unavailable and is logged at debug level.
        boolean securityGuardAvailable = false;
        try {
            Class<?> securityManagerClz = Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            if (null != securityManagerClz) {
                securityGuardAvailable = true;
            }
        } catch (Throwable t1) {
            LoggerFactory.getTraceLogger().debug(TAG, "security guard reflect failed");
        }
        return securityGuardAvailable;
    }

    /**
     * 判断蚂蚁蚁盾是否可用
     */
    private static boolean isAntGuardAvailable() {
        // Same load-by-name probe, for TrustedTerminalManager.
        boolean antGuardAvailable = false;
        try {
            Class<?> antGuardTrustedTerminalManagerClz = Class.forName("com.alipay.blueshield.TrustedTerminalManager");
            if (null != antGuardTrustedTerminalManagerClz) {
                antGuardAvailable = true;
            }
        } catch (Throwable t1) {
            LoggerFactory.getTraceLogger().debug(TAG, "ant guard reflect failed");
        }
        return antGuardAvailable;
    }

    /**
     * 蚁盾安全组件签名
     */
    public static SignResult signWithLandun(Context context,SignRequest signRequest){
        // The request's own bsAuthCode wins, then the cached meta-data code, then the built-in
        // default. The chosen value is written back onto the request.
        if (TextUtils.isEmpty(signRequest.bsAuthCode)){
            signRequest.bsAuthCode = getAntGuardAuthCode();
        }
        if (TextUtils.isEmpty(signRequest.bsAuthCode)){
            signRequest.bsAuthCode = "abs_1222";
        }
        // The manager and its signature module are fetched on every call with that auth code.
        ISafeSignatureModule sm = TrustedTerminalManager.getInstance(context, signRequest.bsAuthCode).getModule(ISafeSignatureModule.class);
        SignResult result = new SignResult();
        String sign = null;
        result.signType = signRequest.signType;
        // signType selects the numeric id passed to signString, and the result keeps the request's
        // signType. Example: signType 3 passes 35 with the request's appkey and content. Any type
        // not listed, such as 2, takes the default id.
        switch (signRequest.signType){
            case 1:
                // HmacSha1
                sign = sm.signString(34, signRequest.appkey, signRequest.content);
                break;
            case 3:
                // HmacSha256
                sign = sm.signString(35, signRequest.appkey, signRequest.content);
                break;
            case 4:
                // SHA256
                sign = sm.signString(99, signRequest.appkey, signRequest.content);
                break;
            case 5:
                // SM3
                sign = sm.signString(96, signRequest.appkey, signRequest.content);
                break;
            default:
                sign = sm.signString(97, signRequest.appkey, signRequest.content);
                break;
        }
        // A null or empty signature becomes a failure with a text error code rather than an
        // exception.
        if (TextUtils.isEmpty(sign)) {
            result.setSuccess(false);
            result.setErrorCode("landun sign failed");
            return result;
        }
        result.sign = sign;
        result.setSuccess(true);
        return result;
    }

    /**
     * 阿里安全组件签名
     */
    private static SignResult signWithSecurityGuard(SignRequest signRequest) throws SecException{
        SecurityGuardManager sgMng = SecurityGuardManager.getInstance(EnvUtil.getContext());
        // A missing manager or signature component yields an empty-sign result rather than an
        // error code.
        if (sgMng == null) {
            LoggerFactory.getTraceLogger().warn(TAG, "[doSignature] request data sign fail, sgMng is null");
            return SignResult.newEmptySignData();
        }

        ISecureSignatureComponent ssComp = sgMng.getSecureSignatureComp();
        if (ssComp == null) {
            LoggerFactory.getTraceLogger().warn(TAG, "[doSignature] request data sign fail, ssComp is null");
            return SignResult.newEmptySignData();
        }

        SignResult data = new SignResult();

        // Content goes in under INPUT. param already references this map, so the ATLAS entry added
        // later reaches the request too.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("INPUT", signRequest.content);

        SecurityGuardParamContext param = new SecurityGuardParamContext();
        param.paramMap = hashMap;
        param.appKey = signRequest.appkey;
        // The custom type bypasses SecurityGuard. CustomSigner signs the raw content and the
        // result is tagged signType 10, or an empty-sign result if it returns null. The auth code
        // is not read on this path.
        if(signRequest.isSignTypeCustom()){ // 自定义签名模式
            String custom = CustomSigner.sign(signRequest.content);
            if (custom == null) {
                return SignResult.newEmptySignData();
            }
            data.sign = custom;
            data.signType = 10;
            data.setSuccess(true);
            return data;
        }else { // 安全组件签名模式

            // Maps the request type to SecurityGuard's requestType and the result's signType. MD5
            // sets no signType. A request matching none of the checks leaves requestType as this
            // code never set it and is still signed.
            if (signRequest.isSignTypeMD5()) { // MD5模式
                param.requestType = 4;
            } else if (signRequest.isSignTypeHmacSha1()) { // HmacSha1模式
                param.requestType = 3;
                data.signType = 1;
            } else if (signRequest.isSignTypeAtlas()) { // Atlas专用模式
                hashMap.put("ATLAS", "a");
                param.requestType = 5;
                data.signType = 2;
            } else if(signRequest.isSignTypeHMACSHA256()){//HmacSha256模式
                param.requestType = 10;
                data.signType = 3;
            }else if(signRequest.isSignTypeSHA256()){//SHA256模式
                param.requestType = 11;
                data.signType = 4;
            }else if(signRequest.isSignTypeSM3()){//国密SM3模式
                param.requestType = 12;
                data.signType = 5;
            }
        }

        // 从全局配置获取auth code
        if (TextUtils.isEmpty(signRequest.authCode)) {
            // Unlike signWithLandun, there is no built-in fallback: an empty meta-data code is
            // passed on as is and written back onto the request.
            signRequest.authCode = getSecurityGuardAuthCode();
        }
        // Success is set whenever signRequest returns. If it throws SecException, signature()
        // turns that into an error result with the exception's code.
        data.sign = ssComp.signRequest(param, signRequest.authCode);
        data.setSuccess(true);
        LoggerFactory.getTraceLogger().warn(TAG, "[doSignature] Get security signed string: " + data.sign
                + ",  requestType: " + param.requestType + ",  appKey: " + param.appKey);
        return data;
    }
}
