/*
 * Reads the first item of the system clipboard and sends its text to a TaoKouLingQuerypasswordAPI
 * query. When the response allows showing and has not expired, it shows a TaoKouLingDialog and
 * empties the clipboard. A lazily created singleton holds the ClipboardManager obtained from the
 * application instance, and copyText and clearClip write plain-text clips through it.
 */
package com.milavan.wireless.components.clipboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.taokouling.TaoKouLingQuerypasswordAPI;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordQuerypasswordResponse;
import com.milavan.wireless.taokouling.view.TaoKouLingDialog;

/**
 * 外层的图标剪切板
 *
 */
public class CNClipboardManager {

    private final static String TAG = "CNClipboardManager";
    private ClipboardManager clipboardManager;

    private static CNClipboardManager instance;

    private CNClipboardManager(){
        clipboardManager = (ClipboardManager) MilavanApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Creates the instance on the first call and returns the same one afterward.
     */
    public static CNClipboardManager getInstance(){
        if (instance == null){
            instance = new CNClipboardManager();
        }
        return instance;
    }

    /**
     * The query runs for any context, but the result is only shown when the context is an
     * Activity. Any Throwable while reading the clipboard or starting the query is logged and
     * swallowed.
     */
    public void checkClipboard(final Context context){
        try {
            MilavanLog.i(TAG, "CNClipboardManager.getClipData start");

            if (clipboardManager.hasPrimaryClip()) {
                ClipData clipData = clipboardManager.getPrimaryClip();
                if (clipData != null && clipData.getItemCount() > 0) {
                    MilavanLog.i(TAG, "clipData.getItemCount : " + clipData.getItemCount());
                    ClipData.Item item = clipData.getItemAt(0);
                    final CharSequence text = item.getText();

                    // Only the first item is used. A null text, such as a non-text item, or empty
                    // text stops here without a query.
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    MilavanLog.i(TAG, "text: " + text);

                    TaoKouLingQuerypasswordAPI taoKouLingQuerypasswordAPI = new TaoKouLingQuerypasswordAPI();
                    TaoKouLingQuerypasswordAPI.IQueryPasswordListener listener = new TaoKouLingQuerypasswordAPI.IQueryPasswordListener() {
                        @Override
                        public void onSuccess(MtopTaobaoSharepasswordQuerypasswordResponse outputDo) {
                            try {
                                // Skips the dialog when the Activity is finishing or destroyed,
                                // since showing it there would fail.
                                if (!(context instanceof Activity)){
                                    return;
                                }
                                Activity activity = (Activity) context;
                                if (activity.isFinishing() || activity.isDestroyed()){
                                    return;
                                }
                                // expireTime is parsed as milliseconds and compared with the
                                // current time. For example, an expireTime of "5000" with a
                                // current time of 6000 means no dialog. A null or non-numeric
                                // value throws and is caught below, so nothing is shown.
                                if (System.currentTimeMillis() < Long.parseLong(outputDo.expireTime) && outputDo.shouldShow) {
                                    TaoKouLingDialog dialog = new TaoKouLingDialog(context, R.style.startup_banner_dialog, outputDo);
                                    dialog.show();
                                    //销毁剪切板信息，单次有效
                                    clearClip();
                                }

                            }catch (Exception e){
                                MilavanLog.e(TAG, "dialog.show() exception:"+e.getMessage());
                            }

                        }

                        @Override
                        public void onFail(String string) {
                            // A failed query is only logged; the clipboard is left unchanged.
                            MilavanLog.i(TAG, string);

                        }
                    };
                    taoKouLingQuerypasswordAPI.setQueryPasswordListener(listener);
                    taoKouLingQuerypasswordAPI.queryPassword(text.toString());

                }
            }

        }catch (Throwable e){
            MilavanLog.e(TAG, "getClipData exception:"+e.getMessage());
        }
   }

   public void copyText(String lable, String text){
       MilavanLog.i(TAG, "copyText : " + text);
       // Replaces the current primary clip with a plain-text clip carrying the given label.
       ClipData clipData = ClipData.newPlainText(lable, text);
       clipboardManager.setPrimaryClip(clipData);
   }

   public void clearClip(){
       MilavanLog.i(TAG, "clearClip");
       // Sets an empty-text clip rather than removing it, so hasPrimaryClip can still be true, but
       // checkClipboard stops at the empty-text check.
       clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
   }
}
