/*
 * Shows a chain of privacy consent dialogs that cannot be cancelled, and ends the app if consent
 * is refused twice. showAllPrivacyDialogs opens the first dialog; refusing it leads to the second,
 * refusing that leads to the third, and the third's exit button calls killApp. The "see" buttons
 * of the second and third dialogs return to the first, so the chain loops until the user agrees or
 * exits. At each step PopupConfig.isNewDialogEnabled() chooses between the builder-based dialog
 * and the older layout-based CustomDialog, and both forms wire the same transitions.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.homepage.view.widget.PrivacyProtectDialogLayout;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.DensityUtil;

import java.util.List;

public class PrivacyDialogManager {

    /**
     * Static, so every instance shares it; it becomes true each time the first dialog is shown,
     * including when the chain loops back, and nothing in this class resets it.
     */
    public static boolean privacyDialogShown;

    public void showAllPrivacyDialogs(Context context) {
        MilavanLog.i("HomepageOpenPrivacy", "start show all privacy dialog");
        showFirstDialog(context);
    }

    private void showFirstDialog(Context context) {
        privacyDialogShown = true;
        if (PopupConfig.isNewDialogEnabled()) {
            // Builder path: a scrollable body 167 dp high converted to pixels for this screen,
            // left-aligned content and a spannable tied to the privacy link string;
            // setCancelable(false) and setCancel(false) leave the buttons as the only way out.
            TextDialogBuilder textDialogBuilder = new TextDialogBuilder(context);
            textDialogBuilder
                    .withScrollHeight(DensityUtil.dip2px(context, 167))
                    .withTitle(context.getString(R.string.warm_prompt))
                    .withContent(context.getString(R.string.privacy_protect_dialog_content))
                    .withGravity(Gravity.LEFT)
                    .withSpannable("《示例App的隐私政策》（点击了解详细内容）", context.getResources().getString(R.string.privacy_protect_link))
                    .setMainButton(context.getString(R.string.agree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                        }
                    })
                    .setMinorButton(context.getString(R.string.disagree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            // Disagree moves on to the second dialog.
                            showSecondDialog(context);
                        }
                    })
                    .setCancelable(false)
                    .setCancel(false);
            textDialogBuilder.buildDialog().show();
        } else {
            // Older path: an anonymous PrivacyProtectDialogLayout supplies the first dialog's
            // layout, with labels given as agree then disagree for the confirm and refuse
            // listeners set below.
            final PrivacyProtectDialogLayout firstDialogLayout = new PrivacyProtectDialogLayout(context, new String[]{context.getString(R.string.agree), context.getString(R.string.disagree)}) {
                @Override
                public int getLayoutId() {
                    return R.layout.dialog_privacy_protect_first;
                }
            };
            // The width of 300 and setRootView are used only for this first dialog; the second and
            // third dialogs use setCustomView and set no width.
            final CustomDialog dialog = new CustomDialog.Builder(context)
                    .setRootView(firstDialogLayout)
                    .setDialogWidth(300)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create();
            firstDialogLayout.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreeing only dismisses the dialog, which ends the chain.
                    dialog.dismiss();
                }
            });
            firstDialogLayout.setRefuseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the next dialog opens keeps a single dialog on screen; the
                    // next one is built from the clicked view's context.
                    dialog.dismiss();
                    showSecondDialog(v.getContext());
                }
            });
            dialog.show();
        }
    }

    /**
     * Second step: "see protocol" goes back to the first dialog, which sets privacyDialogShown
     * again, and "still disagree" goes on to the third.
     */
    private void showSecondDialog(Context context) {
        if (PopupConfig.isNewDialogEnabled()) {
            TextDialogBuilder textDialogBuilder = new TextDialogBuilder(context);
            textDialogBuilder
                    .withContent(context.getString(R.string.agree_protocol_to_continue_use))
                    .setCancelable(false)
                    .setCancel(false)
                    .setMainButton(context.getString(R.string.see_protocol), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            showFirstDialog(context);
                        }
                    })
                    .setMinorButton(context.getString(R.string.still_disagree), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            showThirdDialog(context);
                        }
                    });
            textDialogBuilder.buildDialog().show();
        } else {
            final PrivacyProtectDialogLayout secondDialogLayout = new PrivacyProtectDialogLayout(context, new String[]{context.getString(R.string.see_protocol), context.getString(R.string.still_disagree)}) {
                @Override
                public int getLayoutId() {
                    return R.layout.dialog_privacy_protect_second;
                }

            };
            final CustomDialog dialog = new CustomDialog.Builder(context)
                    .setCustomView(secondDialogLayout)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create();
            secondDialogLayout.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showFirstDialog(context);
                }
            });
            secondDialogLayout.setRefuseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showThirdDialog(context);
                }
            });
            dialog.show();
        }
    }

    /**
     * Last step: "see again" goes back to the first dialog, and "exit app" calls killApp, which
     * ends the process only when the context is an Activity.
     */
    private void showThirdDialog(Context context) {
        if (PopupConfig.isNewDialogEnabled()) {
            TextDialogBuilder textDialogBuilder = new TextDialogBuilder(context);
            textDialogBuilder
                    .withContent(context.getString(R.string.please_re_think))
                    .setCancelable(false)
                    .setCancel(false)
                    .setMainButton(context.getString(R.string.see_again), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            showFirstDialog(context);
                        }
                    })
                    .setMinorButton(context.getString(R.string.exit_app), new DialogButtonClickListener() {
                        @Override
                        public void click() {
                            killApp(context);
                        }
                    });
            textDialogBuilder.buildDialog().show();
        } else {
            final PrivacyProtectDialogLayout thirdDialogLayout = new PrivacyProtectDialogLayout(context, new String[]{context.getString(R.string.see_again), context.getString(R.string.exit_app)}) {
                @Override
                public int getLayoutId() {
                    return R.layout.dialog_privacy_protect_third;
                }
            };
            final CustomDialog dialog = new CustomDialog.Builder(context)
                    .setCustomView(thirdDialogLayout)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .create();
            thirdDialogLayout.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    showFirstDialog(context);
                }
            });
            thirdDialogLayout.setRefuseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    killApp(context);
                }
            });
            dialog.show();
        }
    }

    private void killApp(Context context) {
        // With a context that is not an Activity this returns without finishing or killing
        // anything, so the exit button ends nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        ((Activity) context).finish();
        // kill the app's sub-processes first, then the current one
        try {
            ActivityManager actManager = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> mRunningProcess = actManager.getRunningAppProcesses();
            for (int i = 0; i < mRunningProcess.size(); i++) {
                ActivityManager.RunningAppProcessInfo appProcess = mRunningProcess.get(i);
                // Sub-processes are matched by the "package:" form of their names: with package
                // pkg, a process named pkg:push matches and the main process pkg does not, so the
                // current process survives this loop.
                if (appProcess.processName.contains(context.getPackageName() + ":")) {
                    android.os.Process.killProcess(appProcess.pid);
                }
            }
        } catch (Exception e) {
            // A failure while listing or killing sub-processes is only recorded with the monitor,
            // and the current process is still killed below.
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other,
                    "OpenPrivacyDialogManager killApp error", e, null);
        }
        // The app's own process is killed last, after the loop over sub-processes has finished.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
