package com.milavan.wireless.utils.res;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;

/**
 * Looks up the app's resources by name, as design tokens and themes name them.
 */
public class ResUtil {

    /**
     * The kinds of resource looked up, with their resource type names.
     */
    public enum ResType {
        Color("color"),
        Drawable("drawable"),
        Dimen("dimen");

        public final String resName;

        ResType(String resName) {
            this.resName = resName;
        }
    }

    /**
     * The id of the app's resource of that kind and name, or 0 when there is none.
     */
    public static int getResourceId(ResType type, String name) {
        Context context = MilavanApplication.getInstance();
        if (context == null || type == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type.resName, context.getPackageName());
    }
}
