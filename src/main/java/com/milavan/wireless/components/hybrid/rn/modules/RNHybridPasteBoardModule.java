/*
 * Lets React Native JS write plain text to the system clipboard and read it back. Writing parses
 * the map into PasteBoardModel and sets its content through the current activity's
 * ClipboardManager on the UI thread. Reading runs on the thread the bridge calls it on and returns
 * the text of the first clip item. Both report a boolean result through the callback, and reading
 * adds a "content" field only on success.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.weex.model.PasteBoardModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class RNHybridPasteBoardModule extends ReactContextBaseJavaModule {

    public RNHybridPasteBoardModule(ReactApplicationContext context) {
       super(context);
    }

    @ReactMethod
    public void setStringToPasteboard(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure here, such as an unparsable map or no current activity, lands in
                    // the catch and reports false.
                    PasteBoardModel pasteBoardModel = RNParamParserUtils.parseObject(param.toString(),PasteBoardModel.class);
                    ClipboardManager cm = (ClipboardManager)getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(pasteBoardModel.content);

                    callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
                }catch (Exception e){
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });

    }
    @ReactMethod
    public void getStringFromPasteboard(ReadableMap params, Callback callback) {
        // Unlike the setter, this method does not post to the UI thread, so all checks run
        // directly on the calling thread.
        if (getCurrentActivity() == null) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            return;
        }

        ClipboardManager cm = (ClipboardManager) getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Each check below reports false without data: no primary clip, a missing first item, an
        // item without text, or empty text.
        if (!cm.hasPrimaryClip()) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            return;
        }

        ClipData data = cm.getPrimaryClip();
        if (data == null || data.getItemAt(0) == null || data.getItemAt(0).getText() == null) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            return;
        }
        String copyStr = data.getItemAt(0).getText().toString();
        // An empty string counts as nothing copied, so a clip holding "" reports false rather than
        // an empty content.
        if (TextUtils.isEmpty(copyStr)) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            return;
        }

        WritableMap writableMap = new WritableNativeMap();
        // Example: clipboard text "abc" yields {content: "abc"} with success true.
        writableMap.putString("content", copyStr);
        callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
    }

    @Override
    public String getName() {
        return "CNHybridPasteBoard";
    }
}
