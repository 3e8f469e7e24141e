/*
 * Shows toasts from any thread by running the work on the main thread through UIThreadUtil. On
 * Android 10 and lower, one shared ToastCompat with a custom layout is created once and reused, so
 * a new message replaces the text and placement of the shared toast. On newer versions a plain
 * Toast is made for each call. The caller's context is held only weakly until the queued work
 * runs, and toasts are built with the application context.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.toast.ToastCompat;

import java.lang.ref.WeakReference;

public class ToastUtil {

    /**
     * Created on the first show on Android 10 or lower, then reused; it is only touched inside
     * main-thread runnables.
     */
    private static ToastCompat mToast;

    /** Hides the toast that is showing, if any (screens call it when they go away). */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public static void show(final Context context, int resid) {
        show(context, resid, Toast.LENGTH_LONG);
    }

    public static void show(final Context context, int resid, int duration) {
        // A null context is ignored silently.
        if(context == null){
            return;
        }

        CharSequence message = context.getResources().getString(resid);
        show(context, message.toString(),duration);
    }

    public static void show(final Context context, final String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /** Shows the message in the application's context. */
    public static void showToast(final String message) {
        show(com.milavan.wireless.MilavanApplication.getInstance(), message);
    }

    /**
     * Shows the message only in a debug build, for hints meant for developers and testers.
     */
    public static void showDebugToast(final Context context, final String message) {
        // FLAG_DEBUGGABLE is set in the application info of debuggable builds.
        if (context != null && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(context, message);
        }
    }

    public static void show(final Context context, final String message, final int duration) {
        if(context == null){
            return;
        }

        // Weak, so a queued runnable does not keep an activity alive; if the context is collected
        // before the runnable runs, nothing is shown.
        final WeakReference mContextRef = new WeakReference(context);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContextRef.get() == null) {
                        return;
                    }
                    if (mToast == null) {
                        mToast = ToastCompat.makeText(
                                ((Context) mContextRef.get()).getApplicationContext(), message, duration);
                        // Inflated with the toast's own context, so the shared toast holds the
                        // application context rather than an activity.
                        View toastView = LayoutInflater.from(mToast.getView().getContext()).inflate(R.layout.guoguo_toast_layout, null);
                        mToast.setView(toastView);
                    } else {
                        // A reused toast gets the requested duration as well.
                        mToast.setDuration(duration);
                    }
                    // Gravity is reset on each call because showToastWithLocation may have moved
                    // the shared toast to the bottom.
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    // The custom layout must contain toast_tv, or this line throws a
                    // NullPointerException.
                    TextView textView = (TextView) mToast.getView().findViewById(R.id.toast_tv);
                    textView.setText(message);
                    textView.setGravity(Gravity.CENTER);
                    mToast.show();
                }
            });
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContextRef.get() == null) {
                        return;
                    }
                    try {
                        // A new toast is made each time; cancelToast cannot hide it because it is
                        // not stored in mToast.
                        Toast.makeText(
                                ((Context) mContextRef.get()).getApplicationContext(), message, duration).show();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public static void showToastWithLocation(final Context context, final int messageId, final int locationY) {
        if(context == null){
            return;
        }

        final WeakReference mContextRef = new WeakReference(context);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public void run() {
                    if (mContextRef.get() == null) {
                        return;
                    }
                    if (mToast == null) {
                        mToast = ToastCompat.makeText(
                                ((Context) mContextRef.get()).getApplicationContext(), messageId, Toast.LENGTH_SHORT);
                        View toastView = LayoutInflater.from(mToast.getView().getContext()).inflate(R.layout.guoguo_toast_layout, null);
                        mToast.setView(toastView);
                    } else {
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    }
                    // locationY is the offset up from the bottom edge; for example, 200 places the
                    // toast 200 px above the bottom, centered horizontally.
                    mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, locationY);
                    TextView textView = (TextView) mToast.getView().findViewById(R.id.toast_tv);
                    // setText(int) resolves the string resource.
                    textView.setText(messageId);
                    textView.setGravity(Gravity.CENTER);
                    mToast.show();
                }
            });
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContextRef.get() == null) {
                        return;
                    }
                    try {
                        Toast.makeText(
                                ((Context) mContextRef.get()).getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
