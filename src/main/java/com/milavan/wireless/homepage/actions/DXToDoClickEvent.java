package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.cubex.mvvm.view.CubeXFragment;
import com.milavan.wireless.cubex.utils.CubeXUTHelper;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.fragment.HomePageFragment;
import com.milavan.wireless.mtop.api.IgnoreTodoApi;
import com.milavan.wireless.mtop.api.ReportTodoClickApi;
import com.milavan.wireless.mtop.response.IgnoreToDoResponse;
import com.milavan.wireless.mtop.response.data.IgnoreToDoResponseData;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class DXToDoClickEvent implements CNDxManager.DXEventListener {

    public static transient volatile IpChange $ipChange;
    private WeakReference<Context> contextRef;
    private CubeXFragment fragment;
    private String TAG = "DXToDoClickEvent";

    public DXToDoClickEvent(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        // When the static $ipChange hook is set, the call goes to it with a method key and all
        // arguments, and the body below is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, dxEvent, objects, dxRuntimeContext});
            return;
        }
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggToDoClick");
        // No arguments means nothing to act on, so the handler returns early.
        if (objects == null || objects.length == 0) {
            return;
        }
        MilavanLog.d(TAG, "#ggToDoClick data=" + Arrays.toString(objects));
        try {
            JSONObject jsonObject = JSON.parseObject(objects[0].toString());
            Object todoid = objects[1];
            Object index = objects[2];
            Object pageName = objects[3];
            Object btnName = objects[4];
            // A null object skips the action, but the click below is still counted.
            if (jsonObject != null) {
                String type = jsonObject.getString("type");
                if ("jump".equals(type)) {
                    String link = jsonObject.getString("link");
                    // An empty or missing link makes the jump a no-op, with no server report.
                    if (!TextUtils.isEmpty(link)) {
                        Router.from(dxRuntimeContext.getContext()).toUri(jsonObject.getString("link"));
                        report(todoid.toString());
                    }
                } else if ("ignore".equals(type)) {
                    // The index must be an integer string. "2" gives 2, while "a" throws
                    // NumberFormatException into the catch and skips the counting.
                    ignoreTodo(Integer.parseInt(index.toString()), todoid.toString(), dxRuntimeContext.getContext());
                }
            }
            // The click is counted for any type, including unknown ones, as long as nothing above
            // threw.
            MilavanStatistics.ctrlClick(pageName.toString(), btnName.toString());
            CubeXUTHelper.updateSpmUrlByPage(pageName.toString(), btnName.toString());
        } catch (Exception e) {
            MilavanLog.e(TAG, "ggToDoClick error:" + e.getMessage());
            // The toast appears only in debug builds; release builds just log.
            if (AppUtils.isDebug()) {
                ToastUtil.show(dxRuntimeContext.getContext(), "参数异常");
            }
        }
    }

    private void report(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a81cf0c5", new Object[]{this, id});
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        ReportTodoClickApi.reportTodoClick(id, new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                }
            }

            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                }
            }

            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
                }
            }
        });
    }

    private void ignoreTodo(final int index, final String id, final Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2e3972c3", new Object[]{this, new Integer(index), id, context});
            return;
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }
        IgnoreTodoApi.ignoreTodo(id, new IRemoteBaseListener() {
            public static transient volatile IpChange $ipChange;

            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // Only an IgnoreToDoResponse with non-null data leads to removal.
                if (baseOutDo instanceof IgnoreToDoResponse) {
                    IgnoreToDoResponseData data = ((IgnoreToDoResponse) baseOutDo).getData();
                    if (data == null) {
                        return;
                    }
                    MilavanLog.d("GetStationCouponApi", "data=" + data.result);
                    removeTodoView(index, data.result, context);
                }
            }

            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                }
            }

            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("d3b51d43", new Object[]{this, new Integer(i), mtopResponse, o});
                }
            }
        });
    }

    private void removeTodoView(int index, String result, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2dc30cc4", new Object[]{this, new Integer(index), result, context});
            return;
        }
        try {
            boolean success = Boolean.parseBoolean(result);
            if (success) {
                // Removal needs HomePageActivity as the context and its fragment tagged
                // "homepage". Any other context removes nothing, and a missing fragment makes the
                // call throw into the catch.
                if (context instanceof HomePageActivity) {
                    HomePageActivity activity = (HomePageActivity) context;
                    HomePageFragment homePageFragment = (HomePageFragment) activity.getSupportFragmentManager().findFragmentByTag("homepage");
                    homePageFragment.ignoreToDoView(index);
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "removeTodoView error:" + e.getMessage());
        }
    }

}
