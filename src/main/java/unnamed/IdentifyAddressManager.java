/*
 * Reads the clipboard on the home page, tests whether it looks like a Chinese postal address, asks
 * a server to parse it, and offers a confirm dialog that opens the order page.
 * checkClipboardAddress runs its gates in order: remote switch, local flag, an already open
 * dialog, empty clipboard, the repeat window, the address regex, a live Activity and login. Only
 * then does it call IdentifyAddressServiceAPI. On a non-null response the callback stores the text
 * and a timestamp through setAddressContent, which feeds the next repeat check, and builds the
 * dialog. The volatile dialogShowing flag is set and cleared by dialog listeners, so checks made
 * while the dialog is up return early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.ClipboardUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.express.dto.MtopIdentifyAddressResponseData;
import com.milavan.wireless.widget.express.request.IdentifyAddressServiceAPI;
import com.taobao.orange.OrangeConfig;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自动识别复制剪贴板的地址
 */
@TryCatchMonitor(moduleName = "Other")
public class IdentifyAddressManager {
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still share one
     * instance.
     */
    private static IdentifyAddressManager instance;
    private final String TAG = getClass().getSimpleName();
    private static final String IDENTIFY_ADDRESS_BIZ_ID = "YOUR_IDENTIFY_ADDRESS_BIZ_ID";
    private static final String ADDRESS_CONTENT_KEY = "home_page_dialog_address_content";
    private static final String ADDRESS_CONTENT_TIME_KEY = "home_page_dialog_address_content_time";
    /**
     * Written from the dialog's show and dismiss callbacks and read at the start of
     * checkClipboardAddress; volatile so that read sees the latest write.
     */
    private volatile boolean dialogShowing;
    /**
     * Local switch set through setAddressDialogEnabled; both it and the remote switch must allow
     * the dialog.
     */
    private boolean addressDialogEnabled = true;
    // 48小时
    public static final long DEFAULT_INTERVAL_TIME = 172800000L;

    //首页弹窗地址识别场景
    public static final String HOMEPAGE_POPUP_SCENE = "MILAVAN_APP_HOMEPAGE_POPUP";

    synchronized public static IdentifyAddressManager getInstance() {
        if (instance == null) {
            instance = new IdentifyAddressManager();
        }
        return instance;
    }

    private IdentifyAddressManager() {
    }

    public void checkClipboardAddress(final Context context) {
        MilavanLog.d(TAG, "enter show dialog ");
        // The default "true" applies when the key is absent. Any other value, including "TRUE",
        // turns the feature off because the comparison is case-sensitive.
        String strCouldShowAddressDialog = OrangeConfigManager.getInstance().getConfig("home", "could_show_address_dialog_5120", "true");

        boolean couldShowAddressDialog = !TextUtils.isEmpty(strCouldShowAddressDialog) && "true".equals(strCouldShowAddressDialog);
        if (!addressDialogEnabled || !couldShowAddressDialog) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        String content = ClipboardUtil.obtainDataToClipboard();
        if (TextUtils.isEmpty(content)) {
            return;
        }

        //与上次识别的内容相同时，避免重复展示弹窗
        String storageValue = SharedPreUtils.getInstance().getStringStorage(ADDRESS_CONTENT_KEY);
        // The repeat check runs only when the clipboard equals the last stored text. A stored time
        // of 0 always suppresses, and a positive time suppresses while it is younger than the
        // interval. Example: stored at noon with the 172800000 ms default, the same text is
        // skipped until noon two days later.
        if (!TextUtils.isEmpty(storageValue) && content.equals(storageValue)) {
            long time = SharedPreUtils.getInstance().getLongStorage(ADDRESS_CONTENT_TIME_KEY);
            long interval;
            try {
                // The interval is read from remote config in milliseconds, and a non-numeric value
                // falls back to the 48-hour default.
                interval = Long.parseLong(OrangeConfig.getInstance().getConfig("home", "address_dialog_interval_time", String.valueOf(DEFAULT_INTERVAL_TIME)));
            } catch (NumberFormatException exception) {
                TryCatchExceptionHandler.process(exception, "com/milavan/wireless/widget/express/IdentifyAddressManager", "", "showGuideDeliveryDialog", 0);
                exception.printStackTrace();
                interval = DEFAULT_INTERVAL_TIME;
            }
            if (time > 0 && System.currentTimeMillis() - time < interval) {
                MilavanLog.i(TAG, "same address and in cache time ");
                return;
            } else if (time == 0) {
                MilavanLog.i(TAG, "config is 0 ,ignore same value show again");
                return;
            }
        }

        // This event is logged before the regex test and the next one after it, so the two counts
        // differ by the texts rejected as non-addresses.
        StatisticsTracker.ctrlClickOn("Page_CNHome", "pasteboard_address_recognition_start");

        if (!isAddressText(content)) {
            return;
        }

        StatisticsTracker.ctrlClickOn("Page_CNHome", "pasteboard_address_recognition_valid_address");

        // A non-Activity context, or one that is finishing or destroyed, cannot host the dialog,
        // so no request is sent.
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        if (!RuntimeUtils.isLogin()) {
            return;
        }

        IdentifyAddressServiceAPI serviceAPI = new IdentifyAddressServiceAPI();
        // The callback can arrive after the Activity has gone, which is why buildAndShowDialog
        // checks the Activity state again.
        serviceAPI.requestIdentifyAddress(new IdentifyAddressServiceAPI.IdentifyAddressCallback() {
            @Override
            public void identifyAddress(String text, MtopIdentifyAddressResponseData responseData) {
                StatisticsTracker.ctrlClickOn("Page_CNHome", "pasteboard_address_recognition_server_response");
                // A null response stores nothing, so the same clipboard text is sent to the server
                // again on the next check.
                if (responseData == null)
                    return;
                // Stores the text handed back with the response, not the local clipboard string,
                // as the key for the repeat check.
                setAddressContent(text);
                showAddressConfirmDialog(context, responseData);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

                MilavanLog.e(TAG, "parse address errorCode:" + errorCode + ",errorMsg:" + errorMsg);
            }
        }, IDENTIFY_ADDRESS_BIZ_ID, content, HOMEPAGE_POPUP_SCENE);
    }

    public void setAddressDialogEnabled(boolean enabled) {
        this.addressDialogEnabled = enabled;
    }

    /**
     * The two keys are written together and read together by the repeat check. Callers can also
     * use this to mark content as already handled.
     */
    public void setAddressContent(String addressContent) {
        SharedPreUtils.getInstance().saveStorage(ADDRESS_CONTENT_KEY, addressContent);
        SharedPreUtils.getInstance()
                .saveStorage(ADDRESS_CONTENT_TIME_KEY, System.currentTimeMillis());
    }

    //确认弹窗
    private void buildAndShowDialog(final Context context, final MtopIdentifyAddressResponseData data) {
        if (data == null) {
            return;
        }

        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Missing parts are dropped and the rest are joined with single spaces. For example,
        // province "浙江省", prefecture "杭州市" and county null give "浙江省 杭州市". With province null, the
        // area starts with a space.
        String province = data.province == null ? "" : data.province;
        String prefecture = data.prefecture == null ? "" : " " + data.prefecture;
        String county = data.county == null ? "" : " " + data.county;
        String area = province + prefecture + county;
        // Nothing is shown when both the area and the street address are empty; a name and phone
        // alone do not produce a dialog.
        if (TextUtils.isEmpty(area) &&
                TextUtils.isEmpty(data.address)) {
            return;
        }

        AddressDialogBuilder builder = new AddressDialogBuilder(context);
        builder
                .setTitle("是否使用如下地址寄件")
                .setName(data.name)
                .setPhone(data.phone)
                .setArea(area)
                .setAddress(data.address)
                .setHeadImage(R.drawable.gg_dialog_head_logo)
                .setShowClose(true)
                .setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                    @Override
                    public void close() {
                        StatisticsTracker.ctrlClickOn("Page_CNHome", "pasteboard_address_recognition_alert_close");
                    }
                })
                .setPositiveButton("去寄件", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        StatisticsTracker.ctrlClickOn("Page_CNHome", "pasteboard_address_recognition_alert_confirm");
                        jumpToMakeOrder(context, data);
                    }
                });

        // With the popup manager enabled, the dialog is queued as a user-action popup, so
        // dialogShowing turns true only when the manager actually shows it. Otherwise the dialog
        // is shown at once and the flag is set immediately.
        if (PopupConfig.isPopManagerEnabled()) {
            builder.setPopupType(PopupType.USER_ACTION);
            final IGuoguoDialog dialog = builder.create();
            dialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                @Override
                public void onShow() {
                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "pasteboard_address_recognition_alert_display");
                    dialogShowing = true;
                }
            });
            dialog.obtainDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogShowing = false;
                }
            });

            PopViewEntity entity = new PopViewEntity("剪切板识别寄件弹窗", dialog);
            PopupManager.getInstance().addPopup(entity);
            PopupManager.getInstance().showPopup();
        } else {
            final IGuoguoDialog dialog = builder.create();
            dialog.show();
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "pasteboard_address_recognition_alert_display");
            dialogShowing = true;
            // The dismiss listener that clears dialogShowing can only be attached when an
            // underlying Dialog exists.
            if (dialog.obtainDialog() == null) {
                return;
            }
            dialog.obtainDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogShowing = false;
                }
            });
        }
    }

    private static void navigateToMakeOrder(Context context, MtopIdentifyAddressResponseData data) {
        if (context == null) {
            return;
        }
        // The whole string goes through Uri.encode, so its '&' and '=' become part of one query
        // value instead of separate parameters. A null data gives an empty receiverAddress.
        String extraQuery = "senderAddress={}&receiverAddress=" + (data == null ? "" : JSON.toJSONString(data))
                + "&pageFrom=GG_copyaddress";
        extraQuery = Uri.encode(extraQuery);
        // The payload is parsed as a JSON object. A non-String target makes the cast throw, which
        // is caught and leaves targetUrl empty, so the default order route is used.
        if (data != null && data.payload != null && !TextUtils.isEmpty(data.payload)) {
            Map map = JSON.parseObject(data.payload, Map.class);
            boolean hasTarget = map.containsKey("target");
            String targetUrl = "";
            try {
                targetUrl = (String) map.get("target");
            } catch (Exception e) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/widget/express/IdentifyAddressManager", "", "navToMakeOrder", 0);
                e.printStackTrace();
            }
            if (!hasTarget || TextUtils.isEmpty(targetUrl)) {
                targetUrl = "guoguo://go/postman_order_alipay?query=" + extraQuery;
                Router.from(context).toUri(targetUrl);
            } else {
                // The separator follows the target: "…/page?a=1" gets "&query=…" appended, while
                // "…/page" gets "?query=…".
                if (targetUrl.contains("?")) {
                    targetUrl += "&query=" + extraQuery;
                } else {
                    targetUrl += "?query=" + extraQuery;
                }
                Router.from(context).toUri(targetUrl);
            }
        } else {
            String targetUrl = "guoguo://go/postman_order_alipay?query=" + extraQuery;
            Router.from(context).toUri(targetUrl);
        }
    }

    private boolean isAddressText(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // Newlines are removed because '.' does not match them and matches() needs the whole text
        // to fit the pattern.
        value = value.replace("\n", "");

        // Accepts text with 省 before 市, or 市 before one of 区, 旗, 县, 镇, 村 or 街道, or 盟 before 旗. For
        // example, "北京市朝阳区" passes through the second branch, while "朝阳区" alone fails.
        String regex = "((.*省.*市.*)|.*市.*(区|旗|县|镇|村|街道).*)" +
                "|(.*(自治区)?.*盟.*旗.*)";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();

    }

    private void showAddressConfirmDialog(Context context, MtopIdentifyAddressResponseData data) {
        if (data == null) {
            return;
        }
        buildAndShowDialog(context, data);
    }

    /**
     * Static bridge called from the confirm button's listener into navigateToMakeOrder.
     */
    private static void jumpToMakeOrder(Context context, MtopIdentifyAddressResponseData data) {
        navigateToMakeOrder(context, data);
    }
}
