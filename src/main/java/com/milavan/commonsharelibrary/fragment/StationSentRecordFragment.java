/*
 * Shows the station's sent-package records in a pull-to-refresh list and opens a detail page when
 * a row is tapped. onCreateView creates the presenter with the fragment as its view, and
 * onViewCreated binds it and takes the network business from it before wiring the list.
 * Pull-to-refresh and reload both clear the adapter and then reset the presenter. Results come
 * back through the ISentRecordView methods, which forward rows, end and error flags and empty
 * layouts to the adapter and list. The adapter asks for further pages through onLoadNewPage.
 */
package com.milavan.commonsharelibrary.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.milavan.commonlibrary.navigation.nav.Nav;
import com.milavan.commonsharelibrary.R;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.commonsharelibrary.activity.presenter.StationSentRecordListPresenterImpl;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.base.BaseStationFragment;
import com.milavan.commonsharelibrary.biz.SenderOrderInfoUtil;
import com.milavan.commonsharelibrary.etc.UrlEnvEnum;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.commonsharelibrary.net.callback.ISentRecordView;
import com.milavan.commonsharelibrary.net.domain.SendRecordListDTO;
import com.milavan.commonsharelibrary.net.request.StationSentRecordBusiness;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.commonsharelibrary.utils.ConfigUtil;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.commonsharelibrary.utils.StringUtil;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;
import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

import unnamed.WebPageLauncher;

import java.util.ArrayList;
import java.util.List;

public class StationSentRecordFragment
    extends BaseStationFragment
    implements IAdapterCallback, ISentRecordView, EmptyResultView.ReloadListener {

  public static final String TAG = StationSentRecordFragment.class.getSimpleName();

  public StationSentRecordBusiness                             mBusiness;
  public StationSentRecordListPresenterImpl                    mPresenter;
  PtrBirdFrameLayout                                           mPtrBirdFrameLayout;
  ListView                                                     mSendPackageRecordList;
  EmptyResultView                                              listEmptyView;
  List<SendRecordListDTO>                                      mList;
  StationSentRecordFragment.StationSentRecordListAdapter       mSendPackageRecordListAdapter;
  public static final String SENDERPICKUP ="22";

  /**
   * The framework re-creates fragments through a public no-argument constructor, so this must
   * stay; all setup happens in the lifecycle methods instead.
   */
  public StationSentRecordFragment() {
  }

  /**
   * The presenter is built here, before inflation, because onViewCreated uses mPresenter right
   * after this returns; it gets the activity and this fragment as its view.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.mList = new ArrayList<>();
    this.mPresenter = new StationSentRecordListPresenterImpl(getActivity(), this);
    return inflater.inflate(R.layout.st_fragment_sendpackage_records, container, false);
  }

  /**
   * Runs once the view exists, so initTListView can look up children; mBusiness is null until this
   * point, and getMtopBusiness returns that null if called earlier.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.mPresenter.setView(this);
    this.mBusiness = this.mPresenter.getBusiness();
    initTListView();
  }

  /**
   * Finds the refresh frame, empty view and list, then wires refresh handling, the empty view, the
   * adapter and row clicks; the refresh handler reads mSendPackageRecordListAdapter, which is
   * assigned further down in this same method.
   */
  private void initTListView() {
    this.mPtrBirdFrameLayout = ((PtrBirdFrameLayout)findViewById(R.id.ptr_frame_layout));
    this.listEmptyView = ((EmptyResultView)findViewById(R.id.sendpackage_record_empty));
    this.mSendPackageRecordList = (ListView)findViewById(R.id.sendpackage_record_listview);
    this.mPtrBirdFrameLayout.setPtrHandler(new PtrHandler() {
      // Passes the list as the content view, so whether a pull may start follows the list's own
      // scroll position rather than the frame's.
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, StationSentRecordFragment.this.mSendPackageRecordList, header);
      }

      // Same two steps as reload, in the same order, but without the progress dialog;
      // pullRefreshComplete later stops the refresh animation.
      public void onRefreshBegin(PtrFrameLayout frame) {
        StationSentRecordFragment.this.mSendPackageRecordListAdapter.reset(false);
        StationSentRecordFragment.this.mPresenter.reset();
      }
    });
    // Starting empty state is a plain annotation with the send-record picture;
    // showEmptyErrorLayout and showEmptyNormalLayout replace it later.
    this.listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.st_empty_send_package_record), R.drawable.st_sendrecord_empty_normal_pic);
    // The ListView shows this view in place of rows whenever the adapter reports no items.
    this.mSendPackageRecordList.setEmptyView(this.listEmptyView);
    // The fragment is passed as the adapter's IAdapterCallback, which is how paging reaches
    // onLoadNewPage.
    this.mSendPackageRecordListAdapter = new StationSentRecordFragment.StationSentRecordListAdapter(getActivity(), this);
    this.mSendPackageRecordList.setAdapter(this.mSendPackageRecordListAdapter);
    this.mSendPackageRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only items that are SendRecordListDTO open a page; any other item at the tapped position
        // is ignored.
        if (StationSentRecordFragment.this.mSendPackageRecordListAdapter.getItem(position) instanceof com.milavan.commonsharelibrary.net.domain.SendRecordListDTO) {
          MilavanStatistics.updateSpmUrl("a312p.7909513.1.1");
          SendRecordListDTO sendRecordListDTO = (SendRecordListDTO)StationSentRecordFragment.this.mSendPackageRecordListAdapter.getItem(position);
          String orderCode = sendRecordListDTO.getMailNo();
          String txLogisticId = sendRecordListDTO.getStationOrderCode();
          Long stationId = sendRecordListDTO.getStationId();
          Integer orderStatus = sendRecordListDTO.getOrderStatus();
          // The web page is used only when the mail number is not blank and the status text equals
          // SENDERPICKUP; e.g. status 22 with mail number "M1" goes to the web page, while status
          // 22 with a blank mail number, a null status, or status 10 goes to the native route.
          if (StringUtil.isBlank(orderCode) || orderStatus ==null || !SENDERPICKUP.equalsIgnoreCase(orderStatus.toString())) {
            Bundle bundle = new Bundle();
            bundle.putLong("station_id", stationId);
            bundle.putString("station_order_code", txLogisticId);
            // The native detail screen receives the station id and station order code as bundle
            // extras.
            Nav.from(StationSentRecordFragment.this.getActivity()).withExtras(bundle).toUri("guoguo://go/stationSendDetail");
          } else {
            FragmentActivity fragmentActivity = StationSentRecordFragment.this.getActivity();
            String url = ConfigUtil.getEnvValue(UrlEnvEnum.STATION_SEND_DETAIL_URL, null, fragmentActivity);
            // If the configured URL is U, the order code A1 and the station id 5, this yields
            // "U?stationOrderCode=A1&stationId=5".
            url = url + "?" + "stationOrderCode" + "=" + txLogisticId + "&" +
                "stationId" + "=" + stationId;
            WebPageLauncher.open((Context) StationSentRecordFragment.this.getActivity(), url);
          }
        }

      }
    });
  }

  @Override
  public BaseMTopBusiness getMtopBusiness() {
    return this.mBusiness;
  }

  @Override
  public BaseImpl getPresenter() {
    return this.mPresenter;
  }

  /**
   * Registered as the retry target in showEmptyErrorLayout; shows the progress dialog that
   * pullRefreshComplete dismisses once the presenter is done.
   */
  @Override
  public void reload() {
    this.mProgressDialog.showDialog();
    this.mSendPackageRecordListAdapter.reset(false);
    this.mPresenter.reset();
  }

  @Override
  public void requestError(BaseErrorEvent event) {

  }

  /**
   * Stops both the refresh animation and the dialog, so it ends a load whether pull-to-refresh or
   * reload started it.
   */
  @Override
  public void pullRefreshComplete() {
    this.mPtrBirdFrameLayout.refreshComplete();
    this.mProgressDialog.dismissDialog();
  }

  /**
   * The append flag goes through unchanged to the adapter's bindData.
   */
  @Override
  public void swapData(List<SendRecordListDTO> list, boolean append) {
    this.mSendPackageRecordListAdapter.bindData(list, append);
  }

  @Override
  public void setListEnd(boolean isEnd) {
    this.mSendPackageRecordListAdapter.setIsEnd(isEnd);
  }

  @Override
  public void setListError(boolean isError) {
    this.mSendPackageRecordListAdapter.setIsError(isError);
  }

  @Override
  public void notifyDataChanged() {
    this.mSendPackageRecordListAdapter.notifyDataSetChanged();
  }

  /**
   * Marks the list as ended before showing the error layout, and passes this fragment as the
   * listener so the error view's retry lands in reload; notifyDataChanged then refreshes the list
   * so the empty view shows.
   */
  @Override
  public void showEmptyErrorLayout() {
    setListEnd(true);
    this.listEmptyView.emptyLayoutWithError(4097, this);
    this.mSendPackageRecordList.setEmptyView(this.listEmptyView);
    notifyDataChanged();
  }

  /**
   * Restores the no-error annotation after an error layout, using the generic empty picture rather
   * than the send-record one set in initTListView.
   */
  @Override
  public void showEmptyNormalLayout() {
    this.listEmptyView.emptyLayoutOnlyAnnotation(getString(R.string.st_empty_send_package_record), R.drawable.st_empty_normal_pic);
    this.mSendPackageRecordList.setEmptyView(this.listEmptyView);
  }

  /**
   * Called by the adapter through IAdapterCallback to fetch the next page from the presenter.
   */
  @Override
  public void onLoadNewPage() {
    this.mPresenter.pureQueryRecords();
  }

  /**
   * The flag is cleared before super.onPause() runs, so any check of it inside the base class's
   * pause handling sees false.
   */
  @Override
  public void onPause() {
    this.needUnregisteOnPause = false;
    super.onPause();
  }

  /**
   * Base teardown runs first, then the presenter is told through destoryView.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    this.mPresenter.destoryView();
  }


  /**
   * Binds each SendRecordListDTO to a row, caching its text views in a holder stored in the row's
   * tag.
   */
  class StationSentRecordListAdapter extends CNBaseAdapter<SendRecordListDTO> {

    public StationSentRecordListAdapter(Context context, IAdapterCallback callback) {
      super(context, callback);
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
      StationSentRecordFragment.StationSentRecordListAdapter.SendRecordViewHolder sendRecordViewHolder;
      // A recycled row is reused only if its tag holds this holder type; anything else is inflated
      // fresh.
      if(convertView != null && convertView.getTag() instanceof StationSentRecordFragment.StationSentRecordListAdapter.SendRecordViewHolder) {
        sendRecordViewHolder = (StationSentRecordFragment.StationSentRecordListAdapter.SendRecordViewHolder)convertView.getTag();
      } else {
        // Inflating with a null parent means the item root's layout parameters are not applied
        // against the list.
        convertView = LayoutInflater.from(StationSentRecordFragment.this.getActivity()).inflate(R.layout.st_list_item_sender_record, null);
        sendRecordViewHolder = new SendRecordViewHolder();
        sendRecordViewHolder.receiverName = ((TextView)convertView.findViewById(R.id.record_receiver_name_txtview));
        sendRecordViewHolder.receiverAddressArea = ((TextView)convertView.findViewById(R.id.record_receiver_addrarea_txtview));
        sendRecordViewHolder.recordTime = ((TextView)convertView.findViewById(R.id.record_createtime_txtview));
        sendRecordViewHolder.recordStatus = ((TextView)convertView.findViewById(R.id.record_status_txtview));
        sendRecordViewHolder.receiverOrderNumber = ((TextView)convertView.findViewById(R.id.record_ordernumber_txtview));
        convertView.setTag(sendRecordViewHolder);
      }

      // A null record leaves the row as returned, still showing whatever a recycled view held
      // before.
      SendRecordListDTO sendRecordListDTO = mList.get(position);
      if(sendRecordListDTO != null) {
        // Empty name or address fields get placeholder text saying the value was not filled in.
        if(!TextUtils.isEmpty(sendRecordListDTO.getReceiverName())) {
          sendRecordViewHolder.receiverName.setText(sendRecordListDTO.getReceiverName());
        } else {
          sendRecordViewHolder.receiverName.setText("未填写收件人姓名");
        }

        if(!TextUtils.isEmpty(sendRecordListDTO.getReceiverAddress())) {
          sendRecordViewHolder.receiverAddressArea.setText(sendRecordListDTO.getReceiverAddress());
        } else {
          sendRecordViewHolder.receiverAddressArea.setText("未填写收件人地址");
        }

        sendRecordViewHolder.recordTime.setText(DateUtils.format(sendRecordListDTO.getGmtCreate(), "yyyy-MM-dd HH:mm"));
        sendRecordViewHolder.recordStatus.setText(sendRecordListDTO.getOrderStatusDesc());
        sendRecordViewHolder.receiverOrderNumber.setText(sendRecordListDTO.getStationOrderCode());
        // Checks run in order and the first match wins: a cancelled record gets the cancelled
        // colour, a record cancelled or rejected by the station gets the exception colour, and all
        // others get the waiting colour. Every branch sets a colour because rows are recycled, and
        // a skipped branch would keep the previous record's colour.
        if(SenderOrderInfoUtil.isStatusCanceled(sendRecordListDTO)) {
          sendRecordViewHolder.recordStatus.setTextColor(StationSentRecordFragment.this.getActivity().getResources().getColor(R.color.st_station_record_canceled_color));
        } else if(SenderOrderInfoUtil.isStatusCanceledByStation(sendRecordListDTO)) {
          sendRecordViewHolder.recordStatus.setTextColor(StationSentRecordFragment.this.getActivity().getResources().getColor(R.color.st_send_record_exception));
        } else if(SenderOrderInfoUtil.isStatusRejectByStation(sendRecordListDTO)) {
          sendRecordViewHolder.recordStatus.setTextColor(StationSentRecordFragment.this.getActivity().getResources().getColor(R.color.st_send_record_exception));
        } else {
          sendRecordViewHolder.recordStatus.setTextColor(StationSentRecordFragment.this.getActivity().getResources().getColor(R.color.st_send_record_waitsend_bgcolor));
        }
      }
      return convertView;
    }

    /**
     * Holds the five text views found once when a row is inflated, so later binds skip
     * findViewById.
     */
    class SendRecordViewHolder {
      public TextView receiverName;
      public TextView receiverAddressArea;
      public TextView recordTime;
      public TextView recordStatus;
      public TextView receiverOrderNumber;

      private SendRecordViewHolder() {
      }
    }
  }

}
