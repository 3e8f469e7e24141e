/*
 * Supplies the permission framework with Android dialogs through the three factory methods of
 * AuthDialogProxy: an open-authorization dialog, a local permission prompt and an auth notice. The
 * open-auth dialog gets its data and listeners through setters, then builds its view on the UI
 * executor in show, listing descriptions and, when protocols exist, a link that opens
 * showAuthDescDialog full-screen. Rejecting there passes "false" to SPUtils.M for each scope key.
 * The local permission dialog fills an AlertDialog.Builder and creates the dialog only in show,
 * while the notice dialog has no UI and fires its listener as soon as show is called.
 */
package com.alibaba.triver.kit.extensions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.permission.api.proxy.AuthDialogProxy;
import com.alibaba.ariver.permission.model.AuthProtocol;
import com.alibaba.ariver.permission.view.IOpenAuthDialog;
import com.alibaba.ariver.permission.view.IOpenAuthNoticeDialog;
import com.alibaba.ariver.permission.view.LocalPermissionDialog;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.proxy.IAuthUIProxy;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.alibaba.triver.kit.api.utils.SPUtils;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.util.List;

public class AuthDialogExtention implements AuthDialogProxy {

    @Override
    public IOpenAuthDialog getOpenAuthDialog(Context context) {
        return new OpenAuthDialogImpl(context);
    }

    @Override
    public LocalPermissionDialog getLocalPermissionDialog(Context context) {
        return new LocalPermissionDialogImpl(context);
    }

    @Override
    public IOpenAuthNoticeDialog getAuthNoticeDialog(Context context) {
        return new OpenAuthNoticeDialog(context);
    }

    /**
     * Shows protocol pages full-screen: with no protocols a default page loads, with one its link
     * loads directly, and with several a tappable list is built while the web view stays hidden
     * until a link is tapped. With several protocols, back and the close button first hide an open
     * page to return to the list, and only dismiss the dialog when the list is already showing.
     */
    public static void showAuthDescDialog(final Context context, final List<AuthProtocol> protocols) {
        View contentView = View.inflate(context, R.layout.triver_auth_pop_window, null);
        TextView closeView = (TextView) contentView.findViewById(R.id.open_auth_desc_cancel_btn);
        final WVUCWebView webView = (WVUCWebView) contentView.findViewById(R.id.open_auth_webview);
        LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.protocol_list_layout);
        // Each list entry carries its link as a String tag, so views without such a tag are
        // ignored.
        View.OnClickListener protocolClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null && view.getTag() != null && view.getTag() instanceof String) {
                    webView.setVisibility(View.VISIBLE);
                    webView.loadUrl((String) view.getTag());
                }
            }
        };

        if (protocols == null || protocols.size() == 0) {
            //展示默认url
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("http://www.marketplace.example/market/photo/topsq.php");
        } else if (protocols.size() == 1) {
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(protocols.get(0).getLink());
        } else {
            //共有多个授权细则
            for (AuthProtocol authProtocol : protocols) {
                TextView link = new TextView(context);
                link.setTag(authProtocol.getLink());
                link.setText(authProtocol.getName());

                link.setTextColor(Color.parseColor("#0000FE"));
                link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                link.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                link.setTextSize(15);
                link.setOnClickListener(protocolClickListener);
                link.setPadding(0, 15, 0, 15);
                contentLayout.addView(link);
            }
            // Hidden at first so the list of links is what the user sees.
            webView.setVisibility(View.GONE);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.triver_wopc_dialog).create();
        // Back is consumed on ACTION_DOWN and acted on only on ACTION_UP, so one press takes one
        // step: hide the open page when there are several protocols, otherwise dismiss.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    if (webView.getVisibility() == View.VISIBLE && protocols != null && protocols.size() > 1) {
                        webView.setVisibility(View.GONE);
                        return true;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        // Not cancelable, so the back key reaches only the key listener above.
        dialog.setCancelable(false);
        // Every dismiss path, key or close button, ends here and destroys the web view.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                webView.destroy();
            }
        });
        dialog.show();
        // Content and size are applied after show, so AlertDialog's own layout, installed when it
        // is first shown, does not replace them.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.open_auth_desc_cancel_btn) {
                    if (dialog.isShowing()) {
                        if (webView.getVisibility() == View.VISIBLE && protocols != null && protocols.size() > 1) {
                            webView.setVisibility(View.GONE);
                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Message and buttons are collected on a single AlertDialog.Builder, and the dialog is created
     * from it only in show's UI task, so k, b and c take effect only if called before that task
     * runs.
     */
    public static class LocalPermissionDialogImpl implements LocalPermissionDialog {
        AlertDialog.Builder builder;
        Context context;

        public LocalPermissionDialogImpl(Context context) {
            builder = new AlertDialog.Builder(context);
            this.context = context;
        }

        @Override
        public void k(String title, String subtitle, String content) {
            if (builder != null) {
                builder.setMessage(title);
            }
        }

        @Override
        public void b(final View.OnClickListener listener) {
            if (builder != null) {
                builder.setPositiveButton(R.string.triver_core_grant, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The clicked view passed on is null, so listeners cannot rely on it.
                            listener.onClick(null);
                        }
                    }
                });
            }
        }

        @Override
        public void c(final View.OnClickListener listener) {
            if (builder != null) {
                builder.setNegativeButton(R.string.triver_core_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onClick(null);
                        }
                    }
                });

            }
        }

        @Override
        public void show() {
            // Without a registered executor service nothing is posted and no dialog appears.
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (executorService != null) {
                executorService.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity is skipped, because adding a dialog window to it
                        // can fail.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        if (builder != null) {
                            AlertDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                });
            }

        }
    }

    /**
     * Stores the data from a and the listeners from setOnCloseClickListener and a until show
     * builds the view. By the time show's UI task runs, page, descriptions and the close listener
     * need to be set, since that task uses them without null checks; a null grant listener just
     * leaves the grant button without a click handler.
     */
    public static class OpenAuthDialogImpl implements IOpenAuthDialog {
        Context context;
        private String appIconUrl;
        private String appName;
        View.OnClickListener closeListener;
        /**
         * Assigned only inside show's UI task, so cancel has nothing to dismiss before then.
         */
        AlertDialog dialog;
        View cancelButton;
        View grantButton;
        private List<String> descriptions;
        private List<AuthProtocol> protocols;
        View.OnClickListener grantListener;
        private Page page;
        private List<String> scopeNicks;
        private String isvAgentDesc;

        public OpenAuthDialogImpl(Context mContext) {
            this.context = mContext;
        }

        @Override
        public void a(final String appName, final String appIconUrl, final Page page, final List<String> scopeNicks, final List<String> descriptions, final List<AuthProtocol> protocols, final String isvAgentDesc) {
            this.appIconUrl = appIconUrl;
            this.appName = appName;
            this.descriptions = descriptions;
            this.protocols = protocols;
            this.page = page;
            this.scopeNicks = scopeNicks;
            this.isvAgentDesc = isvAgentDesc;
        }

        @Override
        public void setOnCloseClickListener(View.OnClickListener listener) {
            this.closeListener = listener;
        }

        @Override
        public void a(View.OnClickListener listener) {
            this.grantListener = listener;
        }

        @Override
        public void show() {
            RVExecutorService executorService = RVProxy.get(RVExecutorService.class);
            if (executorService != null) {
                executorService.getExecutor(ExecutorType.UI).execute(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        View contentView = View.inflate(context, R.layout.triver_dialog_auth, null);
                        cancelButton = contentView.findViewById(R.id.open_auth_btn_cancel);
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap is ignored once the page has no app, since the app key
                                // is read from it.
                                if (page.getApp() == null) {
                                    return;
                                }
                                // The caller's close handling runs before the cached values are
                                // written.
                                closeListener.onClick(v);

                                // 拒绝时，立即更新SP缓存为false
                                String appKey = page.getApp().getData(AppModel.class).getAppInfoModel().getAppKey();
                                String userInfo = RVProxy.get(RVAccountService.class).getUserId();
                                if (scopeNicks != null) {
                                    for (String scope : scopeNicks) {
                                        // The key joins scope, app key and user id with no
                                        // separator: scope "s", app key "a" and user "u" give
                                        // "sau".
                                        String uniKey = scope + appKey + userInfo;
                                        SPUtils.M(uniKey, "false");
                                    }
                                }
                            }
                        });
                        grantButton = contentView.findViewById(R.id.open_auth_btn_grant);
                        grantButton.setOnClickListener(grantListener);

                        // The dialog is created only after both buttons are wired, using the same
                        // style as the protocol dialog.
                        dialog = new AlertDialog.Builder(context, R.style.triver_wopc_dialog).create();

                        //dark mode处理
                        if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
                            RVProxy.get(IDarkModeProxy.class).enableAutoDark(dialog);
                        }

                        // An optional IAuthUIProxy may replace the grant button background; a null
                        // drawable keeps the layout's own.
                        IAuthUIProxy authUIProxy = RVProxy.get(IAuthUIProxy.class);
                        if (authUIProxy != null) {
                            Drawable grantDrawable = authUIProxy.getAuthGrantBgDrawable(context);
                            if (grantDrawable != null) {
                                grantButton.setBackgroundDrawable(grantDrawable);
                            }
                        }
                        TUrlImageView imageView = (TUrlImageView) contentView.findViewById(R.id.open_auth_app_icon);
                        imageView.addFeature(new RoundFeature());
                        imageView.setImageUrl(appIconUrl);
                        ViewGroup descLayout = (ViewGroup) contentView.findViewById(R.id.open_auth_desc_layout);

                        TextView grantHead = (TextView) contentView.findViewById(R.id.open_auth_grant_title);
                        grantHead.setText("请允许["+appName+"]进行以下操作:");

                        // One inflated row per description, each stacked at full width in
                        // descLayout.
                        for (String description : descriptions) {
                            ViewGroup itemLayout = (ViewGroup) View.inflate(context, R.layout.triver_auth_desc_text,
                                    null);
                            TextView desc = (TextView) itemLayout.findViewById(R.id.open_auth_desc);
                            desc.setText(description);
                            descLayout.addView(itemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        //更多
                        TextView moreNotice = (TextView) contentView.findViewById(R.id.open_auth_see_more_btn);
                        // The link appears when at least one protocol exists; INVISIBLE rather
                        // than GONE keeps its space in the layout.
                        if (protocols != null && protocols.size() >= 1) {
                            moreNotice.setText(context.getString(R.string.triver_core_xuzhi, "用户授权协议"));
                            moreNotice.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showAuthDescDialog(context, protocols);
                                }
                            });
                        } else {
                            moreNotice.setVisibility(View.INVISIBLE);
                        }
                        // Not cancelable, so only the two buttons or cancel close it.
                        dialog.setCancelable(false);
                        dialog.show();
                        // Set after show, for the same reason as in showAuthDescDialog.
                        dialog.getWindow().setContentView(contentView);
                        DisplayMetrics dm = new DisplayMetrics();
                        ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay()
                                .getMetrics(dm);
                        // Fixed 308 by 376 dp converted to pixels by density: at density 3 this
                        // gives 924 by 1128 pixels.
                        dialog.getWindow().setLayout((int) (308 * dm.density), (int) (376 * dm.density));
                    }
                });
            }

        }

        @Override
        public void cancel() {
            if (dialog != null) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        }

    }

    /**
     * Shows nothing; all arguments are unused.
     */
    @Override
    public void showErrorTipDialog(Context context, String titleToDisplay, String msgToDisplay) {
    }

    /**
     * Has no visible UI: show calls the listener set through c straight away, passing a blank View
     * made in the constructor, so c must be called before show. b and cancel do nothing.
     */
    public static class OpenAuthNoticeDialog implements IOpenAuthNoticeDialog {
        private View.OnClickListener mOnClickListener;
        private View mView;

        public OpenAuthNoticeDialog(Context context) {
            mView = new View(context);
        }

        @Override
        public void c(View.OnClickListener listener) {
            this.mOnClickListener = listener;
        }

        @Override
        public void b(View.OnClickListener listener) {

        }

        @Override
        public void show() {
            mOnClickListener.onClick(mView);
        }

        @Override
        public void cancel() {

        }
    }
}
