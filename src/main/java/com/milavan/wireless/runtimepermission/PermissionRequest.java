package com.milavan.wireless.runtimepermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;

import java.util.ArrayList;
import java.util.List;

/**
 * One runtime-permission request: the permissions, the rationale shown before asking again, and
 * what to run when all are granted, when one is denied, and when one is denied for good ("don't ask
 * again"). execute() runs the granted action at once when nothing is missing; otherwise the
 * activity behind the context asks the user. With no activity to ask from, it counts as denied.
 */
public class PermissionRequest {

    private static final String TAG = "PermissionRequest";
    private static final String FRAGMENT_TAG = "milavan_permission_request";
    static final int REQUEST_CODE = 0x5150;

    private Context context;
    private String[] permissions;
    private String rationale;
    private Runnable grantedRunnable;
    private Runnable deniedCallback;
    private Runnable rejectedCallback;
    private Runnable rationaleCallback;

    public PermissionRequest() {
    }

    public PermissionRequest(Context context, String[] permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    public static PermissionRequest with(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static PermissionRequest create(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static PermissionRequest request(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public static PermissionRequest of(Context context, String[] permissions) {
        return new PermissionRequest(context, permissions);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public PermissionRequest setRationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequest rationale(String rationale) {
        return setRationale(rationale);
    }

    public PermissionRequest setRationaleMessage(String rationale) {
        return setRationale(rationale);
    }

    public PermissionRequest withRationale(String rationale) {
        return setRationale(rationale);
    }

    public PermissionRequest setTips(String rationale) {
        return setRationale(rationale);
    }

    /** Runs instead of the rationale dialog when the user should be told why before asking again. */
    public PermissionRequest onRationale(Runnable callback) {
        this.rationaleCallback = callback;
        return this;
    }

    public PermissionRequest onGranted(Runnable runnable) {
        this.grantedRunnable = runnable;
        return this;
    }

    public void setPermissionGrantedRunnable(Runnable runnable) {
        onGranted(runnable);
    }

    public PermissionRequest onDenied(Runnable callback) {
        this.deniedCallback = callback;
        return this;
    }

    public void setDeniedCallback(Runnable callback) {
        onDenied(callback);
    }

    /** Runs when a permission is denied with "don't ask again"; without it the denied action runs. */
    public PermissionRequest onNeverAskAgain(Runnable callback) {
        this.rejectedCallback = callback;
        return this;
    }

    public PermissionRequest onPermanentlyDenied(Runnable callback) {
        return onNeverAskAgain(callback);
    }

    public PermissionRequest onDeniedForever(Runnable callback) {
        return onNeverAskAgain(callback);
    }

    public PermissionRequest onNeverAsk(Runnable callback) {
        return onNeverAskAgain(callback);
    }

    public void setRejectedCallback(Runnable callback) {
        onNeverAskAgain(callback);
    }

    public void execute() {
        if (permissions == null || permissions.length == 0 || PermissionCheckUtil.isPermissionGranted(context, permissions)) {
            run(grantedRunnable);
            return;
        }
        final Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            run(deniedCallback);
            return;
        }
        if (shouldShowRationale(activity)) {
            if (rationaleCallback != null) {
                run(rationaleCallback);
                return;
            }
            if (!TextUtils.isEmpty(rationale)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ask(activity);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                run(deniedCallback);
                            }
                        })
                        .show();
                return;
            }
        }
        ask(activity);
    }

    private boolean shouldShowRationale(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private void ask(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * The user's answer: granted when every permission is; otherwise "don't ask again" when some
     * denied permission may no longer be asked for, else denied.
     */
    void onResult(Activity activity, String[] asked, int[] results) {
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < asked.length && i < results.length; i++) {
            if (results[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(asked[i]);
            }
        }
        if (denied.isEmpty() && asked.length > 0) {
            run(grantedRunnable);
            return;
        }
        boolean never = false;
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : denied) {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                    break;
                }
            }
        }
        run(never && rejectedCallback != null ? rejectedCallback : deniedCallback);
    }

    private static void run(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        try {
            runnable.run();
        } catch (Exception e) {
            MilavanLog.e(TAG, "permission callback error: " + e.getMessage());
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Asks on behalf of the request from inside the activity and hands the answer back.
     */
    public static class RequestFragment extends Fragment {
        PermissionRequest request;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(request.permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || request == null) {
                return;
            }
            PermissionRequest finished = request;
            request = null;
            finished.onResult(getActivity(), permissions, grantResults);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
