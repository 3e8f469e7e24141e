// Stand-in for the maker's push SDK's phone-maker channel helper, under its obfuscated name.
package org.android.agoo.assist;

import android.content.Context;

public class a_2 {
    public static void a(Context context, AssistCallback assistCallback) {
        AssistManager.a(context, assistCallback);
    }

    /** A maker channel's push token, reported to the push SDK. */
    public static void Uc(String token) {
        AssistManager.np(token);
    }
}
