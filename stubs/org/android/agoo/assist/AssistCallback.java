// Stand-in for the maker's push SDK's phone-maker channel helper (org.android.agoo.assist): told
// which maker's push channel to register on this phone.
package org.android.agoo.assist;

import android.content.Context;

public abstract class AssistCallback {
    public void onRegisterHuawei(Context context, String appId) {
    }

    public void onRegisterHonor(Context context, String appId) {
    }

    public void onRegisterXiaomi(Context context, String appId, String appKey) {
    }

    public void onRegisterOppo(Context context, String appKey, String appSecret) {
    }

    public void onRegisterVivo(Context context) {
    }

    public void onRegisterFlyme(Context context, String appId, String appKey) {
    }
}
