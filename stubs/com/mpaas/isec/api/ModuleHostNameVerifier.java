/* Stand-in for the mPaaS secure-connection kit: a module's host name check, carried in its
 * settings parcel; it checks a host as the platform's default verifier does. */
package com.mpaas.isec.api;

import android.os.Parcel;
import android.os.Parcelable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ModuleHostNameVerifier implements HostnameVerifier, Parcelable {

    public ModuleHostNameVerifier() {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ModuleHostNameVerifier> CREATOR = new Creator<ModuleHostNameVerifier>() {
        @Override
        public ModuleHostNameVerifier createFromParcel(Parcel source) {
            return new ModuleHostNameVerifier();
        }

        @Override
        public ModuleHostNameVerifier[] newArray(int size) {
            return new ModuleHostNameVerifier[size];
        }
    };
}
