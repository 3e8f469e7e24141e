/*
 * Expression function that starts a version check and reports the outcome both into a text widget
 * and into a cached flag. evalWithArgs registers a listener with the version-check API and returns
 * updateAvailable as it stands when checkUpdate returns; if the listener has not run by then, this
 * is the previous outcome, or false for a fresh instance. When the listener fires, it picks the
 * message, writes it through setUpdateText and then stores the flag through the static access$
 * helpers.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.event.UpdateEvent;
import com.milavan.wireless.mvp.model.impl.mtop.AppVersionAPIAtlasImpl;
import com.milavan.wireless.update.AppVersionUpdateManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

public class CheckUpdateFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = 8447860134213707725L;

    /**
     * Last outcome written by the listener. evalWithArgs reads it, and it is written only through
     * access$102.
     */
    private boolean updateAvailable;

    /**
     * Static bridges let the anonymous listener call the private setUpdateText and set the private
     * flag; access$102 returns the value it stored.
     */
    public static void access$000(CheckUpdateFunction checkUpdateFunction, DXRuntimeContext runtimeContext, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            checkUpdateFunction.setUpdateText(runtimeContext, text);
        } else {
            ipChange.ipc$dispatch("7ce7db42", new Object[]{checkUpdateFunction, runtimeContext, text});
        }
    }

    public static boolean access$102(CheckUpdateFunction checkUpdateFunction, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            checkUpdateFunction.updateAvailable = value;
            return value;
        }
        return ((Boolean) ipChange.ipc$dispatch("5b261771", new Object[]{checkUpdateFunction, new Boolean(value)})).booleanValue();
    }

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The listener updates the text and the cached flag; the returned value is the flag as it stands now
            AppVersionAPIAtlasImpl.getInstance().checkUpdate(new AppVersionAPIAtlasImpl.AppVersionInfoListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void callback(UpdateEvent updateEvent) {
                    IpChange listenerChange = $ipChange;
                    if (listenerChange != null && (listenerChange instanceof IpChange)) {
                        listenerChange.ipc$dispatch("78e86297", new Object[]{this, updateEvent});
                        return;
                    }
                    // The event's own hasNewVersion is checked first, then the update manager with
                    // the runtime context. Only if both say no is the "latest version" text shown
                    // and the flag cleared. A null event or a null runtimeContext skips its check.
                    if (updateEvent != null && updateEvent.hasNewVersion) {
                        CheckUpdateFunction.access$000(CheckUpdateFunction.this, runtimeContext, "有新的版本");
                        CheckUpdateFunction.access$102(CheckUpdateFunction.this, true);
                        return;
                    }
                    if (runtimeContext != null && AppVersionUpdateManager.getInstance().hasNewVersion(runtimeContext.getContext())) {
                        CheckUpdateFunction.access$000(CheckUpdateFunction.this, runtimeContext, "有新的版本");
                        CheckUpdateFunction.access$102(CheckUpdateFunction.this, true);
                        return;
                    }
                    CheckUpdateFunction.access$000(CheckUpdateFunction.this, runtimeContext, "目前是最新版");
                    CheckUpdateFunction.access$102(CheckUpdateFunction.this, false);
                }
            });

            return Boolean.valueOf(updateAvailable);
        }
        return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
    }

    /**
     * Does nothing when runtimeContext or its aMR() is null, or when what aMR().LK returns for
     * "update_textview" is not a y. Otherwise it sets the text, then calls bvz and then hM with
     * the context.
     */
    private void setUpdateText(DXRuntimeContext runtimeContext, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (runtimeContext != null && runtimeContext.aMR() != null) {
                DXWidgetNode node = runtimeContext.aMR().LK("update_textview");
                if (node instanceof com.taobao.android.dinamicx.widget.y) {
                    ((com.taobao.android.dinamicx.widget.y) node).setText(text);
                    node.bvz();
                    node.hM(runtimeContext.getContext());
                }
            }
        } else {
            ipChange.ipc$dispatch("3d039b63", new Object[]{this, runtimeContext, text});
        }
    }

    /**
     * No super-method name is routed here: every name ends in an InstantReloadException carrying
     * the name and its hash code.
     */
    public static Object ipc$super(CheckUpdateFunction checkUpdateFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/aa"));
    }
}
