/*
 * Shows a bottom-sheet dialog whose list is drawn by a CubeXEngine bound to a RecyclerView and fed
 * by a CubeXViewModel loaded for a scene name. Callers open it through the static showDialog,
 * which passes the scene name and a JSON string as fragment arguments. onCreate reads these
 * arguments and subscribes to the view model's render-data and protocol live data, and each
 * onResume asks the view model to load the scene. When the first render item has a true "local"
 * flag, local JSON is merged into it before the engine gets the array, and refreshData can later
 * merge new JSON into that kept array. A static field holds the instance that showDialog reuses,
 * and onDismiss clears it.
 */
package com.milavan.wireless.replacetake.widget;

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
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.cubex.CubeXEngine;
import com.milavan.wireless.cubex.mvvm.data.CouponData;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.mvvm.view.CubeXActivity;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

import com.milavan.wireless.cubex.mvvm.viewmodel.CubeXViewModel;

public class ShareBindRelationBottomSheet extends BottomSheetDialogFragment {
    /**
     * Prefix for the analytics page name when the protocol has no utPageName; the scene name is
     * appended, so scene "bind" gives "Page_cubex_bind".
     */
    public static final String CN_CUBEX_SPM_PAGE = "Page_cubex_";

    private static final String TAG = "ShareBindRelationBottomSheet";
    /**
     * Instance reused by showDialog; it is created on the first call and reset to null in
     * onDismiss, so the next call after a dismiss builds a fresh fragment.
     */
    public static ShareBindRelationBottomSheet mShareBindRelationBottomSheet = null;
    private String mSceneName;
    private String mData;
    /**
     * Render array kept after local data was merged into its first item; it stays null until then,
     * and refreshData does nothing while it is null.
     */
    private JSONArray mSourceData;
    /**
     * Created with the fragment and released in onDestroy; it draws data into mRecyclerView once
     * initWithRecyclerView has bound them.
     */
    public CubeXEngine mCubeXEngine = new CubeXEngine();
    private CubeXViewModel mCubeXViewModel;
    private RecyclerView mRecyclerView;
    private ImageView mCloseIv;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the default dialog is used; otherwise a BottomSheetDialog with this
        // fragment's theme.
        if (getContext() == null){
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_bind_relation_bottom_sheet, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.bottom_sheet_layout);
        // onCreate runs before onCreateView, so the view model is already set here and the engine
        // is bound to the same view model whose live data feeds it.
        mCubeXEngine.initWithRecyclerView(getActivity(), mCubeXViewModel, mRecyclerView);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The bottom-sheet view and its behavior exist only once the dialog is shown, so the
            // sizing waits for the show listener.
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
        initData();
    }

    /**
     * Reads the arguments set by showDialog; without arguments mSceneName and mData stay null, so
     * loading uses a null scene name and no local merge happens.
     */
    private void initData() {
        mCubeXViewModel = ViewModelProviders.of(this).get(CubeXViewModel.class);
        if (getArguments() != null) {
            mSceneName = getArguments().getString("sceneName");
            mData = getArguments().getString("data");
        }
        initViewModel();
    }

    private void initViewModel() {
        if (mCubeXViewModel != null) {
            // Both observers are bound to this fragment's lifecycle, so updates arrive only while
            // it is at least started.
            mCubeXViewModel.getRenderDataLiveData().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object data) {
                    renderData((JSONArray) data);
                }

                public void renderData(@Nullable JSONArray data) {
                    if (data != null && !data.isEmpty()) {
                        // Only a first item flagged local is merged; any other array goes to the
                        // engine unchanged.
                        if (data.getJSONObject(0).getBooleanValue("local")) {
                            if (!TextUtils.isEmpty(mData)) {
                                //添加本地数据
                                JSONObject localData = new JSONObject();
                                localData.putAll(data.getJSONObject(0));
                                // A non-empty CouponData.localDataJson is used instead of mData as
                                // the merge source. Later putAll keys win, so server {title:A}
                                // merged with {title:B} shows B.
                                if (TextUtils.isEmpty(CouponData.localDataJson)) {
                                    localData.putAll(JSON.parseObject(mData));
                                } else {
                                    localData.putAll(JSON.parseObject(CouponData.localDataJson));
                                }
                                // The merged copy replaces item 0 in the same array, and that
                                // array is kept for refreshData.
                                data.set(0, localData);
                                mSourceData = data;
                            }
                        }
                        mCubeXEngine.setData(data);
                    }
                }
            });

            mCubeXViewModel.getProtocolLiveData().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object protocol) {
                    handleProtocol((CubeXProtocolBean) protocol);
                }

                public void handleProtocol(@Nullable CubeXProtocolBean protocol) {
                    if (protocol != null) {
                        try {
                            // The title bar is set only when the host activity is a CubeXActivity.
                            if (getActivity() instanceof CubeXActivity){
                                ((CubeXActivity)getActivity()).initTitleBar(protocol.title);
                            }
                            // Color.parseColor throws on a missing or malformed listBgColor. That
                            // only skips the background color.
                            try {
                                // In dark mode the background is full_transparent and listBgColor
                                // is not read.
                                mCubeXEngine.setBackgroundColor(ThemeUtils.INSTANCE.isDarkMode(getContext()) ? getContext().getResources()
                                        .getColor(R.color.full_transparent) : Color.parseColor(protocol.navStyleMapping.getString("listBgColor")));
                            } catch (Exception e) {
                                MilavanLog.e("CubeXFragment", "listBgColor error" + e.getMessage());
                            }
                            String pageName;
                            // The protocol's utPageName wins; the prefixed scene name is only the
                            // fallback.
                            if (!TextUtils.isEmpty(protocol.utPageName)) {
                                pageName = protocol.utPageName;
                            } else {
                                pageName = CN_CUBEX_SPM_PAGE + mSceneName;
                            }
                            mCubeXEngine.setPageName(pageName);
                            UTAnalytics.getInstance().getDefaultTracker().updatePageName(getActivity(), pageName);
                            Map<String, String> propertyMap = new HashMap<>();
                            // The same spm value is sent as both spm-cnt and spm-url.
                            propertyMap.put("spm-cnt", protocol.spm);
                            propertyMap.put("spm-url", protocol.spm);
                            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(getActivity(), propertyMap);
                        } catch (Exception e) {
                            // A failure in any step above skips the steps after it and is recorded
                            // under PickUp instead of being thrown.
                            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                                    "getProtocolsInfo", e, new HashMap<String, String>());
                            MilavanLog.e("CubeXFragment", "getProtocolsInfo error" + e.getMessage());
                        }
                    }
                }
            });

        }
    }


    private void getData() {
        if (mCubeXViewModel != null) {
            // Loads with whatever scene name the arguments gave; results come back through the
            // observers set in initViewModel.
            mCubeXViewModel.loadData(mSceneName, getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume reloads the content each time the sheet returns to the
        // foreground, not only when it is first shown.
        getData();
    }

    public void setPeekHeight() {

        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // design_bottom_sheet is the container inside the BottomSheetDialog; if it is
                // missing, the calls below throw and the catch records it.
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                // 透明色
                bottomSheet.setBackgroundResource(android.R.color.transparent);
                final BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
                // With hideable false a drag can at most collapse the sheet, not hide it;
                // skipCollapsed false keeps the collapsed state available.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setHideable(false); // 不可拖拽关闭
                behavior.setSkipCollapsed(false);
            }
        } catch (Throwable e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp,
                    "setPeekHeight", e, new HashMap<String, String>());
            MilavanLog.e(TAG, "setPeekHeight error", e);
        }
    }

    public static void showDialog(FragmentManager fragmentManager, String sceneName, String data) {
        // Nothing is shown when the scene name, the data or the manager is missing.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(sceneName) || fragmentManager == null) {
            return;
        }
        if (mShareBindRelationBottomSheet == null) {
            mShareBindRelationBottomSheet = new ShareBindRelationBottomSheet();
        }

        // New arguments are set on each call, so a reused instance picks up the new scene and data
        // when it is created again.
        Bundle bundle = new Bundle();
        bundle.putString("sceneName", sceneName);
        bundle.putString("data", data);
        mShareBindRelationBottomSheet.setArguments(bundle);
        try {
            // Removing the instance first detaches a copy still added to the manager, so show can
            // add it again under TAG; errors from either step are logged, not thrown.
            fragmentManager.beginTransaction().remove(mShareBindRelationBottomSheet).commit();
            mShareBindRelationBottomSheet.show(fragmentManager, TAG);
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.PickUp, "showDialog", e, new HashMap<String, String>());
            MilavanLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Merges new JSON into the kept first item and redraws; with empty data it only redraws the
     * kept array. Kept {local:true, count:1} and data {count:2} give {local:true, count:2}.
     */
    public void refreshData(String data) {
        if (mSourceData == null) {
            return;
        }
        if (!TextUtils.isEmpty(data)) {
            //添加本地数据
            JSONObject localData = new JSONObject();
            localData.putAll(mSourceData.getJSONObject(0));
            localData.putAll(JSON.parseObject(data));
            mSourceData.set(0, localData);
        }
        mCubeXEngine.setData(mSourceData);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the static field lets the next showDialog call create a new instance.
        mShareBindRelationBottomSheet = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observers and destroying the engine stops updates from the view model and
        // releases the engine when the fragment goes away.
        if (mCubeXViewModel != null) {
            mCubeXViewModel.getRenderDataLiveData().removeObservers(this);
            mCubeXViewModel.getProtocolLiveData().removeObservers(this);
        }
        mCubeXEngine.onDestroy();
    }

}
