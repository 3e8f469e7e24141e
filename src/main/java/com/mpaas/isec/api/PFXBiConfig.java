/*
 * Holds four passwords for the two PFX asset files used in two-way verification. For each of
 * sign.pfx and enc.pfx, one password opens the keystore and one unlocks the private key inside.
 * IsecSslFactory reads these package-private fields directly. As a Parcelable, the config can
 * travel inside a ModuleConfig Parcel.
 */
package com.mpaas.isec.api;

import android.os.Parcel;
import android.os.Parcelable;

public class PFXBiConfig implements Parcelable {
    // 签名证书密码
    String signKeyPassword;
    // 加密证书密码
    String encKeyPassword;
    // 签名pfx密码
    String signKeyStorePassword;
    // 加密pfx密码
    String encKeyStorePassword;

    public PFXBiConfig() {
    }

    /**
     * The order must match writeToParcel: sign key, enc key, sign store, enc store. Swapping two
     * would hand each password to the wrong file or key.
     */
    protected PFXBiConfig(Parcel in) {
        signKeyPassword = in.readString();
        encKeyPassword = in.readString();
        signKeyStorePassword = in.readString();
        encKeyStorePassword = in.readString();
    }

    public static final Creator<PFXBiConfig> CREATOR = new Creator<PFXBiConfig>() {
        @Override
        public PFXBiConfig createFromParcel(Parcel in) {
            return new PFXBiConfig(in);
        }

        @Override
        public PFXBiConfig[] newArray(int size) {
            return new PFXBiConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(signKeyPassword);
        dest.writeString(encKeyPassword);
        dest.writeString(signKeyStorePassword);
        dest.writeString(encKeyStorePassword);
    }

    /**
     * Sets signKeyPassword, the password for the private key inside sign.pfx.
     */
    public void setSignKeyPass(String signKeyPass) {
        this.signKeyPassword = signKeyPass;
    }

    public void setEncKeyPassword(String encKeyPassword) {
        this.encKeyPassword = encKeyPassword;
    }

    /**
     * Sets the password that opens sign.pfx itself, as distinct from the key inside it.
     */
    public void setSignKeyStorePassword(String signKeyStorePassword) {
        this.signKeyStorePassword = signKeyStorePassword;
    }

    public void setEncKeyStorePassword(String encKeyStorePassword) {
        this.encKeyStorePassword = encKeyStorePassword;
    }
}
