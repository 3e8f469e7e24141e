/*
 * Hosts a list screen driven by the inherited CubeX engine and view model. onCreateView inflates
 * either a subclass layout or the default one and wires its RecyclerView into the engine; setEmpty
 * later feeds JSON rows to the engine and builds an optional bottom bar from the scene's mapping.
 * The presenter's event bus is registered in onCreate and onResume and unregistered in onPause and
 * onDestroyView, where the presenter is also released and destroyed. In debug mode an intent extra
 * named ws opens a WebSocket debug connection whose change callback comes back to this fragment.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.R;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.CubexDxManager;
import com.milavan.wireless.cubex.debug.WebSocketHandler;
import com.milavan.wireless.cubex.utils.CubeXDataManager2;
import com.milavan.wireless.cubex.utils.DxDataBinder;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;

/**
 * cubex的统一fragment。
 * 此类持有统一的DX引擎，视图组件，统一的逻辑使用模式。包括添加engine，调用view，数据处理等
 */

public abstract class CubeXFragment extends BaseCubeXFragment implements WebSocketHandler.OnDxChangeListener {

    /**
     * Debug socket address read from the ws extra of the host activity's intent; it stays null
     * when the intent has no extras, so connectWs does nothing.
     */
    public String mWsInfo;
    private static final String TAG = "CubeXFragment";

    /**
     * When above zero, setEmpty renders through renderDataForEngine with this id instead of
     * setData; zero or negative selects setData.
     */
    public long engineId = 0L;

    public RecyclerView mRecyclerView;//通用recycleview组件，不同实现子类可以自定义

    public TextView mLoadingTv;//通用loading组件

    /**
     * Read only in onCreateView, so text set after the view exists is not shown until the view is
     * built again.
     */
    private String mLoadingTxt;

    /**
     * Looked up by bottom_container in whichever layout was inflated; null when a custom layout
     * lacks that id, which makes initBottomOperation do nothing.
     */
    public LinearLayout bottomLinearLayout;

    public WebSocketHandler mWebSocketHandler; //负责cubex调试服务

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getPresenter()) {
            getPresenter().registerEventBus(false);
        }

        handleWebSocket();
    }

    //处理连接ws的操作
    private void handleWebSocket() {
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            mWsInfo = getActivity().getIntent().getExtras().getString("ws");
        }

        connectWs();
    }

    /**
     * Connects only with a non-empty ws address while AppUtils.isDebugMode is set; the handler is
     * created once with this fragment as its listener and reused, so a later call reconnects
     * through the same handler.
     */
    public void connectWs() {
        if (!StringUtil.isEmpty(mWsInfo) && AppUtils.isDebugMode) {
            if (mWebSocketHandler == null) {
                mWebSocketHandler = new WebSocketHandler();
                mWebSocketHandler.setOnDxChangeListener(this);
            }
            mWebSocketHandler.connect(mWsInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != getPresenter()) {
            getPresenter().registerEventBus(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != getPresenter()) {
            getPresenter().unregisterEventBus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The socket is closed with the view, but handleWebSocket runs only from onCreate, so a
        // rebuilt view stays disconnected unless connectWs is called again.
        if (mWebSocketHandler != null) {
            mWebSocketHandler.onDestroy();
        }

        if (null != getPresenter()) {
            getPresenter().unregisterEventBus();
            getPresenter().release();
            getPresenter().onDestroy();
        }
    }

    public abstract BasePresenter getPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A null return selects cubex_fragment and its fixed ids; a custom view must contain the
        // ids from customRvResId and customLoadingResId, because mLoadingTv is used below without
        // a null check.
        View v = customLayout(inflater, container);//如果有自定义布局
        if (v == null) {
            v = inflater.inflate(R.layout.cubex_fragment, container, false);

            mRecyclerView = (RecyclerView) v.findViewById(R.id.cubex_container);
            mLoadingTv = (TextView) v.findViewById(R.id.loading_status);
        } else {
            mRecyclerView = (RecyclerView) v.findViewById(customRvResId());
            mLoadingTv = (TextView) v.findViewById(customLoadingResId());
        }

        if (TextUtils.isEmpty(mLoadingTxt)) {
            mLoadingTv.setVisibility(View.GONE);
        } else {
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(mLoadingTxt);
        }

        // A subclass whose getDxManager returns null still gets the homepage manager.
        mCubeXEngine.initRecyclerView(getActivity(), mCubeXViewModel, mRecyclerView, getDxManager() != null ? getDxManager() : CubexDxManager.getInstance("homepage"));

        bottomLinearLayout = (LinearLayout) v.findViewById(R.id.bottom_container);

        return v;
    }

    public abstract int customLoadingResId();

    public abstract int customRvResId();

    public abstract View customLayout(LayoutInflater inflater, ViewGroup container);

    public CNDxManager getDxManager() {
        return CubexDxManager.getInstance("homepage");
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }



    @Override
    public void setLoadingText(String loadingText) {
        mLoadingTxt = loadingText;
    }

    /**
     * Only valid after onCreateView, which assigns mLoadingTv.
     */
    public void setLoadingVisible(boolean visible) {
        mLoadingTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmpty(boolean success, JSONArray data) {
        if (success) {
            mLoadingTv.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mLoadingTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mCubeXEngine.prepareData(data, mCubeXViewModel.dataConfig);

            if (engineId > 0) {
                mCubeXEngine.renderDataForEngine(processData(data), engineId);
            } else {
                mCubeXEngine.setData(processData(data));
            }
        }

        // Runs in both branches; initBottomOperation returns early once the container has
        // children, so the bar is built at most once per view.
        initBottomOperation();

    }

    @Override
    public JSONArray processData(JSONArray data) {
        return data;
    }


    public void initBottomOperation() {
        if (bottomLinearLayout != null && bottomLinearLayout.getChildCount() <= 0) {
            JSONObject topBottomMappingInfo;
            topBottomMappingInfo = CubeXDataManager2.getTopBottomMapping(mSceneName);
            // A missing bottomSupport counts as unsupported, which also keeps the negation from
            // unboxing null.
            if(topBottomMappingInfo ==null || topBottomMappingInfo.getBoolean("bottomSupport") ==null ||  !topBottomMappingInfo.getBoolean("bottomSupport")){
                return;
            }
            String bottomDxTemlpate = topBottomMappingInfo.getString("bottomTemplate");
            if (null != bottomDxTemlpate) {
                if (null != bottomDxTemlpate) {
                    mCubeXEngine.setBottomLayout(bottomLinearLayout);
                }

                // Builds one row whose biz-key field holds the template name; fields from
                // getBottomRenderData are merged afterwards, so a field with the same key replaces
                // the template entry.
                JSONObject bottomData = new JSONObject();
                String bottomBizKey = CubeXDataManager2.getBizKey(mSceneName);
                bottomData.put(bottomBizKey,bottomDxTemlpate);
                JSONObject renderData = getBottomRenderData();

                if(null!= renderData ) {
                    bottomData.putAll(renderData);
                }

                JSONArray dataArr = new JSONArray();
                dataArr.add(bottomData);
                // The one-row array is bound for the scene before the engine renders it into the
                // container set above.
                dataArr = DxDataBinder.bindDxData(mSceneName, dataArr);
                mCubeXEngine.renderBottomLayout(dataArr);
            }
        }
    }


    /**
     * Hook for extra bottom-bar fields; null adds nothing.
     */
    public JSONObject getBottomRenderData(){
        return null;
    }




    @Override
    public void onDxChange() {

    }
}
