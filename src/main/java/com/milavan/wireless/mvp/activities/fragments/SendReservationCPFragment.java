/*
 * Shows the delivery companies passed in as fragment arguments, lets the user pick one of them,
 * and places a door pickup order for the chosen company through the presenter. onCreate reads the
 * city, the company list, the sender and the receiver from the arguments. onCreateView binds the
 * views and attaches this view to the presenter, and onViewCreated then builds the dialog, the
 * adapter and the click listeners. Selection is kept in the adapter's selectedPosition. The order
 * button stores the chosen company's promise in mCurrentCPPromise and shows the progress dialog.
 * Either presenter callback dismisses the dialog, and on success the fragment caches the inputs
 * and opens the result screen.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mtop.datamodel.LogisticCompanyInfoData;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;
import com.milavan.wireless.mtop.business.response.data.KuaidiPartnerInfoData;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.SendReservationCPPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationCPView;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.component.UIKProgressDialog;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

import java.util.ArrayList;

public class SendReservationCPFragment extends BaseFragment implements ISendReservationCPView{
    static final String TAG = SendReservationCPFragment.class.getSimpleName();
    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;
    @Bind(R.id.cp_select_lv)
    ListView mCPSelectLV;
    @Bind(R.id.place_order_btn)
    Button mPlaceOrderBtn;

    private ReservationConfigModel.CityInfo mCityInfo;
    /**
     * Replaced in onCreate by the "cpdata" argument, and the adapter holds that same list
     * instance.
     */
    private ArrayList<KuaidiPartnerInfoData> mCPData = new ArrayList<>();

    SenderInfo mSenderInfo;

    ReceiverInfo mReceiverInfo;

    UIKProgressDialog mProgressDialog;

    SendReservationCPPresenter mPresenter = new SendReservationCPPresenter();

    /**
     * Written when the order button is pressed and read only in the success callback, so the
     * result screen gets the promise of the company the order was placed with.
     */
    String mCurrentCPPromise = "";
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each getSerializable returns null for an absent key, so the caller must supply "city",
        // "cpdata", "sender" and "receiver".
        Bundle bundle = getArguments();
        mCityInfo = (ReservationConfigModel.CityInfo) bundle.getSerializable("city");
        mCPData = (ArrayList<KuaidiPartnerInfoData>) bundle.getSerializable("cpdata");
        mSenderInfo = (SenderInfo) bundle.getSerializable("sender");
        mReceiverInfo = (ReceiverInfo) bundle.getSerializable("receiver");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.send_reservation_cp_layout, null);
        ButterKnife.bind(this, rootView);
        // Registering here routes the presenter's order results back to the
        // onCreateSelfDoorSenderOrderByApp callbacks below.
        mPresenter.setView(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so no listener should touch them after the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife.bind in onCreateView, so every bound field is set by the time
        // initView uses it.
        initView();
    }

    @Override
    public void onCreateSelfDoorSenderOrderByAppSuccess() {
        mProgressDialog.dismiss();
        // Caches the sender, the sender address together with the selected city, and the receiver,
        // so they are stored only once an order succeeds.
        mPresenter.cacheSenderInfo(mSenderInfo);
        mPresenter.cacheSenderAddress(mSenderInfo, mCityInfo);
        mPresenter.cacheReceiverInfo(mReceiverInfo);
        SendReservationResultFragment fragment = new SendReservationResultFragment();
        Bundle bundle = new Bundle();
        // The key is spelled "cp_promis", and the result fragment has to read that exact key.
        bundle.putString("cp_promis", mCurrentCPPromise);
        fragment.setArguments(bundle);
        CNFragmentController.addFragment(getFragmentManager(), fragment, SendReservationResultFragment.TAG);
    }

    @Override
    public void onCreateSelfDoorSenderOrderByAppFail(String result) {
        // Only closes the dialog, so the user stays on the list and can press the order button
        // again.
        mProgressDialog.dismiss();
    }

    private void initView() {
        mProgressDialog = new UIKProgressDialog(activity, "下单中...");
        // Back can cancel the dialog, but a touch outside it cannot.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // set title bar
        mTitleBar.updateTitle(R.string.send_reservation_cp_select);
        mTitleBar.updateLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left title button pops this fragment off the fragment manager.
                CNFragmentController.removeFragment(getFragmentManager(), SendReservationCPFragment.this);
            }
        });
        CPAdapter adapter = new CPAdapter(mCPData);
        mCPSelectLV.setAdapter(adapter);
        mCPSelectLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the selection for rows built later by getView, then updates only the rows
                // that currently exist as children. For example, if positions 4 to 9 are visible
                // and 6 is tapped, only the checkbox tagged 6 ends up checked.
                CPAdapter adapter = (CPAdapter) parent.getAdapter();
                adapter.setSelectedPosition(position);
                int total = parent.getChildCount();
                for (int i = 0; i < total; i++) {
                    CheckBox checkBox = (CheckBox) parent.getChildAt(i).findViewById(R.id.choice_chk);
                    // The tag holds the adapter position set in getView, not the child index, so
                    // it can be compared directly with position.
                    checkBox.setChecked(((int) checkBox.getTag()) == position);
                }
            }
        });
        mPlaceOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CPAdapter adapter= (CPAdapter) mCPSelectLV.getAdapter();
                ArrayList<KuaidiPartnerInfoData> data = adapter.getCpList();
                // An empty list does nothing. If nothing was tapped, selectedPosition is still 0,
                // so the first company is ordered.
                if (data != null && data.size() > 0) {
                    KuaidiPartnerInfoData kuaidiPartnerInfo = data.get(adapter.getSelectedPosition());

                    mCurrentCPPromise = kuaidiPartnerInfo.cpPromise;

                    // The dialog is shown before the request and is dismissed only by the success
                    // or fail callback.
                    mProgressDialog.show();
                    mPresenter.createSelfDoorSenderOrderByAppAPI(kuaidiPartnerInfo.companyCode, mSenderInfo, mReceiverInfo );
                }
            }
        });
    }

    class CPAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Starts at 0, so the first company appears checked before any tap.
         */
        private int selectedPosition = 0;
        private ArrayList<KuaidiPartnerInfoData> cpList = new ArrayList<>();

        public CPAdapter(ArrayList<KuaidiPartnerInfoData> list) {
            this.cpList = list;
        }

        @Override
        public int getCount() {
            return cpList.size();
        }

        @Override
        public Object getItem(int position) {
            return cpList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder stored in their tag instead of looking up their
            // children again.
            if(convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.send_reservation_cp_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            KuaidiPartnerInfoData item = cpList.get(position);
            // Tagging the checkbox with its position lets the item click handler work out which
            // visible row matches the tapped position.
            holder.choiceCheckBox.setTag(position);
            holder.choiceCheckBox.setChecked(selectedPosition == position);
            // With no match for the company code the icon is cleared, so a recycled row does not
            // keep the previous company's icon.
            LogisticCompanyInfoData data = CpcodeToCpInfoUtil.getInstance(activity).getInfoByCpCode(item.companyCode);
            if (data != null) {
                LogisticCompanyIconUtil.getInstance(activity).updateCompanyIconByPicName(holder.cpIconView, data.companyIconName);
            } else {
                holder.cpIconView.setImageDrawable(null);
            }
            holder.cpNameView.setText(item.name);
            holder.cpWeightView.setTag(item.companyCode);
            // An empty result means there is no usable initial fee, and the price line is hidden.
            if("".equals(formatCPWeightText(item))) {
                holder.cpWeightView.setVisibility(View.GONE);
            } else {
                holder.cpWeightView.setVisibility(View.VISIBLE);
                holder.cpWeightView.setText(formatCPWeightText(item));
            }

            // The declaration rides on the view's tag, and the adapter serves as the single click
            // listener for every row's explain link.
            holder.moreExplainView.setTag(item.cpServiceDeclaration);
            holder.moreExplainView.setOnClickListener(this);
            if (item != null && !TextUtils.isEmpty(item.serviceTime)) {
                holder.cpServiceTimeView.setVisibility(View.VISIBLE);
                holder.cpServiceTimeView.setText("接单时间：" + item.serviceTime);
            } else {
                holder.cpServiceTimeView.setVisibility(View.GONE);
            }

            // Alert text takes priority and is shown in red. Otherwise the promise is shown in
            // light gray, and if both are empty the line is hidden.
            if (!TextUtils.isEmpty(item.showAlertText)) {
                holder.cpPromiseView.setVisibility(View.VISIBLE);
                holder.cpPromiseView.setText(item.showAlertText);
                holder.cpPromiseView.setTextColor(getResources().getColor(R.color.red));
            } else if (!TextUtils.isEmpty(item.cpPromise)) {
                holder.cpPromiseView.setVisibility(View.VISIBLE);
                holder.cpPromiseView.setText(item.cpPromise);
                holder.cpPromiseView.setTextColor(getResources().getColor(R.color.lightgray_text));
            } else {
                holder.cpPromiseView.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            CPDeclarationFragment fragment = new CPDeclarationFragment();
            Bundle bundle = new Bundle();
            // A row without a declaration still opens CPDeclarationFragment, but with no
            // "declaration" entry in its arguments.
            if (v.getTag() != null) {
                bundle.putString("declaration", (String) v.getTag());
            }
            fragment.setArguments(bundle);
            CNFragmentController.addFragment(getFragmentManager(), fragment, CPDeclarationFragment.TAG);
        }

        /**
         * Holds one row's child views, looked up once when the row is inflated.
         */
        class ViewHolder {
            public CheckBox choiceCheckBox;
            public ImageView cpIconView;
            public TextView cpNameView;
            public TextView cpWeightView;
            public TextView moreExplainView;
            public TextView cpPromiseView;
            public TextView cpServiceTimeView;

            public ViewHolder(View view) {
                choiceCheckBox = (CheckBox) view.findViewById(R.id.choice_chk);
                cpIconView = (ImageView) view.findViewById(R.id.cp_icon_iv);
                cpNameView = (TextView) view.findViewById(R.id.cp_name_tv);
                moreExplainView = (TextView) view.findViewById(R.id.more_explain_tv);
                cpPromiseView = (TextView) view.findViewById(R.id.cp_promise_tv);
                cpWeightView = (TextView) view.findViewById(R.id.cp_weight_tv);
                cpServiceTimeView = (TextView) view.findViewById(R.id.cp_servicetime_tv);
            }
        }

        public ArrayList<KuaidiPartnerInfoData> getCpList() {
            return cpList;
        }

        /**
         * Does not call notifyDataSetChanged, so the item click listener updates the visible
         * checkboxes itself.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }

    /**
     * Builds the first-weight and added-weight price line, with both fee amounts drawn in black,
     * or returns an empty string to hide the line.
     */
    private CharSequence formatCPWeightText(KuaidiPartnerInfoData data) {
        float initValue = 1;
        try {
            // A missing fee counts as 0; an unparsable one keeps the default of 1, so the line is
            // still shown.
            initValue = data.initialFee == null ? 0 : Float.parseFloat(data.initialFee);
        } catch (NumberFormatException e) {
        }
        Spannable calWeightStringSpan = null;
        // The int cast truncates, so a fee below 1, such as "0.5", also hides the line.
        if((int) initValue == 0){
            // 不显示文案
            return "";
        } else {
            String calWeightStr = "首重 "+ data.initialFee + data.initFeeUnit + "/" + data.initialWeight + data.initWeightUnit
                    + "   续重 " + data.addFee + data.addFeeRealUnit + "/" + data.addWeight + data.addWeightRealUnit;
            calWeightStringSpan = new SpannableStringBuilder(calWeightStr);
            // The first span starts at 3, just after "首重 ", and covers the initial fee's
            // characters. With a fee of "12" it spans characters 3 to 5.
            calWeightStringSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 3 + data.initialFee.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Adding 6 to the index skips the three spaces, the two-character label and the space
            // that follows, so the span starts at the first character of addFee.
            calWeightStringSpan.setSpan(new ForegroundColorSpan(Color.BLACK), calWeightStr.indexOf("   续重 ") + 6, calWeightStr.indexOf("   续重 ") + 6 + data.addFee.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return calWeightStringSpan;
    }


}
