/*
 * A list-only package view that inflates its layout into itself, binds a ListView to a
 * PackageListAdapter with an empty-result view, and hands loading and button actions to a
 * CommonPackageListPresenter it creates and attaches to. Data arrives from the presenter through
 * swapData into the adapter and is then passed on to an optional listener, while setListEnd and
 * onLoadNewPage drive paging. Only the constructor taking filterPostIds sets mContext and calls
 * initView, so the presenter, adapter and child views exist only when the view is built that way.
 * The many empty interface methods are callbacks this page does not use.
 */
package com.milavan.wireless.packagelist.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.ariver.zebra.widget.LinearBox;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.R;
import com.milavan.wireless.common.bean.pacakge.PackageOperationItem;
import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.entity.HomeMainFuncDataItem;
import com.milavan.wireless.homepage.entity.TodoItemNativeDataItem;
import com.milavan.wireless.homepage.view.widget.list.PackageListAdapter;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.newpackagelist.entity.NewPackageItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;
import com.milavan.wireless.packagelist.presentation.CommonPackageListPresenter;
import com.milavan.wireless.packagelist.view.IPackageListView;
import com.milavan.wireless.packagelist.view.OnPackageListListener;
import com.milavan.wireless.packagelist.view.activity.PackageListActivity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.milavan.wireless.widget.view.PackageOptionDialog;
import com.milavan.wireless.widget.view.PackagePrivacyCardDialog;

import java.util.List;

/**
 * 只展示包裹列表、不带顶部筛选项的通用列表视图
 */
public class CommonPackageListView extends LinearLayout implements IPackageListView, BaseView, IAdapterCallback {

    private static final String TAG = "CommonPackageListView";

    private static final String PAGE_NAME = "Page_AllPackageList";

    protected PackageListAdapter mPackageListAdapter;
    private Context mContext;
    private ListView mPackageListView;
    private String[] filterPostIds;
    private View rootView;
    private EmptyResultView areaEmptyWrapper;

    private OnPackageListListener packageListListener;

    /**
     * Kept so that a presenter rebuilt in reInitNewPackageList can be given the same height again.
     */
    private int listHeightDp;

    public static final String KEY_CONDITION_VM = "KEY_CONDITION_VM";
    private CommonPackageListPresenter presenter;

    public CommonPackageListView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CommonPackageListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPackageListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mContext and filterPostIds must be set before initView, because initView hands both to the
     * new presenter; this(context) only runs the LinearLayout constructor.
     */
    public CommonPackageListView(Context context, String[] filterPostIds){
        this(context);
        this.filterPostIds = filterPostIds;
        mContext = context;
        initView();
    }

    /**
     * 设置List 高度
     * @param heightDp
     */
    public void setCommonPackageListViewHeightDp(int heightDp){
        listHeightDp = heightDp;
        // Requires the presenter created in initView, so this setter only works on views built
        // with the filterPostIds constructor.
        presenter.setListHeightDp(listHeightDp);
        ViewGroup.LayoutParams layoutParams = mPackageListView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DensityUtil.dip2px(mContext, heightDp);
        } else {
            // When the list has no layout params yet, new ones are made with width -1, which is
            // MATCH_PARENT, and the height converted from dp to pixels.
            layoutParams = new LinearBox.LayoutParams(-1, DensityUtil.dip2px(mContext, heightDp));
        }
        mPackageListView.setLayoutParams(layoutParams);
        // The same params object goes to both the list and the empty view, so they always share
        // one height.
        areaEmptyWrapper.setLayoutParams(layoutParams);
    }

    private void initView() {
        // Inflating with this as the root adds the layout's children to this view and returns
        // this, so rootView is the view itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_common_package_list, this);
        presenter = new CommonPackageListPresenter(mContext, filterPostIds);
        presenter.attachView(this);
        mPackageListView = (ListView) rootView.findViewById(R.id.package_list_listview);
        areaEmptyWrapper = (EmptyResultView) rootView.findViewById(R.id.area_empty_wrapper);
        // Must run before initListNullEmptyView, which may replace the default empty tip set here.
        initListView();//初始化PackageListView
        initListNullEmptyView();
    }

    /**
     * 设置 没有包裹时的自定义View
     * @return 自定义的View , 子类可重写
     */
    protected View setListNullView(){
        // Returning null keeps the default empty tip and image.
        return null;
    }

    private void initListNullEmptyView(){
        View customEmptyView = setListNullView();
        if (customEmptyView == null) {
            return;// 不做处理
        }

        // A custom view replaces everything the wrapper held, including the default tip.
        areaEmptyWrapper.removeAllViews();
        areaEmptyWrapper.addView(customEmptyView);
    }

    private void initListView() {
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(mContext.getString(R.string.empty_data_tip_text),R.drawable.empty_data_tip_picture);
        // The ListView shows areaEmptyWrapper whenever the adapter has no items, and hides it
        // otherwise.
        mPackageListView.setEmptyView(areaEmptyWrapper);
        mPackageListAdapter = new PackageListAdapter(mContext, this);
        // The adapter receives this presenter; after reInitNewPackageList it is pointed at the
        // replacement presenter.
        mPackageListAdapter.setPresenter(presenter);
        mPackageListView.setAdapter(mPackageListAdapter);
    }

    @Override
    public void swapMainFunctionData(List<HomeMainFuncDataItem> data) {
        //no need this real for this page
    }

    @Override
    public void swapTodolistData(List<TodoItemNativeDataItem> data) {
        //no need this real for this page
    }

    @Override
    public void swapActiveResourceData(List<ActiveResourceDataItem> data) {
        //no need this real for this page
    }

    @Override
    public void swapData(List<PackageNativeDataItem> packageItems, boolean isFirstPage) {
        // isFirstPage is passed through to the adapter's updateList call.
        mPackageListAdapter.updateList(packageItems, isFirstPage);

        if (packageListListener != null) {
            // The listener receives only this call's items, not the adapter's whole contents.
            packageListListener.onPackageListChange(packageItems);
        }
    }

    @Override
    public void swapMultiFunctionData(List<PackageNativeDataItem> data, boolean needScrollToTop) {
        //no need this real for this page
    }

    public void setOnPackageListListener(OnPackageListListener listener) {
        packageListListener = listener;
    }

    @Override
    public void newPackageAdd(List<NewPackageItem> newPackageItems) {
        //no need this real for this page
    }

    @Override
    public void setListEnd(boolean listEnd) {
        // listEnd is passed unchanged to setHasMore, and the notify call redraws the list with the
        // new flag.
        mPackageListAdapter.setHasMore(listEnd);
        mPackageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadNewPage() {
        presenter.loadData();
    }

    @Override
    public void swapConditionFilterData(PackageConditionVo.PackageConditionVoModel packageConditionSelectedViewModel) {
        //no need this real for this page
    }

    @Override
    public void showConditionDialog() {
        //no need this real for this page
    }

    @Override
    public boolean dataIsNull() {
        // True when the adapter was never created or holds zero items.
        return mPackageListAdapter == null || mPackageListAdapter.getListCount() == 0;
    }

    @Override
    public void reInitNewPackageList() {
        // Does nothing unless the current activity is a PackageListActivity.
        if(GuoguoActivityManager.getInstance().getCurrentActivity() instanceof PackageListActivity){
            mPackageListAdapter.reset(true);
            // The old presenter is destroyed before its replacement is attached, so only one
            // presenter stays bound to this view.
            presenter.destroy();
            // The replacement is built with null filter ids, so any filterPostIds given at
            // construction no longer apply.
            presenter = new CommonPackageListPresenter(mContext, null);
            presenter.attachView(this);
            presenter.setListHeightDp(listHeightDp);
            // Without this, the adapter would keep calling the destroyed presenter.
            mPackageListAdapter.setPresenter(presenter);
        }
    }

    @Override
    public void showMessageDialog(String message) {
        //no need this real for this page
    }

    @Override
    public void showMessageDialog(String message, Function<Void, Void> okFunction) {
        //no need this real for this page
    }

    @Override
    public void showToast(String message) {
        //no need this real for this page
    }

    @Override
    public void showToast(int messageId) {
        //no need this real for this page
    }

    @Override
    public void showProgressMask(boolean visible, boolean cancelable) {
        //no need this real for this page
    }

    @Override
    public void showProgressMask(boolean visible, boolean backable, boolean touchoutable) {
        //no need this real for this page
    }

    @Override
    public void showProgressMask(boolean visible) {
        //no need this real for this page
    }

    @Override
    public void showProgressMask(boolean visible, String text) {
        //no need this real for this page
    }

    @Override
    public void showPopupWindowPackageRetrieveView(String packageMark) {
        // Passes the root view, the current presenter and the package mark to the
        // "PickUpComponent" action.
        ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                .setActionName("PopupWindowPackageRetrieveView")
                .setContext(mContext)
                .addParam("rootView", rootView)
                .addParam("presenter", presenter)
                .addParam("param", packageMark).build();
        // build() may give null, in which case no popup is shown.
        if (componentAction != null) {
            componentAction.doAction();
        }
    }

    @Override
    public void showPackageMenu(PackageOptionMenuDTO optionMenuDTO) {
        // The dialog needs a support fragment manager, so in any other context the menu is
        // silently skipped.
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }

        PackageOptionDialog.showOptionDialog(((FragmentActivity) mContext).getSupportFragmentManager(), optionMenuDTO, new PackageOptionDialog.OnItemClickListener() {
            @Override
            public void onItemClick(PackageOptionDialog dialog, PackageOperationItem item) {
                // presenter is read when the item is clicked, not when the dialog opens, so a
                // click after reInitNewPackageList goes to the new presenter.
                presenter.packageButtonClick(optionMenuDTO.moduleMark, item.buttonMark);
            }
        });
    }

    @Override
    public void showPrivacyCardDialog(PrivacyCardDialogDTO dto) {
        if (!(mContext instanceof FragmentActivity)) {
            return;
        }

        // A null dto shows no dialog.
        if (dto == null) {
            return;
        }

        PackagePrivacyCardDialog dialog = new PackagePrivacyCardDialog();
        dialog.setCardViewModel(dto);
        // Shown with state loss allowed, so it is not rejected when the activity has already saved
        // its state.
        dialog.showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), "PackagePrivacyCardDialog");
    }

    @Override
    public void finish() {
        // Only the presenter is released; the adapter and child views stay as they are.
        presenter.destroy();
    }

    @Override
    public Activity getViewActivity() {
        //no need this real for this page
        return null;
    }

    @Override
    public Context getViewContext() {
        // Null for views built with a constructor that does not take filterPostIds.
        return mContext;
    }

}
