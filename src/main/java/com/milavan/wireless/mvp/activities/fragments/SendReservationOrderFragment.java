/*
 * Drives a reservation-order form whose presenter runs the queries and reports back through the
 * view interface. onViewCreated reads the city from the arguments and wires the listeners. It then
 * fills fields from per-user cached values and from the order passed in the arguments, and asks
 * the presenter for data where the cache is empty. Each area text view holds its area id in its
 * tag, and submission parses the tags, not the text. Submit validates phones and detail addresses,
 * then asks the presenter whether the route is served. On success it opens the next fragment with
 * the form data, the city and the last partner list received.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.custom.view.CityPicker;
import com.milavan.wireless.mtop.business.datamodel.AreaItem;
import com.milavan.wireless.mtop.business.datamodel.CNSendableOrder;
import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;
import com.milavan.wireless.mtop.business.datamodel.ReservationConfigModel;
import com.milavan.wireless.mtop.business.datamodel.SenderInfo;
import com.milavan.wireless.mtop.business.response.data.KuaidiPartnerData;
import com.milavan.wireless.mtop.business.response.data.KuaidiPartnerInfoData;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.mvp.presenter.SendReservationOrderPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationOrderView;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.uikit.view.component.ClearEditText;
import com.milavan.wireless.uikit.view.component.ImageLoadBanner;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.component.UIKProgressDialog;
import com.milavan.wireless.utils.AddressParser;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.OrangeConfigInitDataUtils;
import com.milavan.wireless.utils.PhoneParser;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.config.MilaVanBannersConfig;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.milavan.wireless.utils.navigation.Nav;
import com.pnf.dex2jar0;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import mtopsdk.common.util.StringUtils;

/**
 * 预约寄件
 */
public class SendReservationOrderFragment extends BaseFragment
    implements View.OnClickListener, ISendReservationOrderView {

    public static final String TAG = SendReservationOrderFragment.class.getSimpleName();

    /**
     * These view fields are package-visible because the binder and the numbered listener classes
     * in this package assign or read them directly.
     */
    @Bind(R.id.title_bar)
    TitleBarView mTitleBar;
    @Bind(R.id.usp_banner_view)
    ImageLoadBanner mUSPBannerView;
    @Bind(R.id.city_picker)
    CityPicker mCityPicker;

    @Bind(R.id.sender_name_et)
    ClearEditText mSenderNameET;
    @Bind(R.id.sender_phone_et)
    ClearEditText mSenderPhoneET;
    @Bind(R.id.sender_area_tv)
    TextView mSenderAreaTV;
    @Bind(R.id.sender_area_detail_et)
    ClearEditText mSenderAreaDetailET;
    @Bind(R.id.sender_address_btn)
    ImageButton mSenderAddressBtn;

    @Bind(R.id.receiver_address_btn)
    ImageButton mReceiverAddressBtn;
    @Bind(R.id.receiver_name_et)
    ClearEditText mReceiverNameET;
    @Bind(R.id.receiver_phone_et)
    ClearEditText mReceiverPhoneET;
    @Bind(R.id.receiver_area_tv)
    TextView mReceiverAreaTV;
    @Bind(R.id.receiver_area_detail_et)
    ClearEditText mReceiverAreaDetailET;

    @Bind(R.id.submit_order_btn)
    Button mSubmitOrderBtn;
    /**
     * Covers the form once onSendReserveServiceDisable reports the service as unavailable.
     */
    @Bind(R.id.hint_mask)
    View mServiceDisableMask;
    @Bind(R.id.send_reserva_serivce_disable_imgv)
    ImageView mServiceDisableImgv;
    private static final String SERVICE_DECLARATION_URL = "http://www.taobao.com/market/milavan/wxfwsm.php";

    /**
     * Injected in onCreateView. autoCompleteReceiverInfo reads the province tree from it during
     * onViewCreated, which the fragment lifecycle always runs after onCreateView.
     */
    @Inject
    IAreaCacheProvider mAreaCacheProvider;

    /**
     * Created in initView; showProgressMask assumes initView has already run.
     */
    private UIKProgressDialog mProgressDialog;
    /**
     * Holds the per-user sender cache and the stored area code. Keys are fixed prefixes joined
     * with the user id and, for addresses, the city code.
     */
    private SharedPreUtils mSharePreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    /**
     * Partner records keyed by company code, filled by onQueryKuaidiPartnerInfoSuccess; a repeated
     * code keeps the last record.
     */
    private HashMap<String,KuaidiPartnerInfoData> mCPInfo = new HashMap<String,KuaidiPartnerInfoData>();
    /**
     * Sent under "cpdata" to the next step. It starts empty and is replaced whole on each
     * successful partner reply.
     */
    private ArrayList<KuaidiPartnerInfoData> mCPData = new ArrayList<KuaidiPartnerInfoData>();
    /**
     * Bound to this view in onViewCreated before any query is started.
     */
    private SendReservationOrderPresenter mPresenter = new SendReservationOrderPresenter();

    /**
     * The city the order is for. It comes from the "city" argument and is replaced by
     * updateLocationBySelect. Its code scopes the sender address cache keys, and its name filters
     * fetched addresses.
     */
    ReservationConfigModel.CityInfo mCityInfo;

    /**
     * Records which area field the open picker fills. It is set just before showCityPicker and
     * read when the picker reports a selection.
     */
    private CITY_PICK_TYPE mCityPickType;
    enum CITY_PICK_TYPE {
        SENDER,
        RECEIVER;
    }

    //当从"切换地址"界面返回的时候,如果默认地址是新的城市,则寄件人默认值为空
    private boolean isCityWitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSpmCntValue("a312p.7897763");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Inflated with a null parent, so the root view's layout params are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.send_reservation_order_layout, null);
        // Binding must follow inflation and come before any use of the view fields; onDestroyView
        // undoes it.
        ButterKnife.bind(this, v);
        MilavanApplication.getInstance().component().inject(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references after the base teardown, so the fragment keeps no stale views
        // once its view is gone.
        ButterKnife.unbind(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        super.onViewCreated(view, savedInstanceState);

        // Drops the window's background drawable, leaving the layout to paint the screen.
        getActivity().getWindow().setBackgroundDrawable(null);
        mPresenter.setView(this);

        // Requires an argument bundle with a CityInfo under "city"; the steps below read its name
        // and code without checks.
        mCityInfo =  (ReservationConfigModel.CityInfo) getArguments().get("city");

        // Views and listeners are set up before the auto-fill steps. That way each setText in
        // those steps reaches FillCompleteWatcher, and the submit button ends in the right state.
        initView();
        initViewListener();

        // updateViewByUserInfo fills name and phone only when both are still blank. Cached values
        // set here therefore win over a later server answer.
        autoCompleteSenderInfo();
        autoCompleteSenderAddress();
        autoCompleteReceiverInfo();
        initLocationInfo();

        mPresenter.checkSendReserveServiceAbility();
    }

    @Override
    public void onPause() {
        needUnregisteOnPause = false;
        super.onPause();
    }

    /**
     * One click handler serves the two address-book buttons, the two area fields and submit,
     * telling them apart by view identity.
     */
    @Override
    public void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (v == mSenderAddressBtn) {
            Bundle bundle = new Bundle();
            // Only the sender request carries extras, a flag and the current city name; the
            // receiver request below passes none.
            bundle.putBoolean("is_from_sender", true);
            bundle.putString("sender_city", mCityInfo.cityName);
            Nav.from(getActivity()).withExtras(bundle).toUri("http://milavan.com/selec_user_address");
        } else if (v == mReceiverAddressBtn) {
            Nav.from(getActivity()).toUri("http://milavan.com/selec_user_address");
        } else if (v == mSenderAreaTV) {
            mCityPickType = CITY_PICK_TYPE.SENDER;
            // The sender picker gets flags false, false, true, while the receiver picker gets all
            // true.
            mCityPicker.setCityPickerEnable(false, false, true);

            // With no tag the picker starts at the current city. A tag that exists while
            // isCityWitch is true was set by auto-fill after a city switch, not by the picker, so
            // the city code is used instead. Otherwise the earlier picked area id is reused.
            if(mSenderAreaTV.getTag() == null) {
                mCityPicker.setSelectedByAreaCode(mCityInfo.cityCode);
            } else {
                String cityCode = isCityWitch ? mCityInfo.cityCode : (String) mSenderAreaTV.getTag();
                mCityPicker.setSelectedByAreaCode(cityCode);
            }
            showCityPicker();
        } else if (v == mReceiverAreaTV) {
            mCityPickType = CITY_PICK_TYPE.RECEIVER;
            mCityPicker.setCityPickerEnable(true, true, true);

            if(mReceiverAreaTV.getTag() == null) {
                // With no receiver area yet, the picker starts at the stored area code; if none is
                // stored, the picker is left where it was.
                if(!TextUtils.isEmpty(mSharePreUtils.getAreaCode())) {
                    mCityPicker.setSelectedByAreaCode(mSharePreUtils.getAreaCode());
                }
            } else {
                mCityPicker.setSelectedByAreaCode((String)mReceiverAreaTV.getTag());
            }
            showCityPicker();
        } else if (v == mSubmitOrderBtn) {
            // Checks run in a fixed order and stop at the first failure, so only one toast shows.
            // The order is sender phone, receiver phone, sender address, receiver address, then
            // the area-id check in checkIsKuaidiRouteSupport.
            if(!PhoneParser.validateNumber(mSenderPhoneET.getText().toString().trim())) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.send_reservation_sender_phone_error));
                return;
            }

            if(!PhoneParser.validateNumber(mReceiverPhoneET.getText().toString().trim())) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.send_reservation_receiver_phone_error));
                return;
            }

            // Return codes 0, 1 and 2 each show their own message and stop the submit; any other
            // value counts as valid.
            switch (AddressParser.validateAddress(mSenderAreaDetailET.getText().toString().trim())) {
                case 0:
                    ToastUtil.show(getActivity(), getResources().getString(R.string.send_reservation_sender_address_blank_error));
                    return;
                case 1:
                    ToastUtil.show(getActivity(), getResources().getString(R.string.send_reservation_sender_address_three_error));
                    return;
                case 2:
                    ToastUtil.show(getActivity(), getResources().getString(R.string.send_reservation_sender_address_letters_digits_error));
                    return;
                default:
                    break;
            }
            switch (AddressParser.validateAddress(mReceiverAreaDetailET.getText().toString().trim())) {
                case 0:
                    ToastUtil.show(getActivity(), getResources().getString(R.string.send_reservation_receiver_address_blank_error));
                    return;
                case 1:
                    ToastUtil.show(getActivity(), getResources().getString(R.string.send_reservation_receiver_address_three_error));
                    return;
                case 2:
                    ToastUtil.show(getActivity(), getResources().getString(R.string.send_reservation_receiver_address_letters_digits_error));
                    return;
                default:
                    break;
            }

            // Only reached when all four field checks pass.
            checkIsKuaidiRouteSupport();
        }
    }

    private void initView() {
        // Can be cancelled with back but not by touching outside. Cancelling runs the listener
        // that restores the submit caption.
        mProgressDialog = new UIKProgressDialog(activity, "提交中...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new SendReservationOrderFragment$1(this));

        mTitleBar.updateTitle(R.string.send_reservation_title);
        mTitleBar.setRightBtnSize(DroidUtils.convertDipToPixel(activity, 10), DroidUtils.convertDipToPixel(activity, 12));
        mTitleBar.setRightBtnMargin(0, 0, DroidUtils.convertDipToPixel(activity, 10), 0);
        // left_title_button is a field set when the fragment is constructed, so it already exists
        // here.
        mTitleBar.updateLeftButton(left_title_button);
        mUSPBannerView.setRatio(0f);
        // This default background stays visible when no banner is configured.
        mUSPBannerView.setBackgroundResource(R.drawable.send_reservation_default_top_banner);
        // Parses the banner config, passing a fallback JSON whose reservation list is empty. A
        // null result, a null list or an empty list skips the banner setup.
        MilaVanBannersConfig milaVanBannersConfig = JsonSaveUtil
                .json2Class(OrangeConfigInitDataUtils.getSendBanner("{\"version\":\"1\",\"reservation\":[]}"), MilaVanBannersConfig.class);
        if(null != milaVanBannersConfig &&
           null != milaVanBannersConfig.reservation &&
           milaVanBannersConfig.reservation.size() != 0) {
            initTopBanner(milaVanBannersConfig.reservation);
        }
    }

    /**
     * Every input gets a FillCompleteWatcher, so any text change re-evaluates the submit button.
     * Only editable fields get FocusChange, since the two area text views open the picker on click
     * instead.
     */
    private void initViewListener() {
        mSenderNameET.addTextChangedListener(new FillCompleteWatcher());
        mSenderNameET.setOnFocusChangeListener(new FocusChange());

        mSenderPhoneET.addTextChangedListener(new FillCompleteWatcher());
        mSenderPhoneET.setOnFocusChangeListener(new FocusChange());

        mSenderAreaTV.addTextChangedListener(new FillCompleteWatcher());

        mSenderAreaDetailET.addTextChangedListener(new FillCompleteWatcher());
        mSenderAreaDetailET.setOnFocusChangeListener(new FocusChange());

        mReceiverNameET.addTextChangedListener(new FillCompleteWatcher());
        mReceiverNameET.setOnFocusChangeListener(new FocusChange());

        mReceiverPhoneET.addTextChangedListener(new FillCompleteWatcher());
        mReceiverPhoneET.setOnFocusChangeListener(new FocusChange());

        mReceiverAreaTV.addTextChangedListener(new FillCompleteWatcher());

        mReceiverAreaDetailET.addTextChangedListener(new FillCompleteWatcher());
        mReceiverAreaDetailET.setOnFocusChangeListener(new FocusChange());

        mSenderAreaTV.setOnClickListener(this);
        mReceiverAreaTV.setOnClickListener(this);

        mSenderAddressBtn.setOnClickListener(this);
        mReceiverAddressBtn.setOnClickListener(this);

        mSubmitOrderBtn.setOnClickListener(this);
        mCityPicker.setCityPickerListener(new CityPickerListener());
    }

    /**
     * Submit is enabled only when all eight fields are non-empty. Whitespace counts as content
     * here, unlike the trimmed checks on submit. setEnabled is called only when the state changes.
     */
    private void refreshSubmitOrderButtonStatus() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        boolean isEnable = false;

        if(!TextUtils.isEmpty(mSenderNameET.getText().toString())
           && !TextUtils.isEmpty(mSenderPhoneET.getText().toString())
           && !TextUtils.isEmpty(mSenderAreaTV.getText().toString())
           && !TextUtils.isEmpty(mSenderAreaDetailET.getText().toString())
           && !TextUtils.isEmpty(mReceiverNameET.getText().toString())
           && !TextUtils.isEmpty(mReceiverPhoneET.getText().toString())
           && !TextUtils.isEmpty(mReceiverAreaTV.getText().toString())
           && !TextUtils.isEmpty(mReceiverAreaDetailET.getText().toString())) {
            isEnable = true;
        }

        if(isEnable != mSubmitOrderBtn.isEnabled()) {
            mSubmitOrderBtn.setEnabled(isEnable);
        }
    }

    /**
     * The no-argument isActive reports whether the input method is active for any view. The window
     * token comes from the passed view, so any attached view in this window works.
     */
    private void hideSoftKeyBoard(View editText) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Clears focus from all six editable fields. Tapping one afterwards then makes it gain focus
     * again, and FocusChange closes the picker.
     */
    private void showCityPicker() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        hideSoftKeyBoard(mCityPicker);

        mSenderNameET.clearFocus();
        mSenderPhoneET.clearFocus();
        mSenderAreaDetailET.clearFocus();
        mReceiverNameET.clearFocus();
        mReceiverPhoneET.clearFocus();
        mReceiverAreaDetailET.clearFocus();

        mCityPicker.setVisibility(View.VISIBLE);
        mCityPicker.show();
    }

    /**
     * Runs on every focus gain of an editable field, even when the picker is already hidden.
     */
    private void hideCityPicker() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mCityPicker.setVisibility(View.INVISIBLE);
        mCityPicker.hide();
    }

    class CityPickerListener implements com.milavan.wireless.custom.view.CityPicker.CityPickerListener {
        @Override
        public void onDrawFinish() {
        }


        /**
         * Text is province, city and area joined by single spaces, e.g. "Zhejiang", "Hangzhou",
         * "Xihu" gives "Zhejiang Hangzhou Xihu". The tag stores areaId, not areaCode. A sender
         * pick clears isCityWitch, so later preselection follows this pick.
         */
        @Override
        public void selected(String areaCode, String areaId, String provinceName, String cityName, String areaName) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            String areaStr = provinceName + " " + cityName + " " + areaName;
            if(CITY_PICK_TYPE.SENDER == mCityPickType) {
                isCityWitch = false;
                mSenderAreaTV.setText(areaStr);
                mSenderAreaTV.setTag(areaId);
            } else if (CITY_PICK_TYPE.RECEIVER == mCityPickType) {
                mReceiverAreaTV.setText(areaStr);
                mReceiverAreaTV.setTag(areaId);
            }
        }
    }

    /**
     * Only afterTextChanged does work: each change in a watched field recomputes the submit button
     * state.
     */
    class FillCompleteWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
             if(s.equals(mReceiverAreaTV)) {

             }
            refreshSubmitOrderButtonStatus();
        }
    }

    /**
     * Attached only to EditText fields, which the cast depends on. On focus gain it moves the
     * cursor to the end of the text and closes the picker.
     */
    class FocusChange implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if(hasFocus) {
                EditText et = (EditText) v;
                et.setSelection(et.getText().length());
                hideCityPicker();
            }
        }
    }

    /**
     * Keys are a prefix plus the user id, e.g. user "42" reads "key_sender_name42" and
     * "key_sender_phone42". Either value alone counts as found. The presenter is asked only when
     * neither is found or there is no user id. The name test uses isEmpty, so a whitespace-only
     * name counts as found, but the phone test uses isNotBlank.
     */
    private void autoCompleteSenderInfo() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String uid = RuntimeUtils.getInstance().getUserId();
        boolean autoFill = false;
        if (!TextUtils.isEmpty(uid)) {
            String nameKey = "key_sender_name" + uid;
            String phoneKey = "key_sender_phone" + uid;
            String name = mSharePreUtils.getStringStorage(nameKey);
            String phone = mSharePreUtils.getStringStorage(phoneKey);

            if(!TextUtils.isEmpty(name)) {
                autoFill = true;
                mSenderNameET.setText(name);
            }
            if (StringUtil.isNotBlank(phone)) {
                autoFill = true;
                mSenderPhoneET.setText(phone);
            }
        }

        if(!autoFill) {        //未找到缓存信息
            //发起请求自动完成寄件人信息
            mPresenter.queryUserInfo();
        }
    }

    /**
     * Keys are prefix, "_", user id, "_", city code. For example, user "42" in city "330100" reads
     * "key_sender_areaid_42_330100", and a null user id becomes the text "null" in the key. All
     * three values must be non-empty to use the cache. Otherwise the presenter fetches the default
     * sender address and nothing is filled here.
     */
    private void autoCompleteSenderAddress() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        //首先从缓存读取“寄件人”地址------"key_sender_areaid_userid_citycode"
        String userId = RuntimeUtils.getInstance().getUserId();
        String appendKeyString = "_" + userId + "_" + mCityInfo.cityCode;
        String areaId =  mSharePreUtils.getStringStorage("key_sender_areaid" + appendKeyString);
        String areaStr = mSharePreUtils.getStringStorage("key_sender_areastring" + appendKeyString);
        String areaDetailStr = mSharePreUtils.getStringStorage("key_sender_address" + appendKeyString);

        if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(areaStr) || TextUtils.isEmpty(areaDetailStr)) {
        	//从服务器获取默认地址信息
            mPresenter.queryUserAddressSender();
        } else {
            mSenderAreaTV.setText(areaStr);
            mSenderAreaTV.setTag(areaId);
            mSenderAreaDetailET.setText(areaDetailStr);
        }
    }

    /**
     * Runs only when the arguments carry a "sendableOrder". Name and non-blank phone are copied
     * directly. The area and detail address are filled only if the province, city and area names
     * resolve to a key in the cached area tree; otherwise the receiver area stays empty for the
     * user to pick.
     */
    private void autoCompleteReceiverInfo() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Serializable dataSerializabe = getArguments().getSerializable("sendableOrder");
        if (dataSerializabe != null) {
            CNSendableOrder sendableOrder = (CNSendableOrder) dataSerializabe;
            mReceiverNameET.setText(sendableOrder.receiverName);

            String areaKey = "";
            // Matches province, then city, then area by exact name. The break ends only the
            // innermost loop, so areaKey holds the key of the last match found.
            for(AreaItem province : mAreaCacheProvider.getProvinceList()) {
                if(province.getName().equals(sendableOrder.receiverProvinceName)) {
                    for (AreaItem city : province.getChildren()) {
                        if(city.getName().equals(sendableOrder.receiverCityName)) {
                            for(AreaItem area : city.getChildren()) {
                                if(area.getName().equals(sendableOrder.receiverAreaName)) {
                                    areaKey = area.getKey();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(areaKey)) {
                mReceiverAreaTV.setText(sendableOrder.receiverProvinceName + " " + sendableOrder.receiverCityName + " " + sendableOrder.receiverAreaName);
                mReceiverAreaTV.setTag(areaKey);
                mReceiverAreaDetailET.setText(sendableOrder.receiverAddress);
            }
            if (StringUtil.isNotBlank(sendableOrder.receiverContactPhone)) {
                mReceiverPhoneET.setText(sendableOrder.receiverContactPhone);
            }
        }
    }

    /**
     * Passed to the title bar in initView; it asks for confirmation before closing the activity.
     */
    View.OnClickListener left_title_button = new SendReservationOrderFragment$2(this);

    /**
     * Switches the order to another city. The new name goes to the title bar, the picker is
     * preselected, and the sender area fields are emptied and untagged. The cached address for the
     * new city is then loaded or fetched. isCityWitch stays true until the next sender pick, so
     * preselection follows the new city even after auto-fill sets a tag.
     */
    public void updateLocationBySelect(ReservationConfigModel.CityInfo cityInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mCityInfo = cityInfo;
        mTitleBar.setRightTips(mCityInfo.cityName);
        mCityPicker.setSelectedByAreaCode(mCityInfo.cityCode);
        isCityWitch = true;

        // Emptying these fields reaches FillCompleteWatcher, which disables submit until an area
        // is filled again.
        mSenderAreaTV.setText("");
        mSenderAreaDetailET.setText("");
        mSenderAreaTV.setTag(null);

        autoCompleteSenderAddress();
    }

    private void initLocationInfo() {
        mTitleBar.updateRightButton(mCityInfo.cityName, R.drawable.titlebar_right_icon_reservation_loc, new SendReservationOrderFragment$3(this));
    }

    /**
     * Builds two arrays of the same length and index order, images for display and links for the
     * click handler, so page i opens link i.
     */
    private void initTopBanner(List<MilaVanBannersConfig.Banner> banners) {
        String[] bannerUrls = new String[banners.size()];
        final String[] bannerLinks = new String[banners.size()];
        for (int i = 0 ; i < banners.size() ; i++) {
            MilaVanBannersConfig.Banner banner = banners.get(i);
            bannerUrls[i] = banner.image;
            bannerLinks[i] = banner.link;
        }

        mUSPBannerView.setImageUrls(bannerUrls ,R.drawable.send_reservation_default_top_banner);
        mUSPBannerView.setAutoScroll(true);
        mUSPBannerView.setOnPageClickListener(new SendReservationOrderFragment$4(this, bannerLinks));
    }
    /**
     * Area ids come from the text views' tags, which only picker selections and auto-fill set, and
     * are parsed as long values. A field with text but no tag ends with a toast. Otherwise the
     * progress dialog and the submitting caption are shown until onRouteAccessable undoes both.
     */
    private void checkIsKuaidiRouteSupport() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String senderAreaId = (String)mSenderAreaTV.getTag();
        String receiverAreaId = (String)mReceiverAreaTV.getTag();
        if (TextUtils.isEmpty(senderAreaId) || TextUtils.isEmpty(receiverAreaId)) {
            ToastUtil.show(getActivity(), "请选择正确地址");
        } else {
        	showProgressMask(true);
            mSubmitOrderBtn.setText(getString(R.string.send_reservation_submitting));
            mPresenter.queryKuaidiPartner(Long.parseLong(senderAreaId), Long.parseLong(receiverAreaId));
        }
    }

	/**
	 * Fills the sender only when both name and phone are blank, so cached or typed values win. The
	 * real name is preferred, and the nickname is used when it is blank.
	 */
	@Override
	public void updateViewByUserInfo(String realName, String nickName, String phone) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if(StringUtil.isBlank(mSenderNameET.getText().toString())
                && StringUtil.isBlank(mSenderPhoneET.getText().toString())) {
            String username;
            if (StringUtil.isNotBlank(realName)) {
                username = realName;
            } else {
                username = nickName;
            }
            mSenderNameET.setText(username);
            mSenderPhoneET.setText(phone);
        }
	}

	/**
	 * Removes every address whose city name differs from the current city, changing the caller's
	 * list, then uses the first one left. With addresses in cities A, B, A and current city A, the
	 * first A entry is used. Name and phone are always overwritten, but area and detail are filled
	 * only if all three sender area fields are still empty.
	 */
	@Override
	public void updateViewByAddress(List<UserAddressInfoData> addressArray) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if(addressArray != null && addressArray.size() > 0) {
        	List<UserAddressInfoData> delete = new ArrayList<UserAddressInfoData>();
            for(UserAddressInfoData address : addressArray) {
            	if(!TextUtils.equals(address.cityName, mCityInfo.cityName)) {
            		delete.add(address);
            	}
            }
            addressArray.removeAll(delete);
            if(addressArray.size() > 0) {
	        	UserAddressInfoData defaultAddress = addressArray.get(0);
                mSenderNameET.setText(defaultAddress.name);
	            mSenderPhoneET.setText(defaultAddress.mobilePhone);
	                // 如果手动选择了地址，就不能自动把地址填入,这里对mSenderAreaTV的空判断是防止在查询默认地址过程中，
	                // 选择了地址界面，此时mSenderAreaTV有了值
	            if (mSenderAreaTV.getTag() == null &&
	            		TextUtils.isEmpty(mSenderAreaTV.getText().toString()) &&
	            		TextUtils.isEmpty(mSenderAreaDetailET.getText().toString())) {
	                // Prefers the ready-made area string; otherwise it joins province, city and
	                // area names with single spaces, the same format the picker produces.
	                if(!StringUtil.isEmpty(defaultAddress.areaString)) {
	                    mSenderAreaTV.setText(defaultAddress.areaString);
	                } else {
	                    mSenderAreaTV.setText(defaultAddress.provName + " " + defaultAddress.cityName + " " + defaultAddress.areaName);
	                }
	                mSenderAreaTV.setTag(defaultAddress.areaId);
	                mSenderAreaDetailET.setText(defaultAddress.address);
	            }
            }
        }
	}

	/**
	 * Unlike updateViewByAddress, this overwrites every sender field without checking what is
	 * already entered; null input leaves the form unchanged.
	 */
	@Override
	public void updateViewByAddressSender(UserAddressInfoData defaultAddress) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
    	if(defaultAddress != null) {
            mSenderNameET.setText(defaultAddress.name);
            mSenderPhoneET.setText(defaultAddress.mobilePhone);
            
            if(!StringUtil.isEmpty(defaultAddress.areaString)) {
            	mSenderAreaTV.setText(defaultAddress.areaString);
            } else {
            	mSenderAreaTV.setText(defaultAddress.provName + " " + defaultAddress.cityName + " " + defaultAddress.areaName);
            }
            mSenderAreaTV.setTag(defaultAddress.areaId);
            mSenderAreaDetailET.setText(defaultAddress.address);
        }
	}

	/**
	 * Does the same fill as the sender version, but for the receiver fields; null input does
	 * nothing.
	 */
	@Override
	public void updateViewByAddressReceiver(UserAddressInfoData mAddresData) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
		if(mAddresData != null) {
	        mReceiverNameET.setText(mAddresData.name);
	        mReceiverPhoneET.setText(mAddresData.mobilePhone);
	        if(!StringUtil.isEmpty(mAddresData.areaString)) {
	        	mReceiverAreaTV.setText(mAddresData.areaString);
	        } else {
	        	mReceiverAreaTV.setText(mAddresData.provName + " " +
	                    mAddresData.cityName + " " +
	                    mAddresData.areaName);
	        }
	        mReceiverAreaTV.setTag(mAddresData.areaId);
	        mReceiverAreaDetailET.setText(mAddresData.address);
		}
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	/**
	 * Hides the dialog and restores the caption in both outcomes. On success, the trimmed field
	 * values and the area-id tags go into serializable sender and receiver objects. These are sent
	 * under "sender", "receiver", "city" and "cpdata" to a new SendReservationCPFragment on the
	 * same fragment manager. Otherwise a toast is shown and a tracking value is updated.
	 */
	@Override
	public void onRouteAccessable(boolean accessable) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
 		showProgressMask(false);
        mSubmitOrderBtn.setText(getString(R.string.next_step));
		if (accessable) {
			Bundle bundle = new Bundle();

			SenderInfo sender = new SenderInfo();
			sender.setName(mSenderNameET.getText().toString().trim());
			sender.setPhone(mSenderPhoneET.getText().toString().trim());
			sender.setAreaString(mSenderAreaTV.getText().toString().trim());
			sender.setAreaId((String)mSenderAreaTV.getTag());
			sender.setAddress(mSenderAreaDetailET.getText().toString().trim());
			bundle.putSerializable("sender", sender);

			ReceiverInfo receiver = new ReceiverInfo();
			receiver.setName(mReceiverNameET.getText().toString().trim());
			receiver.setMobilePhone(mReceiverPhoneET.getText().toString().trim());
			receiver.setAreaString(mReceiverAreaTV.getText().toString().trim());
			receiver.setAreaId((String)mReceiverAreaTV.getTag());
			receiver.setAddress(mReceiverAreaDetailET.getText().toString().trim());
			bundle.putSerializable("receiver", receiver);

			bundle.putSerializable("city", mCityInfo);
			bundle.putSerializable("cpdata", mCPData);

			SendReservationCPFragment businessTimeFragment = new SendReservationCPFragment();
			businessTimeFragment.setArguments(bundle);
			CNFragmentController.addFragment(getFragmentManager(), businessTimeFragment, SendReservationCPFragment.TAG);
		} else {
			ToastUtil.show(getActivity(), R.string.send_reservation_route_not_support);
            MilavanStatistics.updateSpmUrl("a312p.7897764");
		}
	}

	/**
	 * Both branches rely on initView having created the dialog.
	 */
	@Override
	public void showProgressMask(boolean showing) {
		if(showing) {
			mProgressDialog.show();
		} else {
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * Replaces the partner list with the reply and indexes each entry by company code. mCPInfo is
	 * not cleared first, so codes from earlier replies remain in it.
	 */
	@Override
	public void onQueryKuaidiPartnerInfoSuccess(KuaidiPartnerData data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
		mCPData = data.KuaidiPartnerInfos;
		ArrayList<KuaidiPartnerInfoData> cps = data.KuaidiPartnerInfos;
		for(int i = 0; i < cps.size(); i++) {
			mCPInfo.put(cps.get(i).companyCode, cps.get(i));
		}
	}

    @Override
    public void onSendReserveServiceDisable(String imgUrl, final String qosId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (StringUtils.isNotBlank(imgUrl) && imgUrl.startsWith("http://")) {
            ImageLoaderHelper imageLoaderHelper = ImageLoaderHelper.getInstance();
            imageLoaderHelper.displayRemoteImage(imgUrl, mServiceDisableImgv, 0, 0);
        } else {
            mServiceDisableImgv.setImageResource(R.drawable.send_reserve_service_unaviliable);
        }
        mServiceDisableMask.setVisibility(View.VISIBLE);
        MilavanStatistics.ctrlClick(qosId);
    }
}
