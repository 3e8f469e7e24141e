/*
 * Builds and runs a form for sending a package: the user picks a drop-off station, gives sender
 * and receiver contacts, picks a goods type from a grid, may see a reference price, and accepts a
 * service agreement. onViewCreated binds the views and loads a SentPackageDTO from the arguments.
 * It then asks SentPackageBusiness to parse any clipboard text into a contact. SentPackageBusiness
 * answers through the Handler field, whose message codes lead to the address dialog, the price
 * display or the submit outcome. Station and address choices happen in screens launched by URI
 * under request codes 10001, 400 and 500, and onActivityResult copies their results into the dto
 * field, the views and areaID. Submission checks the form and sends a SentPackageInfo built from
 * the on-screen text.
 */
package com.milavan.commonlibrary.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.base.BaseLibFragment;
import com.milavan.commonlibrary.net.domain.AddressServiceExtractcontentDTO;
import com.milavan.commonlibrary.net.domain.SentPackageEvent;
import com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO;
import com.milavan.commonlibrary.net.dto.MBStationDTO;
import com.milavan.commonlibrary.net.dto.SentPackageDTO;
import com.milavan.commonlibrary.net.dto.SentPackageInfo;
import com.milavan.commonsharelibrary.net.domain.StationTagDTO;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.commonlibrary.net.mtop.sent.MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData;
import com.milavan.commonlibrary.net.request.sent.SentPackageBusiness;
import com.milavan.commonlibrary.router.biz.YzRouter;
import com.milavan.commonlibrary.view.SentPackageTagGroupView;

import unnamed.AddressDialog;
import unnamed.ConfigManager;
import unnamed.PrefKeys;
import unnamed.SpmUtils;
import unnamed.StringUtils;
import unnamed.TextHighlighter;

/**
 * Acts as its own click listener and grid-item listener; onClick and onItemClick dispatch by view
 * id and tapped cell.
 */
public class StationSentFragment extends BaseLibFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
        /**
         * Page tracking values, passed to setSpmCntValue and setPageName when the view is created.
         */
        String Page_CNStation_Send_spm = "a312p.7909617";
        String Page_CNStation_Send = "Page_CNSenderAddSenderInfo";
    /**
     * Every screen launched through startActivityForResultFromFragment is resolved inside this
     * package, because the intent is pinned to it.
     */
    private static final String PACKAGE_NAME_STRING = "com.milavan.wireless";
    /**
     * Argument key under which initData expects a serialized SentPackageDTO.
     */
    public static final String SENT_PACKAGE_ARGS_KEY = "sent_package_args_key";
    /**
     * Same value as Activity.RESULT_OK; every branch of onActivityResult compares resultCode
     * against it.
     */
    private static final int RESULT_OK = -1;
    private View mStationInfoLayout;
    private TextView mStationNameTv;
    private SentPackageTagGroupView mStationTagGroupView;
    private TextView mSenderNameTv;
    private TextView mSenderMobileTv;
    private TextView mSenderAddressTv;
    private View mSenderAddressArea;
    private View mSenderAddressBookEnter;
    private TextView mReceiverNameTv;
    private TextView mReceiverMobileTv;
    private TextView mReceiverAddressTv;
    private View mReceiverAddressArea;
    private View mReceiverAddressBookEnter;
    private LinearLayout articleTypeMainLayout;
    private View mArticleTypeLayout;
    private GridView mArticleTypeGridView;
    private TextView mArticleTypeNameTv;
    private View mSentPackagePriceLayout;
    private TextView mSentPackagePriceTv;
    private TextView mServiceAgreementCheckView;
    private TextView mServiceAgreementDetailTv;
    private Button mSumbitBtn;
    private TextView mSentPackageCancel;
    private TextView submitLine;
    private SharedPreferences.Editor mSharedPreEditor;
    /**
     * Goods types taken from the dto's content list. The first entry is the default shown, and
     * ArticleTypeAdapter reads this field directly.
     */
    private String[] mArticleTypeValueList;
    /**
     * Created in initData with the handler, so its replies arrive as Handler messages.
     * sendClipboardData needs it to exist already.
     */
    private SentPackageBusiness business;
    private ArticleTypeAdapter mArticleTypeAdpter;
    /**
     * Receiver area id, set only by a receiver result under request 500. It is sent with the order
     * and used to fetch a price after a station change.
     */
    private String areaID;
    /**
     * Starts true. Each click on the agreement view flips it and enables or disables the submit
     * button to match.
     */
    private boolean isAgreement = true;
    /**
     * Current order state. initData replaces a missing argument with an empty SentPackageDTO, so
     * later code reads it without null checks.
     */
    private SentPackageDTO dto;
    /**
     * Optional orderSource argument. When present, the station name is shown without the last-used
     * or nearby prefix, and the value is forwarded on submit.
     */
    private String mOrderSource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.libs_station_sent_fragment, container, false);
        setPageName(Page_CNStation_Send);
        setSpmCntValue(Page_CNStation_Send_spm);
        return view;

    }

    /**
     * Replaces the order state and repaints the station and sender views. setViewData writes to
     * view fields assigned in initView, so call this only after onViewCreated has run.
     */
    public void setSentPackageDTO(SentPackageDTO dto) {
        this.dto = dto;
        this.setViewData(dto);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initAddressEvent sets listeners on views that initView found, and
        // sendClipboardData uses the business object that initData creates.
        initView();
        initAddressEvent();
        initData();
        sendClipboardData();
    }

    /**
     * Sends the first clipboard item's text, if it is not blank, to SentPackageBusiness for
     * contact extraction; the reply comes back as a handler message that ends in showDialog. An
     * empty clipboard, a missing item or a non-text item is skipped without notice.
     */
    private void sendClipboardData() {
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData primaryClip = clipboard.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemAt(0) != null
                    && primaryClip.getItemAt(0).getText() != null) {
                String s = primaryClip.getItemAt(0).getText().toString();
                if (!StringUtils.isBlank(s)) {
                    business.getClipAddress(s);
                }
            }
        }
    }

    /**
     * Shows the parsed clipboard contact only when province, city, district and suggested address
     * are all non-empty; otherwise nothing happens. For name N, prov A, city B, district C and
     * suggestion D, the message reads N, then A B C on one line and D on the next.
     */
    private void showDialog(final MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData data) {
        if (data != null) {
            final AddressServiceExtractcontentDTO addressDto = data.getAddressDetailDTO();
            if (addressDto != null && !TextUtils.isEmpty(addressDto.getProv()) && !TextUtils.isEmpty(addressDto.getCity())
                    && !TextUtils.isEmpty(addressDto.getDistrict()) && !TextUtils.isEmpty(addressDto.getSuggestAddr())) {
                AddressDialog.Builder dialogBuilder = new AddressDialog.Builder(this.getActivity());
                dialogBuilder.setTitle(getString(R.string.clip_auto_title));

                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(data.getName())) {
                    builder.append(data.getName());
                    builder.append("\n");
                }
                if (!TextUtils.isEmpty(data.getMobilePhone())) {
                    builder.append(data.getMobilePhone());
                    builder.append("\n");
                }
                builder.append(addressDto.getProv()).append(" ")
                        .append(addressDto.getCity()).append(" ")
                        .append(addressDto.getDistrict()).append("\n")
                        .append(addressDto.getSuggestAddr());
                dialogBuilder.setMessage(builder.toString());

                // The quick-use button also needs name and mobile. When either is missing, the
                // label passed is null, while the edit button below keeps its label.
                boolean isCanUseButtonClick = !TextUtils.isEmpty(data.getName()) && !TextUtils.isEmpty(data.getMobilePhone())
                        && !TextUtils.isEmpty(addressDto.getProv()) && !TextUtils.isEmpty(addressDto.getCity())
                        && !TextUtils.isEmpty(addressDto.getDistrict()) && !TextUtils.isEmpty(addressDto.getSuggestAddr());

                // Despite the setter name, this button copies the contact straight into the
                // receiver fields.
                dialogBuilder.setCancelButton(isCanUseButtonClick ? getString(R.string.clip_use_address) : null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SpmUtils.ctrlClick("AndroidCopyUse");
                        mReceiverNameTv.setHint("");
                        mReceiverNameTv.setHintTextColor(getResources().getColor(R.color.st_station_sendorder_textcolor_light));
                        // Spaces are stripped from name and mobile. The address parts are joined
                        // without separators, so A, B, C and D become ABCD.
                        mReceiverNameTv.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName().replaceAll(" ", ""));
                        mReceiverMobileTv.setText(TextUtils.isEmpty(data.getMobilePhone()) ? "" : data.getMobilePhone().replaceAll(" ", ""));
                        StringBuilder builder1 = new StringBuilder();
                        builder1.append(addressDto.getProv()).append(addressDto.getCity()).append(addressDto.getDistrict()).append(addressDto.getSuggestAddr());
                        mReceiverAddressTv.setText(builder1.toString());
                        mReceiverAddressTv.setVisibility(View.VISIBLE);
                        // The tag holds the structured address, so a later tap on the receiver
                        // area opens the editor prefilled. This path leaves areaID and the price
                        // display unchanged.
                        UserAddressInfoData data1 = new UserAddressInfoData();
                        data1.name = data.getName();
                        data1.mobilePhone = data.getMobilePhone();
                        data1.provName = addressDto.getProv();
                        data1.cityName = addressDto.getCity();
                        data1.areaName = addressDto.getDistrict();
                        data1.address = addressDto.getSuggestAddr();
                        data1.areaId = addressDto.getAreaId();
                        mReceiverAddressTv.setTag(data1);
                    }
                });

                // Opens the address editor in mode 300 with the parsed fields, including road name
                // and road number, under request code 500. The edited result therefore returns
                // through the receiver branch of onActivityResult.
                dialogBuilder.setConfirmButton(getString(R.string.clip_confirm_address), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SpmUtils.updateSpmUrl("a312p.7909617.5.1");
                        SpmUtils.ctrlClick("AndroidCopyModify");
                        Bundle bundle = new Bundle();
                        bundle.putString("address_type", "receiver");
                        bundle.putInt("address_mode", 300);
                        UserAddressInfoData data1 = new UserAddressInfoData();
                        data1.name = data.getName();
                        data1.mobilePhone = data.getMobilePhone();
                        data1.provName = addressDto.getProv();
                        data1.cityName = addressDto.getCity();
                        data1.addressType = "receiver";
                        data1.areaName = addressDto.getDistrict();
                        data1.areaId = addressDto.getAreaId();
                        data1.streetName = addressDto.getRoad();
                        data1.streetId = addressDto.getRoadNo();
                        data1.address = addressDto.getSuggestAddr();
                        if (data1 != null) {
                            bundle.putSerializable("address_info", data1);
                        }
                        startActivityForResultFromFragment(bundle, "http://app.example/user_address_edit", 500);
                    }
                });
                dialogBuilder.create().show();
            }
        }
    }


    /**
     * Looks up the views the fragment works with. Later methods read these fields without null
     * checks.
     */
    private void initView() {
        mStationInfoLayout = findViewById(R.id.st_station_info_and_tag_layout);
        mStationNameTv = (TextView) findViewById(R.id.st_station_address_view);
        mStationTagGroupView = (SentPackageTagGroupView) findViewById(R.id.st_common_tag_view);
        mSenderNameTv = (TextView) findViewById(R.id.st_tv_sender_package_user_name_view);
        mSenderMobileTv = (TextView) findViewById(R.id.st_sent_mobile_phone);
        mSenderAddressTv = (TextView) findViewById(R.id.st_tv_sender_detail_address_text);
        mSenderAddressArea = findViewById(R.id.st_sendorder_sender_address_area);
        mSenderAddressBookEnter = findViewById(R.id.st_sender_address_book_enter);
        mReceiverNameTv = (TextView) findViewById(R.id.st_tv_receiver_package_user_name_view);
        mReceiverMobileTv = (TextView) findViewById(R.id.st_receiver_mobile_phone);
        mReceiverAddressTv = (TextView) findViewById(R.id.st_tv_receiver_detail_address_text);
        mReceiverAddressArea = findViewById(R.id.st_sendorder_receiver_address_area);
        mReceiverAddressBookEnter = findViewById(R.id.st_receiver_address_book_enter);
        articleTypeMainLayout = (LinearLayout) findViewById(R.id.st_article_type_main_layout);
        mArticleTypeLayout = findViewById(R.id.st_rl_article_type_user_layout);
        mArticleTypeGridView = (GridView) findViewById(R.id.st_article_type_grid_view);
        mArticleTypeNameTv = (TextView) findViewById(R.id.st_tv_article_type_name_view);
        mSentPackagePriceLayout = findViewById(R.id.st_sent_package_price_layout);
        mSentPackagePriceTv = (TextView) findViewById(R.id.st_sent_package_price_view);
        mServiceAgreementCheckView = (TextView) findViewById(R.id.st_tv_service_agreement_view);
        mServiceAgreementDetailTv = (TextView) findViewById(R.id.st_tv_service_message_view);
        mSumbitBtn = (Button) findViewById(R.id.st_sent_package_sumbit_btn);
        mSentPackageCancel = (TextView) findViewById(R.id.st_tv_sent_package_cancel);
        submitLine = (TextView) findViewById(R.id.st_tv_submit_line);
        //事件绑定
        mStationInfoLayout.setOnClickListener(this);
        mSumbitBtn.setOnClickListener(this);
        mArticleTypeLayout.setOnClickListener(this);
        mArticleTypeGridView.setOnItemClickListener(this);
        mServiceAgreementCheckView.setOnClickListener(this);
        mSenderAddressBookEnter.setOnClickListener(this);
        mReceiverAddressBookEnter.setOnClickListener(this);
        mServiceAgreementDetailTv.setOnClickListener(this);
    }

    /**
     * Reads the order arguments and builds the goods-type adapter only when a dto came in, so
     * mArticleTypeAdpter can stay null. The goods-type click branch checks the list before it
     * touches the adapter.
     */
    private void initData() {
        mSharedPreEditor = getActivity().getSharedPreferences("stationdata", Context.MODE_APPEND).edit();
        // The handler field is set when the fragment is constructed, so it already exists when
        // passed here.
        this.business = new SentPackageBusiness(handler, getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            dto = (SentPackageDTO) bundle.getSerializable(SENT_PACKAGE_ARGS_KEY);
            // mOrderSource is read before setViewData so that the station-name prefix rule sees
            // it.
            mOrderSource = bundle.getString("orderSource");
        }
        if (dto != null) {
            this.setViewData(dto);
            mArticleTypeValueList = dto.getContentList();
            if (mArticleTypeValueList != null && mArticleTypeValueList.length > 0) {
                // Preselects the first goods type. With no list, the name view keeps its layout
                // text.
                mArticleTypeNameTv.setText(mArticleTypeValueList[0]);
            }
            mArticleTypeAdpter = new ArticleTypeAdapter(mArticleTypeValueList, getActivity());
        } else {
            dto = new SentPackageDTO();
            setViewData(dto);
        }
    }

    /**
     * Fills the station and sender views from dto. With a station name and no orderSource, the
     * name gets a last-used prefix when isUsed is true and a nearby prefix otherwise. Without a
     * station name, a find-a-station text is shown and the tag row is hidden.
     */
    private void setViewData(SentPackageDTO dto) {
        if (!TextUtils.isEmpty(dto.getStationName())) {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(mOrderSource)) {
                if (dto.isUsed()) {
                    builder.append(getResources().getString(R.string.st_last_time_use_txt));
                } else {
                    builder.append(getResources().getString(R.string.st_nearby_station_use_txt));
                }
            }
            builder.append(dto.getStationName());
            mStationNameTv.setText(builder.toString());
            StationTagDTO dto1 = new StationTagDTO();
            dto1.setKuaidiNoHand(dto.isKuaidiNoHand());
            dto1.setSupportAlipay(dto.isSupportAlipay());
            dto1.setStandardPrice(dto.isStandardPrice());
            mStationTagGroupView.setValue(dto1);
        } else {
            mStationNameTv.setText(getResources().getString(R.string.st_no_station_or_find_txt));
            mStationTagGroupView.setVisibility(View.GONE);
        }
        // The receiver hint is reset on every call. onActivityResult later swaps it according to
        // whether the station requires receiver details.
        mReceiverNameTv.setHint(getResources().getString(R.string.st_write_receiver_man_copy_recieve_address));

        // A known sender is shown and also stored as the sender address tag, so tapping the sender
        // area opens the editor with name and mobile prefilled.
        if (!TextUtils.isEmpty(dto.getSenderName())) {
            this.mSenderNameTv.setText(dto.getSenderName());
            this.mSenderMobileTv.setText(dto.getSenderMobile());
            UserAddressInfoData data = new UserAddressInfoData();
            data.name = dto.getSenderName();
            data.mobilePhone = dto.getSenderMobile();
            this.mSenderAddressTv.setTag(data);
        } else {
            this.mSenderNameTv.setHint(getResources().getString(R.string.st_sent_name_hint_txt));
        }
    }

    /**
     * These listeners replace the ones initView set on the two address-book entries, so taps there
     * land here and not in onClick. Book picks and edits share request codes, 400 for sender and
     * 500 for receiver, so onActivityResult treats both alike.
     */
    private void initAddressEvent() {
        mSenderAddressBookEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpmUtils.updateSpmUrl("a312p.7909617.3.1");
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_sender", true);
                bundle.putBoolean("use_cache", false);
                startActivityForResultFromFragment(bundle, "http://app.example/selec_user_address", 400);
            }
        });

        mReceiverAddressBookEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmUtils.updateSpmUrl("a312p.7909617.3.2");
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_from_sender", false);
                bundle.putBoolean("use_cache", false);
                startActivityForResultFromFragment(bundle, "http://app.example/selec_user_address", 500);
            }
        });

        mSenderAddressArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("address_type", "sender");
                bundle.putInt("address_mode", 300);
                Object tag = mSenderAddressTv.getTag();
                // Only a UserAddressInfoData tag is forwarded; otherwise the editor opens empty.
                if (tag != null && tag instanceof UserAddressInfoData) {
                    bundle.putSerializable("address_info", (UserAddressInfoData) tag);
                }
                startActivityForResultFromFragment(bundle, "http://app.example/user_address_edit", 400);
            }
        });

        mReceiverAddressArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("address_type", "receiver");
                bundle.putInt("address_mode", 300);
                Object tag = mReceiverAddressTv.getTag();
                // Code here only ever tags the receiver view with UserAddressInfoData objects,
                // which is what the cast relies on.
                if (tag != null) {
                    bundle.putSerializable("address_info", (UserAddressInfoData) tag);
                }
                startActivityForResultFromFragment(bundle, "http://app.example/user_address_edit", 500);
            }
        });
    }

    /**
     * Dispatches by view id. The address-book entries never reach this method, because
     * initAddressEvent replaced their listeners.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.st_station_info_and_tag_layout) {
            SpmUtils.updateSpmUrl("a312p.7909617.2.1");
            // With a known station, the picker opens preselected with its distance, id and flags;
            // without one, a station finder opens. Both return under 10001.
            if (!TextUtils.isEmpty(dto.getStationName())) {
                Bundle bundle = new Bundle();
                bundle.putDouble("SENT_DISTANCE_KEY", dto.getDistance());
                bundle.putString("SENT_STATIONNAME_KEY", dto.getStationName());
                bundle.putLong("SENT_STATIONID_KEY", dto.getStationId());
                bundle.putBoolean("SENT_SUPPORTALIPAY_KEY", dto.isSupportAlipay());
                bundle.putBoolean("SENT_KUAIDINOHAND_KEY", dto.isKuaidiNoHand());
                bundle.putBoolean("SENT_STANDARDPRICE_KEY", dto.isStandardPrice());
                startActivityForResultFromFragment(bundle, "guoguo://go/selectNearbyStation", 10001);
            } else {
                startActivityForResultFromFragment(null, "guoguo://go/findSelectStation", 10001);
            }
        } else if (id == R.id.st_sent_package_sumbit_btn) {
            // Submit checks the sender name first. It checks receiver name, address and mobile
            // only when the station is no-hand or platform-priced, and then that a station id is
            // set. The first failure shows a toast and returns before the progress mask appears.
            SpmUtils.updateSpmUrl("a312p.7909617.4.1");
            SentPackageInfo info = new SentPackageInfo();
            String s = mSenderNameTv.getText().toString();
            if (TextUtils.isEmpty(s)) {
                Toast.makeText(getActivity(), getResources().getString(R.string.st_user_name_not_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            String s1 = mReceiverNameTv.getText().toString();
            if (dto.isKuaidiNoHand() || dto.isPlatformPrice()) {
                if (TextUtils.isEmpty(s1)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.st_select_receiver_user_name), Toast.LENGTH_SHORT).show();
                    return;
                }
                String s2 = mReceiverAddressTv.getText().toString();
                if (TextUtils.isEmpty(s2)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.st_select_receiver_address), Toast.LENGTH_SHORT).show();
                    return;
                }
                String s3 = mReceiverMobileTv.getText().toString();
                if (TextUtils.isEmpty(s3)) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.st_select_receiver_mobile), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A station id of 0 means no station has been chosen yet; the default empty dto has
            // this value.
            if (dto.getStationId() == 0) {
                Toast.makeText(getActivity(), getResources().getString(R.string.st_select_send_station_name), Toast.LENGTH_SHORT).show();
                return;
            }
            // sumbitSentPackage lifts the mask when the reply arrives. The handler also dismisses
            // the progress dialog on every message.
            showProgressMask(true);
            info.setStationId(dto.getStationId());
            info.setSenderName(TextUtils.isEmpty(s) ? "" : s);
            info.setSenderMobile(mSenderMobileTv.getText().toString());
            info.setReceiverName(mReceiverNameTv.getText().toString());
            info.setReceiverMobile(mReceiverMobileTv.getText().toString());
            info.setReceiverAddress(mReceiverAddressTv.getText().toString());
            // This is null when no receiver address has come back through request 500.
            info.setReceiverAreaId(areaID);
            // The goods type is sent as whatever text the name view shows, either the default or
            // the one picked.
            info.setGoodsName(mArticleTypeNameTv.getText().toString());
            info.setOrderSource(mOrderSource);
            business.sumbitSentPackage(info);

        } else if (id == R.id.st_rl_article_type_user_layout) {
            // Opens the goods-type panel only when the list has entries. The cancel listener is
            // attached here, so cancel taps reach onClick only after the panel has opened at least
            // once.
            SpmUtils.updateSpmUrl("a312p.7909617.3.3");
            if (!(mArticleTypeValueList != null && mArticleTypeValueList.length > 0)) {
                Toast.makeText(getActivity(), getString(R.string.st_not_more_article_type_txt), Toast.LENGTH_SHORT).show();
            } else {
                articleTypeMainLayout.setVisibility(View.VISIBLE);
                mSentPackageCancel.setOnClickListener(this);
                mArticleTypeGridView.setAdapter(mArticleTypeAdpter);
                mArticleTypeAdpter.notifyDataSetChanged();
            }
        } else if (id == R.id.st_tv_sent_package_cancel) {
            articleTypeMainLayout.setVisibility(View.GONE);
        } else if (id == R.id.st_tv_service_agreement_view) {
            // Unchecking disables submit and applies the disabled style; checking restores both.
            // Submit can therefore fire only while the agreement is accepted.
            if (isAgreement) {
                mSumbitBtn.setTextColor(getResources().getColor(R.color.st_unsend_package_button_color));
                mServiceAgreementCheckView.setBackgroundResource(R.drawable.libs_unservice_agreement_icon);
                mSumbitBtn.setEnabled(false);
                mSumbitBtn.setBackgroundResource(R.drawable.libs_bg_sumbit_sent_package_button_enable);
                isAgreement = false;
            } else {
                mSumbitBtn.setTextColor(getResources().getColor(R.color.wx_white));
                mServiceAgreementCheckView.setBackgroundResource(R.drawable.libs_service_agreement_icon);
                mSumbitBtn.setEnabled(true);
                isAgreement = true;
                mSumbitBtn.setBackgroundResource(R.drawable.libs_bg_sumbit_sent_package_button);
            }
        } else if (id == R.id.st_tv_service_message_view) {
            // ConfigManager supplies the declaration page address under the station prefs, falling
            // back to a built-in default. YzRouter then opens it.
            String s = ConfigManager.getInstance().getConfig(PrefKeys.station, "sendOrderDeclaration",
                    "http://h5.example/m-post/declaration.html");
            YzRouter.from(getActivity()).toUri(s);
        }
    }

    /**
     * Launches a screen by URI with an ACTION_VIEW intent limited to the app package, attaching
     * the bundle when one is given. Results return to onActivityResult under requestCode.
     */
    private void startActivityForResultFromFragment(Bundle bundle, String url, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PACKAGE_NAME_STRING);
        intent.setData(Uri.parse(url));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A station was picked. Its id, flags, name and distance are copied into dto, the tag row
        // is rebuilt and shown, and the plain station name replaces any prefixed text. data and
        // its extras are read without null checks, so a picker returning RESULT_OK must include
        // SENT_FOR_RESULT_KEY.
        if (requestCode == 10001 && RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            MBStationDTO mbStation = (MBStationDTO) bundle.getSerializable("SENT_FOR_RESULT_KEY");
            this.dto.setStationId(mbStation.getStationId());
            this.dto.setKuaidiNoHand(mbStation.isKuaidiNoHand());
            this.dto.setSupportAlipay(mbStation.isSupportAlipay());
            this.dto.setStandardPrice(mbStation.isStandardPrice());
            this.dto.setStationName(mbStation.getStationName());
            this.dto.setPlatformPrice(mbStation.isPlatformPrice());
            this.dto.setDistance(mbStation.getDistance());
            StationTagDTO dto = new StationTagDTO();
            dto.setKuaidiNoHand(mbStation.isKuaidiNoHand());
            dto.setSupportAlipay(mbStation.isSupportAlipay());
            dto.setStandardPrice(mbStation.isStandardPrice());
            this.mStationTagGroupView.setValue(dto);
            this.mStationTagGroupView.setVisibility(View.VISIBLE);
            this.mStationNameTv.setText(mbStation.getStationName());
            // A price needs both a station and a receiver area. With no area yet, the price row
            // and its divider line are hidden.
            if (!TextUtils.isEmpty(areaID)) {
                business.getSendPrice(this.dto.getStationId(), areaID);
            } else {
                this.submitLine.setVisibility(View.GONE);
                this.mSentPackagePriceLayout.setVisibility(View.GONE);
                this.mSentPackagePriceTv.setVisibility(View.GONE);
            }
            // The hint follows the submit rule: the same two flags make receiver details
            // mandatory.
            if (this.dto.isKuaidiNoHand() || this.dto.isPlatformPrice()) {
                this.mReceiverNameTv.setHint(getResources().getString(R.string.st_write_receiver_man_message_yes_txt));
            } else {
                this.mReceiverNameTv.setHint(getResources().getString(R.string.st_write_receiver_man_message_txt));
            }
        } else if (500 == requestCode && RESULT_OK == resultCode) {
            // A receiver was chosen or edited. Name, mobile and a joined address (prov, city, area
            // and detail, no separators) are filled in, and the address view is hidden when the
            // detail is empty. The area is then stored and a price requested with the current
            // station id, which is still 0 if no station was picked.
            this.mReceiverNameTv.setHint("");
            UserAddressInfoData addressInfo = (UserAddressInfoData) data.getSerializableExtra("infoData");
            this.mReceiverNameTv.setText(TextUtils.isEmpty(addressInfo.getName()) ? "" : addressInfo.getName());
            mReceiverMobileTv.setText(TextUtils.isEmpty(addressInfo.getMobilePhone()) ? "" : addressInfo.getMobilePhone());
            if (TextUtils.isEmpty(addressInfo.getAddress())) {
                mReceiverAddressTv.setText("");
                mReceiverAddressTv.setVisibility(View.GONE);
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(addressInfo.provName).append(addressInfo.cityName).append(addressInfo.areaName).append(addressInfo.getAddress());
                mReceiverAddressTv.setText(builder.toString());
                mReceiverAddressTv.setVisibility(View.VISIBLE);
            }
            areaID = addressInfo.getAreaId();
            mReceiverAddressTv.setTag(addressInfo);
            business.getSendPrice(this.dto.getStationId(), addressInfo.getAreaId());
        } else if (400 == requestCode && RESULT_OK == resultCode) {
            // A sender was chosen or edited. The fields fill as for the receiver, but the sender
            // address view keeps its visibility when empty, and no price is fetched.
            this.mSenderNameTv.setHint("");
            UserAddressInfoData addressInfo = (UserAddressInfoData) data.getSerializableExtra("infoData");
            mSenderNameTv.setText(TextUtils.isEmpty(addressInfo.getName()) ? "" : addressInfo.getName());
            mSenderMobileTv.setText(TextUtils.isEmpty(addressInfo.getMobilePhone()) ? "" : addressInfo.getMobilePhone());
            if (TextUtils.isEmpty(addressInfo.getAddress())) {
                mSenderAddressTv.setText("");
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(addressInfo.provName).append(addressInfo.cityName).append(addressInfo.areaName).append(addressInfo.getAddress());
                this.mSenderAddressTv.setText(builder.toString());
            }
            this.mSenderAddressTv.setTag(addressInfo);
        }
    }

    /**
     * Reached from handler message 80024. Success routes to the station send detail screen with
     * the station id, order code and coupon flag. A null or failed event shows the failure toast
     * instead.
     */
    public void sumbitSentPackage(SentPackageEvent sentPackageEvent) {
        showProgressMask(false);
        if (sentPackageEvent != null && sentPackageEvent.isSuccess()) {
            Bundle bundle = new Bundle();
            bundle.putLong("stationId", dto.getStationId());
            bundle.putString("stationOrderCode", sentPackageEvent.getModel().getStationOrderCode());
            bundle.putBoolean("stationCoupon", sentPackageEvent.getModel().isCouponPopup());
            YzRouter.from(getActivity()).withExtras(bundle).toUri("guoguo://go/stationSendDetail");
        } else {
            Toast.makeText(this.getActivity(), getResources().getString(R.string.st_sent_package_failed_txt), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs asynchronously from the handler, so it first checks that the fragment is attached and
     * its activity is not finishing. For start weight 1, start price 10 and continue price 2, the
     * text is the reference-price prefix, then 1 with the weight unit, 10 with the currency unit,
     * the continue label, and 2 with the currency unit. The three values and the price color go to
     * TextHighlighter.highlight, whose result is shown.
     */
    public void getSendPackagePrice(GetSentPriceDTO dto) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (dto != null && dto.isSuccess()) {
                this.submitLine.setVisibility(View.VISIBLE);
                this.mSentPackagePriceLayout.setVisibility(View.VISIBLE);
                String continuePrice = dto.getContinuePrice();
                String startPrice = dto.getStartPrice();
                String startWeight = dto.getStartWeight();
                this.mSentPackagePriceTv.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                builder.append(getResources().getString(R.string.st_reference_resources_price_txt)).append(dto.getStartWeight()).append("公斤").append(startPrice).append("元，").append("续重").append(continuePrice).append("元");
                int priceColor = getActivity().getResources().getColor(R.color.st_sent_price_text_clor);
                String[] prices = {startWeight, startPrice, continuePrice};
                SpannableStringBuilder highlighted = TextHighlighter.highlight(builder.toString(), prices, priceColor);
                mSentPackagePriceTv.setText(highlighted);

            } else {
                // A null or unsuccessful price reply hides the price row and the divider line.
                this.submitLine.setVisibility(View.GONE);
                this.mSentPackagePriceLayout.setVisibility(View.GONE);
                this.mSentPackagePriceTv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the failure toast for handler message 80025.
     */
    public void sumbitSentPackageFailed() {
        Toast.makeText(getActivity(), getResources().getString(R.string.st_sent_package_failed_txt), Toast.LENGTH_SHORT).show();
    }

    /**
     * Styles the tapped cell, takes its text as the chosen goods type and closes the panel. The
     * text is read from the cell view, not from the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView itemTextView = (TextView) view.findViewById(R.id.st_article_type_item_view);
        itemTextView.setTextColor(getResources().getColor(R.color.st_tv_item_on_click_text_color));
        itemTextView.setBackgroundResource(R.drawable.libs_bg_article_type_item_click);
        mArticleTypeNameTv.setText(itemTextView.getText());
        articleTypeMainLayout.setVisibility(View.GONE);
    }

    /**
     * Receives SentPackageBusiness replies on the main thread. Each message first dismisses the
     * inherited progress dialog if there is one, then is routed by what. Code 80028 passes msg.obj
     * to showDialog, 79999 shows a list error, 80024 and 80025 end a submit, and 80026 and 80027
     * both deliver a price.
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
                case 39313:
                    // Toasts are guarded because a message may arrive after the fragment has been
                    // detached.
                    if (getActivity() != null && isAdded()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.st_empty_error_text), Toast.LENGTH_SHORT).show();
                    }
                    // no break: continues into the extract-contact case
                case 80028:
                    // showDialog checks for null itself and then does nothing.
                    MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData response = (MtopMilavanGuoguouserAddressserviceExtractcontactinfoResponseData) msg.obj;
                    showDialog(response);
                    break;
                case 79999:
                    if (getActivity() != null && isAdded()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.list_error), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 80024:
                    SentPackageEvent sentPackageEvent = (SentPackageEvent) msg.obj;
                    sumbitSentPackage(sentPackageEvent);
                    break;
                case 80025:
                    sumbitSentPackageFailed();
                    break;
                case 80026:
                case 80027:
                    GetSentPriceDTO priceDto = (GetSentPriceDTO) msg.obj;
                    getSendPackagePrice(priceDto);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Drops queued messages so that no late reply touches views after destruction; the field
        // is then nulled.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * Adapter for the goods-type grid. Count and items come from the enclosing fragment's
     * mArticleTypeValueList field, which must be non-null whenever the grid asks for them.
     */
    class ArticleTypeAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;

        public ArticleTypeAdapter(String[] mArticleTypeValueList, Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mArticleTypeValueList.length;
        }

        @Override
        public Object getItem(int position) {
            return mArticleTypeValueList[position];
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they stay stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.libs_article_type_item_layout, parent, false);
                holder = new ViewHolder();
                holder.itemText = (TextView) convertView.findViewById(R.id.st_article_type_item_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.itemText.setText(mArticleTypeValueList[position]);
            return convertView;
        }


        /**
         * Holds the row's single text view so that rebinding skips findViewById.
         */
        class ViewHolder {
            private TextView itemText;

            private ViewHolder() {
            }
        }
    }
}
