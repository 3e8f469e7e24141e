/*
 * Handles a DinamicX event by showing a confirmation dialog whose confirm button clears app data
 * caches, resets CDSS, clears Fresco's disk caches, registers Dorado topics again, relabels a node
 * and closes the dialog. handleEvent builds the dialog and keeps it in the dialog field. The two
 * anonymous button listeners reach that private field through the static getDialog helper, and the
 * private markCleaned method through notifyCleaned. Most methods, and both listeners, first check
 * a static $ipChange field; when it holds an IpChange, the call goes to its ipc$dispatch and the
 * local body is skipped.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.builder.GuoguoTextDialogBuilder;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.utils.cache.CacheDataManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXTextViewWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import java.util.Arrays;

public class DXGgClearCacheEventHandler extends DXAbsEventHandler {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_GGCLEARCACHE = -8934176061737487723L;
    /**
     * Holds the dialog built by the latest handleEvent call with a non-null first argument. A
     * later event replaces it, so both listeners dismiss whichever dialog was built last.
     */
    private IGuoguoDialog dialog;

    /**
     * Static accessor that lets the anonymous listeners read the private field. It returns the
     * field directly unless $ipChange is set, in which case the dispatched result is cast to
     * IGuoguoDialog.
     */
    public static IGuoguoDialog getDialog(DXGgClearCacheEventHandler handler) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? handler.dialog : (IGuoguoDialog) ipChange.ipc$dispatch("7e519356", new Object[]{handler});
    }

    /**
     * Static entry point into the private markCleaned, used by the confirm listener after the data
     * caches are cleared.
     */
    public static void notifyCleaned(DXGgClearCacheEventHandler handler, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            handler.markCleaned(runtimeContext);
        } else {
            ipChange.ipc$dispatch("af1130df", new Object[]{handler, runtimeContext});
        }
    }

    /**
     * Only delegates to the superclass unless $ipChange is set.
     */
    @Override // com.taobao.android.dinamicx.DXAbsEventHandler
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.prepareBindEventWithArgs(args, runtimeContext);
        } else {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, runtimeContext});
        }
    }

    /**
     * Does nothing when args is null or empty, or when args[0] is null. Otherwise it logs the
     * arguments and builds, stores and shows the dialog.
     */
    @Override // com.taobao.android.dinamicx.DXAbsEventHandler
    public void handleEvent(DXEvent event, Object[] args, final DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        // The check is inverted compared with the other methods: the forwarding branch comes
        // first, and the local body sits in the else-if.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, runtimeContext});
        } else if (args != null && args.length != 0) {
            MilavanLog.d("DXGgClearCacheEventHandler", "#ggClearCache data=" + Arrays.toString(args));
            Object firstArg = args[0];
            // Both are read behind length guards, so args = {"x"} gives null for secondArg and
            // thirdArg without an index error.
            Object secondArg = args.length > 1 ? args[1] : null;
            Object thirdArg = args.length > 2 ? args[2] : null;
            // Only a non-null first argument opens the dialog; its value is not read any further
            // here.
            if (firstArg != null) {
                // The dialog uses the runtime context's Context, and runtimeContext is final so
                // that the confirm listener can capture it.
                this.dialog = new GuoguoTextDialogBuilder(runtimeContext.getContext()).setTitle("确定清除缓存吗？").setShowClose(false).setMainButton("确定", new DialogButtonClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                    public void click() {
                        // Each anonymous listener has its own static $ipChange, which is checked
                        // separately from the outer class's field.
                        IpChange innerChange = $ipChange;
                        if (innerChange == null || !(innerChange instanceof IpChange)) {
                            CacheDataManager.INSTANCE.clearAllCache(runtimeContext.getContext());
                            DXGgClearCacheEventHandler.notifyCleaned(DXGgClearCacheEventHandler.this, runtimeContext);
                            CDSS.reset();
                            Fresco.getImagePipeline().clearDiskCaches();
                            DoradoTopicInitializer.registerTopics();
                            // The null check guards the dismiss call. getDialog is called a second
                            // time rather than keeping the result in a local variable.
                            if (DXGgClearCacheEventHandler.getDialog(DXGgClearCacheEventHandler.this) != null) {
                                DXGgClearCacheEventHandler.getDialog(DXGgClearCacheEventHandler.this).dismiss();
                                return;
                            }
                            return;
                        }
                        innerChange.ipc$dispatch("8acd460f", new Object[]{this});
                    }
                }).setMinorButton("取消", new DialogButtonClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
                    public void click() {
                        IpChange innerChange = $ipChange;
                        if (innerChange == null || !(innerChange instanceof IpChange)) {
                            if (DXGgClearCacheEventHandler.getDialog(DXGgClearCacheEventHandler.this) != null) {
                                DXGgClearCacheEventHandler.getDialog(DXGgClearCacheEventHandler.this).dismiss();
                                return;
                            }
                            return;
                        }
                        innerChange.ipc$dispatch("8acd460f", new Object[]{this});
                    }
                }).setCancelable(false).createDialog();
                // The field is assigned before show, so a click always finds the dialog already
                // stored.
                this.dialog.show();
            }
        }
    }

    /**
     * Looks up the child whose user id is "clean" under the event's widget node. The text is set
     * only when that child is a DXTextViewWidgetNode; a null or non-text result fails instanceof
     * and is skipped.
     */
    private void markCleaned(DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DXWidgetNode node = runtimeContext.getWidgetNode().queryWTByUserId("clean");
            if (node instanceof DXTextViewWidgetNode) {
                ((DXTextViewWidgetNode) node).setText("已清理");
            }
            // Layout and render are requested even when no text was changed, so that the tree is
            // laid out and drawn again after the update.
            runtimeContext.getWidgetNode().setNeedLayout();
            runtimeContext.getWidgetNode().setNeedRender(runtimeContext.getContext());
            return;
        }
        ipChange.ipc$dispatch("487cd5d9", new Object[]{this, runtimeContext});
    }

    // Hot-patch bridge that lets a patch call the superclass implementation.
    public static Object ipc$super(DXGgClearCacheEventHandler handler, String method, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is recognised. It routes args[0] as the argument array and
        // args[1] as the context to the superclass prepareBindEventWithArgs. Any other name
        // throws, and the message gives the name, its hash and the class path.
        if (method.hashCode() == 1785185506) {
            handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                method, method.hashCode(), "com/milavan/wireless/cubex/utils/DXGgClearCacheEventHandler"));
    }

    /**
     * A static method cannot call super, so this instance method gives ipc$super a way to reach
     * the superclass body.
     */
    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }
}
