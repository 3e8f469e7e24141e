/*
 * Runs a loop of three non-cancelable privacy dialogs at first launch, each one dismissed before
 * the next is shown. Agreeing in the first dialog closes it and ends the chain, and refusing leads
 * to the second dialog. Refusing there leads to the third, while the other button of the second
 * and third dialogs returns to the first. Refusing in the third dialog finishes the activity and
 * kills the app's processes. The only shared state is the static isFirstLaunch flag, which is set
 * each time the first dialog is built.
 */
package com.milavan.wireless.homepage.open;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.widget.PrivacyProtectDialogLayout;
import com.milavan.wireless.uikit.view.CustomDialog;

import java.util.List;

/**
 * Chain of privacy dialogs shown at first launch; refusing repeatedly exits the app.
 */
public class OpenPrivacyDialogManager {

    public static transient volatile IpChange $ipChange;
    /**
     * Set to true on every entry to showFirstDialog, including returns from the later dialogs;
     * nothing in this class sets it back to false.
     */
    public static boolean isFirstLaunch;

    /**
     * The context should be an Activity, because exitApp does nothing for any other context.
     */
    public void showAll(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aebd788b", new Object[]{this, context});
        } else {
            MilavanLog.i("HomepageOpenPrivacy", "start show all privacy dialog");
            showFirstDialog(context);
        }
    }

    private void showFirstDialog(final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("af6a242a", new Object[]{this, context});
            return;
        }
        isFirstLaunch = true;
        String[] btnTexts = {context.getString(R.string.agree), context.getString(R.string.disagree)};
        // An anonymous subclass supplies the layout for this step; the second and third dialogs do
        // the same with their own layouts and button labels.
        PrivacyProtectDialogLayout layout = new PrivacyProtectDialogLayout(context, btnTexts) {
            public static transient volatile IpChange $ipChange;

            @Override
            public int getLayoutId() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
                }
                return R.layout.dialog_privacy_protect_first;
            }
        };
        // The builder marks the dialog as not cancelable by touching outside or otherwise, leaving
        // the two buttons as the way forward. Unlike the later dialogs, this one is set as the
        // root view with a width of 300.
        final CustomDialog dialog = new CustomDialog.Builder(context)
                .setRootView(layout)
                .setDialogWidth(300)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false).create();
        layout.setConfirmListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Agreeing only closes the dialog; it is the one path that ends the chain without
                // exiting the app.
                dialog.dismiss();
            }
        });
        layout.setRefuseListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dialog.dismiss();
                // The next dialog is built from the clicked view's context rather than from this
                // method's context parameter.
                OpenPrivacyDialogManager.this.showSecondDialog(v.getContext());
            }
        });
        dialog.show();
    }

    private void showSecondDialog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b016cfc9", new Object[]{this, context});
            return;
        }
        PrivacyProtectDialogLayout layout = new PrivacyProtectDialogLayout(context, new String[]{context.getString(R.string.see_protocol), context.getString(R.string.still_disagree)}) {
            public static transient volatile IpChange $ipChange;

            @Override
            public int getLayoutId() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
                }
                return R.layout.dialog_privacy_protect_second;
            }
        };
        // Unlike the first dialog, the layout goes in through setCustomView and no width is set.
        final CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(layout)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false).create();
        layout.setConfirmListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dialog.dismiss();
                // Going back to the first dialog sets isFirstLaunch again and starts a new round,
                // so the user can loop through the dialogs any number of times.
                OpenPrivacyDialogManager.this.showFirstDialog(context);
            }
        });
        layout.setRefuseListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dialog.dismiss();
                // A second refusal moves on to the last dialog.
                OpenPrivacyDialogManager.this.showThirdDialog(context);
            }
        });
        dialog.show();
    }

    private void showThirdDialog(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("89a49962", new Object[]{this, context});
            return;
        }
        PrivacyProtectDialogLayout layout = new PrivacyProtectDialogLayout(context, new String[]{context.getString(R.string.see_again), context.getString(R.string.exit_app)}) {
            public static transient volatile IpChange $ipChange;

            @Override
            public int getLayoutId() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Number) ipChange.ipc$dispatch("bf537e55", new Object[]{this})).intValue();
                }
                return R.layout.dialog_privacy_protect_third;
            }
        };
        final CustomDialog dialog = new CustomDialog.Builder(context)
                .setCustomView(layout)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false).create();
        layout.setConfirmListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dialog.dismiss();
                // As in the second dialog, this button restarts the chain at the first dialog.
                OpenPrivacyDialogManager.this.showFirstDialog(context);
            }
        });
        layout.setRefuseListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                dialog.dismiss();
                // Only this button reaches exitApp.
                OpenPrivacyDialogManager.this.exitApp(context);
            }
        });
        dialog.show();
    }

    // Finishes the activity and kills the app's sub-processes and then its own process.
    private void exitApp(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("74bbd121", new Object[]{this, context});
            return;
        }
        // Without an Activity, nothing is finished or killed and the method simply returns.
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).finish();
        try {
            // The string "activity" is the value of Context.ACTIVITY_SERVICE. Because of the try
            // block, a failure while listing or killing sub-processes still falls through to
            // killing this process.
            List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
            for (int i = 0; i < appProcesses.size(); i++) {
                ActivityManager.RunningAppProcessInfo running = appProcesses.get(i);
                // Matches names made of the package plus a colon: for package com.example.app,
                // com.example.app:push matches, while the main process com.example.app has no
                // colon and is skipped.
                if (running.processName.contains(context.getPackageName() + ":")) {
                    Process.killProcess(running.pid);
                }
            }
        } catch (Exception e) {
        }
        // The current process is killed last, since no code after this call runs.
        Process.killProcess(Process.myPid());
    }
}
