/*
 * Lists phone numbers, each in a row with a bind button. Tapping the button serializes
 * BindRelationParams, which holds the number, a self-bind type, directSms and the source page,
 * into the "input" extra and routes to the mobile-number input page. Taps on the first two rows
 * also send tracking events. The list stays null until swapData is called, and getCount reports 0
 * until then.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.pickup.datamodel.BindRelationParams;

import java.util.List;

public class PhoneBindGuideAdapter extends BaseAdapter {

	/**
	 * Null until swapData is called; swapData stores the caller's reference rather than a copy.
	 */
	private List<String> list;
	private Context mContext;
	private String sourcePage;

	public PhoneBindGuideAdapter(Context context,String sourcePage) {
		mContext = context;
		this.sourcePage = sourcePage;
	}

	@Override
	public int getCount() {
		return null == list ? 0 : list.size();
	}

	@Override
	public String getItem(int position) {
		return null == list ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated once and then recycled, with the holder cached in the view's tag to
		// skip findViewById on later binds.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.multi_phone_bind_guide_item, null);

			holder = new ViewHolder();
			holder.phoneTextView = (TextView)convertView.findViewById(R.id.phone_textview);
			holder.bindTextView = (TextView)convertView.findViewById(R.id.bind_textview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Final so the click listener can capture this row's number.
		final String phone = list.get(position);
		holder.phoneTextView.setText(phone);

		// A new listener is set on every bind, so a recycled row's button always uses the current
		// position and number.
		holder.bindTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BindRelationParams params = new BindRelationParams();
				params.bindType = "bind_type_self";
				params.mobile = phone;
				params.directSms = true;
				params.from = sourcePage;

				Bundle bundle = new Bundle();
				bundle.putString("input", JSON.toJSONString(params));
				Router.from(v.getContext())
						.withExtras(bundle)
						.toUri("guoguo://go/input_mobile_number");

				// Position 0 logs the up event and position 1 the down event; rows from index 2
				// onward log nothing.
				if (position == 0) {
					StatisticsTracker.ctrlClickOn("Page_CHNum",
							"Choose_number_upclicked");
				} else if (position == 1) {
					StatisticsTracker.ctrlClickOn("Page_CHNum",
							"Choose_number_downclicked");
				}

			}
		});

		return convertView;
	}

	public void swapData(List<String> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	public static class ViewHolder {
		public TextView phoneTextView;
		public TextView bindTextView;

		/**
		 * Private, but the enclosing adapter can still create holders, as Java allows for nested
		 * classes.
		 */
		private ViewHolder() {}
	}
}
