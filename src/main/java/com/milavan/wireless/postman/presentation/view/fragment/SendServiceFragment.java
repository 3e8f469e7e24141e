/*
 * Lets the user pick either an order service or a reservation time slot from a list and reports
 * the choice back to a listener. onCreate copies the services, times and earlier selections out of
 * the argument `ExtraParam`. onViewCreated binds the views, builds a `ServiceTimeAdapter` seeded
 * with those selections, and wires the clicks. Item clicks keep the two selections exclusive, so
 * choosing one clears the other in both the fields and the adapter. Confirm reads the selections
 * back from the adapter, records a tracking event, calls `OnSelectListener` if one was set, and
 * removes the fragment.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ReservationServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.milavan.wireless.uikit.view.component.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.FragmentNavigator;
import unnamed.ServiceTimeAdapter;
import unnamed.SpmTracker;

public class SendServiceFragment extends BaseFragment {
    
    /**
     * Argument key under which the caller stores an `ExtraParam`.
     */
    public static final String EXTRA_PARAM = "extra_param";
    
    TitleBarView mTitleBar;

    Button mConfirmButton;

    ListView msendServiceLV;

    private ServiceTimeAdapter mAdapter;

    /**
     * Stays null when no argument was supplied, and every later use checks for that.
     */
    private ServiceTimeDTO mServiceTime;

    /**
     * A click on either kind of row leaves at most one of these two fields non-null; values from
     * the arguments are taken as given.
     */
    private ReservationServiceInfo mSelectedServiceTime;

    private OrderServiceInfo mSelectedOrderService;

    private OnSelectListener mOnSelectListener;
    /**
     * After any click, one of the two arguments is null; the caller gets whatever the adapter held
     * at confirm time.
     */
    public interface OnSelectListener {
        public void onServiceSelected(OrderServiceInfo selectedOrderService, 
                ReservationServiceInfo selectedServiceTime);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.postman_send_service_v2;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The value under the key is cast to `ExtraParam`, so any other `Serializable` stored
        // there throws `ClassCastException`.
        if (bundle!=null && bundle.containsKey(EXTRA_PARAM)) {
            ExtraParam extraParam = (ExtraParam) bundle.get(EXTRA_PARAM);
            if (extraParam!=null) {
                mServiceTime = extraParam.serviceTime;
                mSelectedOrderService = extraParam.orderServiceInfo;
                mSelectedServiceTime = extraParam.serviceTimeInfo;
            }
        }
    }
    
    public void setOnSelectListener(
            OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    /**
     * `Serializable` so it can travel inside the argument `Bundle`.
     */
    public static class ExtraParam implements Serializable {
        private static final long serialVersionUID = 1326439839696308766L;
        public ServiceTimeDTO serviceTime;
        public ReservationServiceInfo serviceTimeInfo;
        public OrderServiceInfo orderServiceInfo;
    }

    @Override
    public void onViewCreated(android.view.View view,
            @Nullable Bundle savedInstanceState) {
        // Must run first, because the calls below dereference the view fields it assigns.
        initView(view);
        mTitleBar.setTitle(AppResources.string.postman_select_time);

        mTitleBar.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentNavigator.removeFragment(getFragmentManager(), SendServiceFragment.this);
            }
        });
        initAdapter();
        initSave();
        initListener();
    }

    private void initView(View view) {
        mTitleBar = (TitleBarView) view.findViewById(AppResources.id.title_bar);
        msendServiceLV = (ListView) view.findViewById(AppResources.id.lv_send_service);
        mConfirmButton = (Button) view.findViewById(AppResources.id.confirm_button);

    }
    
    private void initListener() {
        msendServiceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // view type 0: order service, view type 1: reservation time
                if (mAdapter.getItemViewType(position) == 0) {
                    if (mAdapter.getItem(position) instanceof OrderServiceInfo) {
                        OrderServiceInfo service = (OrderServiceInfo) mAdapter.getItem(position);
                        // An order service can be chosen only when the payload enables it and that
                        // service is in service; otherwise the click does nothing.
                        if ((mServiceTime!=null &&
                                mServiceTime.graspServiceEnable) &&
                                (service.inService)) {
                            // Clicking the already-selected service is a no-op; `equals` is called
                            // on the stored `serviceId`, so that id must not be null.
                            if (mSelectedOrderService == null 
                                    || !mSelectedOrderService.serviceId.equals(service.serviceId)) {
                                mSelectedOrderService = service;
                                // Clearing the time keeps the two choices exclusive, and the
                                // adapter is told both values before it redraws.
                                mSelectedServiceTime = null;
                                mAdapter.setSelectedOrderService(mSelectedOrderService);
                                mAdapter.setSelectedServiceTime(mSelectedServiceTime);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else if (mAdapter.getItemViewType(position) == 1) {
                    if (mAdapter.getItem(position) instanceof ReservationServiceInfo) {
                        // Only rows marked `dateSelectable` react; unlike services, re-clicking
                        // the same time row selects it again and redraws.
                        if (((ReservationServiceInfo)mAdapter.getItem(position)).dateSelectable) {
                            mSelectedServiceTime = (ReservationServiceInfo)mAdapter.getItem(position);
                            mSelectedOrderService = null;
                            mAdapter.setSelectedServiceTime(mSelectedServiceTime);
                            mAdapter.setSelectedOrderService(mSelectedOrderService);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            
        });
    }

    /**
     * Empty lists stand in for a missing payload, a null list or an empty list, so the adapter
     * never receives null lists.
     */
    private void initAdapter() {
        List<OrderServiceInfo> serviceInfos = new ArrayList<OrderServiceInfo>();
        List<ReservationServiceInfo> appointmentTimeInfos = new ArrayList<ReservationServiceInfo>(); 
        if (mServiceTime!=null && 
                mServiceTime.appointmentTimeInfos!=null &&
                mServiceTime.appointmentTimeInfos.size()>0) {
            appointmentTimeInfos = mServiceTime.appointmentTimeInfos;
        }
        
        if (mServiceTime!=null &&
                mServiceTime.serviceInfos!=null &&
                mServiceTime.serviceInfos.size()>0) {
            serviceInfos = mServiceTime.serviceInfos;
        }
        mAdapter = new ServiceTimeAdapter(getActivity(),
                serviceInfos, appointmentTimeInfos,
                mSelectedOrderService,
                mSelectedServiceTime,
                mServiceTime);
        msendServiceLV.setAdapter(mAdapter);
    }

    private void initSave() {
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read back from the adapter rather than trusting the fields, since the adapter
                // also tracks which slot inside the reservation is chosen.
                mSelectedServiceTime = mAdapter.getSelectedServiceTime();
                mSelectedOrderService = mAdapter.getSelectedOrderService();
                if (mSelectedServiceTime!=null){
                    // `-1` means no slot is chosen inside the reservation, and then nothing is
                    // tracked; e.g. with index 2 the `timeList.get(2)` entry is sent as
                    // `date,start:end`.
                    if (mSelectedServiceTime.getSelectedItem()!=-1){
                        ServiceTimeInfo serviceInfo =  mSelectedServiceTime.timeList.get(mSelectedServiceTime.getSelectedItem());
                        SpmTracker.updateSpmUrl("a312p.8026535.confirmtime.1", "time", serviceInfo.date+","+serviceInfo.startTime+":"+serviceInfo.endTime);
                    }
                }else{
                    // Taken whenever no time was chosen, including when an order service was
                    // picked.
                    SpmTracker.updateSpmUrl("a312p.8026535.confirmtime.1");
                }
                if (mOnSelectListener!=null) {
                    mOnSelectListener.onServiceSelected(mSelectedOrderService, mSelectedServiceTime);
                }
                // The fragment closes whether or not a listener was registered.
                FragmentNavigator.removeFragment(getFragmentManager(), SendServiceFragment.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to tracking on every resume, not only on the first display.
        SpmTracker.updateSpmPage(activity, "a312p.8026535");
    }
}
