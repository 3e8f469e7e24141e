/*
 * Shows a paged list of sent-package records with pull-to-refresh and load-more. Requests go
 * through SendOrderListBusiness, which is built with this fragment's Handler. The handler routes
 * each reply by its what code to initListDate, onCancelRequest, onNoMoreData or a toast. mList,
 * mCurrentPage and mIsPulllToRefresh hold the paging state: a refresh or reload sets the flag and
 * page 1, each non-empty reply appends rows and advances the page, and the inner adapter renders
 * rows straight from mList. onCreateView must run before onViewCreated, since the list and
 * presenter it creates are used by the views wired there.
 */
package com.milavan.commonlibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.commonlibrary.base.BaseLibFragment;
import com.milavan.commonlibrary.net.domain.SendRecordListDTO;
import com.milavan.commonlibrary.net.request.sentrecord.SendOrderListBusiness;
import com.milavan.commonlibrary.router.biz.YzRouter;
import com.milavan.commonlibrary.utils.SenderOrderInfoUtil;
import com.milavan.commonlibrary.view.WXEmptyResultView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ajx;
import unnamed.ajy;
import unnamed.akc;
import unnamed.akg;
import unnamed.aks;
import unnamed.bij;
import unnamed.bik;
import unnamed.cig;

public class StationSentRecordFragment extends BaseLibFragment implements akc,WXEmptyResultView.a{
    public static final String TAG = StationSentRecordFragment.class.getSimpleName();

    /**
     * Passed to getConfig as its last argument when the web order detail link is built.
     */
    private static final String ORDERDETAILSTR = "http://h5.m.taobao.com/lnn/lnn-orderDetail.html";
    public static final int PAGE_SIZE = 20;
    public static final String ARG_FILTER_PAY = "arg_filter_pay";
    /**
     * Compared with the order status converted to text, so a status of 22 selects the web detail
     * page.
     */
    public static final String SENDERPICKUP = "22";

    //list
    WXEmptyResultView listEmptyView;
    ListView mSendPackageRecordList;

    PtrBirdFrameLayout mPtrBirdFrameLayout;

    //adapter
    private SendRecordAdapter mSendPackageRecordListAdapter;

    /**
     * Backing rows for the adapter: initListDate appends to it, and onBindItemViewHolder reads
     * from it by position.
     */
    List<SendRecordListDTO> mList;

    public SendOrderListBusiness mPresenter;//业务对象

    private boolean mIsPulllToRefresh = false; //判断是否是下拉刷新
    /**
     * Next page to request; starts at 1 and rises by one for each non-empty page received.
     */
    private int mCurrentPage = 1;//第几页
    /**
     * Paid filter sent with every request; getSentRecordList overwrites it, so refresh and
     * load-more reuse the last filter used.
     */
    private boolean mFilterPayed = false;





    /**
     * Handles one page reply. Example: a refresh requests page 1 and 20 rows return, so the old
     * rows are dropped, 20 are added and mCurrentPage becomes 2. A null or empty reply marks the
     * list as ended instead and leaves the page number unchanged.
     */
    public void initListDate(List<SendRecordListDTO> ls){
        pullRefreshComplete();
        if(ls != null && ls.size() > 0){
            // After a refresh, old rows are cleared once its first page arrives, even an empty
            // one.
            if(mIsPulllToRefresh){
                mIsPulllToRefresh = false;
                mList.clear();
                setListEnd(false);
            }
            mList.addAll(ls);
            mCurrentPage++;
            swapData(mList,false);
        }else{
            if(mIsPulllToRefresh){
                mIsPulllToRefresh = false;
                mList.clear();
                swapData(mList,false);
            }
            setListEnd(true);//没有更多了
            notifyDataChanged();
        }

    }

    public void setFilterPayed(boolean filterPayed){
        this.mFilterPayed = filterPayed;
    }


    public boolean isFilterPayed(){
        return this.mFilterPayed;
    }


    /**
     * 重置当前的页数
     */
    public void presenterReset(){
        // The flag makes the next reply replace the shown rows rather than append to them.
        mIsPulllToRefresh = true;
        mCurrentPage = 1;
        getSentRecordList(mFilterPayed,mCurrentPage,PAGE_SIZE);
    }

    public void getSentRecordList(boolean payed, int currentPage, int pageSize){
        mFilterPayed = payed;
        // Nothing is returned here; the result arrives later as a message on handler.
        mPresenter.getAuthorizedFriendList(payed,currentPage,pageSize);
    }

    public void pureQueryRecords(){
        // mCurrentPage was already advanced past the last page shown, so this fetches the next
        // page.
        getSentRecordList(mFilterPayed,mCurrentPage,PAGE_SIZE);
    }

    /**
     * Receives presenter replies, and any message first dismisses the progress dialog before it is
     * dispatched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (mProgressDialog != null) {
                mProgressDialog.dismissDialog();
            }
            switch (what) {
                case 80022:
                    List<SendRecordListDTO> mRecords;
                    // A payload that is not a list fails the cast and becomes null, which
                    // initListDate treats like an empty page and so ends the list.
                    try {
                        mRecords = (List<SendRecordListDTO>) msg.obj;
                    } catch (Exception e) {
                        e.printStackTrace();
                        mRecords = null;
                    }
                    initListDate(mRecords);
                    break;
                case 80023:
                    onCancelRequest();
                    break;
                case 80024:
                    onNoMoreData();
                    break;
                case 39313:
                    // getResources throws while the fragment is not attached, so the toast is
                    // skipped in that case.
                    if (isAdded()) {
                        String messag = getResources().getString(ajx.g.st_empty_error_text);
                        Toast.makeText(getActivity(), messag, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public void onCancelRequest(){
        // mList is empty only while no rows are shown, so the error fills the whole
        // screen. Later failures keep the loaded rows and show a retry state in the list.
        if(mList.isEmpty()){
            showEmptyErrorLayout();
        }else{
            setListError(true);//点击重试
            notifyDataChanged();
        }
    }



    public void onNoMoreData(){
        setListEnd(true);//没有更多了
        notifyDataChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here rather than in onViewCreated, so the presenter and list exist before the
        // views and adapter that use them.
        mList = new ArrayList<SendRecordListDTO>();
        mPresenter = new SendOrderListBusiness(handler,getActivity());

        View rootView = inflater.inflate(ajx.f.libs_fragment_sendpackage_records, container,false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first so the filter is set before any refresh can request data.
        initAgruments();
        initTListView();
    }

    private void initAgruments(){
        if(getArguments() != null){
            setFilterPayed(getArguments().getBoolean(ARG_FILTER_PAY,false));//默认是false
        }
    }


    private void initTListView(){
        mPtrBirdFrameLayout = (PtrBirdFrameLayout) findViewById(ajx.e.st_send_record_frag_ptr_frame_layout);
        listEmptyView = (WXEmptyResultView) findViewById(ajx.e.st_send_record_frag_empty);
        mSendPackageRecordList = (ListView) findViewById(ajx.e.st_send_record_frag_listview);

        mPtrBirdFrameLayout.setPtrHandler(new bik() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Whether a pull may start is decided by bij from the list view, not from the
                // content view passed in.
                return bij.checkContentCanBePulledDown(frame, mSendPackageRecordList, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mSendPackageRecordListAdapter.reset(false);//重置状态 ，不显示没网
                presenterReset();
            }
        });

        listEmptyView.emptyLayoutOnlyAnnotation(getString(ajx.g.st_empty_send_package_record), ajx.d.libs_sendrecord_empty_normal_pic);
        // The list shows listEmptyView whenever the adapter has no rows.
        mSendPackageRecordList.setEmptyView(listEmptyView);

        // The fragment is passed as the adapter's akc listener; onLoadNewPage is its akc callback.
        mSendPackageRecordListAdapter = new SendRecordAdapter(getActivity(), this, false);
        mSendPackageRecordList.setAdapter(mSendPackageRecordListAdapter);
        mSendPackageRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Only positions whose item is a SendRecordListDTO navigate; any other item is
                // ignored.
                if (mSendPackageRecordListAdapter.getItem(position) instanceof SendRecordListDTO) {
                    akg.updateSpmUrl("a312p.7909513.1.1");
                    SendRecordListDTO dto = (SendRecordListDTO) mSendPackageRecordListAdapter.getItem(position);
                    String waybillId = dto.getMailNo();
                    String stationOrderCode = dto.getStationOrderCode();
                    Long stationId = dto.getStationId();
                    Integer status = dto.getOrderStatus();
                    // The web detail opens only when the mail number is present and the status
                    // text equals SENDERPICKUP. Otherwise, including a null status, the native
                    // detail screen opens with the station id and order code as extras.
                    if (!TextUtils.isEmpty(waybillId) &&
                            status != null &&
                            SENDERPICKUP.equalsIgnoreCase(status.toString())) {
                        FragmentActivity activity = getActivity();
                        String orderDetailUrl = cig.a().getConfig("station", "sendOrderDetail", ORDERDETAILSTR);
                        // Example: with stationOrderCode A1 and stationId 5, the text
                        // ?stationOrderCode=A1&stationId=5 is appended to whatever URL getConfig
                        // returned.
                        orderDetailUrl = orderDetailUrl + "?stationOrderCode=" + stationOrderCode + "&stationId=" + stationId;
                        YzRouter.from(activity).toUri(orderDetailUrl);


                    } else {
                        Bundle args = new Bundle();
                        args.putLong("stationId", stationId);
                        args.putString("stationOrderCode", stationOrderCode);
                        YzRouter.from(getActivity())
                                .withExtras(args)
                                .toUri("guoguo://go/stationSendDetail");

                    }
                }

            }
        });
    }



    @Override
    public void reload() {
        // Unlike pull-to-refresh, this path shows the progress dialog, which the next handler
        // message dismisses.
        mProgressDialog.showDialog();
        mSendPackageRecordListAdapter.reset(false);//重置状态 ，不显示没网
        presenterReset();

    }

    public void pullRefreshComplete(){
        // Stops the pull header; it runs on every data reply, whether or not a pull started the
        // request.
        mPtrBirdFrameLayout.refreshComplete();
        if(mProgressDialog != null){
            mProgressDialog.dismissDialog();
        }
    }

    public void swapData(List<SendRecordListDTO> dataList,boolean isCachedData){
        mSendPackageRecordListAdapter.bindData(dataList,isCachedData);
    }

    public void setListEnd(boolean isEnd){
        mSendPackageRecordListAdapter.setIsEnd(isEnd);
    }

    public void setListError(boolean isError){
        mSendPackageRecordListAdapter.setIsError(isError);
    }


    public void notifyDataChanged(){
        mSendPackageRecordListAdapter.notifyDataSetChanged();
    }

    public void showEmptyErrorLayout(){//显示服务器异常
        // Marking the end first keeps the adapter from asking for more pages behind the error
        // view.
        setListEnd(true);
        // This fragment is handed over as the WXEmptyResultView.a callback together with the code
        // 4097.
        listEmptyView.a(4097,this);
        mSendPackageRecordList.setEmptyView(listEmptyView);
        notifyDataChanged();
    }

    public void showEmptyNormalLayout(){
        listEmptyView.emptyLayoutOnlyAnnotation(getString(ajx.g.st_empty_send_package_record),ajx.d.libs_empty_normal_pic);
        mSendPackageRecordList.setEmptyView(listEmptyView);
    }


    @Override
    public void onLoadNewPage() {
        // Load-more shares the paging state with the other queries and requests mCurrentPage.
        pureQueryRecords();
    }



    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        handler = null;
    }



    class SendRecordAdapter extends ajy<SendRecordListDTO> {

        public SendRecordAdapter(Context context, akc listener, boolean isEnd) {
            super(context, listener, isEnd);
        }

        @Override
        protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view is reused only when its tag is this ViewHolder; any other view is
            // replaced by a freshly inflated row.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getActivity()).inflate(ajx.f.libs_list_item_sender_record, null);
                holder = new ViewHolder();
                holder.receiverNameView = (TextView) convertView.findViewById(ajx.e.record_receiver_name_txtview);
                holder.receiverAddressView = (TextView) convertView.findViewById(ajx.e.record_receiver_addrarea_txtview);
                holder.createTimeView = (TextView) convertView.findViewById(ajx.e.record_createtime_txtview);
                holder.statusView = (TextView) convertView.findViewById(ajx.e.record_status_txtview);
                holder.orderNumberView = (TextView) convertView.findViewById(ajx.e.record_ordernumber_txtview);
                convertView.setTag(holder);
            }
            // Rows are read from the fragment's mList rather than from the adapter, so each
            // position must lie within that list.
            SendRecordListDTO sendRecordListDTO = mList.get(position);
            if (sendRecordListDTO != null) {
                if (!TextUtils.isEmpty(sendRecordListDTO.getReceiverName())) {
                    holder.receiverNameView.setText(sendRecordListDTO.getReceiverName());
                } else {
                    holder.receiverNameView.setText("未填写收件人姓名");
                }

                if (!TextUtils.isEmpty(sendRecordListDTO.getReceiverAddress())) {
                    holder.receiverAddressView.setText(sendRecordListDTO.getReceiverAddress());
                } else {
                    holder.receiverAddressView.setText("未填写收件人地址");
                }


                // aks formats the creation time with the pattern yyyy-MM-dd HH:mm.
                holder.createTimeView.setText(aks.format(sendRecordListDTO.getGmtCreate(), "yyyy-MM-dd HH:mm"));
                holder.statusView.setText(sendRecordListDTO.getOrderStatusDesc());
                holder.orderNumberView.setText(sendRecordListDTO.getStationOrderCode());
                // The checks run in order and the first match wins. b and c give the same
                // exception color, and anything that matches none gets the waiting color.
                if (SenderOrderInfoUtil.a(sendRecordListDTO)) {
                    holder.statusView.setTextColor(getActivity().getResources().getColor(ajx.c.st_station_record_canceled_color));
                } else if (SenderOrderInfoUtil.b(sendRecordListDTO)) {
                    holder.statusView.setTextColor(getActivity().getResources().getColor(ajx.c.st_send_record_exception));
                } else if (SenderOrderInfoUtil.c(sendRecordListDTO)) {
                    holder.statusView.setTextColor(getActivity().getResources().getColor(ajx.c.st_send_record_exception));
                } else {
                    holder.statusView.setTextColor(getActivity().getResources().getColor(ajx.c.st_send_record_waitsend_bgcolor));
                }

            }
            return convertView;
        }

        class ViewHolder {
            public TextView receiverNameView;
            public TextView receiverAddressView;
            public TextView createTimeView;
            public TextView statusView;
            public TextView orderNumberView;
        }

    }



}
