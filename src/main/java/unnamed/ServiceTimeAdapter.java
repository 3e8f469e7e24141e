package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ReservationServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;

import java.util.List;

/**
 * The send-service choices: the order services first (view type 0), then the reservation dates
 * (view type 1). The chosen service or date is marked; the chosen date lists its time slots, and a
 * tap on a selectable slot makes it the date's selected slot.
 */
public class ServiceTimeAdapter extends BaseAdapter {

    private static final int TYPE_SERVICE = 0;
    private static final int TYPE_RESERVATION = 1;

    private final Context mContext;
    private final List<OrderServiceInfo> mServices;
    private final List<ReservationServiceInfo> mReservations;
    private final ServiceTimeDTO mServiceTime;
    private OrderServiceInfo mSelectedOrderService;
    private ReservationServiceInfo mSelectedServiceTime;

    public ServiceTimeAdapter(Context context, List<OrderServiceInfo> services,
                              List<ReservationServiceInfo> reservations, OrderServiceInfo selectedOrderService,
                              ReservationServiceInfo selectedServiceTime, ServiceTimeDTO serviceTime) {
        mContext = context;
        mServices = services;
        mReservations = reservations;
        mSelectedOrderService = selectedOrderService;
        mSelectedServiceTime = selectedServiceTime;
        mServiceTime = serviceTime;
    }

    public void setSelectedOrderService(OrderServiceInfo selectedOrderService) {
        mSelectedOrderService = selectedOrderService;
    }

    public void setSelectedServiceTime(ReservationServiceInfo selectedServiceTime) {
        mSelectedServiceTime = selectedServiceTime;
    }

    public OrderServiceInfo getSelectedOrderService() {
        return mSelectedOrderService;
    }

    public ReservationServiceInfo getSelectedServiceTime() {
        return mSelectedServiceTime;
    }

    @Override
    public int getCount() {
        return mServices.size() + mReservations.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < mServices.size()) {
            return mServices.get(position);
        }
        return mReservations.get(position - mServices.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mServices.size() ? TYPE_SERVICE : TYPE_RESERVATION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.service_time_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.service_time_title);
        TextView desc = (TextView) convertView.findViewById(R.id.service_time_desc);
        ImageView check = (ImageView) convertView.findViewById(R.id.service_time_check);
        LinearLayout slots = (LinearLayout) convertView.findViewById(R.id.service_time_slots);
        slots.removeAllViews();
        if (getItemViewType(position) == TYPE_SERVICE) {
            OrderServiceInfo service = (OrderServiceInfo) getItem(position);
            boolean enabled = mServiceTime != null && mServiceTime.graspServiceEnable && service.inService;
            title.setText(service.serviceShowTitle);
            desc.setText(enabled || mServiceTime == null ? service.serviceDescription : mServiceTime.outOfServiceTip);
            convertView.setAlpha(enabled ? 1f : 0.5f);
            check.setVisibility(service.equals(mSelectedOrderService) ? View.VISIBLE : View.GONE);
            slots.setVisibility(View.GONE);
        } else {
            ReservationServiceInfo reservation = (ReservationServiceInfo) getItem(position);
            title.setText(TextUtils.isEmpty(reservation.title) ? reservation.formatDate : reservation.title);
            desc.setText(reservation.dateSelectable ? reservation.tips : reservation.selectDisableTip);
            convertView.setAlpha(reservation.dateSelectable ? 1f : 0.5f);
            boolean selected = reservation == mSelectedServiceTime;
            check.setVisibility(selected ? View.VISIBLE : View.GONE);
            if (selected && reservation.timeList != null && !reservation.timeList.isEmpty()) {
                slots.setVisibility(View.VISIBLE);
                for (ServiceTimeInfo slot : reservation.timeList) {
                    slots.addView(createSlotView(reservation, slot));
                }
            } else {
                slots.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private View createSlotView(final ReservationServiceInfo reservation, final ServiceTimeInfo slot) {
        TextView slotView = new TextView(mContext);
        slotView.setPadding(0, 12, 0, 12);
        slotView.setText(slot.startTime + "-" + slot.endTime);
        slotView.setSelected(slot.selectedByUser);
        slotView.setTextColor(slot.selectedByUser ? 0xFFFF6A00 : (slot.selectable ? 0xFF333333 : 0xFFBBBBBB));
        if (slot.selectable) {
            slotView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (ServiceTimeInfo item : reservation.timeList) {
                        item.selectedByUser = item == slot;
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return slotView;
    }
}
