/*
 * Shows a list of reservation cities under a header that reports the located city, and hands the
 * user's choice back to whichever activity hosts the fragment. The presenter is attached when the
 * view is created and supplies the located city name for the header, while the rows come from
 * ReservationConfigUtils.getConfig(). A city passed in the "city" argument gets the check icon;
 * with none passed, the entry without a city code is checked. Depending on the host type and on
 * whether the chosen city has a code, a tap either updates the host or a sibling order fragment
 * and removes this fragment, or navigates to another screen and finishes the host.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mvp.activities.SendByOrderActivity;
import com.milavan.wireless.mvp.activities.SendReservationActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.SendReservationCityPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationCityView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.ReservationConfigUtils;
import com.milavan.wireless.utils.navigation.Nav;

import java.util.List;

public class SendReservationCityFragment extends BaseFragment implements AdapterView.OnItemClickListener, ISendReservationCityView {
    public static final String TAG = SendReservationCityFragment.class.getSimpleName();

    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;

    /**
     * City preselected by the caller, or null when the "city" argument is absent; the adapter uses
     * it to choose which row gets the check icon.
     */
    private ReservationConfigModel.CityInfo mCityInfo;

    private SendReservationCityPresenter mPresenter = new SendReservationCityPresenter();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // Both the bundle and the "city" entry are checked, so a missing argument leaves mCityInfo
        // null rather than reaching the cast.
        if (null != data && null != data.get("city")) {
            mCityInfo = (ReservationConfigModel.CityInfo) data.get("city");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_reservation_city_layout, null);
        ButterKnife.bind(this, view);
        // The presenter gets this view here, before onViewCreated asks it for the city name.
        mPresenter.setView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar.updateTitle(R.string.send_select_city);
        mTitleBar.updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back on the title bar removes only this fragment and leaves the host activity
                // running.
                CNFragmentController.removeFragment(getFragmentManager(), SendReservationCityFragment.this);
            }
        });

        View headView = getLayoutInflater(savedInstanceState).inflate(R.layout.send_reservation_city_head_layout, null);
        TextView locationTV = (TextView) headView.findViewById(R.id.location_tv);
        TextView tipsTv= (TextView)headView.findViewById(R.id.tips_tv);
        // The header is added before setAdapter below; the list then wraps the adapter in a
        // HeaderViewListAdapter, which onItemClick casts to.
        mCitiesLV.addHeaderView(headView);
        // Without a located city name, the location text is hidden and the tips text shows a
        // failure message instead.
        if(mPresenter.hasCityName()){
            locationTV.setText(mPresenter.getCityName());
        }else{
            locationTV.setVisibility(View.GONE);
            tipsTv.setText("定位失败");
        }

        mCitiesLV.setAdapter(new CitiesAdapter(ReservationConfigUtils.getConfig()));
        mCitiesLV.setOnItemClickListener(this);
    }

    @Bind(R.id.cities_lv)
    ListView mCitiesLV;

    class CitiesAdapter extends BaseAdapter {
        List<ReservationConfigModel.CityInfo> cities;

        public CitiesAdapter(List<ReservationConfigModel.CityInfo> cities) {
            this.cities = cities;
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since rows carry no other key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.send_reservation_city_item, null);
                convertView.setTag(new ViewHolder(convertView));
            }


            ViewHolder holer = (ViewHolder) convertView.getTag();
            ReservationConfigModel.CityInfo cityInfo = cities.get(position);
            holer.cityTv.setText(cityInfo.cityName);
            if(mCityInfo != null){
                // A row gets the check icon only when its code equals the preselected city's code;
                // resource id 0 clears the icon, which matters because a recycled row may still
                // show one.
                holer.choiceIv.setImageResource(mCityInfo.cityCode.equals(cityInfo.cityCode) ?
                        R.drawable.common_list_single_choice_ico : 0);
            }else{
                // With no preselection, the row whose cityCode is empty is the one checked.
                holer.choiceIv.setImageResource(TextUtils.isEmpty(cityInfo.cityCode) ?
                        R.drawable.common_list_single_choice_ico: 0);
            }

            return convertView;
        }

        /**
         * Cached in the row's tag so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            TextView cityTv;
            ImageView choiceIv;

            public ViewHolder(View v) {
                cityTv = (TextView) v.findViewById(R.id.city_tv);
                choiceIv = (ImageView) v.findViewById(R.id.choice_iv);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count the header first: with the single header, position 0 is the header and
        // is ignored, while position 1 maps through getItem to cities.get(0).
        if(position < ((HeaderViewListAdapter)parent.getAdapter()).getHeadersCount()){
            return;
        }

        ReservationConfigModel.CityInfo cityInfo = (ReservationConfigModel.CityInfo) ((HeaderViewListAdapter)parent.getAdapter()).getItem(position);

        // Under SendByOrderActivity, a city without a code updates the host's location and closes
        // this fragment; a city with a code opens the reservation screen with the city and the
        // host's sendable order, then finishes the host.
        if (this.activity instanceof SendByOrderActivity) {
            if(TextUtils.isEmpty(cityInfo.cityCode)){
                ((SendByOrderActivity)activity).updateLocationBySelect(cityInfo.cityName);
                CNFragmentController.removeFragment(getFragmentManager(), this);
            } else{
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", cityInfo);
                bundle.putSerializable("sendableOrder", ((SendByOrderActivity)activity).getSendableOrder());
                //跳转到预约下单
                Nav.from(this.activity).withExtras(bundle).toUri("http://app.example/send_reservation");
                this.activity.finish();
            }
        } else if (this.activity instanceof SendReservationActivity) {
            if(TextUtils.isEmpty(cityInfo.cityCode)){
                Bundle bundle = new Bundle();
                bundle.putString("from_extra_location",cityInfo.cityName);
                bundle.putSerializable("sendableOrder", ((SendReservationActivity)activity).getSendableOrder());
                Nav.from(this.activity).withExtras(bundle).toUri("http://app.example/sender_by_order");
                this.activity.finish();
            } else{
                SendReservationOrderFragment sndf = (SendReservationOrderFragment) getFragmentManager().findFragmentByTag(SendReservationOrderFragment.TAG);
                // If the order fragment is not found, nothing happens and this fragment stays on
                // screen.
                if (null != sndf) {
                    sndf.updateLocationBySelect(cityInfo);
                    CNFragmentController.removeFragment(getFragmentManager(), this);
                }
            }
        }
    }


}
