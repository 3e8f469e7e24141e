/*
 * Shows scene-driven content in a bottom-sheet dialog fragment that is normally opened through the
 * static showDialog. onCreate gets a fragment-scoped view model, reads the "sceneName" and "data"
 * arguments and registers two observers. The render-data observer merges the passed data into a
 * locally flagged first template and hands the array to CubeXEngine. The protocol observer sets
 * the title, background color, page name and tracking properties. Every onResume asks the view
 * model to load the scene again, results arrive through the observers, and refreshData re-merges
 * later data onto the saved template.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cubex.CubeXEngine;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.data.CouponData;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel;

public class CubeXBottomSheet extends BottomSheetDialogFragment {

    /**
     * 底部半弹窗，只能弹窗里面的内容
     */
    private RecyclerView mRecyclerView;
    /**
     * Assigned in onCreate before onCreateView runs, so the engine receives a non-null view model
     * when it is bound to the RecyclerView.
     */
    private CubeXViewModel mCubeXViewModel;
    private static final String TAG = "CubeXBottomSheet";

    /**
     * One engine per fragment instance; the observers and refreshData feed it data, and onDestroy
     * tears it down.
     */
    public CubeXEngine mCubeXEngine = new CubeXEngine();
    /**
     * Read from the "sceneName" argument; used for loadData and as the fallback page-name suffix.
     */
    private String mSceneName;
    /**
     * 首次填充一个默认模板数据，这里做以下备份, 用于二次接口刷新对比使用
     */
    private JSONArray mSourceData;
    /**
     * 判断传过来的data是否需要和本地的默认数据做出一次对比
     */
    private String mData;
    /**
     * Prefix for the fallback page name: scene "home" gives "Page_cubex_home" when the protocol
     * has no utPageName.
     */
    public static final String CN_CUBEX_SPM_PAGE = "Page_cubex_";

    private ImageView mCloseIv;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no context a BottomSheetDialog cannot be built, so the superclass dialog is
        // returned instead.
        if (getContext()==null){
            return super.onCreateDialog(savedInstanceState);
        }
        // Passing getTheme() keeps any style set on the fragment.
        return new BottomSheetDialog(getContext(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cubex_bottom_sheet, container, false);
        mRecyclerView = view.findViewById(R.id.bottom_sheet_layout);
        mCloseIv = view.findViewById(R.id.bottom_sheet_close_img);
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Binds the engine to the view model and list; the engine must be bound here before any
        // observer calls setData.
        mCubeXEngine.initWithRecyclerView(getActivity(), mCubeXViewModel, mRecyclerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sheet behavior is set once the dialog is showing, after this view has been placed
            // inside the dialog window.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setPeekHeight();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCubeXViewModel = ViewModelProviders.of(this).get(CubeXViewModel.class);
        // Reads the arguments and registers the observers; they are tied to this fragment's
        // lifecycle, so values arrive only while it is started.
        initData();
    }

    private void initData() {
        mCubeXViewModel = ViewModelProviders.of(this).get(CubeXViewModel.class);
        // Without arguments, mSceneName and mData stay null and no merge happens in the render
        // observer.
        if (getArguments() != null) {
            mSceneName = getArguments().getString("sceneName");
            mData = getArguments().getString("data");
        }
        initViewModel();
    }

    private void initViewModel() {
        if (mCubeXViewModel != null) {
            mCubeXViewModel.getRenderData().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    // Values are cast straight to JSONArray, so the view model must post only
                    // arrays here.
                    handleRenderData((JSONArray) o);
                }

                public void handleRenderData(@Nullable JSONArray jsonArray) {
                    // A null or empty array leaves the engine's current content unchanged.
                    if (jsonArray == null || jsonArray.isEmpty()) {
                        return;
                    }
                    // Only the first element is merged, and only when it is flagged "local" and
                    // data was passed in. Later putAll calls win on shared keys. For example,
                    // template {a:1,b:2} plus data {b:3} gives {a:1,b:3}. A non-empty
                    // CouponData.cachedData is used instead of mData. mSourceData is set only
                    // here, so refreshData does nothing until this branch has run.
                    if (jsonArray.getJSONObject(0).getBooleanValue("local")) {
                        //data数据不为空的话，需要和默认数据做一次对比
                        if (!TextUtils.isEmpty(mData)) {
                            //用传过来的data去覆盖默认数据
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.putAll(jsonArray.getJSONObject(0));
                            if (TextUtils.isEmpty(CouponData.cachedData)) {
                                jsonObject.putAll(JSON.parseObject(mData));
                            } else {//DC二次开发优先级
                                jsonObject.putAll(JSON.parseObject(CouponData.cachedData));
                            }
                            // The merged object replaces element 0 in place, and mSourceData holds
                            // this same array, so later refreshData merges build on it.
                            jsonArray.set(0, jsonObject);
                            mSourceData = jsonArray;
                        }
                    }

                    // Reached whether or not a merge happened, e.g. when the first element is not
                    // flagged "local" or no data was passed.
                    mCubeXEngine.setData(jsonArray);
                }
            });

            //使用页面的返回的协议信息
            mCubeXViewModel.getProtocolInfo().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object cubeXProtocolBean) {
                    handleProtocol((CubeXProtocolBean) cubeXProtocolBean);
                }

                public void handleProtocol(@Nullable CubeXProtocolBean protocolBean) {
                    if (protocolBean != null) {
                        try {
                            // Any exception here skips every later step. That includes the page
                            // name and tracking properties. A missing navStyleMapping or an
                            // unparseable color only skips the background color.
                            if (getActivity() instanceof CubeXActivity) {
                                ((CubeXActivity) getActivity()).initTitleBar(protocolBean.title);
                            }
                            //设置背景色
                            try {
                                mCubeXEngine.setBackgroundColor(Color.parseColor(protocolBean.navStyleMapping.getString("listBgColor")));
                            } catch (Exception e) {
                                MilavanLog.e("CubeXFragment", "listBgColor error" + e.getMessage());
                            }
                            String spm;
                            // utPageName wins; otherwise the prefix plus scene name is used, and
                            // the same value goes to the engine and the tracker.
                            if (!TextUtils.isEmpty(protocolBean.utPageName)) {
                                spm = protocolBean.utPageName;
                            } else {
                                spm = CN_CUBEX_SPM_PAGE + mSceneName;
                            }
                            mCubeXEngine.setPageName(spm);
                            mCubeXEngine.setSupportUTExpo(protocolBean.supportUTExpo);

                            UTAnalytics.getInstance().getDefaultTracker().updatePageName(getActivity(), spm);
                            Map<String, String> pageAutoProperties = new HashMap<>();
                            // Both tracking properties take the protocol's spm value.
                            pageAutoProperties.put("spm-cnt", protocolBean.spm);
                            pageAutoProperties.put("spm-url", protocolBean.spm);
                            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), pageAutoProperties);

                        } catch (Exception e) {
                            MilavanLog.e("CubeXFragment", "getProtocolsInfo error" + e.getMessage());
                        }

                    }
                }
            });

        }
    }

    private void getData() {
        if (mCubeXViewModel != null) {
            // Results come back asynchronously through the render and protocol observers, not as a
            // return value.
            mCubeXViewModel.loadData(mSceneName, getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here means the scene is requested again on every resume, not only on first
        // display.
        getData();
    }

    /**
     * Expands the sheet fully rather than setting a peek height, and makes it impossible to swipe
     * away; the transparent container lets the inflated layout's own background show. Any
     * Throwable, including a missing container view, is only logged.
     */
    public void setPeekHeight() {
        try {
            Dialog bottomSheetDialog = getDialog();
            if (bottomSheetDialog != null && bottomSheetDialog.getWindow() != null) {
                // design_bottom_sheet is the container id the design library's BottomSheetDialog
                // wraps the content in.
                View bottomSheet = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                //设置弹出的高度
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With hiding disabled, a downward swipe cannot dismiss the sheet; the close image
                // calls dismiss.
                behavior.setHideable(false);
                behavior.setSkipCollapsed(false);
            }
        } catch (Throwable e) {
            MilavanLog.e("CubeXBottomSheet", "setPeekHeight error", e);
        }

    }

    /**
     * Shared instance created lazily by showDialog and cleared in onDismiss, so a new one is built
     * after each dismissal.
     */
    public static CubeXBottomSheet mCubeXBottomSheet;

    /**
     * Does nothing when the scene name or data is empty or the manager is null; otherwise replaces
     * the arguments and shows the sheet under the tag "CubeXBottomSheet".
     */
    public static void showDialog(FragmentManager ft, String sceneName, String uploadData) {

        if (TextUtils.isEmpty(uploadData)) {
            return;
        }
        if (TextUtils.isEmpty(sceneName)) {
            return;
        }
        if (ft == null) {
            return;
        }
        if (mCubeXBottomSheet == null) {
            mCubeXBottomSheet = new CubeXBottomSheet();
        }
        Bundle bundle = new Bundle();
        bundle.putString("sceneName", sceneName);
        //data数据需要和本地所有的数据做对比
        bundle.putString("data", uploadData);
        mCubeXBottomSheet.setArguments(bundle);
        try {
            // The instance is removed before show adds it again under the same tag; an exception
            // from either call is only logged, so the sheet may not appear.
            ft.beginTransaction().remove(mCubeXBottomSheet).commit();
            mCubeXBottomSheet.show(ft, "CubeXBottomSheet");
        } catch (Exception e) {
            MilavanLog.e("CubeXBottomSheet", e.getMessage());

        }
    }

    /**
     * Does nothing until the render observer has merged once. Non-empty data is merged over the
     * current first element, with keys from data winning: {a:1,b:3} plus {a:5} gives {a:5,b:3}.
     * Results accumulate because mSourceData keeps each merge, and empty data just re-sends the
     * array.
     */
    public void refreshData(String data) {
        if (mSourceData == null) {
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putAll(mSourceData.getJSONObject(0));
            jsonObject.putAll(JSON.parseObject(data));
            mSourceData.set(0, jsonObject);
        }
        //刷新
        mCubeXEngine.setData(mSourceData);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Lets the next showDialog call build a fresh instance.
        mCubeXBottomSheet = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCubeXViewModel != null) {
            //removeObserver
            mCubeXViewModel.getRenderData().removeObservers(this);
            mCubeXViewModel.getProtocolInfo().removeObservers(this);
        }
        mCubeXEngine.onDestroy();
    }

}
