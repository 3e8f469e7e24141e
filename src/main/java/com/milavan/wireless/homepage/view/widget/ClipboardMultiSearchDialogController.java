package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.utils.UIThreadUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

/**
 * The dialog for a clipboard that holds several mail numbers (the JS side finds them): it says
 * so, and its button opens the search page the JS side names for them. One dialog at a time, on
 * the page in front.
 */
public class ClipboardMultiSearchDialogController {
    private static final String TAG = "ClipboardMultiSearch";

    public static final ClipboardMultiSearchDialogController instance = new ClipboardMultiSearchDialogController();

    /**
     * The dialog as the JS side sends it under "data".
     */
    public static class MultiSearchDialogModel implements Serializable {
        public String title;
        public String content;
        public String buttonText;
        public String jumpUrl;
        public List<String> mailNos;
    }

    private IGuoguoDialog currentDialog;

    private ClipboardMultiSearchDialogController() {
    }

    /**
     * A null model, or one without a page to open, shows nothing.
     */
    public void showDialog(final MultiSearchDialogModel model) {
        if (model == null || TextUtils.isEmpty(model.jumpUrl)) {
            MilavanLog.i(TAG, "model or jumpUrl is empty");
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(model);
            }
        });
    }

    private void show(final MultiSearchDialogModel model) {
        final Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        final HashMap<String, String> args = new HashMap<>();
        args.put("count", String.valueOf(model.mailNos == null ? 0 : model.mailNos.size()));
        currentDialog = new TextDialogBuilder(activity)
                .withTitle(TextUtils.isEmpty(model.title) ? "识别到多个运单号" : model.title)
                .withContent(model.content)
                .withGravity(Gravity.CENTER).setShowClose(true)
                .setMainButton(TextUtils.isEmpty(model.buttonText) ? "去查询" : model.buttonText, new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "clipboard_multi_search_click", args);
                        Router.from(activity).toUri(model.jumpUrl);
                        if (currentDialog != null) {
                            currentDialog.dismiss();
                        }
                    }
                }).buildDialog();
        currentDialog.show();
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "clipboard_multi_search_show", args);
    }
}
