/*
 * Watches the clipboard for text that looks like a postal address; when it finds new text, it asks
 * a remote service to parse it and offers the parsed address in a dialog that leads to the sending
 * page. checkClipboardAddress is the entry point. It passes a remote switch, an auto-show flag and
 * a not-already-showing flag, skips text that equals the last recognized text within an interval,
 * filters with a local pattern, and needs a live Activity and a logged-in user before sending the
 * request. On a response the text and time are saved and showAddressDialog builds the dialog,
 * whose confirm button goes through navigateToAddress to routeWithAddressQuery, which picks the
 * target route. One shared instance holds the flags, and statistics events mark each stage.
 */
package com.milavan.wireless.widget.express;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ClipboardUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.express.builder.ExpressDialogBuilder;
import com.milavan.wireless.widget.express.dto.MtopIdentifyAddressResponseData;
import com.milavan.wireless.widget.express.request.IdentifyAddressServiceAPI;
import com.taobao.orange.OrangeConfig;

import java.util.Map;
import java.util.regex.Pattern;

public class IdentifyAddressManager {
    /**
     * When non-null, each method forwards its call to this object and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Default quiet period before the same clipboard text is offered again, in milliseconds:
     * 172800000 ms is 48 hours. It is used when the remote interval setting is absent or not a
     * number.
     */
    public static final long DEFAULT_INTERVAL_TIME = 172800000;
    public static final String POPUP_SOURCE = "MILAVAN_APP_HOMEPAGE_POPUP";
    /**
     * Preference keys for the last recognized clipboard text and the time, in milliseconds, when
     * it was saved.
     */
    private static final String ADDRESS_CONTENT_KEY = "home_page_dialog_address_content";
    private static final String ADDRESS_CONTENT_TIME_KEY = "home_page_dialog_address_content_time";
    private static final String IDENTIFY_SERVICE_APP_ID = "YOUR_APP_ID";
    private static IdentifyAddressManager instance;
    /**
     * Lets callers turn off automatic checks through setAutoShowEnabled; it is on by default.
     */
    private boolean autoShowEnabled = true;
    /**
     * True from when a dialog is shown until it is dismissed, and blocks a second dialog in that
     * time; volatile makes writes visible to reads on other threads.
     */
    private volatile boolean dialogShowing;
    private final String TAG = getClass().getSimpleName();

    private IdentifyAddressManager() {
    }

    /**
     * Creates the single instance on first use; synchronized so two concurrent first calls cannot
     * create two instances.
     */
    public static synchronized IdentifyAddressManager getInstance() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (IdentifyAddressManager) change.ipc$dispatch("b2d81b18", new Object[0]);
        }
        if (instance == null) {
            instance = new IdentifyAddressManager();
        }
        return instance;
    }

    /**
     * Builds the query senderAddress={}&receiverAddress=<response as
     * JSON>&pageFrom=GG_copyaddress, URI-encodes all of it and routes with it. The destination is
     * the target field of the response's JSON payload when it is present and non-empty, and a
     * fixed default route otherwise. A null context does nothing.
     */
    private static void routeWithAddressQuery(Context context, MtopIdentifyAddressResponseData mtopIdentifyAddressResponseData) {
        String str;
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4b30e808", new Object[]{context, mtopIdentifyAddressResponseData});
        } else if (context != null) {
            String str2 = "senderAddress={}&receiverAddress=";
            // A null response leaves receiverAddress empty.
            if (mtopIdentifyAddressResponseData == null) {
                str = "";
            } else {
                str = JSON.toJSONString(mtopIdentifyAddressResponseData);
            }
            String encode = Uri.encode(str2 + str + "&pageFrom=GG_copyaddress");
            // Without a payload there is no target to read, so the default route is used.
            if (mtopIdentifyAddressResponseData == null || mtopIdentifyAddressResponseData.payload == null || TextUtils.isEmpty(mtopIdentifyAddressResponseData.payload)) {
                Router.from(context).toUri("guoguo://go/postman_order_alipay?query=" + encode);
                return;
            }
            Map map = JSON.parseObject(mtopIdentifyAddressResponseData.payload, Map.class);
            boolean containsKey = map.containsKey("target");
            String str3 = "";
            // A target that is not a String makes this cast throw; the stack trace is printed and
            // str3 stays empty, so the default route is used.
            try {
                str3 = (String) map.get("target");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!containsKey || TextUtils.isEmpty(str3)) {
                Router.from(context).toUri("guoguo://go/postman_order_alipay?query=" + encode);
            } else if (str3.contains("?")) {
                Router.from(context).toUri(str3 + "&query=" + encode);
            } else {
                Router.from(context).toUri(str3 + "?query=" + encode);
            }
        }
    }

    /**
     * Each stage below can end the flow silently; the remote request is sent only after every gate
     * passes, and its result arrives later through the callback.
     */
    public void checkClipboardAddress(final Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("be40e3d4", new Object[]{this, context});
            return;
        }
        MilavanLog.d(this.TAG, "enter show dialog ");
        // Remote switch read through the cached config with default "true"; any value other than
        // exactly "true", including empty, turns the check off.
        String config = OrangeConfigCacheHelper.getInstance().getConfig("home", "could_show_address_dialog_5120", "true");
        boolean z = true;
        if (TextUtils.isEmpty(config) || !"true".equals(config)) {
            z = false;
        }
        // All three gates must pass: auto-show is on, the switch is on, and no dialog is showing.
        if (this.autoShowEnabled && z && !this.dialogShowing) {
            String obtainDataToClipboard = ClipboardUtil.obtainDataToClipboard();
            if (TextUtils.isEmpty(obtainDataToClipboard)) {
                return;
            }
            String stringStorage = SharedPreUtils.getInstance().getStringStorage(ADDRESS_CONTENT_KEY);
            // Only text identical to the last recognized text is throttled; any other text goes
            // straight to the address checks.
            if (!TextUtils.isEmpty(stringStorage) && obtainDataToClipboard.equals(stringStorage)) {
                long longStorage = SharedPreUtils.getInstance().getLongStorage(ADDRESS_CONTENT_TIME_KEY);
                long j = DEFAULT_INTERVAL_TIME;
                try {
                    // The interval comes from remote config; a value that is not a number is
                    // printed and the default is kept.
                    j = Long.parseLong(OrangeConfig.getInstance().getConfig("home", "address_dialog_interval_time", String.valueOf(DEFAULT_INTERVAL_TIME)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // With the default, text saved at time t and seen again at t + 47 h gives 47 h <
                // 48 h and stops here; at t + 49 h it goes on.
                if (longStorage > 0 && System.currentTimeMillis() - longStorage < j) {
                    MilavanLog.i(this.TAG, "same address and in cache time ");
                    return;
                }
                // A stored time of zero also blocks the same text from being offered again.
                if (longStorage == 0) {
                    MilavanLog.i(this.TAG, "config is 0 ,ignore same value show again");
                    return;
                }
            }
            MilavanStatistics.ctrlClick("Page_CNHome", "pasteboard_address_recognition_start");
            // Local pattern check before any network call; text that fails ends the flow after the
            // start event only.
            if (!isValidAddress(obtainDataToClipboard)) {
                return;
            }
            MilavanStatistics.ctrlClick("Page_CNHome", "pasteboard_address_recognition_valid_address");
            // The dialog needs a live Activity, so any other context, or a finishing or destroyed
            // Activity, ends the flow; a logged-out user also ends it.
            if ((context instanceof Activity) && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                if (!RuntimeUtils.isLogin()) {
                    return;
                }
                // The arguments after the callback are the service app id, the clipboard text and
                // the popup source. On a non-null response the text and time are saved before the
                // dialog is built, so the same text is throttled even when the dialog is then
                // skipped.
                new IdentifyAddressServiceAPI().requestIdentifyAddress(new IdentifyAddressServiceAPI.IdentifyAddressCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.widget.express.request.IdentifyAddressServiceAPI.IdentifyAddressCallback
                    public void identifyAddress(String str, MtopIdentifyAddressResponseData mtopIdentifyAddressResponseData) {
                        IpChange change1 = $ipChange;
                        if (change1 != null && change1 instanceof IpChange) {
                            change1.ipc$dispatch("e960d8af", new Object[]{this, str, mtopIdentifyAddressResponseData});
                            return;
                        }
                        MilavanStatistics.ctrlClick("Page_CNHome", "pasteboard_address_recognition_server_response");
                        if (mtopIdentifyAddressResponseData != null) {
                            IdentifyAddressManager.this.saveLastAddress(str);
                            IdentifyAddressManager.this.showAddressDialog(context, mtopIdentifyAddressResponseData);
                        }
                    }

                    @Override // com.milavan.wireless.widget.express.request.IdentifyAddressServiceAPI.IdentifyAddressCallback
                    public void onError(String str, String str2) {
                        IpChange change1 = $ipChange;
                        if (change1 != null && change1 instanceof IpChange) {
                            change1.ipc$dispatch("97d08c84", new Object[]{this, str, str2});
                            return;
                        }
                        // Errors are only logged and nothing is saved, so the same text can be
                        // sent again on the next check.
                        MilavanLog.e(IdentifyAddressManager.this.TAG, "parse address errorCode:" + str + ",errorMsg:" + str2);
                    }
                }, IDENTIFY_SERVICE_APP_ID, obtainDataToClipboard, POPUP_SOURCE);
            }
        }
    }

    /**
     * The dialog is skipped for a null response, for a context that is not a live Activity, and
     * when both the area and the street address are empty.
     */
    private void showAddressDialog(final Context context, final MtopIdentifyAddressResponseData mtopIdentifyAddressResponseData) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8e975749", new Object[]{this, context, mtopIdentifyAddressResponseData});
        } else if (mtopIdentifyAddressResponseData != null) {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    // Area joins province, prefecture and county with spaces and leaves out null
                    // parts; province "P", a null prefecture and county "C" give "P C".
                    String str = (mtopIdentifyAddressResponseData.province == null ? "" : mtopIdentifyAddressResponseData.province) + (mtopIdentifyAddressResponseData.prefecture == null ? "" : " " + mtopIdentifyAddressResponseData.prefecture) + (mtopIdentifyAddressResponseData.county == null ? "" : " " + mtopIdentifyAddressResponseData.county);
                    if (TextUtils.isEmpty(str) && TextUtils.isEmpty(mtopIdentifyAddressResponseData.address)) {
                        return;
                    }
                    ExpressDialogBuilder builder = new ExpressDialogBuilder(context).setTitle("是否使用如下地址寄件").setName(mtopIdentifyAddressResponseData.name).setPhone(mtopIdentifyAddressResponseData.phone).setArea(str).setAddress(mtopIdentifyAddressResponseData.address).setHeadImage(R.drawable.gg_dialog_head_logo).setShowClose(true).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog.GuoguoDialogCloseListener
                        public void close() {
                            IpChange change1 = $ipChange;
                            if (change1 != null && change1 instanceof IpChange) {
                                change1.ipc$dispatch("e32ba67f", new Object[]{this});
                                return;
                            }
                            MilavanStatistics.ctrlClick("Page_CNHome", "pasteboard_address_recognition_alert_close");
                        }
                    }).setPositiveButton("去寄件", new DialogButtonClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                        public void click() {
                            IpChange change1 = $ipChange;
                            if (change1 != null && change1 instanceof IpChange) {
                                change1.ipc$dispatch("8acd460f", new Object[]{this});
                                return;
                            }
                            MilavanStatistics.ctrlClick("Page_CNHome", "pasteboard_address_recognition_alert_confirm");
                            IdentifyAddressManager.navigateToAddress(context, mtopIdentifyAddressResponseData);
                        }
                    });
                    IGuoguoDialog dialog = builder.create();
                    dialog.show();
                    MilavanStatistics.ctrlShow("Page_CNHome", "pasteboard_address_recognition_alert_display");
                    // Cleared by the dismiss listener below, which is attached only when
                    // obtainDialog returns a Dialog.
                    this.dialogShowing = true;
                    if (dialog.obtainDialog() != null) {
                        dialog.obtainDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override // android.content.DialogInterface.OnDismissListener
                            public void onDismiss(DialogInterface dialogInterface) {
                                IpChange change1 = $ipChange;
                                if (change1 != null && change1 instanceof IpChange) {
                                    change1.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
                                    return;
                                }
                                IdentifyAddressManager.this.dialogShowing = false;
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Empty or null text is invalid. Newlines are removed because . in a Java pattern does not
     * match a line terminator by default, so multi-line text would otherwise never match.
     * matches() tests the whole string, but the leading and trailing .* let other text surround
     * the required characters, which must appear in the order the pattern gives.
     */
    private boolean isValidAddress(String str) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("bf4372d1", new Object[]{this, str})).booleanValue();
        } else if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            String replace = str.replace("\n", "");
            return Pattern.compile("((.*省.*市.*)|.*市.*(区|旗|县|镇|村|街道).*)|(.*(自治区)?.*盟.*旗.*)").matcher(replace).matches();
        }
    }

    /**
     * Setting false stops checkClipboardAddress at its first gate; a dialog that is already open
     * is not affected.
     */
    public void setAutoShowEnabled(boolean z) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b5131fac", new Object[]{this, new Boolean(z)});
            return;
        }
        this.autoShowEnabled = z;
    }

    /**
     * Stores the text and the current time in milliseconds under the two keys that
     * checkClipboardAddress compares against.
     */
    public void saveLastAddress(String str) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9750c0e", new Object[]{this, str});
            return;
        }
        SharedPreUtils.getInstance().saveStorage(ADDRESS_CONTENT_KEY, str);
        SharedPreUtils.getInstance().saveStorage(ADDRESS_CONTENT_TIME_KEY, System.currentTimeMillis());
    }

    /**
     * Public route entry used by the dialog's confirm button; it calls the private
     * routeWithAddressQuery.
     */
    public static void navigateToAddress(Context context, MtopIdentifyAddressResponseData mtopIdentifyAddressResponseData) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d1fdc68a", new Object[]{context, mtopIdentifyAddressResponseData});
        } else {
            routeWithAddressQuery(context, mtopIdentifyAddressResponseData);
        }
    }
}
