/*
 * Process-wide static TLS settings that IsecSslFactory reads whenever no per-module config
 * applies. Setters store the given references as they are, and getters return them unchanged.
 * Per-module overrides live in a map keyed by ModuleKey. initConfig must run before any factory
 * method that checks for a context.
 */
package com.mpaas.isec.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;

public class IsecConfig {
    // 安全证书
    private static String[] trustedCerts;
    // 是否为双向验证
    private static boolean isTwoWayVerify;
    // ssl 协议名称
    private static String sslProtocol = "TLSV1";
    // 证书密码算法
    private static String passwordAlgorithm = "PKIX";

    // 密码套件
    private static String[] cipherSuites;

    // 国密协议
    private static String[] gmProtocol;

    // 域名校验
    private static HostnameVerifier hostnameVerifier;

    // 双向校验时， 指定pfx证书信息
    private static PFXBiConfig pfxBiConfig;

    // 双向校验时,指定证书信息
    private static DoubleVerifyConfig doubleVerifyConfig;

    /**
     * 每个模块不同的配置
     */
    private static Map<ModuleKey, ModuleConfig> moduleConfigs = new HashMap<>();

    /**
     * 是否允许Debug包绕过ssl校验
     */
    private static boolean allowDebugPastVerify;

    /**
     * 是否启用ssl校验
     * 默认启用
     */
    private static boolean sslEnabled = true;

    /**
     * 允许指定协议失败次数
     */
    private static int allowFailedTimes = 3;


    /**
     * Registers the BouncyCastle providers and stores the context. Until this runs,
     * getSocketFactory, buildSocketFactory and createDefaultSslSocket throw
     * IllegalAccessException.
     */
    public static void initConfig(Context context) {
        IsecSslFactory.initProviders(context);
    }

    /**
     * Entries are Base64 certificates. A null or empty array makes both SSL socket creators throw
     * before they build anything.
     */
    public static void setTrustedCerts(String[] certs) {
        IsecConfig.trustedCerts = certs;
    }

    public static String[] getTrustedCerts() {
        return trustedCerts;
    }

    public static void setTwoWayVerify(boolean isTwoWayVerify) {
        IsecConfig.isTwoWayVerify = isTwoWayVerify;
    }

    public static void setSslProtocol(String protocol) {
        IsecConfig.sslProtocol = protocol;
    }


    public static void setGmProtocol(String[] gmProtocol) {
        IsecConfig.gmProtocol = gmProtocol;
    }

    public static String getSslProtocol() {
        return IsecConfig.sslProtocol;
    }

    public static boolean isTwoWayVerify() {
        return isTwoWayVerify;
    }

    public static String getPasswordAlgorithm() {
        return passwordAlgorithm;
    }

    /**
     * Calling with no arguments stores an empty array, not null.
     */
    public static void setCipherSuites(String... suites) {
        IsecConfig.cipherSuites = suites;
    }

    public static String[] getCipherSuites() {
        return IsecConfig.cipherSuites;
    }

    public static String[] getGmProtocol() {
        return gmProtocol;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return IsecConfig.hostnameVerifier;
    }

    public static void setHostnameVerifier(HostnameVerifier verifier) {
        IsecConfig.hostnameVerifier = verifier;
    }

    public static DoubleVerifyConfig getDoubleVerifyConfig() {
        return doubleVerifyConfig;
    }

    public static void setDoubleVerifyConfig(DoubleVerifyConfig config) {
        IsecConfig.doubleVerifyConfig = config;
    }

    public static void setPfxBiConfig(PFXBiConfig biConfig) {
        IsecConfig.pfxBiConfig = biConfig;
    }

    public static PFXBiConfig getPfxBiConfig() {
        return pfxBiConfig;
    }

    public static void setAllowDebugPastVerify(boolean allowDebugPastVerify) {
        IsecConfig.allowDebugPastVerify = allowDebugPastVerify;
    }

    public static boolean isAllowDebugPastVerify() {
        return allowDebugPastVerify;
    }

    public static void putModuleConfig(ModuleKey key, ModuleConfig value) {
        moduleConfigs.put(key, value);
    }

    public static ModuleConfig getModuleConfig(ModuleKey key) {
        return moduleConfigs.get(key);
    }

    public static boolean isSslEnabled() {
        return sslEnabled;
    }

    public static void setSslEnabled(boolean sslEnabled) {
        IsecConfig.sslEnabled = sslEnabled;
    }

    public static int getAllowFailedTimes() {
        return allowFailedTimes;
    }

    public static void setAllowFailedTimes(int allowFailedTimes) {
        IsecConfig.allowFailedTimes = allowFailedTimes;
    }
}
