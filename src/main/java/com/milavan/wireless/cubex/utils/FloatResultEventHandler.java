/*
 * A DinamicX event handler that closes a feedback prompt. handleEvent reads the scene id and show
 * type from the bound data. If the show type is result_88_float and the context is a
 * FragmentActivity, it dismisses that bottom sheet. In every other case it reports a close action,
 * except for the embedded result scene, and then closes the feedback for the scene id.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import unnamed.FeedBackHelperV3;

public class FloatResultEventHandler extends DXAbsEventHandler {

    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = -6537950571388387933L;
    private final String resultKey = "result_88_float";

    @Override
    public void prepareBindEventWithArgs(Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objArr, dXRuntimeContext});
        } else {
            super.prepareBindEventWithArgs(objArr, dXRuntimeContext);
        }
    }

    @Override
    public void handleEvent(DXEvent dXEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dXEvent, objArr, dXRuntimeContext});
            return;
        }
        // Both keys come from FeedBackHelperV3, so the data keys match that helper. fastjson's
        // getString gives null for an absent key, so either string may be null.
        String string = dXRuntimeContext.getData().getString(FeedBackHelperV3.INSTANCE.getSceneIdKey());
        String string2 = dXRuntimeContext.getData().getString(FeedBackHelperV3.INSTANCE.getShowTypeKey());
        // Dismissing the floating sheet needs a FragmentActivity context. The same show type in
        // any other context falls through to the close path below.
        if (TextUtils.equals("result_88_float", string2) && (dXRuntimeContext.getContext() instanceof FragmentActivity)) {
            FeedBackHelperV3.INSTANCE.dismissBottomSheet(string2, dXRuntimeContext.getContext());
        } else {
            // The embedded result scene is closed without a close-action report. Any other show
            // type is reported first and then closed.
            if (!TextUtils.equals(string2, FeedBackHelperV3.INSTANCE.getResultEmbedSceneId())) {
                FeedBackHelperV3.INSTANCE.report(string, FeedBackHelperV3.INSTANCE.getCloseAction());
            }
            FeedBackHelperV3.INSTANCE.closeFeedBack(string);
        }
    }

    // 热修复调用父类方法的入口
    public static Object ipc$super(FloatResultEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one superclass method name is accepted. Any other name throws
        // InstantReloadException with the name and its hash in the message.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/bb"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    /**
     * Private bridge so the static ipc$super can run the superclass implementation on a given
     * instance.
     */
    private void super$prepareBindEventWithArgs(Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        super.prepareBindEventWithArgs(objArr, dXRuntimeContext);
    }
}
