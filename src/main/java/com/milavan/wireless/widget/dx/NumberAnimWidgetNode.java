/*
 * Builds a template widget node that shows a pending count in a CNRedPointView and keeps it
 * current from navigation bar events. cP registers the node on the default EventBus, creates the
 * red point view and shows the count held in the static packageNum, which all instances share.
 * onEventMainThread updates that count from events, saves it under "king_kong_pick_up_per_num",
 * refreshes the view, and then disables or hides other nodes by name. onMeasure can double the
 * node's width and set a fixed height. Each overridden method sends the call to $ipChange's
 * ipc$dispatch when that field is set.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.NavigationBarView;
import com.milavan.commonlibrary.navigation.entity.NavigationBarRedDotChangeEvent;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.event.EditionChangeEvent;
import com.milavan.wireless.components.event.PickUpResetEvent;
import com.milavan.wireless.dpl.widget.CNRedPointView;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.view.NumberSlideView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import de.greenrobot.event.EventBus;

import unnamed.ReplayUtils;

public class NumberAnimWidgetNode extends DXWidgetNode {
    public static transient volatile IpChange $ipChange;
    public static final long ID_KEY = -9211561688430735430L;
    public static final long IMAGE_URL_KEY = 3520785955321526846L;
    /**
     * Static, so every instance reads the last value set by any instance; null, empty or "0" hides
     * the red point view.
     */
    public static String packageNum;
    /**
     * Each event handler checks it for null and skips the reset when it is null.
     */
    private NumberSlideView numberSlideView;
    private CNRedPointView redPointView;
    /**
     * Set in f(long,String) and copied in a(DXWidgetNode,boolean).
     */
    private String imageUrl;

    /**
     * The builder ignores obj and returns a new, empty node on each call.
     */
    public static class NumberAnimWidgetNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                NumberAnimWidgetNode numberAnimWidgetNode = new NumberAnimWidgetNode();
                return numberAnimWidgetNode;
            }
            DXWidgetNode dXWidgetNode = (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
            return dXWidgetNode;
        }
    }

    @Override
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            NumberAnimWidgetNode numberAnimWidgetNode = new NumberAnimWidgetNode();
            return numberAnimWidgetNode;
        }
        DXWidgetNode dXWidgetNode = (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        return dXWidgetNode;
    }

    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!(dXWidgetNode == null || !(dXWidgetNode instanceof NumberAnimWidgetNode))) {
                super.a(dXWidgetNode, z);
                // Copies only imageUrl, and only when the source node is of this class; a null
                // node or one of another class skips the super call as well.
                this.imageUrl = ((NumberAnimWidgetNode) dXWidgetNode).imageUrl;
            }
            return;
        }
        ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, Boolean.valueOf(z)});
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The check lets cP run more than once on the same node, because EventBus in this
            // library throws when a subscriber is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // A new view replaces the field on each call, so later events update only the most
            // recently created view.
            this.redPointView = new CNRedPointView(context);
            // In replay mode on a debug build, the count is reloaded from the value that
            // onEventMainThread last saved.
            if (ReplayUtils.instance.isReplaySpEnabled() && AppUtils.isDebug()) {
                packageNum = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num");
            }
            // Visibility 8 is View.GONE and 0 is View.VISIBLE. Unlike the event handler, this path
            // does not strip "+", so a stored "99+" is shown as it is.
            if (TextUtils.isEmpty(packageNum) || TextUtils.equals(packageNum, "0")) {
                this.redPointView.setVisibility(8);
            } else {
                this.redPointView.setVisibility(0);
                this.redPointView.setData(packageNum);
            }
            CNRedPointView cNRedPointView = this.redPointView;
            return cNRedPointView;
        }
        View view = (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        return view;
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.f(context, view);
            return;
        }
        ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.a(context, view, j);
            return;
        }
        ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, Long.valueOf(j)});
    }

    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onMeasure(i, i2);
            // For example, a measured width of 20 px becomes 40 px, and the height becomes the
            // cn_redpoint_height dimension instead of the measured height.
            if (!DeviceUtils.instance.isOriginalRedPointSize()) {
                setMeasuredDimension(getMeasuredWidth() * 2, ServiceLocator.instance.getEnv2().getApplication().getResources().getDimensionPixelOffset(R.dimen.cn_redpoint_height));
            }
            return;
        }
        ipChange.ipc$dispatch("26cb6a66", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2)});
    }

    @Override
    public void f(long j, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (j == IMAGE_URL_KEY) {
                this.imageUrl = str;
            } else {
                super.f(j, str);
            }
            return;
        }
        ipChange.ipc$dispatch("1991ec81", new Object[]{this, Long.valueOf(j), str});
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so the view changes
     * below run on the UI thread.
     */
    public void onEventMainThread(NavigationBarRedDotChangeEvent navigationBarRedDotChangeEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Events for any tab key other than "retrieve" are ignored, except ICON_INDEX_ALL, which
            // sets every tab. Without a bvo() result the count is reset to "0", and that "0" is also
            // saved below.
            if (!TextUtils.equals("retrieve", navigationBarRedDotChangeEvent.tabKey) && navigationBarRedDotChangeEvent.index != NavigationBarView.NavigationBarIconIndex.ICON_INDEX_ALL.value()) {
                return;
            }
            if (bvo() == null) {
                packageNum = "0";
            } else {
                packageNum = navigationBarRedDotChangeEvent.number;
                MilavanLog.i("DXCNGGNumberAnimViewWidgetNode", "packageNum from NavigationBarRedDotChangeEvent:" + packageNum);
            }
            // The null check runs before the save, so saveStorage never receives null.
            if (packageNum == null) {
                packageNum = "0";
                MilavanLog.e("DXCNGGNumberAnimViewWidgetNode", "NavigationBarRedDotChangeEvent:number is null");
            }
            // The save happens before "+" is stripped and even when no view exists yet, so the
            // stored value keeps the raw event text, for example "99+".
            SharedPreUtils.getInstance().saveStorage("king_kong_pick_up_per_num", packageNum);
            if (this.redPointView != null) {
                // For example, "99+" becomes "99"; "+" alone becomes empty, which hides the view.
                packageNum = packageNum.replace("+", "");
                if (TextUtils.isEmpty(packageNum) || TextUtils.equals(packageNum, "0")) {
                    this.redPointView.setVisibility(8);
                } else {
                    this.redPointView.setVisibility(0);
                    this.redPointView.setData(packageNum);
                    // disableNode and hideNode are only reached with a nonzero count, which
                    // requires bvo() to have been non-null above. For example, a null bvo() with
                    // number "5" stores "0" and hides the view without touching any node.
                    if (DeviceUtils.instance.isBubbleMode()) {
                        // This test reads the event's original number rather than the stripped
                        // packageNum.
                        if (!TextUtils.isEmpty(navigationBarRedDotChangeEvent.number)) {
                            disableNode("hasBubbleNode");
                        }
                    } else {
                        hideNode("pick_up_reddot");
                        hideNode("send_mail_reddot");
                        hideNode("station_code_reddot");
                    }
                }
            }
            return;
        }
        ipChange.ipc$dispatch("7d1e8f08", new Object[]{this, navigationBarRedDotChangeEvent});
    }

    private void disableNode(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Any exception, including one from a null bvo() or aMR(), is logged by its
                // message and swallowed; a null result from LK does nothing.
                DXWidgetNode node = bvo().aMR().LK(str);
                if (node != null) {
                    node.jJ(false);
                }
                return;
            } catch (Exception e) {
                MilavanLog.e("DXCNGGNumberAnimViewWidgetNode", e.getMessage());
                return;
            }
        }
        ipChange.ipc$dispatch("65be9f41", new Object[]{this, str});
    }

    private void hideNode(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                DXWidgetNode node = bvo().aMR().LK(str);
                if (node != null) {
                    // Visibility 8 is View.GONE; bvz and hM then run on the same node, with
                    // bvo()'s context passed to hM.
                    node.setVisibility(8);
                    node.bvz();
                    node.hM(bvo().getContext());
                }
                return;
            } catch (Exception e) {
                MilavanLog.e("DXCNGGNumberAnimViewWidgetNode", e.getMessage());
                return;
            }
        }
        ipChange.ipc$dispatch("aff03882", new Object[]{this, str});
    }

    /**
     * EventBus calls methods named onEvent on the posting thread; this one and the
     * PickUpResetEvent handler below both just call resetFlag.
     */
    public void onEvent(EditionChangeEvent editionChangeEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.numberSlideView != null) {
                this.numberSlideView.resetFlag();
            }
            return;
        }
        ipChange.ipc$dispatch("d29ed395", new Object[]{this, editionChangeEvent});
    }

    public void onEvent(PickUpResetEvent pickUpResetEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.numberSlideView != null) {
                this.numberSlideView.resetFlag();
            }
            return;
        }
        ipChange.ipc$dispatch("d28a5ee2", new Object[]{this, pickUpResetEvent});
    }

    // Hot-patch entry point: routes a super call, identified by the hash of its name, to the parent implementation
    public static Object ipc$super(NumberAnimWidgetNode node, String methodName, Object... args) throws InstantReloadException {
        // Same routing as in the other node class, but this class has no fJ case and adds
        // f(Context,View); an unknown name throws with its name and hash.
        switch (methodName.hashCode()) {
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
                        methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/widget/dx/n"));
        }
    }

    /**
     * These private wrappers expose the parent implementations to the static ipc$super, which
     * cannot call super itself.
     */
    private void super$a(DXWidgetNode p0, boolean p1) {
        super.a(p0, p1);
    }

    private void super$f(Context p0, View p1) {
        super.f(p0, p1);
    }

    private void super$f(long p0, String p1) {
        super.f(p0, p1);
    }

    private void super$onMeasure(int p0, int p1) {
        super.onMeasure(p0, p1);
    }

    private void super$a(Context p0, View p1, long p2) {
        super.a(p0, p1, p2);
    }
}
