/*
 * Shows the signed-for packages as a paged, pull-to-refresh list with a delete button on each row.
 * Pull-down resets to page 1 and pull-up moves to the next page; both send querySignedPackages for
 * 15 items per page. The answer arrives later as an ExpressListEvent on the event bus, and
 * pullType decides whether it replaces or extends mListData. Login, data-change, refresh and reset
 * events only mark the list stale, and the reload runs on the next resume or show while the user
 * is logged in. mListData is shared by the adapter, the delete click and the event handlers, and
 * opItemPosition indexes into it.
 */
package com.milavan.wireless.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.activities.base.BaseRoboFragment;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo;
import com.milavan.wireless.uikit.view.TImageView;
import com.milavan.wireless.uikit.view.TListView;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import unnamed.AccountChangedEvent;
import unnamed.AddressUtils;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import unnamed.ExpressDataChangedEvent;
import unnamed.ExpressListEvent;
import unnamed.ImageLoadOptions;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.LogisticCompanyIconUtil;
import unnamed.LoginManager;
import unnamed.LoginStatusEvent;
import unnamed.PullToRefreshHelper;
import unnamed.RefreshRequestEvent;
import unnamed.TimeExpressResetEvent;
import unnamed.TimeExpressServiceApi;
import unnamed.ToastUtils;
import unnamed.UserRecordApi;

/**
 * 已签收列表
 *
 * @description 已签收列表
 */
public class AlreadyReceiptListFragment extends BaseRoboFragment implements View.OnClickListener, PullToRefreshHelper.PullToRefreshListener {

    /**
     * Number of items requested per page; it is the first argument of every querySignedPackages
     * call.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Backing store for ReceiptListAdapter, held by the fragment so onClick can read the selected
     * row; only the adapter's refreshList and removeItem change it.
     */
    private List<ExpressItemInfo> mListData = new ArrayList<ExpressItemInfo>();

    @InjectView(R.id.already_receipt_listview)
    private TListView mAlreadyReceiptListview;

    @InjectView(R.id.already_receipt_empty)
    private View listEmptyView;

    @InjectView(R.id.area_empty_wrapper)
    private View areaEmptyWrapper;

    /**
     * Index into mListData of the row whose delete button is shown, with -1 meaning none. Within
     * this class it is only ever set back to -1, whenever rows are cleared or removed, because old
     * positions no longer match.
     */
    public int opItemPosition = -1;

    /**
     * Created once in initTListView; queryTBlogisticPackages does nothing while it is null, so
     * requests made before the view exists are dropped.
     */
    private PullToRefreshHelper mPullToRefreshFeature;

    public ReceiptListAdapter mAlreadyReceiptListAdapter;

    /**
     * True while the list is stale; it is cleared only after onResume or onHiddenChanged has
     * actually started a reload.
     */
    private boolean needRefresh = true;

    @Inject
    public CpcodeToCpInfoUtil cpInfoUti;

    @Inject
    public UserRecordApi userRecordAPI;

    /**
     * One-based page number sent to the service; pull-down resets it to 1, pull-up adds 1, and a
     * failed pull-up takes it back.
     */
    private int currentPage = 1;

    // -1: 初始, 0: 下拉刷新, 1: 上拉加载
    private int pullType = -1;

    @Inject
    TimeExpressServiceApi logisticTimeExpressServiceAPI;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_already_receipt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTListView();
    }

    /**
     * @param isTips 是否显示加载弹出层
     */
    private void queryTBlogisticPackages(boolean isTips) {
        // The dialog shows when asked for or when the list is empty, so a pull-up on a filled list
        // (isTips false) relies on the pull-up indicator alone. The indicator started matches
        // pullType, and the request is asynchronous: its result comes back through
        // onEvent(ExpressListEvent).
        if (mPullToRefreshFeature != null) {
            if (isTips || mAlreadyReceiptListAdapter.getCount() == 0) {
                mProgressDialog.show();
            }

            if (pullType == -1 || pullType == 0) {
                mPullToRefreshFeature.startPullDownRefreshing();
            } else if (pullType == 1) {
                mPullToRefreshFeature.startPullUpRefreshing();
            }

            logisticTimeExpressServiceAPI.querySignedPackages(PAGE_SIZE, currentPage);
        }
    }

    private void initTListView() {
        if (mPullToRefreshFeature == null) {
            mPullToRefreshFeature = new PullToRefreshHelper(getActivity());
            mPullToRefreshFeature.enablePullDownToRefresh(true);
            mPullToRefreshFeature.enablePullUpToRefresh(true);
            mAlreadyReceiptListview.addFeature(mPullToRefreshFeature);

            mPullToRefreshFeature.setOnPullToRefreshListener(this);
        }
        // The message view stays invisible until the first response makes it visible, so the empty
        // placeholder shows no message before anything has loaded.
        listEmptyView.setVisibility(View.INVISIBLE);
        mAlreadyReceiptListview.setEmptyView(areaEmptyWrapper);

        // A new adapter is built each time the view is created, but it reads the fragment's
        // mListData, so rows carry over when the view is recreated.
        mAlreadyReceiptListAdapter = new ReceiptListAdapter(getActivity());
        mAlreadyReceiptListview.setAdapter(mAlreadyReceiptListAdapter);
        mAlreadyReceiptListview.setOnItemClickListener(new ItemClickListener(this));
        mAlreadyReceiptListview.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * Handles the service answer. The dialog and the refresh indicator are stopped first, whatever
     * the outcome. On success, an initial load or pull-down replaces all rows (a null list just
     * clears them), while a pull-up appends rows or shows a toast when the page is empty. A
     * failure that may be retried restarts from page 1.
     */
    public void onEvent(ExpressListEvent event) {
        mProgressDialog.dismiss();
        mPullToRefreshFeature.onRefreshComplete();
        listEmptyView.setVisibility(View.VISIBLE);
        if (event.isSuccess()) {
            List<ExpressItemInfo> list = event.data.signedPackageList;
            if (pullType == -1 || pullType == 0) {
                mAlreadyReceiptListAdapter.refreshList(list, true);
            } else if (pullType == 1) {
                if (list != null && list.size() > 0) {
                    mAlreadyReceiptListAdapter.refreshList(list, false);
                } else {
                    ToastUtils.show(getActivity(), getResources().getString(R.string.not_any_more_data));
                }
            }
        } else if (event.shouldRetry()) {
            onPullDownToRefresh();
        } else {
            // For example, if page 3 fails, currentPage falls to 2 and the next onPullUpToRefresh
            // raises it back to 3; page 1 is never lowered.
            if (pullType == 1 && currentPage > 1) {
                // The failed page is requested again on the next pull-up.
                currentPage -= 1;
            }
            ToastUtils.show(getActivity(), LOAD_DATA_FAILED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Stops the base onPause from unsubscribing, so results and change events that arrive
        // while this fragment is paused still reach the handlers below.
        needUnregisteOnPause = false;
        super.onResume();
        // isVisible is false while the fragment is hidden, so a hidden fragment waits for
        // onHiddenChanged; needRefresh is cleared only once the reload has started.
        if (needRefresh && isVisible() && isResumed() && LoginManager.isLogin()) {
            onPullDownToRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments switched with hide and show, where onResume is not called again when
        // the fragment becomes visible.
        if (needRefresh && isVisible() && isResumed() && LoginManager.isLogin()) {
            onPullDownToRefresh();
            needRefresh = false;
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // Full reload from page 1 with the loading dialog; the result replaces mListData.
        pullType = 0;
        currentPage = 1;
        queryTBlogisticPackages(true);
    }

    @Override
    public void onPullUpToRefresh() {
        // The page moves forward before the request is sent; if the request fails,
        // onEvent(ExpressListEvent) steps it back.
        pullType = 1;
        currentPage += 1;
        queryTBlogisticPackages(false);
    }

    @Override
    public void onClick(View view) {
        // Reached from the delete button of the row at opItemPosition, the only row that shows
        // one. The dialog shown here is dismissed by the AccountChangedEvent handler, which also
        // removes the matching row on success.
        if (opItemPosition >= 0) {
            mProgressDialog.show();
            ExpressItemInfo info = mListData.get(opItemPosition);
            userRecordAPI.deleteRecord(info.partnerCode, info.mailNo);
        }
    }

    public void onEvent(LoginStatusEvent event) {
        // Only marks the list stale; the reload waits for the next visible resume or show.
        if (event != null && event.isSuccess()) {
            needRefresh = true;
        }
    }

    public void onEvent(ExpressDataChangedEvent event) {
        // The same deferred reload, triggered by a successful data-change event.
        if (event.isSuccess()) {
            needRefresh = true;
        }
    }

    public void onEvent(AccountChangedEvent event) {
        mProgressDialog.dismiss();
        // Success removes the row matching the partner code and mail number; otherwise the list is
        // only redrawn.
        if (event != null && event.isSuccess()) {
            mAlreadyReceiptListAdapter.removeItem(event.partnerCode, event.mailNo);
        } else {
            mAlreadyReceiptListAdapter.notifyDataSetInvalidated();
        }
    }

    public void onEvent(RefreshRequestEvent event) {
        // Empties the rows at once and defers the reload, so stale rows are not shown while
        // waiting.
        needRefresh = true;
        mAlreadyReceiptListAdapter.refreshList(null, true);
    }

    public void onEvent(TimeExpressResetEvent event) {
        needRefresh = true;
        mAlreadyReceiptListAdapter.refreshList(null, true);
    }

    public class ReceiptListAdapter extends BaseAdapter {

        private final Context context;

        public ReceiptListAdapter(Context context) {
            this.context = context;
        }

        /**
         * With isAll the content is replaced: rows are cleared and the selection reset, because
         * old positions no longer match; without it the new rows are appended. A null list adds
         * nothing, so refreshList(null, true) just empties the list.
         */
        public void refreshList(List<ExpressItemInfo> list, boolean isAll) {
            if (isAll) {
                mListData.clear();
                opItemPosition = -1;
            }

            if (list != null) {
                mListData.addAll(list);
            }
            notifyDataSetChanged();
        }

        public void removeItem(String partnerCode, String mailNo) {
            // Missing keys or an empty list leave everything unchanged.
            if (AddressUtils.isEmpty(partnerCode) || AddressUtils.isEmpty(mailNo) || mListData == null || mListData.size() <= 0) {
                return;
            }

            ExpressItemInfo removeItem = null;
            // Matching ignores case on both keys and stops at the first hit, so only one of
            // several duplicates is removed.
            for (ExpressItemInfo logisticPackageItem : mListData) {
                if (partnerCode.equalsIgnoreCase(logisticPackageItem.partnerCode) && mailNo
                        .equalsIgnoreCase(logisticPackageItem.mailNo)) {
                    removeItem = logisticPackageItem;
                    break;
                }
            }

            // The selection is reset only when a row was actually removed.
            if (removeItem != null) {
                mListData.remove(removeItem);
                opItemPosition = -1;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids change when rows are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated and their child views cached in a ViewHolder; recycled rows
            // reuse the holder stored in their tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView =
                        LayoutInflater.from(context).inflate(R.layout.list_item_waiting_receipt_item, null);
                viewHolder.cpName = (TextView) convertView.findViewById(R.id.item_cpname);
                viewHolder.mailNo = (TextView) convertView.findViewById(R.id.item_mailno);
                viewHolder.logisticStatus = (TextView) convertView.findViewById(R.id.hint_txt_logisticstatus);
                viewHolder.goodsPic = (TImageView) convertView.findViewById(R.id.waiting_receipt_goods_pic);
                viewHolder.logoOptions = new ImageLoadOptions();
                viewHolder.logoOptions.setPlaceholder(R.drawable.icon_cplogo_default);
                viewHolder.logoOptions.setErrorImage(R.drawable.icon_cplogo_default);

                viewHolder.itemTime = (TextView) convertView.findViewById(R.id.waiting_receipt_itemtime);
                viewHolder.content = (TextView) convertView.findViewById(R.id.waiting_receipt_content);
                viewHolder.stationImg = convertView.findViewById(R.id.service_station_img);
                viewHolder.tbFlag = convertView.findViewById(R.id.flag_taobao);

                viewHolder.deleteButton = convertView.findViewById(R.id.package_item_btn_opdelete);
                // Every row's delete button shares one listener, the fragment, which acts on
                // opItemPosition rather than on the tapped row; this holds because only the row at
                // opItemPosition shows the button.
                viewHolder.deleteButton.setOnClickListener(AlreadyReceiptListFragment.this);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ExpressItemInfo logisticPackageItem = (ExpressItemInfo) getItem(position);
            viewHolder.cpName
                    .setText(cpInfoUti.getCpName(logisticPackageItem.partnerCode, logisticPackageItem.partnerName));
            viewHolder.mailNo.setText(logisticPackageItem.mailNo);
            viewHolder.logisticStatus.setText(logisticPackageItem.logisticStatusDesc);

            // Reset first because a recycled row may still show the previous item's image.
            viewHolder.goodsPic.reset();
            // When isTBPackage() is true, the row shows the first package picture from
            // recordDetail, or an empty URL when there is none; other rows load a logo through
            // LogisticCompanyIconUtil by the name from cpInfoUti.getCpName.
            if (logisticPackageItem.isTBPackage()) {
                String bigGoodsPicUrl = "";
                if (logisticPackageItem.recordDetail != null) {
                    if (!TextUtils.isEmpty(logisticPackageItem.recordDetail.firstPackagePicUrl)) {
                        bigGoodsPicUrl = logisticPackageItem.recordDetail.firstPackagePicUrl;
                    }
                }
                // The row's options are bound to the image view before the URL is set on them.
                viewHolder.goodsPic.bindOptions(viewHolder.logoOptions);
                viewHolder.logoOptions.setImageUrl(bigGoodsPicUrl);
            } else {
                LogisticCompanyIconUtil.getInstance(context).loadLogo(viewHolder.goodsPic,
                        cpInfoUti.getCpName(logisticPackageItem.partnerCode, logisticPackageItem.partnerName));
            }

            viewHolder.itemTime.setText(logisticPackageItem.logisticsOrderGmtCreate);
            viewHolder.content
                    .setText(logisticPackageItem.getLogisticDetail());

            // Station packages get one line of detail and others exactly two; both branches set
            // the line count because rows are recycled.
            if (logisticPackageItem.isStationPackage()) {
                viewHolder.content.setSingleLine(true);
            } else {
                viewHolder.content.setSingleLine(false);
                viewHolder.content.setLines(2);
            }

            viewHolder.stationImg.setVisibility(logisticPackageItem.isStationPackage() ? View.VISIBLE : View.GONE);
            viewHolder.tbFlag.setVisibility(logisticPackageItem.isTBPackage() ? View.VISIBLE : View.GONE);
            //根据当前点击显示删除按钮
            if (position == opItemPosition) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches a row's child views and its own ImageLoadOptions, with placeholder and error
         * image preset, so recycled rows skip the lookups.
         */
        class ViewHolder {
            TextView cpName;

            TextView mailNo;

            TextView logisticStatus;

            TImageView goodsPic;

            ImageLoadOptions logoOptions;

            TextView itemTime;

            TextView content;

            View stationImg;

            View tbFlag;

            //删除
            View deleteButton;
        }
    }

}
