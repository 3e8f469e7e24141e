// Stand-in for the account SDK's resource helper (com.ali.user.mobile.utils): finds a drawable of
// the app by its resource name.
package com.ali.user.mobile.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public class ResourceUtil {

    /** The app's drawable of that name; an unknown name throws, as the platform does. */
    public static Drawable findDrawableById(String name) {
        Context context = DataProviderFactory.getApplicationContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(id);
    }
}
