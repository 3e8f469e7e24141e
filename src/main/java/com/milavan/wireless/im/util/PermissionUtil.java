/*
 * Runtime permission helpers. Each method checks which of the wanted permissions are not yet
 * granted. If some are missing, it asks for them through ActivityCompat with request code 1.
 * Otherwise it calls the callback with null. Below API 23 the callback runs immediately, because
 * permissions there are granted at install time. The callback is not called when a request is
 * made, so the caller must handle the result in the activity's permission result handler. Each
 * method forwards to the static $ipChange field first when it is set.
 */
package com.milavan.wireless.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.support.Action;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    public static  transient volatile IpChange $ipChange;

    public static void requestSDCardAndRecordPermission(Context context, Action<Object> callBack) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afc7a990",new Object[]{context,callBack});
            return;
        }
        // checkSelfPermission on Context exists only from API 23, so the check is guarded by the
        // SDK level.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = context.checkSelfPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            int permission1 = context.checkSelfPermission(
                    "android.permission.RECORD_AUDIO");
            // Only the permissions that are still missing are requested; if storage is already
            // granted, the request contains just RECORD_AUDIO.
            List<String> permissions = new ArrayList<>();
            if (permission != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                permissions.add( "android.permission.RECORD_AUDIO");
            }
            if (permissions.size() > 0) {
                String[] permissionArr = permissions.toArray(new String[permissions.size()]);
                // context must actually be an Activity here, because the cast fails otherwise; the
                // system answers later with request code 1.
                ActivityCompat.requestPermissions((Activity) context, permissionArr, 1);
            } else {
                // Every permission is already granted, so the callback runs synchronously with
                // null.
                callBack.done(null);
            }
        } else {
            callBack.done(null);
        }
    }

    public static void requestSDCardPermission(Context context, Action<Object> callBack) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d2d3a8d8",new Object[]{context,callBack});
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = context.checkSelfPermission(
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            List<String> permissions = new ArrayList<>();
            if (permission != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }

            if (permissions.size() > 0) {
                String[] permissionArr = permissions.toArray(new String[permissions.size()]);
                ActivityCompat.requestPermissions((Activity) context, permissionArr, 1);
            } else {
                callBack.done(null);
            }
        } else {
            callBack.done(null);
        }
    }

    /**
     * Generalises the two methods above to any list of permission names; an empty list is treated
     * as all granted and goes straight to the callback.
     */
    public static void requestPermision(Context context, Action<Object> callBack, String... permissionNames) {
        IpChange ipChange=$ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("58d12ee7",new Object[]{context,callBack,permissionNames});
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();
            for (int i = 0; i < permissionNames.length; ++i) {
                String name = permissionNames[i];
                int permission = context.checkSelfPermission(name);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(name);
                }
            }
            if (permissions.size() > 0) {
                String[] permissionArr = permissions.toArray(new String[permissions.size()]);
                // All three methods use the same request code 1, so the result handler cannot tell
                // from the code alone which request it is answering.
                ActivityCompat.requestPermissions((Activity) context, permissionArr, 1);
            } else {
                callBack.done(null);
            }
        } else {
            callBack.done(null);
        }
    }
}
