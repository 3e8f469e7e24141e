/*
 * Drives a "send a package from a station" form: it picks a station, sender and receiver, shows a
 * price quote, and submits the order. onViewCreated calls initView to bind views and route their
 * clicks to onClick, then initData builds SentPackageBusiness and fills the form from a
 * SentPackageDTO (from the arguments, or a blank one). Clicks start explicit activities for a
 * result with request codes 10001 (station), 10002 (sender) and 10003 (receiver). onActivityResult
 * writes the picks into the shared dto, areaID and the views, then asks business for a price.
 * business reports back through the ISentPackageView callbacks getSendPackagePrice,
 * sumbitSentPackage and sumbitSentPackageFailed.
 */
package com.milavan.commonsharelibrary.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.commonlibrary.navigation.nav.Nav;
import com.milavan.commonsharelibrary.R;
import com.milavan.commonsharelibrary.activity.callback.ISentPackageView;
import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.base.BaseStationFragment;
import com.milavan.commonsharelibrary.etc.UrlEnvEnum;
import com.milavan.commonsharelibrary.event.SentPackageEvent;
import com.milavan.commonsharelibrary.net.BaseMTopBusiness;
import com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO;
import com.milavan.commonsharelibrary.net.domain.MBStationDTO;
import com.milavan.commonlibrary.net.dto.SentPackageDTO;
import com.milavan.commonlibrary.net.dto.SentPackageInfo;
import com.milavan.commonsharelibrary.net.domain.StationTagDTO;
import com.milavan.commonsharelibrary.net.domain.UserAddressInfoData;
import com.milavan.commonsharelibrary.net.request.SentPackageBusiness;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.commonsharelibrary.utils.ConfigUtil;
import com.milavan.commonsharelibrary.utils.StringUtil;
import com.milavan.commonsharelibrary.utils.storage.SharePreferenceHelper;
import com.milavan.commonlibrary.view.SentPackageTagGroupView;

import unnamed.WebPageLauncher;

/**
 * The fragment is its own click listener, its own grid item listener and its own business
 * callback, so every user action and network result is handled by a method of this class.
 */
public class StationSentFragment extends BaseStationFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ISentPackageView {
    private final static String STATION_ADDRESS_CLASSPATH = "com.milavan.cainiaostation.activitys.StationAddressActivity";
    private final static String MILAVAN_ADDRESSSELECTOR_CLASSPATH = "com.milavan.wireless.mvp.activities.AddressSelectorActivitiy";
    private final static String MILAVAN_FIND_SELECT_STATION_CLASSPATH = "com.milavan.cainiaostation.activitys.FindSelectStationActivtiy";
    /**
     * Has the same value as Activity.RESULT_OK, and each branch of onActivityResult compares
     * resultCode against it.
     */
    private final static int RESULT_OK = -1;
    /**
     * Target package for every explicit intent launched from this screen; it is used both as the
     * package restriction and as the package in setClassName.
     */
    private final static String PACKAGE_NAME_STRING = "com.milavan.wireless";

    /**
     * Argument key under which initData expects a serializable SentPackageDTO.
     */
    public static final String SENT_PACKAGE_ARGS_KEY = "sent_package_args_key";
    private GridView articleTypeGridView;
    private RelativeLayout tagStationLayout, articleTypeUseLayout, sentPackagePriceLayout;

    private TextView sentNameView, titleView;

    private LinearLayout articleTypeMainLayout;

    /**
     * Goods-type labels taken from dto.getContentList() in initData; ArticleTypeAdapter reads this
     * field directly. It stays null when no DTO was passed in arguments.
     */
    private String[] allList;

    private ArticleTypeAdapter adapter;

    private SentPackageBusiness business;

    private SentPackageTagGroupView sentPackageTagGroupView;

    /**
     * Working state of the form: the chosen station and its flags (kuaidiNoHand, platformPrice,
     * standardPrice, supportAlipay). initData guarantees it is non-null, and the 10001 result
     * overwrites its station fields; submit reads the station id from it.
     */
    private SentPackageDTO dto;

    private TextView articleTypeNameView;

    private Button sentPackageSumbitBtn;

    private TextView sentPackageCancel, receiverDetailAddressView, sentMobilePhoneView, submitLine,
            receiverMobilePhoneView, serviceAgreementView, receiverLineView, receiverManNameViwe, serviceMessageView;

    private ImageView receiverUserContactsImage;

    private RelativeLayout sentPackageMessageLayout, receiverUserLayout;

    private TextView sentPackagePriceView;

    /**
     * Starts true, matching the submit button's initial enabled state; each tap on the agreement
     * view flips it and the button together.
     */
    private boolean isAgreement = true;

    /**
     * Receiver area id from the last 10003 result; null until a receiver is picked. It is needed
     * for price queries and is sent with the order.
     */
    private String areaID;

    private SharedPreferences spf;

    private SharedPreferences.Editor editor;

    @Override
    public BaseMTopBusiness getMtopBusiness() {
        // business is only assigned in initData, so this returns null before onViewCreated has
        // run.
        return business;
    }

    @Override
    public BaseImpl getPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(R.layout.st_station_sent_fragment, container, false);
    }

    /**
     * setViewData writes straight into views, so this may only be called after onViewCreated has
     * bound them.
     */
    public void setSentPackageDTO(SentPackageDTO dto) {
        this.dto = dto;
        setViewData(dto);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before initData, because initData calls setViewData, which writes to
        // the views bound here.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        tagStationLayout = (RelativeLayout) findViewById(R.id.st_rl_tag_layout);
        sentPackageTagGroupView = (SentPackageTagGroupView) findViewById(R.id.st_common_tag_view);
        titleView = (TextView) findViewById(R.id.st_station_address_view);
        receiverManNameViwe = (TextView) findViewById(R.id.st_tv_receiver_package_user_name_view);
        sentNameView = (TextView) findViewById(R.id.st_tv_sender_package_user_name_view);
        sentPackageSumbitBtn = (Button) findViewById(R.id.st_sent_package_sumbit_btn);

        articleTypeMainLayout = (LinearLayout) findViewById(R.id.st_article_type_main_layout);
        articleTypeUseLayout = (RelativeLayout) findViewById(R.id.st_rl_article_type_user_layout);
        articleTypeGridView = (GridView) findViewById(R.id.st_article_type_grid_view);
        articleTypeNameView = (TextView) findViewById(R.id.st_tv_article_type_name_view);
        sentPackageCancel = (TextView) findViewById(R.id.st_tv_sent_package_cancel);
        serviceAgreementView = (TextView) findViewById(R.id.st_tv_service_agreement_view);
        receiverUserContactsImage = (ImageView) findViewById(R.id.st_iv_receiver_user_contacts_image);
        sentPackagePriceView = (TextView) findViewById(R.id.st_sent_package_price_view);
        receiverDetailAddressView = (TextView) findViewById(R.id.st_tv_receiver_detail_address_text);
        sentMobilePhoneView = (TextView) findViewById(R.id.st_sent_mobile_phone);
        receiverMobilePhoneView = (TextView) findViewById(R.id.st_receiver_mobile_phone);
        sentPackageMessageLayout = (RelativeLayout) findViewById(R.id.st_rl_sent_package_message_layout);
        receiverUserLayout = (RelativeLayout) findViewById(R.id.st_rl_receiver_user_layout);
        serviceMessageView = (TextView) findViewById(R.id.st_tv_service_message_view);
        sentPackagePriceLayout = (RelativeLayout) findViewById(R.id.st_sent_package_price_layout);

        submitLine = (TextView) findViewById(R.id.st_tv_submit_line);
        receiverLineView = (TextView) findViewById(R.id.st_tv_receiver_line_view);

        // All of these route to onClick and are told apart by view id; the cancel text in the
        // goods overlay gets its listener only when the overlay is opened.
        tagStationLayout.setOnClickListener(this);
        sentPackageSumbitBtn.setOnClickListener(this);
        articleTypeUseLayout.setOnClickListener(this);
        articleTypeGridView.setOnItemClickListener(this);
        serviceAgreementView.setOnClickListener(this);
        receiverUserContactsImage.setOnClickListener(this);
        sentPackageMessageLayout.setOnClickListener(this);
        receiverUserLayout.setOnClickListener(this);
        serviceMessageView.setOnClickListener(this);
    }

    private void initData() {
        spf = SharePreferenceHelper.getInstance(getActivity()).getSharedPreferences();
        editor = SharePreferenceHelper.getInstance(getActivity()).getSharedPreferencesEditor();
        // The fragment is passed as the callback both here and through setView, so submit and
        // price results come back to this instance.
        business = new SentPackageBusiness(getActivity(), this);
        business.setView(this);
        Bundle bundle = getArguments();
        // With no arguments, dto stays at whatever setSentPackageDTO may have set before, or null.
        if (bundle != null) {
            dto = (SentPackageDTO) bundle.getSerializable(SENT_PACKAGE_ARGS_KEY);
        }

        // When no DTO is present, a blank one is created so later code can call its getters
        // without null checks. In that case allList and adapter stay null, and the goods-type row
        // only shows a toast.
        if (dto != null) {
            setViewData(dto);
            allList = dto.getContentList();
            adapter = new ArticleTypeAdapter(allList, getActivity());
        } else {
            dto = new SentPackageDTO();
            setViewData(dto);
        }
    }

    /**
     * Fills title, station tags, receiver hint and sender fields from the DTO. It only sets values
     * and never clears text, so a DTO without a sender leaves any existing text and just sets the
     * hint.
     */
    private void setViewData(SentPackageDTO dto) {
        // With a station name, the title becomes a "last used" or "nearby" prefix (chosen by
        // isUsed) followed by the name, and the tag view gets the three station flags; without
        // one, only the title changes to the "no station" text.
        if (!TextUtils.isEmpty(dto.getStationName())) {
            StringBuilder builder = new StringBuilder();
            if (dto.isUsed()) {
                builder.append(getResources().getString(R.string.st_last_time_use_txt));
            } else {
                builder.append(getResources().getString(R.string.st_nearby_station_use_txt));
            }
            builder.append(dto.getStationName());
            titleView.setText(builder.toString());
            StationTagDTO tagDTO = new StationTagDTO();
            tagDTO.setKuaidiNoHand(dto.isKuaidiNoHand());
            tagDTO.setSupportAlipay(dto.isSupportAlipay());
            tagDTO.setStandardPrice(dto.isStandardPrice());
            sentPackageTagGroupView.setValue(tagDTO);
        } else {
            titleView.setText(getResources().getString(R.string.st_no_station_or_find_txt));
        }

        // The same kuaidiNoHand-or-platformPrice test decides whether the submit handler demands
        // receiver details, so the hint tells the user which case applies.
        if (dto.isKuaidiNoHand() || dto.isPlatformPrice()) {
            receiverManNameViwe.setHint(getResources().getString(R.string.st_write_receiver_man_message_yes_txt));
        } else {
            receiverManNameViwe.setHint(getResources().getString(R.string.st_write_receiver_man_message_txt));
        }

        if (!TextUtils.isEmpty(dto.getSenderName())){
            sentNameView.setText(dto.getSenderName());
            sentMobilePhoneView.setText(dto.getSenderMobile());
        }else{
            sentNameView.setHint(getResources().getString(R.string.st_sent_name_hint_txt));
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A station already chosen opens the station-address screen with its current details as
        // extras; otherwise the find-station screen opens. Both use request code 10001, so either
        // result lands in the same branch of onActivityResult.
        if (viewId == R.id.st_rl_tag_layout) {
            MilavanStatistics.updateSpmUrl("a312p.7909617.2.1");
            //判断是否已选中驿站
            if (!TextUtils.isEmpty(dto.getStationName())) {
                Uri uri = Uri.parse("guoguo://go/selectNearbyStation");
                Bundle bundle = new Bundle();
                bundle.putDouble( "SENT_DISTANCE_KEY", dto.getDistance());
                bundle.putString( "SENT_STATIONNAME_KEY",dto.getStationName());
                bundle.putLong( "SENT_STATIONID_KEY",dto.getStationId());
                bundle.putBoolean( "SENT_SUPPORTALIPAY_KEY",dto.isSupportAlipay());
                bundle.putBoolean( "SENT_KUAIDINOHAND_KEY",dto.isKuaidiNoHand());
                bundle.putBoolean("SENT_STANDARDPRICE_KEY", dto.isStandardPrice());
                startActivityForResultFromFragment(bundle,PACKAGE_NAME_STRING,STATION_ADDRESS_CLASSPATH,uri,10001);
            } else {
                startActivityForResultFromFragment(PACKAGE_NAME_STRING,MILAVAN_FIND_SELECT_STATION_CLASSPATH,Uri.parse("guoguo://go/findSelectStation"),10001);
            }

        } else if (viewId == R.id.st_sent_package_sumbit_btn) {
            MilavanStatistics.updateSpmUrl("a312p.7909617.4.1");
            // The info object is only filled and sent once every check below has passed.
            SentPackageInfo info = new SentPackageInfo();

            String sentUserName = sentNameView.getText().toString();

            // A sender name is always required, whatever the station flags.
            if (TextUtils.isEmpty(sentUserName)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.st_user_name_not_empty), Toast.LENGTH_SHORT).show();
            } else {
                String receiver = receiverManNameViwe.getText().toString();
                // Receiver name, address and phone are only required for stations with
                // kuaidiNoHand or platformPrice. They are checked in that order, and the first
                // empty one shows its toast and stops the submit.
                if (dto.isKuaidiNoHand() || dto.isPlatformPrice()) {
                    if (TextUtils.isEmpty(receiver)) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.st_select_receiver_user_name), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(receiverDetailAddressView.getText().toString())) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.st_select_receiver_address), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(receiverMobilePhoneView.getText().toString())) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.st_select_receiver_mobile), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // A station id of 0 means no station has been chosen, for example with the blank
                // DTO from initData.
                if (dto.getStationId() == 0) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.st_select_send_station_name), Toast.LENGTH_SHORT).show();
                } else {
                    // Apart from the station id, every value is read from the visible text, so
                    // whatever the views show is what gets sent. areaID may still be null if no
                    // receiver was picked.
                    info.setStationId(dto.getStationId());
                    info.setSenderName(sentUserName);
                    info.setSenderMobile(sentMobilePhoneView.getText().toString());

                    info.setReceiverName(receiverManNameViwe.getText().toString());
                    info.setReceiverMobile(receiverMobilePhoneView.getText().toString());

                    info.setReceiverAddress(receiverDetailAddressView.getText().toString());
                    info.setReceiverAreaId(areaID);
                    info.setGoodsName(articleTypeNameView.getText().toString());

                    // The outcome arrives later through sumbitSentPackage or
                    // sumbitSentPackageFailed.
                    business.sumbitSentPackage(info);
                }
            }

        } else if (viewId == R.id.st_rl_article_type_user_layout) {
            MilavanStatistics.updateSpmUrl("a312p.7909617.3.3");
            //判断如果该类型为空的情况
            if (allList != null && allList.length > 0) {
                articleTypeMainLayout.setVisibility(View.VISIBLE);
                sentPackageCancel.setOnClickListener(this);
                articleTypeGridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), getString(R.string.st_not_more_article_type_txt), Toast.LENGTH_SHORT).show();
            }

        } else if (viewId == R.id.st_tv_sent_package_cancel) {
            articleTypeMainLayout.setVisibility(View.GONE);

        } else if (viewId == R.id.st_tv_service_agreement_view) {
            //判断是否同意服务协议
            if (isAgreement) {
                //如果同意则显示没有选中的效果
                sentPackageSumbitBtn.setTextColor(getResources().getColor(R.color.st_unsend_package_button_color));
                serviceAgreementView.setBackgroundResource(R.drawable.st_unservice_agreement_icon);
                sentPackageSumbitBtn.setEnabled(false);
                sentPackageSumbitBtn.setBackgroundResource(R.drawable.bg_sumbit_sent_package_button_enable);
                isAgreement = false;
            } else {
                sentPackageSumbitBtn.setTextColor(getResources().getColor(R.color.st_white));
                serviceAgreementView.setBackgroundResource(R.drawable.st_service_agreement_icon);
                sentPackageSumbitBtn.setEnabled(true);
                isAgreement = true;
                sentPackageSumbitBtn.setBackgroundResource(R.drawable.bg_sumbit_sent_package_button);
            }

        } else if (viewId == R.id.st_rl_receiver_user_layout || viewId == R.id.st_iv_receiver_user_contacts_image) {
            // The receiver row and its contacts icon open the same address selector.
            // is_form_sender false and request code 10003 tell the receiver result apart from the
            // sender pick, which uses true and 10002.
            MilavanStatistics.updateSpmUrl("a312p.7909617.3.2");
            Uri uri = Uri.parse("http://logistics.example/selec_user_address");
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 1);
            bundle.putBoolean("is_form_sender", false);
            startActivityForResultFromFragment(bundle, PACKAGE_NAME_STRING, MILAVAN_ADDRESSSELECTOR_CLASSPATH, uri, 10003);

        } else if (viewId == R.id.st_rl_sent_package_message_layout) {
            MilavanStatistics.updateSpmUrl("a312p.7909617.3.1");
            Uri uri = Uri.parse("http://logistics.example/selec_user_address");
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 1);
            bundle.putBoolean("is_form_sender", true);
            startActivityForResultFromFragment(bundle, PACKAGE_NAME_STRING, MILAVAN_ADDRESSSELECTOR_CLASSPATH, uri, 10002);

        } else if (viewId == R.id.st_tv_service_message_view) {
            // The service-information page address comes from the environment-specific
            // configuration and is opened as a web page.
            String url = ConfigUtil.getEnvValue(UrlEnvEnum.STATION_SERVICES_MESSAGE_URL, null, getActivity());
            WebPageLauncher.launch((Context) getActivity(), url);
        }
    }

    /**
     * The intent is made explicit by setClassName, so it only reaches that class in the
     * com.milavan.wireless package. The URI is carried as data for the target to read.
     */
    private void startActivityForResultFromFragment(String packageNameStr, String classPathStr, Uri uri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(packageNameStr);
        intent.setData(uri);
        intent.setClassName(packageNameStr, classPathStr);
        // The result comes back to this fragment's onActivityResult with the given request code.
        startActivityForResult(intent, requestCode);
    }
    private void startActivityForResultFromFragment(Bundle bundle , String packageNameStr, String classPathStr, Uri uri, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(packageNameStr);
        intent.setData(uri);
        // Adds the caller's bundle entries to the intent extras, which is how station details and
        // selector options reach the target screen.
        intent.putExtras(bundle);
        intent.setClassName(packageNameStr, classPathStr);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The station result copies every station field into dto, so a later submit and the next
        // station click use the new station.
        if (requestCode == 10001 && RESULT_OK == resultCode) {
            //发件驿站
            Bundle bundle = data.getExtras();
            MBStationDTO sendStationDto = (MBStationDTO) bundle.getSerializable("SENT_FOR_RESULT_KEY");
            dto.setStationId(sendStationDto.getStationId());
            dto.setKuaidiNoHand(sendStationDto.getKuaidiNoHand());
            dto.setSupportAlipay(sendStationDto.getSupportAlipay());
            dto.setStandardPrice(sendStationDto.isStandardPrice());
            dto.setStationName(sendStationDto.getStationName());
            dto.setPlatformPrice(sendStationDto.isPlatformPrice());
            dto.setDistance(sendStationDto.getDistance());


            StationTagDTO tagDTO = new StationTagDTO();
            tagDTO.setKuaidiNoHand(sendStationDto.getKuaidiNoHand());
            tagDTO.setSupportAlipay(sendStationDto.getSupportAlipay());
            tagDTO.setStandardPrice(sendStationDto.isStandardPrice());

            sentPackageTagGroupView.setValue(tagDTO);

            // Unlike setViewData, the title here shows only the station name, without the "last
            // used" or "nearby" prefix.
            titleView.setText(sendStationDto.getStationName());

            // A price needs both a station and a receiver area. For example, if a station is
            // picked before any receiver, areaID is null and the price rows are hidden; picking
            // the receiver afterwards (10003) then requests the price.
            if (!TextUtils.isEmpty(areaID)) {
                business.getSendPrice(dto.getStationId(), areaID);
            } else {
                submitLine.setVisibility(View.GONE);
                sentPackagePriceLayout.setVisibility(View.GONE);
                sentPackagePriceView.setVisibility(View.GONE);
            }
            
            // The hint is refreshed because the new station's flags may change whether receiver
            // details are mandatory.
            if (dto.isKuaidiNoHand() || dto.isPlatformPrice()) {
                receiverManNameViwe.setHint(getResources().getString(R.string.st_write_receiver_man_message_yes_txt));
            } else {
                receiverManNameViwe.setHint(getResources().getString(R.string.st_write_receiver_man_message_txt));
            }


        } else if (requestCode == 10003 && RESULT_OK == resultCode) {
            //收件人
            receiverManNameViwe.setHint("");
            UserAddressInfoData infoData = (UserAddressInfoData) data.getSerializableExtra("addressInfo");
            String receiverName = infoData.getName();
            receiverManNameViwe.setText(TextUtils.isEmpty(receiverName) ? "" : receiverName);

            String receiverPhoneNumber = infoData.getMobilePhone();
            receiverMobilePhoneView.setText(TextUtils.isEmpty(receiverPhoneNumber) ? "" : receiverPhoneNumber);
            // An empty street address hides the address row. Otherwise the row shows province,
            // city, area and street joined with no separators.
            if (TextUtils.isEmpty(infoData.getAddress())) {
                receiverDetailAddressView.setText("");
                receiverDetailAddressView.setVisibility(View.GONE);
            } else {
                StringBuilder builder = new StringBuilder();
                receiverDetailAddressView.setVisibility(View.VISIBLE);
                builder.append(infoData.provName).append(infoData.cityName).append(infoData.areaName).append(infoData.getAddress());

                receiverDetailAddressView.setText(builder.toString());
            }

            // Kept so that a later station change can request a price, and so that submit can send
            // the area id.
            areaID = infoData.getAreaId();

            // Asks for a price for the station currently held in dto and the newly picked area.
            business.getSendPrice(dto.getStationId(), infoData.getAreaId());
        } else if (requestCode == 10002 && RESULT_OK == resultCode) {
            // Only the sender's name and phone are kept; the sender's address and area are not
            // used.
            sentNameView.setHint("");
            //寄件人
            UserAddressInfoData infoData = (UserAddressInfoData) data.getSerializableExtra("addressInfo");
            String senderName = infoData.getName();
            sentNameView.setText(TextUtils.isEmpty(senderName) ? "" : senderName);
            String senderPhoneNumber = infoData.getMobilePhone();
            sentMobilePhoneView.setText(TextUtils.isEmpty(senderPhoneNumber) ? "" : senderPhoneNumber);
        }
    }

    @Override
    public void sumbitSentPackage(SentPackageEvent event) {
        if (event.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putLong("station_id", dto.getStationId());
            bundle.putString("station_order_code", event.getModel());
            //跳转到结果页面
            Nav.from(getActivity()).withExtras(bundle).toUri("guoguo://go/stationSendDetail");
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.st_sent_package_failed_txt), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getSendPackagePrice(GetSentPriceDTO dto) {
        if (dto.isSuccess()) {
            submitLine.setVisibility(View.VISIBLE);
            sentPackagePriceLayout.setVisibility(View.VISIBLE);
            String conntinueWeightPrice = dto.getContinuePrice();
            String firstWeightPrice = dto.getStartPrice();
            String firstWeight = dto.getStartWeight();

            sentPackagePriceView.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // The quote reads label + start weight + "公斤" + start price + "元，续重" + continue price
            // + "元"; for example, start weight "1", start price "10" and continue price "2" give
            // "…1公斤10元，续重2元".
            builder.append(getResources().getString(R.string.st_reference_resources_price_txt)).append(dto.getStartWeight())
                    .append("公斤").append(firstWeightPrice).append("元，")
                    .append("续重").append(conntinueWeightPrice).append("元");
            int conlor = getActivity().getResources().getColor(R.color.st_sent_price_text_clor);
            // The three numbers are passed to StringUtil.highlight together with the price colour,
            // which builds the styled text shown in the price view.
            SpannableStringBuilder builder1 = StringUtil.highlight(builder.toString(), new String[]{firstWeight, firstWeightPrice, conntinueWeightPrice}, conlor);
            sentPackagePriceView.setText(builder1);
        } else {
            // A failed quote hides the divider, the price row and the price text, the same as when
            // no area is known.
            submitLine.setVisibility(View.GONE);
            sentPackagePriceLayout.setVisibility(View.GONE);
            sentPackagePriceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void sumbitSentPackageFailed() {
        Toast.makeText(getActivity(), getResources().getString(R.string.st_sent_package_failed_txt), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = (TextView) view.findViewById(R.id.st_article_type_item_view);
        textView.setTextColor(getResources().getColor(R.color.st_tv_item_on_click_text_color));
        textView.setBackgroundResource(R.drawable.bg_article_type_item_click);
        articleTypeNameView.setText(textView.getText());
        articleTypeMainLayout.setVisibility(View.GONE);
    }

    /**
     * Serves the goods-type labels to the grid, reading them from the enclosing fragment's allList
     * field.
     */
    class ArticleTypeAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private Context context;

        public ArticleTypeAdapter(String[] contentList, Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Only attached from onClick after allList has been checked to be non-null and
            // non-empty.
            return allList.length;
        }

        @Override
        public Object getItem(int position) {
            return allList[position];
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, since the labels are a plain array.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HolderView holderView = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.st_article_type_item_layout, parent, false);
                holderView = new HolderView();
                holderView.typeName = (TextView) convertView.findViewById(R.id.st_article_type_item_view);
                convertView.setTag(holderView);
            } else {
                holderView = (HolderView) convertView.getTag();
            }
            holderView.typeName.setText(allList[position]);
            return convertView;
        }

        /**
         * Holds the one TextView of a grid cell so getView can skip findViewById on recycled
         * cells.
         */
        class HolderView {
            private TextView typeName;
        }
    }
}
