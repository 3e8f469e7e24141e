/*
 * Shows a picker where the user chooses either an order service from a list or an appointment time
 * from a footer of day tabs and a time grid, and returns the choice through OnSelectListener.
 * onCreate reads the screen data and any prior choice from an ExtraParam in the arguments, and
 * onViewCreated builds the footer and the list from them. The listener classes change the shared
 * fields mSelectedOrderService, mSelectedServiceTimeInfo and isSelected, and picking one kind of
 * choice clears the other. ServiceAdapter and TimeAdapter read those fields, and the grid's tag,
 * each time they redraw.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.entity.entry.OrderServiceInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeDTO;
import com.milavan.wireless.postman.data.api.entity.entry.ServiceTimeInfo;
import com.milavan.wireless.postman.data.api.entity.entry.ReservationServiceInfo;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

import java.io.Serializable;
import java.util.List;

public class SendServiceFragmentV2 extends BaseFragment {

	/**
	 * Argument key under which onCreate expects a Serializable ExtraParam.
	 */
	public static final String EXTRA_PARAM = "extra_param";

	@Bind(R.id.title_bar)
	TitleBarView mTitleBar;

	@Bind(R.id.lv_send_service)
	ListView msendServiceLV;

	@Bind(R.id.confirm_button)
	Button mConfirmButton;

	/**
	 * Null when there are no service infos; the footer listeners check for this before redrawing.
	 */
	ServiceAdapter mServiceAdapter;

	/**
	 * Read from the arguments; onViewCreated uses it without a null check, so the arguments must
	 * carry EXTRA_PARAM.
	 */
	ServiceTimeDTO mServiceTime;

	/**
	 * The current choices: the listeners clear one when the other is picked, both may be null, and
	 * both are passed to the listener on confirm.
	 */
	OrderServiceInfo mSelectedOrderService;
	ServiceTimeInfo mSelectedServiceTimeInfo;

	/**
	 * Receives the choice on confirm; may stay null.
	 */
	OnSelectListener mOnSelectListener;

	/**
	 * Footer built by createAppointmentView; it stays null when there are no appointment times,
	 * which the service-row listener checks.
	 */
	View mAppointmentView;

	/**
	 * True while the appointment header is checked; the grid listener updates the header only when
	 * this is false.
	 */
	boolean isSelected;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// Without arguments or the key, mServiceTime stays null.
		if (bundle != null && bundle.containsKey(EXTRA_PARAM)) {
			ExtraParam extraParam = (ExtraParam)bundle.get(EXTRA_PARAM);
			mServiceTime = extraParam.serviceTime;
			mSelectedOrderService = extraParam.orderServiceInfo;
			mSelectedServiceTimeInfo = extraParam.serviceTimeInfo;
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		this.mTitleBar.updateTitle(R.string.postman_select_time);
		this.mTitleBar.updateLeftButton(new SendServiceFragmentV2$1(this));
		// The footer is added before any adapter is set, and setAdapter(null) lets the list show
		// it even when no service adapter is set after it.
		if (mServiceTime.appointmentTimeInfos != null && mServiceTime.appointmentTimeInfos.size() > 0) {
			mAppointmentView = createAppointmentView();
			this.msendServiceLV.addFooterView(mAppointmentView, null, false);
			this.msendServiceLV.setAdapter(null);
		}

		if (mServiceTime.serviceInfos != null && mServiceTime.serviceInfos.size() > 0) {
			mServiceAdapter = new ServiceAdapter(getActivity(), mServiceTime.serviceInfos, mServiceTime.graspServiceEnable);
			msendServiceLV.setAdapter(mServiceAdapter);
		}

		// Without graspServiceEnable, service rows get no click handler and are drawn disabled, so
		// only an appointment time can be chosen.
		if (mServiceTime.graspServiceEnable) {
			msendServiceLV.setOnItemClickListener(new SendServiceFragmentV2$2(this));
		}

		this.mConfirmButton.setOnClickListener(new SendServiceFragmentV2$3(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.postman_send_service_v2;
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.mOnSelectListener = listener;
	}

	/**
	 * Builds the appointment footer and restores or picks a starting tab and time. Each listener
	 * is attached before its view's performClick, because performClick runs the listener at once.
	 */
	private View createAppointmentView() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		View appointmentView = LayoutInflater.from(getActivity()).inflate(R.layout.postman_send_service_appointment_item, null);
		ViewGroup appointmentViewGroup = (ViewGroup)appointmentView.findViewById(R.id.appointment_view_group);
		final ImageView checkIcon = (ImageView)appointmentView.findViewById(R.id.iv_service_time);
		final ViewGroup timeListViewGroup = (ViewGroup)appointmentView.findViewById(R.id.time_list_view_group);
		final ViewGroup timeTabViewGroup = (ViewGroup)appointmentView.findViewById(R.id.time_tab_view_group);
		final GridView timeGridView = (GridView) appointmentView.findViewById(R.id.time_grid_view);
		final TextView tipsView = (TextView)appointmentView.findViewById(R.id.tv_appointment_tips);

		appointmentViewGroup.setOnClickListener(new SendServiceFragmentV2$4(this, timeGridView, checkIcon, timeListViewGroup, tipsView));

		// With a prior time, the grid tag is set first so the header click restores it as the
		// selected time and also clears any prior service. With no prior time, the header starts
		// checked only when services cannot be picked.
		if (mSelectedServiceTimeInfo != null) {
			timeGridView.setTag(mSelectedServiceTimeInfo);
			appointmentViewGroup.performClick();
		} else if (!mServiceTime.graspServiceEnable) {
			appointmentViewGroup.performClick();
		}

		// One equal-weight tab per day; the tab whose time list contains the prior time is clicked
		// so its times fill the grid.
		for (int i = 0; i < mServiceTime.appointmentTimeInfos.size(); i++) {
			final ReservationServiceInfo timeItem = mServiceTime.appointmentTimeInfos.get(i);
			TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.postman_send_service_appointment_time_tab, null);
			textView.setText(timeItem.title);
			textView.setTag(timeItem);
			textView.setOnClickListener(new SendServiceFragmentV2$5(this, timeGridView, timeTabViewGroup, tipsView));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			timeTabViewGroup.addView(textView, layoutParams);
			if (mSelectedServiceTimeInfo != null && timeItem.timeList.contains(mSelectedServiceTimeInfo)) {
				textView.setSelected(true);
				textView.performClick();
			}
		}

		// Attached after the tab clicks, which only fill the grid and never select a time
		// themselves.
		timeGridView.setOnItemClickListener(new SendServiceFragmentV2$6(this, timeGridView, checkIcon, timeListViewGroup));

		// With no prior time, the first tab with a usable time is opened, and the tips stay hidden
		// when services can be picked. If this throws, for example because no tab exists at that
		// index, tab 0 is opened instead.
		if (mSelectedServiceTimeInfo == null) {
			try {
				int index = getUsableIndex(mServiceTime.appointmentTimeInfos);
				timeTabViewGroup.getChildAt(index).performClick();
				if (mServiceTime.graspServiceEnable) {
					tipsView.setVisibility(View.GONE);
				}
			} catch (Throwable throwable) {
				timeTabViewGroup.getChildAt(0).performClick();
			}
		}

		return appointmentView;
	}

	@Override
	public void onResume() {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		super.onResume();
		MilavanStatistics.updateSpmPage(activity, "a312p.8026535");
	}

	/**
	 * Returns the grid height in pixels, assuming three cells per row: 34dp per row plus 10dp
	 * above and below. For example 7 cells give 3 rows, so 3*34+20 = 122dp. A size of 0 or less
	 * returns a single 34dp row with no padding.
	 */
	final int calculateGridViewHeight(int size) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		int itemHeight = DroidUtils.convertDipToPixel(getActivity(), 34);
		int deltaHeight = DroidUtils.convertDipToPixel(getActivity(), 10);
		if (size > 0) {
			int line = size % 3 == 0 ? size / 3 : size / 3 + 1;
			itemHeight = itemHeight * line + (deltaHeight + deltaHeight);
		}
		return itemHeight;
	}

	/**
	 * Fills the time grid with text cells: the cell equal to the grid's tag is highlighted, other
	 * usable cells are plain, and cells with a negative dayTag are greyed and disabled.
	 */
	class TimeAdapter extends BaseAdapter {

		private Context context;
		private GridView gridView;

		private List<ServiceTimeInfo> times;

		public TimeAdapter(Context context, List<ServiceTimeInfo> times, GridView gridView) {
			this.context = context;
			this.times = times;
			this.gridView = gridView;
		}

		@Override
		public int getCount() {
			return times.size();
		}

		@Override
		public Object getItem(int i) {
			return times.get(i);
		}

		@Override
		public long getItemId(int i) {
			dex2jar0.b(dex2jar0.a() ? 1 : 0);
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			dex2jar0.b(dex2jar0.a() ? 1 : 0);
			TextView tv = null;
			// New cells are built in code at 34dp high, the row height calculateGridViewHeight
			// assumes; a recycled view is reused as a TextView.
			if (view == null) {
				tv = new TextView(context);
				tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DroidUtils.convertDipToPixel(context, 34)));
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(14);
			} else {
				tv = (TextView)view;
			}
			ServiceTimeInfo timeItem = times.get(i);
			if (timeItem.dayTag >= 0) {
				// The grid's tag holds the picked time, set either by the grid listener or by
				// createAppointmentView from the prior choice.
				if (timeItem.equals(gridView.getTag())) {
					tv.setTextColor(getResources().getColor(R.color.blue11));
					tv.setBackgroundResource(R.drawable.postman_check_bg);
				} else  {
					tv.setTextColor(getResources().getColor(R.color.font_gray1));
					tv.setBackgroundResource(0);
				}
				tv.setEnabled(true);
			} else {
				tv.setTextColor(getResources().getColor(R.color.gray21));
				tv.setBackgroundResource(0);
				tv.setEnabled(false);
			}
			tv.setText(timeItem.startTime + "-" + timeItem.endTime);
			return tv;
		}
	}

	/**
	 * Draws each order service row with a check mark for the selected service and, for services
	 * that allow tips, a price with plus and minus buttons. Text and buttons are enabled only when
	 * grasp service is on and the service is in service.
	 */
	class ServiceAdapter extends BaseAdapter {

		private Context context;

		private List<OrderServiceInfo> services;


		public ServiceAdapter(Context context, List<OrderServiceInfo> services, boolean graspServiceEnable) {
			this.context = context;
			this.services = services;
		}

		@Override
		public int getCount() {
			return services.size();
		}

		@Override
		public Object getItem(int i) {
			return services.get(i);
		}

		@Override
		public long getItemId(int i) {
			dex2jar0.b(dex2jar0.a() ? 1 : 0);
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			dex2jar0.b(dex2jar0.a() ? 1 : 0);

			// The ViewHolder is kept in the row's tag, so recycled rows skip the view lookups.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.postman_send_service_item_v2, null);
				ViewHolder viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			}

			ViewHolder viewHolder = (ViewHolder)view.getTag();

			final OrderServiceInfo info = services.get(i);

			// The selection is matched by serviceId rather than by reference.
			if (mSelectedOrderService != null && mSelectedOrderService.serviceId.equals(info.serviceId)) {
				viewHolder.checkIcon.setImageResource(R.drawable.postman_check_icon);
			} else {
				viewHolder.checkIcon.setImageResource(R.drawable.postman_uncheck_icon);
			}

			viewHolder.titleView.setText(info.serviceShowTitle);
			viewHolder.titleView.setEnabled(mServiceTime.graspServiceEnable && info.inService);

			if (StringUtil.isNotBlank(info.remark)) {
				viewHolder.remarkView.setVisibility(View.VISIBLE);
				viewHolder.remarkView.setText(info.remark);
			} else {
				viewHolder.remarkView.setVisibility(View.GONE);
			}
			viewHolder.remarkView.setEnabled(mServiceTime.graspServiceEnable && info.inService);

			if (info.canGiveTips) {
				viewHolder.addPriceLayout.setVisibility(View.VISIBLE);
				// For the selected service the price is read from the selected object, so its
				// adjusted price shows; other rows show their own stored price.
				double servicePrice = 0;
				if (mSelectedOrderService != null && mSelectedOrderService.serviceId.equals(info.serviceId)) {
					servicePrice = mSelectedOrderService.servicePrice;
				} else {
					servicePrice = info.servicePrice;
				}
				viewHolder.priceView.setText(String.valueOf(servicePrice));
				viewHolder.priceView.setEnabled(mServiceTime.graspServiceEnable && info.inService);
				viewHolder.yuanView.setEnabled(mServiceTime.graspServiceEnable && info.inService);
				if (mServiceTime.graspServiceEnable) {
					if (info.inService) {
						// Plus is enabled only below maxPrice and minus only above minPrice; for
						// example, a price of 5 with a max of 5 disables plus.
						viewHolder.addPriceButton.setEnabled(isBelowMax(servicePrice, info.maxPrice));
						viewHolder.subPriceButton.setEnabled(isAboveMin(servicePrice, info.minPrice));
						// Each click redraws the list, so each bind gives the buttons a listener
						// that holds the price just drawn.
						ImageButtonClickListener imageButtonClickListener = new ImageButtonClickListener(servicePrice, info);
						viewHolder.addPriceButton.setOnClickListener(imageButtonClickListener);
						viewHolder.subPriceButton.setOnClickListener(imageButtonClickListener);
					} else {
						viewHolder.addPriceButton.setEnabled(false);
						viewHolder.subPriceButton.setEnabled(false);
					}
				} else {
					viewHolder.addPriceButton.setEnabled(false);
					viewHolder.subPriceButton.setEnabled(false);
				}
			} else {
				viewHolder.addPriceLayout.setVisibility(View.GONE);
			}

			return view;
		}

		/**
		 * Steps a service's price by 1, clamped to its min and max, and writes it back to the list
		 * entry.
		 */
		class ImageButtonClickListener implements View.OnClickListener {

			private double price;
			private OrderServiceInfo orderService;

			public ImageButtonClickListener(double orderPrice, OrderServiceInfo orderService) {
				this.price = orderPrice;
				this.orderService = orderService;
			}

			@Override
			public void onClick(View view) {
				dex2jar0.b(dex2jar0.a() ? 1 : 0);

				switch (view.getId()) {
					case R.id.btn_add_price: {

						// Below max it adds 1, otherwise it sets max: with a max of 10, a price of
						// 9 becomes 10 and a price of 10 stays 10.
						price = price < orderService.maxPrice ? price + 1 : orderService.maxPrice;
						orderService.servicePrice = price;
						// The list entry is updated in place; if it matches the selected service
						// by id, the selection is pointed at this entry so confirm returns the new
						// price.
						if (mSelectedOrderService != null && mSelectedOrderService.serviceId.equals(orderService.serviceId)) {
							mSelectedOrderService = orderService;
						}
						mServiceAdapter.notifyDataSetChanged();
					}
					break;

					case R.id.btn_sub_price: {
						// Mirror of the add case: with a min of 3, a price of 4 becomes 3 and a
						// price of 3 stays 3.
						price = price > orderService.minPrice ? price - 1 : orderService.minPrice;
						orderService.servicePrice = price;
						if (mSelectedOrderService != null && mSelectedOrderService.serviceId.equals(orderService.serviceId)) {
							mSelectedOrderService = orderService;
						}
						mServiceAdapter.notifyDataSetChanged();
					}
					break;

					default:

						break;
				}
			}
		}

		class ViewHolder {

			public ImageView checkIcon;
			public TextView titleView;
			public TextView remarkView;
			public ImageView subPriceButton;
			public TextView priceView;
			public TextView yuanView;
			public ImageView addPriceButton;
			public ViewGroup addPriceLayout;

			public ViewHolder(View view) {
				this.checkIcon = (ImageView)view.findViewById(R.id.iv_service_time);
				this.titleView = (TextView)view.findViewById(R.id.tv_service_title);
				this.remarkView = (TextView)view.findViewById(R.id.tv_service_remark);
				this.subPriceButton = (ImageView)view.findViewById(R.id.btn_sub_price);
				this.priceView = (TextView)view.findViewById(R.id.tv_service_price);
				this.yuanView = (TextView)view.findViewById(R.id.yuan_text_view);
				this.addPriceButton = (ImageView)view.findViewById(R.id.btn_add_price);
				this.addPriceLayout = (ViewGroup)view.findViewById(R.id.rl_add_price);
			}
		}

		/**
		 * The comparison is strict, so a price equal to a bound disables that button.
		 */
		private boolean isBelowMax(double current, double max) {
			return current < max;
		}

		private boolean isAboveMin(double current, double min) {
			return current > min;
		}

	}

	/** Returns the index of the first time tab that has at least one selectable time, or 0. */
	private int getUsableIndex(List<ReservationServiceInfo> timeItems) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		if (timeItems != null && !timeItems.isEmpty()) {
			for (int i = 0; i < timeItems.size(); i++) {
				List<ServiceTimeInfo> timeInfos = timeItems.get(i).timeList;
				if (timeInfos != null && !timeInfos.isEmpty()) {
					for (int j = 0; j < timeInfos.size(); j++) {
						ServiceTimeInfo info = timeInfos.get(j);
						// A time is usable when it is non-null with a dayTag of 0 or more, the
						// same test TimeAdapter uses to enable cells.
						if (info != null && info.dayTag >= 0) {
							return i;
						}
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Receives the final choice on confirm; either argument may be null.
	 */
	public static interface OnSelectListener {

		public void onSelect(OrderServiceInfo orderServiceInfo, ServiceTimeInfo timeItem);
	}

	/**
	 * Bundle payload read in onCreate: the screen data plus the prior service and time choice,
	 * either of which may be null.
	 */
	public static class ExtraParam implements Serializable {

		public ServiceTimeDTO serviceTime;

		public OrderServiceInfo orderServiceInfo;

		public ServiceTimeInfo serviceTimeInfo;
	}
}
