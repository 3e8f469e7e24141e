/*
 * Asks for confirmation when the clear-cache control is tapped and, on confirm, clears app caches
 * and relabels the control. handleEvent logs and records the click, stores the event's Context
 * weakly, then shows a two-button dialog. The confirm listener later reads that same field through
 * getContextRef, so the field is the state shared between the event and the later button tap.
 * After clearing, refreshCleanStatus reaches setCleanedLabel, which sets the "clean" text node's
 * text and then calls bvz and hM on the root widget. Each method defers to the $ipChange hook when
 * one is installed.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.components.init.DoradoTopicInitializer;
import com.milavan.wireless.utils.cache.CacheDataManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.y;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import unnamed.StatisticsTracker;
import unnamed.TextDialogBuilder;

public class ClearCacheEventHandler extends DXAbsEventHandler {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = -8934176061737487723L;
    /**
     * Held weakly so an open dialog does not keep the Context alive. Each event overwrites it, so
     * a confirm acts on the most recent event's Context.
     */
    private WeakReference<Context> contextRef;

    public ClearCacheEventHandler() {
    }

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objects, dxRuntimeContext});
        } else {
            super.prepareBindEventWithArgs(objects, dxRuntimeContext);
        }
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, final DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxEvent, objects, runtimeContext});
        } else {
            if (objects != null && objects.length != 0) {
                MilavanLog.d("DXGgClearCacheEventHandler", "#ggClearCache data=" + Arrays.toString(objects));
                // Recorded before index 0 is checked, so the click counts even when no dialog
                // appears.
                StatisticsTracker.ctrlClickOn("Page_CNPersonal", "clear_cache");
                Object subtitle = objects[0];
                Object title = objects[1];
                Object cacheSize = objects[2];
                // A null first argument ends the event after only the log and the click record.
                if (subtitle != null) {
                    this.contextRef = new WeakReference(runtimeContext.getContext());
                    // The reference may already be empty if the Context was collected, and then no
                    // dialog is shown.
                    if (this.contextRef.get() != null) {
                        TextDialogBuilder dialogBuilder = new TextDialogBuilder(this.contextRef.get());
                        dialogBuilder.withTitle("确定清除缓存吗？").setShowClose(false).setMainButton("确定", new DialogButtonClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void click() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                } else if (ClearCacheEventHandler.getContextRef(ClearCacheEventHandler.this).get() != null) {
                                    CacheDataManager.INSTANCE.clearAllCache((Context) ClearCacheEventHandler.getContextRef(ClearCacheEventHandler.this).get());
                                    // Runs after the stored data is cleared, so the label changes
                                    // only once clearing has returned.
                                    ClearCacheEventHandler.refreshCleanStatus(ClearCacheEventHandler.this, runtimeContext);
                                    CdssFacade.reset();
                                    Fresco.getImagePipeline().clearDiskCaches();
                                    DoradoTopicInitializer.subscribeTopics();
                                }

                            }
                        }).setMinorButton("取消", new DialogButtonClickListener() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void click() {
                                IpChange ipChange = $ipChange;
                                if (ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                }

                            }
                        });
                        // The dialog is shown at once, and all cache work waits for the confirm
                        // tap.
                        dialogBuilder.buildDialog().show();
                    }
                }
            }

        }
    }

    private void setCleanedLabel(DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("487cd5d9", new Object[]{this, runtimeContext});
        } else {
            // A node that is missing or not a y is skipped, but bvz and hM below still run.
            DXWidgetNode cleanNode = runtimeContext.aMR().LA("clean");
            if (cleanNode instanceof y) {
                y textNode = (y) cleanNode;
                textNode.setText("已清理");
            }

            runtimeContext.aMR().bvz();
            runtimeContext.aMR().hM(runtimeContext.getContext());
        }
    }

    /**
     * Static accessor that lets the anonymous confirm listener read the private field. It passes
     * through the same hook check as the other methods.
     */
    public static WeakReference getContextRef(ClearCacheEventHandler handler) {
        IpChange ipChange = $ipChange;
        return (WeakReference) (ipChange instanceof IpChange ? ipChange.ipc$dispatch("c846ec7", new Object[]{handler}) : handler.contextRef);
    }

    /**
     * Static bridge from the confirm listener to the private setCleanedLabel.
     */
    public static void refreshCleanStatus(ClearCacheEventHandler handler, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e55b52a", new Object[]{handler, runtimeContext});
        } else {
            handler.setCleanedLabel(runtimeContext);
        }
    }

    // Lets patched code reach the superclass implementation.
    public static Object ipc$super(ClearCacheEventHandler handler, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted, and it forwards to the superclass
        // prepareBindEventWithArgs. Any other name throws InstantReloadException.
        if (methodName.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/utils/ao"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }
}
