/*
 * Extends DXScrollerLayout into a paged slider that reports each list item once through tracking
 * events and also sends a network report for it. f(Context, View) takes the adapter from the
 * DXNativeRecyclerView, attaches a PagerSnapHelper and a page-change listener, and reports item 0
 * at once. Later page selections flow through the listener to selectPage and then to
 * reportItemExposure. That method reads the item's JSON and sends an event unless AdExposureHelper
 * already holds its key, and then calls requestTodoAction. Integer attributes are stored by key in
 * i(long, int), their defaults come from fJ(long), and a(DXWidgetNode, boolean) copies them
 * between nodes. In every method, a set $ipChange takes the call instead of the body.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.homepage.data.entity.AdExposureHelper;
import com.milavan.wireless.mtop.request.MtopMilavanNbpickupStationNotitficationReportRequest;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.StatisticsTracker;
import unnamed.TodoExposeReporter;

public class TodoListSliderWidgetNode extends DXScrollerLayout {
    /**
     * Returns a new node per call and never reads obj, unless the builder's own $ipChange takes
     * the call.
     */
    public static class TodoListSliderWidgetNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {

            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
            }

            return new TodoListSliderWidgetNode();
        }
    }
    public static transient volatile IpChange $ipChange;

    public static final long CLASS_ID_KEY = -3679747402113414406L;
    /**
     * Keys compared by exact value in i(long, int) and fJ(long); a key not handled there falls
     * through to DXScrollerLayout.
     */
    public static final long KEY_AUTO_PLAY_ENABLED = 2618773720063865426L;
    public static final long KEY_AUTO_PLAY_INTERVAL = 5501313022839937951L;
    public static final long KEY_AVOID_INCESSANT_SCROLL = 6175561478597347134L;
    public static final long KEY_AVOID_INDEX_DELTA_TO_LARGE = 4501425988663277281L;
    public static final long KEY_STOP_ON_TOUCH = -5411074322938787347L;
    public static final long KEY_START_INDEX = -3458159313298372122L;
    public static final long KEY_IS_INFINITE = -3537170322378136036L;
    public static final long KEY_INTERCEPT_MULTIPOINT_TOUCH = -4985343460365605412L;
    public static final long KEY_REVERSE_DIRECTION = 3654495503800387696L;
    public static final long KEY_MANUAL_SWITCH_ENABLED = -7107533083539416402L;
    public static final long KEY_PAGE_CHANGE_EVENT = -8975195222378757716L;
    public static final long KEY_PAGE_APPEAR_EVENT = -3492248032330035060L;
    public static final long KEY_PAGE_INDEX = 7816489696776271262L;
    public static final long KEY_SNAP_TO_PAGE = -7857363928666175735L;
    public static final long KEY_VERTICAL = -4690072508688974883L;
    /**
     * Same values as RecyclerView's SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING and
     * SCROLL_STATE_SETTLING: 0, 1 and 2.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;

    /**
     * An item whose "type" equals this string takes the station-notice branch of
     * reportItemExposure.
     */
    public static final String TYPE_STATION_NOTICE = "stationNotice";
    public static final String KEY_STATION_ID = "stationId";
    public static final String KEY_NOTICE_ID = "noticeId";

    /**
     * Lowercase key used in the tracking payload, while the item JSON itself is read with the
     * camel-case "stationId".
     */
    public static final String KEY_STATION_ID_LOWER = "stationid";
    public static final String KEY_NOTICE_ID_LOWER = "noticeid";

    /**
     * Set from the recycler view in f(Context, View). While it is null, reportItemExposure sends
     * nothing.
     */
    private DXScrollerLayout.ScrollerAdapter scrollerAdapter;
    /**
     * Kept so that a repeated f(Context, View) can remove the listener added last time before
     * adding a new one, leaving one listener from this node on that view.
     */
    private RecyclerView.OnScrollListener pageChangeScrollListener;
    private boolean autoPlayEnabled = false;
    /**
     * These initial values match what fJ returns for the same keys: 1000 for the interval, true
     * (1) for multipoint interception and manual switching, and false or 0 for the rest.
     */
    private int autoPlayIntervalMs = 1000;
    private boolean avoidIncessantScroll = false;
    private boolean avoidIndexDeltaToLarge_Android = false;
    private boolean stopOnTouch = false;
    private int startIndex = 0;
    private boolean isInfinite = false;
    private boolean isInterceptMultipointTouch = true;
    private boolean reverseDirection = false;
    private boolean manualSwitchEnabled = true;
    private int pageIndex = 0;
    private boolean snapToPage = false;
    private boolean vertical = false;

    /**
     * Static entry that the listener's anonymous class uses to reach the private
     * reportItemExposure, where i is the selected page position.
     */
    public static void selectPage(TodoListSliderWidgetNode todoListSliderWidgetNode, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("24bf8bef", new Object[]{todoListSliderWidgetNode, new Integer(i)});
        } else {
            todoListSliderWidgetNode.reportItemExposure(i);
        }
    }

    @Override
    public DXWidgetNode build(Object obj) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        }

        return new TodoListSliderWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c64337ed", new Object[]{this, dXWidgetNode, new Boolean(z)});
            return;
        }

        if (dXWidgetNode != null && (dXWidgetNode instanceof TodoListSliderWidgetNode)) {
            super.a(dXWidgetNode, z);
            TodoListSliderWidgetNode todoListSliderWidgetNode = (TodoListSliderWidgetNode) dXWidgetNode;
            this.autoPlayEnabled = todoListSliderWidgetNode.autoPlayEnabled;
            this.autoPlayIntervalMs = todoListSliderWidgetNode.autoPlayIntervalMs;
            this.avoidIncessantScroll = todoListSliderWidgetNode.avoidIncessantScroll;
            this.avoidIndexDeltaToLarge_Android = todoListSliderWidgetNode.avoidIndexDeltaToLarge_Android;
            this.stopOnTouch = todoListSliderWidgetNode.stopOnTouch;
            this.startIndex = todoListSliderWidgetNode.startIndex;
            this.isInfinite = todoListSliderWidgetNode.isInfinite;
            this.isInterceptMultipointTouch = todoListSliderWidgetNode.isInterceptMultipointTouch;
            this.reverseDirection = todoListSliderWidgetNode.reverseDirection;
            this.manualSwitchEnabled = todoListSliderWidgetNode.manualSwitchEnabled;
            this.pageIndex = todoListSliderWidgetNode.pageIndex;
            this.snapToPage = todoListSliderWidgetNode.snapToPage;
            this.vertical = todoListSliderWidgetNode.vertical;
        }
    }

    @Override
    public View cP(Context context) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        }

        return super.cP(context);
    }

    @Override
    public void f(Context context, View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }

        // After the base call, the recycler view's current adapter is read and cast to
        // DXScrollerLayout.ScrollerAdapter.
        super.f(context, view);

        if (view instanceof DXNativeRecyclerView) {
            DXNativeRecyclerView dXNativeRecyclerView = (DXNativeRecyclerView) view;
            this.scrollerAdapter = (DXScrollerLayout.ScrollerAdapter) dXNativeRecyclerView.getAdapter();
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            // attachToRecyclerView throws IllegalStateException when the view already has an
            // OnFlingListener, as a snap helper attached by an earlier call would leave. Clearing
            // it first lets a repeated call attach a new helper.
            dXNativeRecyclerView.setOnFlingListener(null);
            pagerSnapHelper.attachToRecyclerView(dXNativeRecyclerView);
            // Without this removal, a second call would leave two listeners on the same view, and
            // each page change would be reported twice.
            if (this.pageChangeScrollListener != null) {
                dXNativeRecyclerView.removeOnScrollListener(this.pageChangeScrollListener);
            }
            // The helper receives the same snap helper plus this callback. Only onPageSelected
            // does any work when $ipChange is null; the scroll-state and scrolled callbacks are
            // empty.
            dXNativeRecyclerView.addOnScrollListener(this.pageChangeScrollListener = new DxRecyclerViewPageChangeListenerHelper(pagerSnapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(i)});
                    }
                }

                @Override
                public void onPageSelected(RecyclerView recyclerView, int i) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("b2bb23c5", new Object[]{this, recyclerView, new Integer(i)});
                    } else {
                        TodoListSliderWidgetNode.selectPage(TodoListSliderWidgetNode.this, i);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(i), new Integer(i2)});
                    }
                }
            }));
            // The first item is reported immediately, without waiting for a scroll. An adapter
            // that is null or empty reports nothing.
            DXScrollerLayout.ScrollerAdapter scrollerAdapter2 = this.scrollerAdapter;
            if (scrollerAdapter2 != null && scrollerAdapter2.getItemCount() > 0) {
                reportItemExposure(0);
            }
        }
    }

    @Override
    public void a(Context context, View view, long j) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
            return;
        }

        super.a(context, view, j);
    }

    @Override
    public void onMeasure(int i, int i2) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
            return;
        }

        super.onMeasure(i, i2);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(z), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
            return;
        }

        super.onLayout(z, i, i2, i3, i4);
    }

    /**
     * Boolean attributes arrive as ints, and any non-zero value means true; for example,
     * i(KEY_IS_INFINITE, 2) sets isInfinite. The interval and both indexes are stored as given,
     * with no range check.
     */
    @Override
    public void i(long j, int i) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("343a12f", new Object[]{this, new Long(j), new Integer(i)});
            return;
        }

        if (j == KEY_AUTO_PLAY_ENABLED) {
            this.autoPlayEnabled = i != 0;
        } else if (j == KEY_AUTO_PLAY_INTERVAL) {
            this.autoPlayIntervalMs = i;
        } else if (j == KEY_AVOID_INCESSANT_SCROLL) {
            this.avoidIncessantScroll = i != 0;
        } else if (j == KEY_AVOID_INDEX_DELTA_TO_LARGE) {
            this.avoidIndexDeltaToLarge_Android = i != 0;
        } else if (j == KEY_STOP_ON_TOUCH) {
            this.stopOnTouch = i != 0;
        } else if (j == KEY_START_INDEX) {
            this.startIndex = i;
        } else if (j == KEY_IS_INFINITE) {
            this.isInfinite = i != 0;
        } else if (j == KEY_INTERCEPT_MULTIPOINT_TOUCH) {
            this.isInterceptMultipointTouch = i != 0;
        } else if (j == KEY_REVERSE_DIRECTION) {
            this.reverseDirection = i != 0;
        } else if (j == KEY_MANUAL_SWITCH_ENABLED) {
            this.manualSwitchEnabled = i != 0;
        } else if (j == KEY_PAGE_INDEX) {
            this.pageIndex = i;
        } else if (j == KEY_SNAP_TO_PAGE) {
            this.snapToPage = i != 0;
        } else if (j == KEY_VERTICAL) {
            this.vertical = i != 0;
        } else {
            super.i(j, i);
        }
    }

    /**
     * Default per key, in the same 0/1 form that i(long, int) accepts. For example,
     * fJ(KEY_AUTO_PLAY_INTERVAL) gives 1000 and fJ(KEY_MANUAL_SWITCH_ENABLED) gives 1. A key not
     * listed is asked of the base class.
     */
    @Override
    public int fJ(long j) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("949dbcec", new Object[]{this, new Long(j)})).intValue();
        }

        if (j == KEY_AUTO_PLAY_ENABLED) {
            return 0;
        }
        if (j == KEY_AUTO_PLAY_INTERVAL) {
            return 1000;
        }
        if (j == KEY_AVOID_INCESSANT_SCROLL) {
            return 0;
        }
        if (j == KEY_AVOID_INDEX_DELTA_TO_LARGE) {
            return 0;
        }
        if (j == KEY_STOP_ON_TOUCH) {
            return 0;
        }
        if (j == KEY_START_INDEX) {
            return 0;
        }
        if (j == KEY_IS_INFINITE) {
            return 0;
        }
        if (j == KEY_INTERCEPT_MULTIPOINT_TOUCH) {
            return 1;
        }
        if (j == KEY_REVERSE_DIRECTION) {
            return 0;
        }
        if (j == KEY_MANUAL_SWITCH_ENABLED) {
            return 1;
        }
        if (j == KEY_PAGE_INDEX) {
            return 0;
        }
        if (j == KEY_SNAP_TO_PAGE) {
            return 0;
        }
        if (j == KEY_VERTICAL) {
            return 0;
        }
        return super.fJ(j);
    }

    /**
     * Index i selects both the adapter item and the entry of that item's data.bizData.items array.
     * Any exception on the way, such as an index beyond the array, is caught and logged, so a page
     * callback never throws from here.
     */
    private void reportItemExposure(int i) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6678bac7", new Object[]{this, new Integer(i)});
            return;
        }

        try {
            if (this.scrollerAdapter != null && this.scrollerAdapter.getItem(i) != null) {
                DXWidgetNode item = this.scrollerAdapter.getItem(i);

                // Each link in the chain from bvo() through data, bizData and items must be
                // non-null; otherwise no event is sent and no request is made.
                if (item != null && item.bvo() != null && item.bvo().getData() != null && item.bvo().getData().getJSONObject("bizData") != null && item.bvo().getData().getJSONObject("bizData").getJSONArray("items") != null) {

                    // isCacheData counts as true when the data has no such key; it is read from
                    // the data only when present.
                    boolean z = true;

                    if (item.bvo().getData().containsKey("isCacheData")) {
                        z = item.bvo().getData().getBoolean("isCacheData").booleanValue();
                    }

                    JSONObject jSONObject = item.bvo().getData().getJSONObject("bizData").getJSONArray("items").getJSONObject(i);
                    String string = jSONObject.getString("type");
                    String string2 = jSONObject.getString("key");
                    JSONObject jSONObject2 = jSONObject.getJSONObject("extension");

                    if (TextUtils.equals(TYPE_STATION_NOTICE, string)) {
                        String string3 = jSONObject.getString("stationId");
                        jSONObject.getString("noticeId");

                        // The key is checked before sending and marked after, so each key yields
                        // at most one event for as long as AdExposureHelper keeps it marked.
                        if (!AdExposureHelper.INSTANCE.isExposed(string2)) {
                            HashMap hashMap = new HashMap();
                            hashMap.put(KEY_STATION_ID_LOWER, string3);
                            hashMap.put("key", string2);
                            if (jSONObject2 != null) {
                                // extension is turned into a JSON string and parsed back as a
                                // plain Map. It is merged last, so its entries replace same-named
                                // keys put above; for example, an extension "key" overwrites
                                // string2.
                                hashMap.putAll(JSON.parseObject(JSON.toJSONString(jSONObject2), Map.class));
                            }
                            StatisticsTracker.sendEvent2201("Page_CNHome_Top", "HomeTodo", hashMap);
                            AdExposureHelper.INSTANCE.markExposed(string2);
                        }
                    } else if (!AdExposureHelper.INSTANCE.isExposed(string2)) {
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("name", jSONObject.getString("title"));
                        hashMap2.put("todoid", string2);
                        hashMap2.put("key", string2);
                        // The position is stored under the key "positon" as a decimal string; for
                        // example, page 3 gives "3".
                        hashMap2.put("positon", "" + i);
                        hashMap2.put("isCacheData", String.valueOf(z));
                        hashMap2.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                        hashMap2.put("user_id", RuntimeUtils.getInstance().getUserId());
                        if (jSONObject2 != null) {
                            hashMap2.putAll(JSON.parseObject(JSON.toJSONString(jSONObject2), Map.class));
                        }
                        StatisticsTracker.sendEvent2201("Page_CNHome_Top", "HomeTodo", hashMap2);
                        AdExposureHelper.INSTANCE.markExposed(jSONObject.getString("key"));
                    }
                    // Runs for every item that gets this far, even when its exposure was already
                    // tracked. requestTodoAction skips only an empty or null key.
                    requestTodoAction(string2, jSONObject2);
                }
            }
        } catch (Exception e) {
            // Only the exception message is logged, under a fixed tag, and the stack trace is
            // dropped.
            MilavanLog.e("DXCNTodoListSliderLayoutWidgetNode", e.getMessage());
        }
    }

    private void requestTodoAction(String str, JSONObject jSONObject) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("799aeaee", new Object[]{this, str, jSONObject});
            return;
        }

        if (!TextUtils.isEmpty(str)) {
            TodoExposeReporter.reportTodoExpose(str, jSONObject, new IRemoteBaseListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object obj) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, obj});
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object obj) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                    }
                }
            });
        }
    }

    /**
     * Builds the station-notice report request from the action type, notice id and station id. It
     * then starts the request, passing the ordinal of API_TODO_DELETE_NOTICE as the request type
     * and null as the second argument.
     */
    private void requestDeleteStationNotice(String str, String str2, String str3) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("873e0436", new Object[]{this, str, str2, str3});
            return;
        }

        MtopMilavanNbpickupStationNotitficationReportRequest mtopMilavanNbpickupStationNotitficationReportRequest = new MtopMilavanNbpickupStationNotitficationReportRequest();

        mtopMilavanNbpickupStationNotitficationReportRequest.setActionType(str);
        mtopMilavanNbpickupStationNotitficationReportRequest.setNoticeId(str3);
        try {
            // A null or non-numeric station id makes parseLong throw. The stack trace is printed,
            // and the request is still started without setStationId having run.
            mtopMilavanNbpickupStationNotitficationReportRequest.setStationId(Long.parseLong(str2));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CNMtopBusinessUtils.obtainCNMtopBusiness(mtopMilavanNbpickupStationNotitficationReportRequest).startRequest(ECNMtopRequestType.API_TODO_DELETE_NOTICE.ordinal(), null);
    }

    // Routes patched super calls by the hash of the method signature.
    public static Object ipc$super(TodoListSliderWidgetNode node, String methodKey, Object... args) throws InstantReloadException {
        // Dispatches by methodKey.hashCode() to the private super$ bridges, and boxes fJ's int
        // result for the Object return. A hash code with no case throws InstantReloadException.
        switch (methodKey.hashCode()) {
            case -2093911242:
                return node.super$cP((Context) args[0]);
            case -1801601812:
                {
                    int fJ = node.super$fJ(((Number) args[0]).longValue());
                    return new Integer(fJ);
                }
            case -968673299:
                node.super$a((DXWidgetNode) args[0], ((Boolean) args[1]).booleanValue());
                return null;
            case -425772425:
                node.super$f((Context) args[0], (View) args[1]);
                return null;
            case -244855388:
                // args[0] is cast to Boolean and auto-unboxed for the boolean parameter, so a null
                // there throws NullPointerException.
                node.super$onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                        ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
                return null;
            case 54763823:
                node.super$i(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                return null;
            case 650865254:
                node.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                return null;
            case 888687762:
                node.super$a((Context) args[0], (View) args[1], ((Number) args[2]).longValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/widget/dx/an"));
        }
    }

    /**
     * A static method cannot use super, so these private bridges let ipc$super reach each base
     * implementation of DXScrollerLayout.
     */
    private View super$cP(Context context) {
        return super.cP(context);
    }

    private int super$fJ(long key) {
        return super.fJ(key);
    }

    private void super$a(DXWidgetNode node, boolean z) {
        super.a(node, z);
    }

    private void super$f(Context context, View view) {
        super.f(context, view);
    }

    private void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void super$i(long key, int value) {
        super.i(key, value);
    }

    private void super$onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }

    private void super$a(Context context, View view, long j) {
        super.a(context, view, j);
    }
}
