/*
 * Shows the send-package form panel: a sender row and a receiver row, address-book shortcuts, a
 * policy link, a next button and a tip that offers the located sender address. Clicks open other
 * pages through Router with a Bundle that carries the current address as JSON, or an empty string
 * when there is none. The host must forward its onActivityResult here, where the returned address
 * is parsed, stored, drawn into the matching row, and used to enable or disable the next button.
 * fillDefaultSender seeds the sender from a SenderInfo, either filling the row directly or first
 * offering it in the tip. senderAddress and receiverAddress are the state that navigation and
 * rendering both read.
 */
package com.milavan.wireless.express.view.header;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.express.data.Address;
import com.milavan.wireless.express.data.AddressResult;
import com.milavan.wireless.express.data.SenderInfo;
import com.milavan.wireless.utils.RichTextSupport;

/**
 * 发快递下单面板
 */
public class ExpressOrderFormView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "ExpressOrderFormView";
    private View senderLayout;
    private TextView senderNameView;
    private TextView senderPhoneView;
    private TextView senderDetailView;

    private View receiverLayout;
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverDetailView;

    private TextView senderBookButton;
    private TextView receiverBookButton;
    private Button nextButton;

    private ImageView policyImage;
    //当前定位地址提示
    private View tipLayout;
    private ImageView tipCloseImage;
    private TextView tipDetailView;
    private TextView tipNameView;
    private View tipBackground;

    /**
     * Current sender; null until fillDefaultSender or a sender result in onActivityResult sets it,
     * and sent as JSON to the editor, address book and order pages.
     */
    private Address senderAddress;
    private Address receiverAddress;

    /**
     * Request codes for Router.forResult; onActivityResult treats 2001 and 2003 as sender results
     * and 2002 and 2004 as receiver results, so any new code needs a branch there or its address
     * is parsed and then dropped.
     */
    public static final int REQ_ADDRESS_INPUT_SENDER = 2001;
    public static final int REQ_ADDRESS_INPUT_RECEIVER = 2002;
    public static final int REQ_ADDRESS_BOOK_SENDER = 2003;
    public static final int REQ_ADDRESS_BOOK_RECEIVER = 2004;

    /**
     * Bundle keys shared with the address pages; ARG_ADDRESS always holds JSON text, never a
     * parcelled object.
     */
    public static final String ARG_ADDRESS_TYPE = "type";
    public static final String ARG_ADDRESS_SENDER = "sender";
    public static final String ARG_ADDRESS = "address";
    public static final String ARG_ADDRESS_MODEL = "editMode";
    public static final String ARG_ADDRESS_MODEL_EDIT = "edit";
    public static final String ARG_ADDRESS_MODEL_ADD = "add";
    public static final String ARG_FROM = "pageFrom";

    public static final String ARG_SENDER_ADDRESS = "senderAddress";
    public static final String ARG_RECEIVER_ADDRESS = "receiverAddress";

    //距离最近
    private static final int TYPE_NEAREST = 1;
    //当前定位
    private static final int TYPE_CURRENT_POS = 2;
    //最近使用
    private static final int TYPE_LAST_USED = 3;
    //最近创建
    private static final int TYPE_LATEST_CREATED = 4;

    /**
     * Icon description for a recommendType value, built by getAddressType; renderAddress draws
     * imageResId before the sender detail text.
     */
    private static class AddressTypeInfo {
        public String typeName;
        @DrawableRes
        public int imageResId;
    }

    /**
     * Every constructor ends in initViews, so all view fields are bound before any other method
     * can run.
     */
    public ExpressOrderFormView(Context context) {
        super(context);
        initViews();
    }

    public ExpressOrderFormView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ExpressOrderFormView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExpressOrderFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates order_form_layout with attach set to true, so its views become children of this
     * panel, then binds each view the other methods write to without null checks. Each party's
     * whole row and its detail text both get this listener and lead to the same editor in onClick.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_form_layout, this, true);
        /*设置监听*/
        senderLayout = findViewById(R.id.order_form_sender_layout);
        senderNameView = (TextView) findViewById(R.id.order_form_sender_name);
        senderPhoneView = (TextView) findViewById(R.id.order_form_sender_phone);
        senderDetailView = (TextView) findViewById(R.id.order_form_addr_sender_detail);
        senderLayout.setOnClickListener(this);
        senderDetailView.setOnClickListener(this);

        receiverLayout = findViewById(R.id.order_form_receiver_layout);
        receiverNameView = (TextView) findViewById(R.id.order_form_receiver_name);
        receiverPhoneView = (TextView) findViewById(R.id.order_form_receiver_phone);
        receiverDetailView = (TextView) findViewById(R.id.order_form_addr_receiver_detail);
        receiverLayout.setOnClickListener(this);
        receiverDetailView.setOnClickListener(this);

        senderBookButton = (TextView) findViewById(R.id.order_form_addr_book_sender);
        senderBookButton.setOnClickListener(this);
        receiverBookButton = (TextView) findViewById(R.id.order_form_addr_book_receiver);
        receiverBookButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.order_form_next);
        nextButton.setOnClickListener(this);

        policyImage = (ImageView) findViewById(R.id.express_policy);
        policyImage.setOnClickListener(this);
        /*========tip========*/
        tipLayout = findViewById(R.id.express_order_form_tip_layout);
        tipBackground = findViewById(R.id.express_order_form_tip_bg);
        tipBackground.setOnClickListener(this);
        tipCloseImage = (ImageView) findViewById(R.id.express_address_tip_close);
        tipCloseImage.setOnClickListener(this);
        tipDetailView = (TextView) findViewById(R.id.express_address_tip_detail);
        tipNameView = (TextView) findViewById(R.id.express_address_tip_name);

        // Logs the next-button display event once per inflation, not on each later show.
        MilavanStatistics.ctrlShow("Page_CNSendPackage", "expressTabFormNextDisplay");
    }

    /**
     * 添加填写提示
     */
    private void appendFillHint(TextView nameView, TextView tipView, boolean isSender) {
        String hintFiller = "请填写%s信息";
        String hintString = String.format(hintFiller, (isSender) ? "寄件人" : "收件人");
        SpannableStringBuilder nameHint = new SpannableStringBuilder(hintString);
        RichTextSupport.setTextFontSize(nameHint, 16);
        RichTextSupport.setTextStyle(nameHint, Typeface.NORMAL);
        RichTextSupport.setTextForeColor(nameHint, Color.parseColor("#333333"));
        nameView.append(nameHint);

        SpannableStringBuilder tipHint = new SpannableStringBuilder("支持智能填写，文本导入，图片识别");
        RichTextSupport.setTextFontSize(tipHint, 14);
        RichTextSupport.setTextForeColor(tipHint, Color.parseColor("#999999"));
        tipView.append(tipHint);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views with no id (View.NO_ID is -1) are ignored.
        if (id <= 0) {
            return;
        }
        if (id == R.id.order_form_sender_layout || id == R.id.order_form_addr_sender_detail) {
            MilavanStatistics.ctrlClick("Page_CNSendPackage", "expressTabAddressEditSenderClick");
            openSenderEditor();
        } else if (id == R.id.order_form_receiver_layout || id == R.id.order_form_addr_receiver_detail) {
            MilavanStatistics.ctrlClick("Page_CNSendPackage", "expressTabAddressEditReceiverClick");
            openReceiverEditor();
        } else if (id == R.id.order_form_addr_book_sender) {
            MilavanStatistics.ctrlClick("Page_CNSendPackage", "expressTabAddressSenderBookClick");
            openSenderAddressBook();
        } else if (id == R.id.order_form_addr_book_receiver) {
            MilavanStatistics.ctrlClick("Page_CNSendPackage", "expressTabAddressReceiverBookClick");
            openReceiverAddressBook();
        } else if (id == R.id.order_form_next) {
            MilavanStatistics.ctrlClick("Page_CNSendPackage", "expressTabFormNextClick");
            openPostmanOrder();
        } else if (id == R.id.express_policy) {
            String serviceUrl = "https://page.express.example/statements/service.html";
            Router.from(getContext()).toUri(serviceUrl);
        } else if (id == R.id.express_address_tip_close) {
            // Closing only hides the tip; senderAddress keeps the located address, so it is still
            // sent to the editor and order pages although the sender row shows nothing.
            tipLayout.setVisibility(View.GONE);
        } else if (id == R.id.express_order_form_tip_bg) {
            MilavanStatistics.ctrlClick("Page_CNSendPackage", "expressTabFormAddressTipClick");
            // Accepting the tip copies the located sender into the form; renderAddress also hides
            // the tip, except when senderAddress is null, where it returns before hiding.
            renderAddress(senderNameView, senderPhoneView, senderDetailView, senderAddress, true);
        }
    }

    /**
     * Opens the address book for the sender; its result comes back to onActivityResult under
     * REQ_ADDRESS_BOOK_SENDER.
     */
    private void openSenderAddressBook() {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ADDRESS_TYPE, ARG_ADDRESS_SENDER);
        // Passes the current sender so the book page receives it, with an empty string when no
        // sender is set.
        String address = (senderAddress == null) ? "" : JSON.toJSONString(senderAddress);
        bundle.putString(ARG_ADDRESS, address);
        Router.from(getContext()).forResult(REQ_ADDRESS_BOOK_SENDER)
                .withExtras(bundle).toUri("guoguo://go/address_book");

    }

    /**
     * Same as the sender book but with type "receiver" and REQ_ADDRESS_BOOK_RECEIVER as the result
     * code.
     */
    private void openReceiverAddressBook() {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ADDRESS_TYPE, "receiver");
        String address = (receiverAddress == null) ? "" : JSON.toJSONString(receiverAddress);
        bundle.putString(ARG_ADDRESS, address);
        Router.from(getContext()).withExtras(bundle).forResult(REQ_ADDRESS_BOOK_RECEIVER)
                .toUri("guoguo://go/address_book");
    }

    /**
     * 打开寄件人编辑页
     */
    private void openSenderEditor() {
        Bundle bundle = new Bundle();
        // Add or edit mode is chosen from what the sender name view shows, not from senderAddress,
        // so a located sender that was never accepted from the tip opens in add mode.
        if (TextUtils.isEmpty(senderNameView.getText())) {
            bundle.putString(ARG_ADDRESS_MODEL, ARG_ADDRESS_MODEL_ADD);
        } else {
            bundle.putString(ARG_ADDRESS_MODEL, ARG_ADDRESS_MODEL_EDIT);
        }
        // Here "sender" is a key holding the string "true" or "false", unlike the address-book
        // bundles where it is the value of "type".
        bundle.putString(ARG_ADDRESS_SENDER, "true");
        bundle.putString(ARG_FROM, "tab");
        String address = (senderAddress == null) ? "" : JSON.toJSONString(senderAddress);
        bundle.putString(ARG_ADDRESS, address);
        Router.from(getContext()).withExtras(bundle)
                .forResult(REQ_ADDRESS_INPUT_SENDER).toUri("guoguo://go/edit_address");

    }

    /**
     * 打开收件人编辑页
     */
    private void openReceiverEditor() {
        Bundle bundle = new Bundle();
        // As for the sender: empty receiver name text means add mode, any text means edit mode.
        if (TextUtils.isEmpty(receiverNameView.getText())) {
            bundle.putString(ARG_ADDRESS_MODEL, ARG_ADDRESS_MODEL_ADD);
        } else {
            bundle.putString(ARG_ADDRESS_MODEL, ARG_ADDRESS_MODEL_EDIT);
        }
        bundle.putString(ARG_ADDRESS_SENDER, "false");
        bundle.putString(ARG_FROM, "tab");
        String address = (receiverAddress == null) ? "" : JSON.toJSONString(receiverAddress);
        bundle.putString(ARG_ADDRESS, address);
        Router.from(getContext()).withExtras(bundle).forResult(REQ_ADDRESS_INPUT_RECEIVER)
                .toUri("guoguo://go/edit_address");
    }

    /**
     * 打开下单页面
     */
    private void openPostmanOrder() {
        // Sends both parties as JSON strings (empty when unset) through putSerializable; no result
        // code is requested, so nothing returns to onActivityResult from this page.
        Bundle bundle = new Bundle();
        String sender = (senderAddress == null) ? "" : JSON.toJSONString(senderAddress);
        bundle.putSerializable(ARG_SENDER_ADDRESS, sender);
        String receiver = (receiverAddress == null) ? "" : JSON.toJSONString(receiverAddress);
        bundle.putSerializable(ARG_RECEIVER_ADDRESS, receiver);
        bundle.putString(ARG_FROM, "tab");
        Router.from(getContext()).withExtras(bundle).toUri("guoguo://go/postman_order");
    }

    /**
     * Must be called by the host with the results of the four request codes above. Returns without
     * change on a non-positive code, a missing intent or extra, or text that does not parse to an
     * address.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode <= 0) {
            return;
        }
        // The extra is tested as any Serializable but read with getStringExtra, which yields null
        // for a non-String value; the isEmpty check below then stops that case.
        if (intent == null || intent.getSerializableExtra("resultData") == null) {
            return;
        }
        String resultString = intent.getStringExtra("resultData");
        if (TextUtils.isEmpty(resultString)) {
            return;
        }
        Address address = parseAddress(resultString);
        if (address == null) {
            return;
        }
        // Cleared here as setSenderAddress also does, so neither path stores a feature value.
        address.feature = null;

        if (requestCode == REQ_ADDRESS_INPUT_SENDER || requestCode == REQ_ADDRESS_BOOK_SENDER) {
            senderAddress = address;
            renderAddress(senderNameView, senderPhoneView, senderDetailView, senderAddress, true);
        } else if (requestCode == REQ_ADDRESS_INPUT_RECEIVER || requestCode == REQ_ADDRESS_BOOK_RECEIVER) {
            receiverAddress = address;
            renderAddress(receiverNameView, receiverPhoneView, receiverDetailView, receiverAddress, false);
        }
        // The next button is enabled only when both name views hold text; this state is set only
        // here, so before any result arrives it stays as the layout defines it. A sender with a
        // missing name or phone still counts, because renderAddress then writes a hint into the
        // name view.
        if (TextUtils.isEmpty(senderNameView.getText()) || TextUtils.isEmpty(receiverNameView.getText())) {
            nextButton.setEnabled(false);
            nextButton.setClickable(false);
            nextButton.setTextColor(Color.parseColor("#9B9B9B"));
            nextButton.setBackgroundResource(R.drawable.form_order_next_disabled_bg);
        } else {
            nextButton.setEnabled(true);
            nextButton.setClickable(true);
            nextButton.setTextColor(Color.parseColor("#FFFFFF"));
            nextButton.setBackgroundResource(R.drawable.form_order_next_enabled_bg);
        }
    }

    /**
     * Expects JSON whose "address" member maps to Address, e.g. {"address":{"name":...}} gives
     * result.address; empty text, a null parse or any thrown exception all give null.
     */
    private Address parseAddress(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            AddressResult result = JSON.parseObject(jsonString, AddressResult.class);
            if (result == null) {
                return null;
            }
            return result.address;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates senderAddress when null, then overwrites each field shown from info, so values from
     * an earlier address are replaced rather than merged; gmtModified is taken from
     * info.getGmtModified.
     */
    private void setSenderAddress(SenderInfo info) {
        if (info == null) {
            return;
        }
        if (senderAddress == null) {
            senderAddress = new Address();
        }
        senderAddress.address = info.address;
        senderAddress.addressId = info.addressId;
        senderAddress.areaId = info.areaId;
        senderAddress.areaName = info.areaName;
        senderAddress.cityName = info.cityName;
        senderAddress.feature = null;
        senderAddress.gmtModified = info.getGmtModified;
        senderAddress.gmtCreate = info.gmtCreate;
        senderAddress.isDefault = info.isDefault;
        senderAddress.latitude = info.latitude;
        senderAddress.longitude = info.longitude;
        senderAddress.mobilePhone = info.mobilePhone;
        senderAddress.name = info.name;
        senderAddress.options = info.options;
        senderAddress.provName = info.provName;
        senderAddress.source = info.source;
        senderAddress.status = info.status;
        senderAddress.userId = info.userId;
        senderAddress.recommendType = info.recommendType;
    }

    /**
     * Does nothing for null input; otherwise copies the info into senderAddress before deciding
     * how to show it.
     */
    public void fillDefaultSender(SenderInfo senderInfo) {
        if (senderInfo == null) {
            return;
        }
        setSenderAddress(senderInfo);
        if (senderAddress == null) {
            return;
        }
        // A current-position sender is not written into the form; it appears only in the tip until
        // the user taps the tip background.
        if (senderAddress.recommendType == TYPE_CURRENT_POS) {
            showCurrentPosTip();
            tipLayout.setVisibility(View.VISIBLE);
            MilavanStatistics.ctrlShow("Page_CNSendPackage", "expressTabFormAddressTipDisplay");
        } else {
            renderAddress(senderNameView, senderPhoneView, senderDetailView, senderAddress, true);
        }
    }

    /**
     * Clears the name and detail views, then rebuilds them: name and phone, or a blue hint for an
     * incomplete sender, and then a detail line of optional type icon plus province, city, area
     * and street. Rendering any address also hides the tip.
     */
    private void renderAddress(TextView nameView, TextView phoneView, TextView detailView, Address address, boolean isSender) {
        nameView.setText("");
        detailView.setText("");
        if (address == null) {
            return;
        }
        // For the sender, a missing name or phone replaces both with the hint, and the phone view
        // is left untouched; receivers always get name and phone written, even when empty.
        if (isSender == true && (TextUtils.isEmpty(address.name) || TextUtils.isEmpty(address.mobilePhone))) {
            SpannableStringBuilder nameHint = new SpannableStringBuilder("请填写寄件人信息");
            RichTextSupport.setTextFontSize(nameHint, 16);
            RichTextSupport.setTextStyle(nameHint, Typeface.NORMAL);
            RichTextSupport.setTextForeColor(nameHint, Color.parseColor("#3399FF"));
            nameView.append(nameHint);
        } else {
            // The two trailing spaces separate the name from the phone text shown beside it.
            nameView.setText(String.format("%s  ", address.name));
            /*设置电话号码*/
            phoneView.setText(address.mobilePhone);
        }
        // Null for types outside 1..4, in which case no icon is drawn.
        AddressTypeInfo typeInfo = getAddressType(address.recommendType);
        /*设置类型*/
        if (isSender && typeInfo != null) {
            SpannableStringBuilder typeBuilder = new SpannableStringBuilder();
            RichTextSupport.setImage(getContext(), typeBuilder, typeInfo.imageResId, RichTextSupport.ImageAlignStyle.ALIGN_CENTER);
            detailView.append(typeBuilder);
        }
        StringBuilder sb = new StringBuilder();
        // The leading space separates the icon from the text and is added only when an icon was
        // appended.
        if (isSender && typeInfo != null) {
            sb.append(" ");
        }
        // Parts are joined with no separators, e.g. province "浙江省", city "杭州市", area "西湖区", street
        // "文三路1号" give "浙江省杭州市西湖区文三路1号".
        sb.append(address.provName).append(address.cityName)
                .append(address.areaName).append(address.address);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);
        RichTextSupport.setTextFontSize(spannableString, 14);
        RichTextSupport.setTextStyle(spannableString, Typeface.NORMAL);
        RichTextSupport.setTextForeColor(spannableString, Color.parseColor("#333333"));
        detailView.append(spannableString);
        // Hiding the tip here is what dismisses it after the tip background is tapped.
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * 展示当前定位提示
     */
    private void showCurrentPosTip() {
        // Requires senderAddress to be non-null; fillDefaultSender calls it only after
        // setSenderAddress has filled it. The detail line shows the icon, a space and only the
        // street part of the address.
        tipDetailView.setText("");
        /*设置类型*/
        SpannableStringBuilder typeBuilder = new SpannableStringBuilder();
        RichTextSupport.setImage(getContext(), typeBuilder, R.drawable.express_address_current_pos_tip, RichTextSupport.ImageAlignStyle.ALIGN_CENTER);
        tipDetailView.append(typeBuilder);

        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        sb.append(senderAddress.address);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);
        RichTextSupport.setTextFontSize(spannableString, 14);
        RichTextSupport.setTextStyle(spannableString, Typeface.NORMAL);
        RichTextSupport.setTextForeColor(spannableString, Color.parseColor("#EEEEEE"));
        tipDetailView.append(spannableString);
        /*设置姓名*/
        if (TextUtils.isEmpty(senderAddress.name) || TextUtils.isEmpty(senderAddress.mobilePhone)) {
            tipNameView.setVisibility(View.GONE);
        } else {
            String stringFormat = "%s %s";
            tipNameView.setText(String.format(stringFormat, senderAddress.name, senderAddress.mobilePhone));
            tipNameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据类型获取标签
     */
    private AddressTypeInfo getAddressType(int type) {
        // Maps recommendType to an icon, e.g. 3 gives the last-used icon, while 0, negatives and
        // anything above 4 give null.
        if (type <= 0) {
            return null;
        }
        AddressTypeInfo info = new AddressTypeInfo();
        if (type == TYPE_NEAREST) {
            info.typeName = "距离最近";
            info.imageResId = R.drawable.express_address_nearest;
        } else if (type == TYPE_CURRENT_POS) {
            info.typeName = "当前定位";
            info.imageResId = R.drawable.express_address_current_pos;
        } else if (type == TYPE_LAST_USED) {
            info.typeName = "最近使用";
            info.imageResId = R.drawable.express_address_last_used;
        } else if (type == TYPE_LATEST_CREATED) {
            info.typeName = "最近创建";
            info.imageResId = R.drawable.express_address_latest_created;
        } else {
            // Unknown positive types also end as null, so callers need only one null check.
            info = null;
        }
        return info;
    }
}
