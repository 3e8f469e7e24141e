/*
 * Per-module TLS settings held in public fields, registered through IsecConfig.putModuleConfig and
 * read by IsecSslFactory.buildSocketFactory. Its defaults match IsecConfig's: "TLSV1", "PKIX" and
 * 3 failures. It implements Parcelable, so a module's settings can be written to and rebuilt from
 * a Parcel.
 */
package com.mpaas.isec.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleConfig implements Parcelable {
    // 安全证书（Base64编码）
    public String[] trustedCerts;
    // 是否为双向验证
    public boolean isTwoWayVerify = false;
    // ssl 协议名称
    public String sslProtocol = "TLSV1";
    // 证书密码算法
    public String passwordAlgorithm = "PKIX";

    // 密码套件
    public String[] cipherSuites;

    // 国密协议，optional
    public String[] gmProtocol;

    // 域名校验,optional
    public ModuleHostNameVerifier hostnameVerifier;

    // 双向校验时， 指定pfx证书信息 ,optional
    public PFXBiConfig pfxBiConfig;

    /**
     * 模块单独配置是否允许Debug 绕过ssl校验
     */
    public boolean allowDebugPastVerify;

    /**
     * 模块单独配置是否允许模块走isec
     */
    public boolean allowIsec = true;

    /**
     * 允许指定协议失败次数
     */
    public int allowFailedTimes = 3;

    public ModuleConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
     * means changing both methods the same way, or every later value is misread.
     */
    protected ModuleConfig(Parcel in) {
        trustedCerts = in.createStringArray();
        isTwoWayVerify = in.readByte() != 0;
        sslProtocol = in.readString();
        passwordAlgorithm = in.readString();
        cipherSuites = in.createStringArray();
        gmProtocol = in.createStringArray();
        // Nested objects are restored with their own class loaders. A null written by
        // writeParcelable reads back as null.
        hostnameVerifier = in.readParcelable(ModuleHostNameVerifier.class.getClassLoader());
        pfxBiConfig = in.readParcelable(PFXBiConfig.class.getClassLoader());
        allowDebugPastVerify = in.readByte() != 0;
        allowIsec = in.readByte() != 0;
        allowFailedTimes = in.readInt();
    }

    /**
     * Required by Parcelable so the platform can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ModuleConfig> CREATOR = new Creator<ModuleConfig>() {
        @Override
        public ModuleConfig createFromParcel(Parcel in) {
            return new ModuleConfig(in);
        }

        @Override
        public ModuleConfig[] newArray(int size) {
            return new ModuleConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(trustedCerts);
        // Booleans travel as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte((byte) (isTwoWayVerify ? 1 : 0));
        dest.writeString(sslProtocol);
        dest.writeString(passwordAlgorithm);
        dest.writeStringArray(cipherSuites);
        dest.writeStringArray(gmProtocol);
        dest.writeParcelable(hostnameVerifier, flags);
        dest.writeParcelable(pfxBiConfig, flags);
        dest.writeByte((byte) (allowDebugPastVerify ? 1 : 0));
        dest.writeByte((byte) (allowIsec ? 1 : 0));
        dest.writeInt(allowFailedTimes);
    }
}
