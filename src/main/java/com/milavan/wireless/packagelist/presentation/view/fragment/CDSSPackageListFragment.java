/*
 * Shows a list of packages in a ListView fed by CDSSPackageListAdapter, with an empty-state view,
 * a title bar with an optional feature entry, and a floating activity image. The fragment is the
 * view of CDSSPackageListPresenter: onCreateView binds the views and hands the fragment to the
 * presenter, which then calls back through swapData, showPackageExtraInfo, setListEnd, notifyList
 * and loadDataFinished. swapData feeds a page to the adapter and asks the presenter for
 * expected-time text for unsigned packages; showPackageExtraInfo writes that text back into the
 * adapter's items. Tapping a row opens a detail page (web, native or weex, chosen by config), and
 * long-pressing offers deletion through the presenter. Protected hooks return empty defaults so
 * subclasses can add tips, an empty view and the feature entry.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.constants.VolansConstants;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.custom.view.MoreChoiceDialog;
import com.milavan.wireless.custom.view.MoreChoiceDialogDateItem;
import com.milavan.wireless.mtop.business.response.data.PackageExtraInfoItem;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mtop.business.response.data.PackageItem;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.packagelist.presentation.presenter.CDSSPackageListPresenter;
import com.milavan.wireless.packagelist.presentation.view.ICDSSPackageListView;
import com.milavan.wireless.packagelist.presentation.view.adapter.CDSSPackageListAdapter;
import com.milavan.wireless.custom.view.PackageListItemView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.CopyUtils;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.LogisticModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CDSSPackageListFragment extends BaseFragment implements IAdapterCallback, ICDSSPackageListView, PackageListItemView.OnSubViewClickLinstener {

    private static final String TAG = CDSSPackageListFragment.class.getName();
    /**
     * Request code for the native detail page; onActivityResult refreshes the list only when a
     * result arrives with this code.
     */
    static int REQUEST_CODE_LD = 1;

    @Bind(R.id.send_fragment_titleBarView)
    TitleBarView mTitleBarView;

    @Bind(R.id.package_list_listview)
    ListView mPackageListview;

    @Bind(R.id.active_item)
    ImageView mActiveItem;

    @Bind(R.id.area_empty_wrapper)
    EmptyResultView areaEmptyWrapper;

    @Bind(R.id.package_list_tips_rootview)
    ViewGroup mPackageListTipsRootView;

    @Bind(R.id.package_list_null_view)
    ViewGroup mPackageListNullView;

    @Bind(R.id.window_mask)
    View mWindowMask;

    /**
     * Created in initTListView, so it stays null until onViewCreated has run; the methods that use
     * it assume the view already exists.
     */
    protected CDSSPackageListAdapter mPackageListAdapter;
    /**
     * Read from the CAN_BACK argument, defaulting to true; when false, the title bar's left button
     * is hidden.
     */
    protected boolean mCanBack;

    CpcodeToCpInfoUtil cpInfoUti = CpcodeToCpInfoUtil.getInstance(MilavanApplication.getInstance());
    /**
     * Created together with the fragment; it is attached to this fragment as its view in
     * onCreateView.
     */
    CDSSPackageListPresenter mPresenter = new CDSSPackageListPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        needRegisteSticky = true; // 打开包裹列表页需要注册响应粘性事件
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list, container, false);
        // Binding must come before initTitleView, which uses mTitleBarView right away.
        ButterKnife.bind(this, view);
        initTitleView();
        // The presenter is given this view only after the fields are bound, so its callbacks find
        // the views in place.
        mPresenter.setView(this);
        return view;
    }

    /**
     * 初始化没有包裹的页面
     */
    private void initListNullEmptyView() {
        // setListNullView returns null by default, so the empty wrapper keeps the annotation set
        // in initTListView; a subclass view replaces the wrapper's whole content.
        View view = setListNullView();
        if(view != null) {
            areaEmptyWrapper.removeAllViews();
            areaEmptyWrapper.addView(view);
        }
    }

    /**
     * 初始化包裹列表顶部初始View，包括默认添加包裹提示的View
     */
    private void initPackageListTipsView() {
        // With the default null from buildPackageListTipsView nothing is added, and the visibility
        // hook runs only after a tips view has been added.
        View view = buildPackageListTipsView();
        if(view != null){
            mPackageListTipsRootView.addView(view);
            initPackageListTipsViewVisable();
        }
    }

    /**
     * Hook for subclasses to set the tips view's initial visibility; it does nothing here.
     */
    protected void initPackageListTipsViewVisable(){

    }

    protected View buildPackageListTipsView(){
        return null;
    }

    private void initTitleView() {
        mTitleBarView.updateTitle(getResources().getString(R.string.package_list_all));
        // Relies on getArguments() being non-null, since the flag is read directly from it.
        mCanBack = getArguments().getBoolean("com.milavan.wireless.extra.CAN_BACK", true);
        mTitleBarView.hiddenLeftButton(!mCanBack);

        initTitleRightButton();
    }

    private void initTitleRightButton() {
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.titlebar_right_button_package_list_layout, null);
        View rootView = view.findViewById(R.id.rootview_feature_entry);
        ImageView iv = (ImageView) view.findViewById(R.id.imageview_feature_entry);
        ImageView ivNotify = (ImageView) view.findViewById(R.id.imageview_feature_entry_notify);

        // A negative id hides the whole entry; the default of -1 keeps it hidden unless a subclass
        // supplies an icon.
        int featureEntryIconResId = getFeatureEntryIconResId();
        if (featureEntryIconResId < 0) {
            rootView.setVisibility(View.GONE);
        } else {
            // 添加包裹入口
            rootView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFeatureEntryClick(v);
                }
            });
            iv.setImageResource(featureEntryIconResId);

            // The red dot shows while the stored flag for this key is true, and the flag defaults
            // to true until onFeatureEntryClick stores false; with an empty key the dot keeps its
            // layout visibility.
            String featureEntryNotifyKey = getFeatureEntryNotifyKey();
            if (!TextUtils.isEmpty(featureEntryNotifyKey)) {
                boolean addPackageUse = SharedPreUtils.getInstance(getActivity()).getBooleanStorage(
                        featureEntryNotifyKey, true);

                // 是否需要显示小红点
                if (addPackageUse) {
                    ivNotify.setVisibility(View.VISIBLE);
                } else {
                    ivNotify.setVisibility(View.GONE);
                }
            }
        }
        // The inflated layout always replaces the right button, even when the feature entry inside
        // it is hidden.
        mTitleBarView.updateRightButton(view, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)
        );
    }

    protected int getFeatureEntryIconResId() {
        return -1;
    }

    protected String getFeatureEntryNotifyKey() {
        return null;
    }

    /**
     * Storing false keeps the dot hidden the next time initTitleRightButton runs. The dot is
     * looked up inside the clicked view, so the layout must place it under the clickable root.
     */
    protected void onFeatureEntryClick(View view) {
        String featureEntryNotifyKey = getFeatureEntryNotifyKey();
        if (!TextUtils.isEmpty(featureEntryNotifyKey)) {
            SharedPreUtils.getInstance(getActivity()).saveStorage(featureEntryNotifyKey, false);
            ((ImageView) view.findViewById(R.id.imageview_feature_entry_notify)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so callbacks that arrive later, such as a finished
        // image load, must check their fields for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
        // This order matters: initTListView sets the default empty annotation first, and only then
        // can initListNullEmptyView replace it with a subclass view.
        initTListView();
        initListNullEmptyView();
    }

    @Override
    public void dataIsNull() {
        // Delegates to the listIsEmpty hook, which does nothing in this class.
        listIsEmpty();
    }

    // 设置包裹列表为空
    protected void listIsEmpty() {
    }

    @Override
    public void setErrorEmptyView() {
        // Marking the list as ended comes before showing the error layout, and the adapter is
        // refreshed so both changes take effect together.
        setListEnd(true);
        areaEmptyWrapper.emptyLayoutWithError(4097, null);
        mPackageListview.setEmptyView(areaEmptyWrapper);
        notifyList();
    }

    private void initTListView() {
        //初始化包裹列表时，设置初始展示提示文案为添加包裹导致没有数据列表提示
        areaEmptyWrapper.emptyLayoutOnlyAnnotation(getString(R.string.hint_package_empty),R.drawable.empty_normal_pic);
        mPackageListview.setEmptyView(areaEmptyWrapper);

        mPackageListAdapter = new CDSSPackageListAdapter(this, getActivity(),this);
        mPackageListview.setAdapter(mPackageListAdapter);

        mPackageListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose item is not a PackageInfoDTO are ignored.
                if (position >= 0
                        && mPackageListAdapter.getItem(position) instanceof PackageInfoDTO) {
                    AppMonitor.Stat.a("responseTime", "queryLogisticDetail", "totalTime");
                    final PackageInfoDTO item = (PackageInfoDTO) mPackageListAdapter.getItem(position);
                    // The cast assumes getList returns an ArrayList; the whole list goes to the
                    // detail page together with the tapped position.
                    final ArrayList<PackageInfoDTO> list = (ArrayList<PackageInfoDTO>)
                            mPackageListAdapter.getList();
                    String logisticsStatusDesc = item.getLogisticsStatusDesc();
                    HashMap<String,String> map = new HashMap<>();
                    map.put("status",logisticsStatusDesc);
                    map.put("mailNo",item.getMailNo());
                    MilavanStatistics.ctrlClick("pkclick",map);

                    UsrLogisticStatus usrLogisticStatus= UsrLogisticStatus.get(item.getLogisticsStatus());
                    // Received statuses log an index relative to the adapter's signed position.
                    // For example, position 7 with a signed position of 5 logs "receivedlist.2";
                    // other statuses log the raw position.
                    if (UsrLogisticStatus.SIGNED == usrLogisticStatus || UsrLogisticStatus.STA_SIGN == usrLogisticStatus || UsrLogisticStatus.FAILED == usrLogisticStatus || UsrLogisticStatus.STA_BUYER_REJECT == usrLogisticStatus || UsrLogisticStatus.OTHER == usrLogisticStatus){
                        MilavanStatistics.updateSpmUrlNoPage("Page_CNpackage","Button-login_received","a312p.7909700.receivedlist." + String.valueOf(position - mPackageListAdapter.getmSignedPosition()));
                    } else {
                        MilavanStatistics.updateSpmUrlNoPage("Page_CNpackage","Button-login_unreceive","a312p.7909700.unreceivelist." + position);
                    }

                    // The switch defaults to "false". The H5 route is taken only when the switch
                    // is true and detail_url is non-empty.
                    boolean h5Swtich = Boolean.parseBoolean(OrangeConfig.a().a("package", "detail_h5_switch", String.valueOf(false)));
                    String detailH5Url = OrangeConfig.a().a("package", "detail_url", "");
                    String mailNo = item.getMailNo();
                    String partnerCode = item.getPartnerCode();
                    String orderCode = item.getOrderCode();
                    if (h5Swtich && !TextUtils.isEmpty(detailH5Url)) {
                        // The mail number, partner code and order code become query parameters;
                        // String.format writes a null value as the text "null".
                        String url = detailH5Url + String.format("?mailNo=%s&cpCode=%s&orderCode=%s", mailNo, partnerCode, orderCode);
                        ToastUtil.show(getActivity(), url);
                        WVNavhelper.gotoWVWebView(getActivity(), url);
                    } else {
                        String companyName = item.getPartnerName();
                        String logisticsStatus = item.getLogisticsStatus();
                        PackageItem packageItem = null;
                        // Only the first PackageItem's picture is used; with no items, the picture
                        // URL stays an empty string.
                        if (item.getPackageItem() != null && item.getPackageItem().size() > 0) {
                            packageItem = item.getPackageItem().get(0);
                        }
                        String pickPictureUrl = "";
                        if(packageItem != null){
                            pickPictureUrl = packageItem.itemPic;
                        }
                        String packageSource = item.getPkgSource();
                        String pkgSourceLogoUrl = item.getPkgSourceLogoUrl();
                        // The logo prefers the source logo, then the type logo; if both are empty,
                        // it keeps the source value.
                        if(!TextUtils.isEmpty(item.getPkgSourceLogoUrl())){
                            pkgSourceLogoUrl = item.getPkgSourceLogoUrl();
                        }else if(!TextUtils.isEmpty(item.getPkgTypeLogoUrl())){
                            pkgSourceLogoUrl = item.getPkgTypeLogoUrl();
                        }
                        String partnerLogoUrl = item.getPartnerLogoUrl();
                        Bundle bundle;
                        // An empty weex URL selects the native detail page, which receives a
                        // Bundle. Otherwise the weex page is used, and it receives a LogisticModel
                        // through storage.
                        String url = VolansConstants.getLogisticWeexUrl();
                        if(TextUtils.isEmpty(url)) {
                            bundle = new Bundle();
                            bundle.putInt("ld_type", 1);
                            bundle.putString("mail_number", mailNo);
                            bundle.putString("company_name", cpInfoUti.refindCpName(partnerCode, companyName));
                            bundle.putString("company_code", partnerCode);
                            bundle.putString("logistic_status", logisticsStatusDesc);
                            bundle.putString("logistic_status_code", logisticsStatus);
                            bundle.putBoolean("flag_candelete", "SIGNED".equals(logisticsStatus) || !item.isTBPackage()); //已签收或非淘宝包裹允许删除
                            bundle.putBoolean("flag_canreceive", !"SIGNED".equals(logisticsStatus)); // 未签收允许标记签收
                            bundle.putBoolean("tbpackage", item.isTBPackage());
                            bundle.putString("order_code", orderCode);
                            bundle.putString("item_pic_url", pickPictureUrl);
                            bundle.putString("package_source", packageSource);
                            bundle.putString("package_source_logo_url", pkgSourceLogoUrl);
                            bundle.putString("partner_logo_url", partnerLogoUrl);
                            bundle.putInt("package_list_index", position);
                            bundle.putSerializable("package_list_data", list);

                            // Started for a result with REQUEST_CODE_LD so that onActivityResult
                            // refreshes the list when the page returns.
                            Nav.from(getActivity()).withExtras(bundle).forResult(REQUEST_CODE_LD).toUri("guoguo://go/logistic");
                        }else {
                            LogisticModel logisticModel = new LogisticModel();
                            logisticModel.from = 1;
                            logisticModel.mailNo = mailNo;
                            logisticModel.cpCode = partnerCode;
                            logisticModel.orderCode = orderCode;
                            logisticModel.cpName = cpInfoUti.refindCpName(partnerCode, companyName);
                            logisticModel.status = logisticsStatusDesc;
                            // status and logisticStatus both receive the description, while
                            // logisticStatusCode receives the raw status.
                            logisticModel.logisticStatus = logisticsStatusDesc;
                            logisticModel.logisticStatusCode = logisticsStatus;
                            logisticModel.pkgSourceLogoUrl = pkgSourceLogoUrl;
                            logisticModel.packageListIndex = position;
                            logisticModel.packageListArray = list;
                            logisticModel.isTBPackage = item.isTBPackage();
                            logisticModel.itemPicUrl = pickPictureUrl;
                            logisticModel.packageSource = packageSource;
                            logisticModel.partnerLogoUrl = partnerLogoUrl;

                            // The model is saved as JSON under the shared module and key before
                            // the jump, because the page is handed only the URL and must find the
                            // model already stored.
                            String logisticModelStr = JSON.toJSONString(logisticModel);
                            CNWXFeaturesModuleUtil.saveStorage(getActivity(), VolansConstants.STORAGE_MODULE, VolansConstants.STORAGE_KEY, logisticModelStr);
                            //打开weex页面
                            UrlJumper.jumpWeex(url, getActivity());
                        }

                    }
                }
            }
        });

        mPackageListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //判空
                if ((position < 0) || !(mPackageListAdapter.getItem(position) instanceof PackageInfoDTO)) {
                    // Returning false leaves the long press unconsumed, so no menu appears for
                    // other row types.
                    return false;
                }
                final PackageInfoDTO item = (PackageInfoDTO) mPackageListAdapter.getItem(position);
                if (item == null) {
                    return false;
                }

                //弹出删除菜单
                List<MoreChoiceDialogDateItem> dialogItems = new ArrayList<MoreChoiceDialogDateItem>();
                // The only menu entry logs the click, shows the progress mask and asks the
                // presenter to delete the record by partner code, mail number and order code.
                // loadDataFinished later hides the mask.
                dialogItems.add(new MoreChoiceDialogDateItem(getString(R.string.package_item_op_delete)
                        , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MilavanStatistics.ctrlClick("pklongclick_delete","status",item.getExpectTimeDesc());
                        showProgressMask(true);
                        mPresenter.onDeleteRecord(
                                item.getPartnerCode(),
                                item.getMailNo(),
                                item.getOrderCode()
                        );
                        // Reads the dialog field at click time, which holds the dialog created for
                        // this long press.
                        dialog.dismiss();
                    }
                }, R.drawable.more_choice_dialog_button_background));

                dialog = new MoreChoiceDialog.Builder(getActivity(), dialogItems)
                        .setTitle(R.string.more_choice_dialog_title).create();
                dialog.show();
                return true;
            }
        });
    }

    /**
     * Holds the most recent long-press dialog so that its item listener can dismiss it.
     */
    MoreChoiceDialog dialog;

    private void initActive() {
        // The presenter answers through updateMarketActivity when there is an activity image to
        // show.
        mPresenter.initActive();
    }

    @Override
    public void updateMarketActivity(String imagerUrl, final String targetUrl) {
        ImageLoader.getInstance().loadImage(imagerUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The image loads asynchronously, so by now the fragment may be detached or
                // unbound; in that case the result is dropped.
                if (getActivity() == null || getActivity().isFinishing() || loadedImage == null || mActiveItem == null) {
                    return;
                }

                mActiveItem.setImageBitmap(loadedImage);
                mActiveItem.setVisibility(View.VISIBLE);
                mActiveItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MilavanStatistics.ctrlClick("suspendbanner");
                        // targetUrl was captured as final when the load started, so the click
                        // opens the URL passed with this image.
                        WVNavhelper.gotoWVWebView(getActivity(), targetUrl);
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void onResume() {
        /**
         * caution : 不需要在这里拉取 包裹列表的数据
         */
        initActive();
        needUnregisteOnPause = false;
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //from LogisticDetail activity
        if (requestCode == REQUEST_CODE_LD) {
            // Only the adapter is refreshed; the list data itself is not reloaded, and other
            // request codes are ignored.
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEnablePullToRefresh() {
    }

    @Override
    public void swapData(List<PackageInfoDTO> dataList, boolean isMore) {
        mPackageListAdapter.bindData(dataList, isMore);
        // Only packages that are neither SIGNED nor STA_SIGN and have a uid above 0 are queried.
        // For example, SIGNED uid 5, unsigned uid 7 and unsigned uid 0 give {7}. The set also
        // drops duplicate uids, and the query is sent even when the set is empty.
        Set<Long> packageIdList = new HashSet<Long>();
        for (PackageInfoDTO packageInfo : dataList) {
            UsrLogisticStatus status= UsrLogisticStatus.get(packageInfo.getLogisticsStatus());
            if (UsrLogisticStatus.SIGNED != status && UsrLogisticStatus.STA_SIGN != status && packageInfo.getUid() > 0l) {
                packageIdList.add(packageInfo.getUid());
            }
        }
        mPresenter.queryPackageExpendTimeDesc(packageIdList);
    }

    @Override
    public void onPullRefreshComplete() {
    }



    @Override
    public void showPackageExtraInfo(List<PackageExtraInfoItem> extraInfoItems) {
        // Walks the whole adapter list, not only the latest page, and sets "" for items with no
        // match, which clears any earlier text.
        List<PackageInfoDTO> allList = mPackageListAdapter.getList();
        for (PackageInfoDTO item : allList) {
            Map<String, String> xm = getPackageExtraInfo(item, extraInfoItems);
            String expectTime = "";
            if(xm != null && !xm.isEmpty()) {
                 expectTime = xm.get("expectTimeDesc");
            }
            item.setExpectTimeDesc(expectTime);
        }
        mPackageListAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search that returns the extra-info map of the first item whose id equals the package
     * uid. It returns an empty map when either argument is null or nothing matches.
     */
    private Map<String, String> getPackageExtraInfo(PackageInfoDTO info, List<PackageExtraInfoItem> items) {
        if (info == null || items == null) {
            return Collections.emptyMap();
        }

        Iterator<PackageExtraInfoItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            PackageExtraInfoItem item = iterator.next();
            if (info.getUid() == item.getId()) {
                return item.getPackageExtraInfo();
            }
        }
        return Collections.emptyMap();
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.show(getActivity(), resId);
    }

    @Override
    public void setRefreshValue(boolean flag) {
    }

    @Override
    public void setListEnd(boolean flag) {
        // The adapter uses this flag to know whether more pages can be requested.
        mPackageListAdapter.setIsEnd(flag);
    }

    @Override
    public void setListError(boolean flag){mPackageListAdapter.setIsError(flag);}

    @Override
    public void notifyList() {
        // Redraws the rows without changing the bound data.
        mPackageListAdapter.notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        mPackageListAdapter.reset(false);
    }

    @Override
    public void loadDataFinished() {
        // Hides the progress mask that the delete menu shows.
        showProgressMask(false);
    }

    @Override
    public void onLoadNewPage() {
        // The presenter fetches the next page and returns it through swapData.
        mPresenter.onLoadMoreData();
    }

    /**
     * 设置包裹列表为空时的View
     */
    protected View setListNullView(){
        return null;
    }

    /**
     * PackageListAdapter的getView需要的footerView
     */
    public View getFooterView(ViewGroup parent) {
        return null;
    }
    /**
     * PackageListAdapter的getView需要是否需要footer
     */
    public boolean isNeedFooter(){
        return false;
    }

    @Override
    public CDSSPackageListPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * @param view PackageListItemView 内子View的点击事件
     */
    @Override
    public void onMainNoViewClick(TextView view) {
        // The toast appears only when copying the tapped number's text to the clipboard reports
        // success.
        if (CopyUtils.copyToClipboard(view.getText().toString())) {
            showToast(getResources().getString(R.string.copy_success));
        }
    }

}
