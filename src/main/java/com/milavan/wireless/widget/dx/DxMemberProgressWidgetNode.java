/*
 * Builds a DinamicX widget node that turns a raw progress string property into a
 * GGMemberProgressView whose animation starts after a delay. The value arrives through f(long,
 * String) when the id equals PROGRESS_PROPERTY_ID. a(DXWidgetNode, boolean) copies it from another
 * node of this type, and cP(Context) parses it and creates the view. The only state beyond the
 * superclass is that string. Each overridden method first checks $ipChange and hands the call to
 * ipc$dispatch when it is set. ipc$super and the private super$ methods let dispatched code reach
 * the superclass versions.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.widget.view.GGMemberProgressView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class DxMemberProgressWidgetNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange;
    /**
     * Compared against propId in f(long, String); only this id is captured here, and every other
     * id goes to the superclass.
     */
    public static final long PROGRESS_PROPERTY_ID = 5587939702916175485L;
    public static final String TAG = "DXCNMemberUpdateProgressWidgetNode";
    public static final long SECONDARY_PROPERTY_ID = -3294650176160468553L;
    /**
     * Raw, unvalidated text, null until f(long, String) or a(DXWidgetNode, boolean) sets it. It is
     * read only in cP, so a later change does not reach a view that already exists.
     */
    private String progress;

    /**
     * Ignores obj and returns a new, empty node on every call.
     */
    public static class MemberProgressNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override // com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj}) : new DxMemberProgressWidgetNode();
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        // Returns a fresh node with progress still null rather than a copy of this one; copying
        // the value is left to a(DXWidgetNode, boolean).
        return ipChange instanceof IpChange ? (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj}) : new DxMemberProgressWidgetNode();
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void a(DXWidgetNode widgetNode, boolean deepClone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, widgetNode, Boolean.valueOf(deepClone)});
        } else if (widgetNode != null && (widgetNode instanceof DxMemberProgressWidgetNode)) {
            super.a(widgetNode, deepClone);
            // Shares the same String reference; strings are immutable, so neither node can change
            // the other's value through it.
            this.progress = ((DxMemberProgressWidgetNode) widgetNode).progress;
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }
        final GGMemberProgressView progressView = new GGMemberProgressView(context);
        // This fallback is what the view shows when progress is missing or unparsable.
        float progressF = 0.0f;
        try {
            // Float.parseFloat throws NullPointerException for null and NumberFormatException for
            // text like "abc". Both are caught, logged under TAG, and leave 0.0f. For example,
            // "0.75" gives 0.75f, and " 50 " gives 50.0f because surrounding whitespace is
            // trimmed.
            progressF = Float.parseFloat(this.progress);
        } catch (Exception exception) {
            MilavanLog.e(TAG, "parseFloat error" + exception.toString());
        }
        progressView.setProgress(progressF);
        progressView.setAnimationDuration(1000);
        // The start is posted with a delay of 1000L, so cP returns the view before startAnimation
        // runs. The anonymous Runnable captures progressView and holds it until the task runs.
        ServiceLocator.instance.getUiHandle2().postTaskToUIThreadDelay(new Runnable() {
            // The Runnable has its own $ipChange field, checked separately from the outer class's
            // field when run executes.
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                } else {
                    progressView.startAnimation();
                }
            }
        }, 1000L);
        // The returned view already has its progress value set, but its animation has not started
        // yet.
        return progressView;
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
        } else {
            // Only delegates; the progress value is not applied to an existing view here, only
            // when cP creates one.
            super.f(context, view);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void a(Context context, View view, long eventId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, Long.valueOf(eventId)});
        } else {
            super.a(context, view, eventId);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override // com.taobao.android.dinamicx.widget.DXWidgetNode
    public void f(long propId, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1991ec81", new Object[]{this, Long.valueOf(propId), value});
        } else if (propId == PROGRESS_PROPERTY_ID) {
            this.progress = value;
        } else {
            super.f(propId, value);
        }
    }

    // Lets a hot patch call the superclass implementations, keyed by the hash of the method signature.
    public static Object ipc$super(DxMemberProgressWidgetNode node, String methodKey, Object... args) throws InstantReloadException {
        // Selects the superclass method by the hash of methodKey and unboxes each argument through
        // Number to the primitive type that method takes. Every target is void, so each case
        // returns null, and an unknown key throws InstantReloadException with the key and its
        // hash.
        switch (methodKey.hashCode()) {
            case -968673299:
                node.super$a((DXWidgetNode) args[0], ((Boolean) args[1]).booleanValue());
                return null;
            case -425772425:
                node.super$f((Context) args[0], (View) args[1]);
                return null;
            case 428993665:
                node.super$f(((Number) args[0]).longValue(), (String) args[1]);
                return null;
            case 650865254:
                node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 888687762:
                node.super$a((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/widget/dx/aa"));
        }
    }

    /**
     * ipc$super is static and cannot write super.a on another instance, so each of these private
     * bridges makes that superclass call for it.
     */
    private void super$a(DXWidgetNode widgetNode, boolean deepClone) {
        super.a(widgetNode, deepClone);
    }

    private void super$f(Context context, View view) {
        super.f(context, view);
    }

    private void super$f(long propId, String value) {
        super.f(propId, value);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void super$a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }
}
