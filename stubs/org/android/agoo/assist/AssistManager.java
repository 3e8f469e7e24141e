// Stand-in for the maker's push SDK's phone-maker channel helper (org.android.agoo.assist): this
// host is no maker's phone, so no maker channel is asked to register; the callback and any token
// the app reports are kept.
package org.android.agoo.assist;

import android.content.Context;

public class AssistManager {
    private static volatile AssistCallback callback;
    private static volatile String token;

    public static void a(Context context, AssistCallback assistCallback) {
        callback = assistCallback;
    }

    public static void np(String pushToken) {
        token = pushToken;
    }
}
