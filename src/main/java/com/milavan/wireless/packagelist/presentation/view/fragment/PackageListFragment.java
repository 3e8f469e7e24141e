/*
 * Shows the user's package list in a ListView fed by a PackageListPresenter, which calls back into
 * this view through swapData, setListEnd, networkIsError, showPackageExtraInfo and
 * updatePackageEnterConfig. onCreateView inflates the layout, sets up the title bar and attaches
 * the presenter. onViewCreated then builds the adapter, asks the presenter for local data and
 * wires up taps and long presses. A tap opens a normal package's logistics page and logs tracking,
 * or opens an ad's click URL; a long press opens a reused dialog whose delete action goes to the
 * presenter. Subclasses can supply a title-bar feature entry, an empty-list view and an empty-list
 * hook by overriding protected methods that return defaults here.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.mtop.response.data.PackageExtraInfoItem;
import com.milavan.wireless.packagelist.data.api.entity.AdPackageInfoDTO;
import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.widget.view.EmptyResultView;

import java.util.HashMap;
import java.util.List;

import com.milavan.wireless.components.imageloader.ImageLoaderManager;
import unnamed.NewPackageListView;
import unnamed.OptionPackageDialog;
import unnamed.PackageIntentHelper;
import unnamed.PackageListAdapter;
import unnamed.PackageListAdapterListener;
import unnamed.PackageListPresenter;
import unnamed.PackageStatusHelper;
import unnamed.PageTracker;

/**
 * @用途 包裹列表
 */
public class PackageListFragment extends BasePackageListFragment implements NewPackageListView,
        PackageListAdapterListener {
    private static final String TAG = PackageListFragment.class.getName();
    /**
     * Compared in onActivityResult; only results carrying this code redraw the list rows.
     */
    private static int REQUEST_CODE_LD = 1;

    private TitleBarView mTitleBarView;
    private ListView mPackageListview;
    private EmptyResultView areaEmptyWrapper;
    PackageListPresenter mPresenter = new PackageListPresenter();
    protected PackageListAdapter mPackageListAdapter;
    private SharedPreUtils mSharedPreUtils = SharedPreUtils.getInstance();
    /**
     * Built on the first long press and reused afterwards; the four dialog view fields below are
     * assigned at the same moment and stay null until then.
     */
    private Dialog optionPackageDialog;
    private TextView optionPackageDialogDeleteTextView;
    private TextView optionPackageDialogTopTextView;
    private View optionPackageDialogDividerView;
    private View optionPackageDialogRootView;

    // 是否支持返回按钮
    protected boolean mCanBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needRegisteSticky = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_package_list, container, false);
        // initView must run first because initTitleView and initTitleRightButton use mTitleBarView
        // found here.
        initView(contentView);
        initTitleView();
        // Attached here, before onViewCreated calls loadLocalData, so presenter callbacks already
        // have this view to reach.
        mPresenter.attachView(this);
        return contentView;
    }

    private void initView(View contentView) {
        mTitleBarView = (TitleBarView) contentView.findViewById(R.id.send_fragment_titleBarView);
        mPackageListview = (ListView) contentView.findViewById(R.id.package_list_listview);
        areaEmptyWrapper = (EmptyResultView) contentView.findViewById(R.id.area_empty_wrapper);
    }

    /**
     * Replaces the wrapper's contents only when a subclass returns a view from setListNullView;
     * with the default null, the annotation set in initTListView stays. onViewCreated calls this
     * after initTListView, so a custom view overrides that annotation.
     */
    private void initListNullEmptyView() {
        View customView = setListNullView();
        if (null!= customView) {
            areaEmptyWrapper.removeAllViews();
            areaEmptyWrapper.addView(customView);
        }

    }

    private void initTitleView() {
        mTitleBarView.updateTitle(this.getResources().getString(R.string.package_list_all));
        // The fragment must be created with an arguments bundle; a missing key defaults to true,
        // so the back button shows.
        mCanBack = getArguments().getBoolean("com.milavan.wireless.extra.CAN_BACK", true);
        mTitleBarView.setBackButtonHidden(!mCanBack);
        initTitleRightButton();
    }

    /**
     * The right button is always added to the title bar, but its entry is hidden when
     * getFeatureEntryIconResId is negative, which is the default of -1. The notify dot shows while
     * the stored flag for the notify key is true or absent (default true); with an empty key its
     * visibility is left as the layout sets it.
     */
    private void initTitleRightButton(){
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View rightButton = layoutInflater.inflate(R.layout.titlebar_right_button_package_list_layout, null);
        View entryRootview = rightButton.findViewById(R.id.rootview_feature_entry);
        ImageView entryIcon = (ImageView)rightButton.findViewById(R.id.imageview_feature_entry);
        ImageView entryNotify = (ImageView)rightButton.findViewById(R.id.imageview_feature_entry_notify);
        int iconResId = getFeatureEntryIconResId();
        if (iconResId < 0) {
            entryRootview.setVisibility(View.GONE);
        } else {
            entryRootview.setVisibility(View.VISIBLE);
            entryRootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFeatureEntryClick(v);
                }
            });
            entryIcon.setImageResource(iconResId);
            String notifyKey = getFeatureEntryNotifyKey();
            if (!TextUtils.isEmpty(notifyKey)) {
                boolean isNew = SharedPreUtils.getInstance().getBooleanStorage(notifyKey, true);
                entryNotify.setVisibility(isNew ? View.VISIBLE : View.GONE);
            }
        }
        mTitleBarView.addRightView(rightButton, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Negative means no feature entry; subclasses return a drawable resource id to show one.
     */
    protected int getFeatureEntryIconResId() {
        return -1;
    }

    protected String getFeatureEntryNotifyKey() {
        return null;
    }

    /**
     * Stores false under the notify key so later builds of the title button hide the dot, then
     * hides the dot on the current view at once. Does nothing when there is no key.
     */
    protected void onFeatureEntryClick(View entryRootView) {
        String notifyKey = getFeatureEntryNotifyKey();
        if (TextUtils.isEmpty(notifyKey)) {
            return;
        }
        SharedPreUtils.getInstance().saveStorage(notifyKey, false);
        ImageView notifyView = (ImageView) entryRootView.findViewById(R.id.imageview_feature_entry_notify);
        notifyView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 移除窗口背景
        getActivity().getWindow().setBackgroundDrawable(null);
        initTListView();
        initListNullEmptyView();
    }

    @Override
    public void dataIsNull() {
        // Forwards to the listIsEmpty hook, which does nothing here.
        listIsEmpty();
    }

    protected void listIsEmpty(){

    }

    private void initTListView() {
        // Default empty-state annotation; setEmptyView makes the ListView show this wrapper
        // whenever the adapter has no items.
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.empty_data_tip_text), R.drawable.empty_data_tip_picture);
        mPackageListview.setEmptyView(areaEmptyWrapper);
        mPackageListAdapter = new PackageListAdapter(getActivity(), this);
        mPackageListAdapter.setAdapterListener(this);
        // 首先显示已有的包裹列表
        mPresenter.loadLocalData();
        mPackageListview.setAdapter(mPackageListAdapter);
        mPackageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof test also rejects null items; rows whose item is not a
                // PackageInfoDTO do nothing on tap.
                if (position >= 0 && mPackageListAdapter.getItem(position) instanceof PackageInfoDTO) {
                    PackageInfoDTO packageInfoDTO = (PackageInfoDTO) mPackageListAdapter.getItem(position);
                    if (!PackageStatusHelper.isAdPackage(packageInfoDTO)) {//非广告
                        logPackageClick(position, packageInfoDTO);

                        Bundle bundle = PackageIntentHelper.createPackageBundle(getActivity(), packageInfoDTO);
                        Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
                    } else {
                        // 广告
                        AdPackageInfoDTO adPackageInfoDTO = (AdPackageInfoDTO) mPackageListAdapter.getItem(position);
                        // 打开广告
                        if (adPackageInfoDTO != null) {
                            Router.from(getActivity()).toUri(adPackageInfoDTO.advertiseClickUrl);
                        }
                    }
                }
            }

            // Logs the tap with status and mail number, then picks a tracking path by status.
            // SIGN, FAILED, REJECT and OTHER count as received; any other status logs the raw
            // position. A received row's index is its position minus the unreceived count: with 3
            // unreceived rows, a tap at position 5 gets suffix 2.
            private void logPackageClick(int position, PackageInfoDTO packageInfoDTO) {
                HashMap<String, String> args = new HashMap<>();
                args.put("status", packageInfoDTO.getLogisticsStatusDesc());
                args.put("mailNo", packageInfoDTO.getMailNo());
                PageTracker.ctrlClick("pkclick", args);

                UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(packageInfoDTO.getLogisticsStatus());
                if (UsrLogisticStatus.SIGN != usrLogisticStatus && UsrLogisticStatus.FAILED != usrLogisticStatus
                        && UsrLogisticStatus.REJECT != usrLogisticStatus && UsrLogisticStatus.OTHER != usrLogisticStatus) {//未签收
                    PageTracker.updateSpmUrlNoPage("Page_CNpackage", "Button-login_unreceive", "a312p.7909700.unreceivelist." + position);
                } else {//已经签收
                    PageTracker.updateSpmUrlNoPage("Page_CNpackage", "Button-login_received",
                            "a312p.7909700.receivedlist." + String.valueOf(position - mPackageListAdapter.getUnreceivedCount()));
                }
            }
        });
        mPackageListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed and shows no dialog for bad
                // positions, non-package items or null items.
                if (position < 0) {
                    return false;
                }
                if (!(mPackageListAdapter.getItem(position) instanceof PackageInfoDTO)) {
                    return false;
                }
                final PackageInfoDTO packageInfo = (PackageInfoDTO) mPackageListAdapter.getItem(position);

                if (null == packageInfo) {
                    return false;
                }
                // Built once; the top option and its divider are hidden so only delete and the
                // background remain.
                if (optionPackageDialog == null) {
                    optionPackageDialog = new OptionPackageDialog(getActivity(), R.style.dialog);
                    View dialogView = getActivity().getLayoutInflater().inflate(R.layout.homepage_package_long_click_dialog, null);
                    optionPackageDialogDeleteTextView = (TextView) dialogView.findViewById(R.id.homepage_package_list_long_click_dialog_delete_textview);
                    optionPackageDialogTopTextView = (TextView) dialogView.findViewById(R.id.homepage_package_list_long_click_dialog_top_textview);
                    optionPackageDialogDividerView = dialogView.findViewById(R.id.homepage_package_list_long_click_dialog_divider_view);
                    optionPackageDialogRootView = dialogView.findViewById(R.id.root_view);

                    optionPackageDialog.setContentView(dialogView);
                    optionPackageDialogTopTextView.setVisibility(View.GONE);
                    optionPackageDialogDividerView.setVisibility(View.GONE);
                }
                // Set again on every long press so the listener captures the package just pressed;
                // otherwise delete would act on the first package ever pressed.
                optionPackageDialogDeleteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Local packages are deleted through the presenter and the mask is hidden
                        // right away; remote deletes leave the mask showing here.
                        showProgressMask(true);
                        if (PackageStatusHelper.isLocalPackage(packageInfo)) {
                            mPresenter.deleteLocalPackage(packageInfo);
                            showProgressMask(false);
                        } else {
                            // The status argument uses the expected-time text, or an empty string
                            // when packageDynDTO is null.
                            PageTracker.ctrlClick("pklongclick_delete", "status", packageInfo.packageDynDTO != null ? packageInfo.packageDynDTO.expectTimeDesc : "");
                            mPresenter.deletePackage(packageInfo.getPartnerCode(), packageInfo.getMailNo(), packageInfo.getOrderCode(), packageInfo.packageId);
                        }
                        optionPackageDialog.dismiss();
                    }
                });
                // Tapping the root view, outside the options, just closes the dialog.
                optionPackageDialogRootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionPackageDialog.dismiss();
                    }
                });
                optionPackageDialog.show();
                return true;
            }
        });

    }

    @Override
    public void onResume() {
        // Cleared before super.onResume runs, so the base class's onResume already sees false.
        needUnregisteOnPause = false;
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LD) {
            // Only redraws rows from the adapter's current data; nothing is reloaded.
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void swapData(List<PackageInfoDTO> packageInfoDTOList, boolean isCachedData) {
        // The cached flag goes to the adapter with the list, so it can tell cached data from fresh
        // data.
        mPackageListAdapter.bindData(packageInfoDTOList, isCachedData);
    }

    @Override
    public void networkIsError() {
        // mPackageListAdapter is null until initTListView runs in onViewCreated, hence the check;
        // both error and end flags are set before redrawing.
        if (mPackageListAdapter != null) {
            mPackageListAdapter.setIsError(true);
            mPackageListAdapter.setIsEnd(true);
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isShowingData() {
        // True only when the adapter exists and holds a non-null, non-empty list.
        return (mPackageListAdapter != null && mPackageListAdapter.getList() != null && mPackageListAdapter.getList().size() > 0);
    }

    @Override
    public void showPackageExtraInfo(List<PackageExtraInfoItem> extraInfoItemList) {
        if (mPackageListAdapter != null) {
            List<PackageInfoDTO> packageInfoDTOList = mPackageListAdapter.getList();
            // The presenter gets the adapter's own current list and no new list is bound, so the
            // notify call that follows is what redraws the rows.
            mPresenter.updateExtraInfo(packageInfoDTOList, extraInfoItemList);
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListEnd(boolean isEnd) {
        mPackageListAdapter.setIsEnd(isEnd);
        mPackageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        // Only resets the adapter; no presenter load is started here.
        mPackageListAdapter.reset(false);
    }

    @Override
    public void onLoadNewPage() {
        // Adapter listener callback; paging is left entirely to the presenter.
        mPresenter.loadNextPage();
    }


    /**
     * Hook for subclasses; null keeps the default empty-state annotation from initTListView.
     */
    protected View setListNullView() {
        return null;
    }

    @Override
    public PackageListPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void updatePackageEnterConfig(String iconUrl, final String jumpUrl) {
        // A null or empty jumpUrl falls back to a built-in default page, and that URL is used on
        // every path below.
        final String finalJumpUrl = TextUtils.isEmpty(jumpUrl)
                ? "https://h5.promo.example/activity/entry.html?__webview_options__=fullScreen%3DYES" : jumpUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
            // The icon loads asynchronously. Each callback checks the activity before posting to
            // the UI thread and checks again inside run, since the fragment may detach or the
            // activity finish in between.
            ImageLoaderManager.getInstance().loadImage(iconUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, final String loadedURL) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {  // 要回到主线程update UI
                        @Override
                        public void run() {
                           if (getActivity() != null && !getActivity().isFinishing() && mPackageListAdapter != null) {
                                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                               mPackageListAdapter.setEnterIcon(drawable);
                               mPackageListAdapter.setEnterJumpUrl(finalJumpUrl);
                               mPackageListAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                }

                @Override
                public void onFailed(Throwable error) {
                    // On failure the bundled default icon is shown, still paired with the resolved
                    // jump URL.
                    final android.app.Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getActivity() != null && !getActivity().isFinishing() && mPackageListAdapter != null) {
                                mPackageListAdapter.setEnterIcon(getResources().getDrawable(R.drawable.package_list_activity_enter_icon));
                                mPackageListAdapter.setEnterJumpUrl(finalJumpUrl);
                                mPackageListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            });
        } else {
            // With no icon URL, the bundled icon and jump URL are set at once on the calling
            // thread, without any loading.
            if (mPackageListAdapter != null) {
                mPackageListAdapter.setEnterIcon(getResources().getDrawable(R.drawable.package_list_activity_enter_icon));
                mPackageListAdapter.setEnterJumpUrl(finalJumpUrl);
                mPackageListAdapter.notifyDataSetChanged();
            }
        }
    }
}
