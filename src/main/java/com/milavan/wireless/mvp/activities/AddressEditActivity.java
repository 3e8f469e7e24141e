/*
 * Runs the screen for adding, editing or writing a sender or receiver address: it collects a name,
 * a phone number, a province-city-district area, a street and a detail address, checks them in a
 * fixed order, and passes the filled UserAddressInfoData to AddressPresenter. The presenter
 * answers through the AddressView callbacks here. Those callbacks carry street lists,
 * reverse-geocoded divisions and formatted address data, or success, or one of three failure
 * kinds. Each failure kind can open a dialog that offers server-corrected data for a retry. One
 * list view is shared between contact suggestions, filtered from saved address rows, and map POI
 * search results for the detail-address field. Keyboard visibility, detected from layout changes,
 * works with the mEnterName, mEnterPhone and mEnterDetailAddress flags to decide whether hiding
 * the keyboard or pressing back only closes the field being edited or leaves the screen.
 */
package com.milavan.wireless.mvp.activities;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.components.dao.db.GuoguoAddress;
import com.milavan.wireless.components.hybrid.model.AreaConstraint;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mtop.datamodel.AreaItem;
import com.milavan.wireless.mtop.datamodel.ContactBookUserInfo;
import com.milavan.wireless.mtop.datamodel.DetailAddressInfo;
import com.milavan.wireless.mtop.datamodel.UserAddressDO;
import com.milavan.wireless.mtop.response.data.FormatAddressResponseData;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.postman.data.api.entity.IntersectDivisionEntity;
import com.milavan.wireless.send.view.activity.ContactActivity;
import com.milavan.wireless.send.view.widget.StreetPicker;
import com.milavan.wireless.uikit.view.CommonDialog;
import com.milavan.wireless.uikit.view.component.ClearEditText;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DigitUtils;
import com.milavan.wireless.utils.MathUtil;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.SystemUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.view.CityPicker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddressPickEvent;
import unnamed.AddressPresenter;
import unnamed.AddressResultEvent;
import unnamed.AddressView;
import unnamed.ContactBookAdapter;
import unnamed.DbQuery;
import unnamed.DbQueryManager;
import unnamed.DetailAddressAdapter;
import unnamed.SpmTracker;

public class AddressEditActivity extends BaseActivity implements View.OnClickListener, AddressView {
    /**
     * Read from the address_mode extra. Modes 100 and 300 submit through saveAddress and mode 200
     * through updateAddress, and only mode 300 shows the save-to-book checkbox.
     */
    public int mEditMode = 100;//区分是编辑地址还是添加地址
    /**
     * Stays 0 unless the address_type extra equals receiver, which sets 1. Only type 0 starts
     * auto-location and only type 1 gets name suggestions from contacts.
     */
    public int mAddressType = 0;//通过AddressType 发件人与收件人

    public static final String EXTRA_KEY_IS_FROM_WEEX = "is_from_weex";
    public static final String EXTRA_KEY_IS_FROM_REACT_NATIVE = "is_from_react_native";
    public static final String EXTRA_KEY_HYBRID_MODE = "hybrid_mode";
    public static final String EXTRA_KEY_AREA_CONSTRAINT = "area_constraint";

    private CNLocateToken mCurrLocateToken;

    private InputMethodManager mInputMethodManager;

    AddressPresenter mPresenter = new AddressPresenter();

    TitleBarView mTitleBar;
    private CityPicker mReceiverCityPicker;

    private ClearEditText mSenderName;
    private ClearEditText mSenderPhone;
    private TextView mSenderPoi, mStreetText;
    private ClearEditText mAddressInput;
    private Button mSave;
    private CheckBox mSaveBookAddressBtn;
    private ViewGroup mSaveBookAddressArea;

    private boolean mEnterName = false;
    private boolean mEnterDetailAddress = false;
    private boolean mEnterPhone = false;

    private ViewGroup mNameArea;
    private ViewGroup mPhoneArea;
    private ViewGroup mStreetArea;
    private ViewGroup mCityArea;
    private ViewGroup mDetailAddressArea;

    private ViewGroup mContentArea;
    private ViewGroup mBottomButton;
    private ViewGroup mNameListViewArea;
    private UserAddressInfoData mInfoData;

    //联系人信息相关
    private ListView mNameListView;
    private TextView mPhoneBook;
    private View mLine;
    private ContactBookAdapter mContactAdapter;
    private DetailAddressAdapter mAddressAdapter;
    private View mNameEmptyListView;

    private static final int CONTACT_REQUEST_CODE = 4;

    /**
     * mAllContactInfo holds every loaded contact, while mCurrentContactInfo holds the subset
     * matching the typed name that is handed to the contact adapter.
     */
    List<ContactBookUserInfo> mAllContactInfo = new ArrayList<>();
    List<ContactBookUserInfo> mCurrentContactInfo = new ArrayList<>();

    private static final int SETTING_PERMISSION_REQUEST_CODE = 8;

    private FrameLayout mParentLayout;
    private View mWindowMask;

    /**
     * Set by completeDetailAddress so that the next setIntersectDivision call also removes the
     * progress mask and closes the detail-address editing state.
     */
    private boolean mRequestIntersectDivision = false;

    private boolean mIsFromWeex = false;
    private boolean mIsFromReactNative = false;
    private int mHybridMode = 0;
    private String mAreaId;          //区域 Id
    private String mStreetId;        //街道 Id
    private String mSelectStreet;    //选中的街道
    private String mSelectProv;      //选中的省
    private String mSelectCity;      //选中的城市;
    private String mSelectDistrict;  //选中的区;
    //是否正确选择了街道
    private boolean mIsValidStreet;
    private StreetPicker mStreetPicker;//设置街道
    //受约束的区域
    private AreaConstraint mAreaConstraint;
    private ArrayList<String> constrainedAreas = null;
    private ArrayList<String> constrainedCities = null;

    private int mKeyboardHeight;
    private boolean mIsShowKeyboard;
    private KeyboardListener mKeyboardListener;
    /**
     * The POI last picked from the suggestion list; completeDetailAddress reverse-geocodes its
     * coordinates, and a blank keyword resets it to null.
     */
    private DetailAddressInfo mCurrentSelectAddress;

    //页面初始值，用于退出时判断是否有修改
    private String mOriginName;
    private String mOriginPhone;
    private String mOriginPoi;
    private String mOriginDetailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSpmCntValue("a312p.8026548");
        super.onCreate(savedInstanceState);

        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        this.setContentView(R.layout.address_edit_activity);
        //findView
        initView();

        getWindow().setBackgroundDrawable(null);
        //Bind presenter
        mPresenter.attachView(this);

        //get Intent
        Bundle bundle = this.getIntent().getExtras();
        // Without extras the defaults stay: mode 100, sender type and no preloaded address data.
        if (bundle != null) {
            mEditMode = bundle.getInt("address_mode");
            if (bundle.getSerializable("address_info") != null)
                mInfoData = (UserAddressInfoData) bundle.getSerializable("address_info");
        }

        // The hybrid flags, hybrid mode and area constraint are read only when an address_type
        // extra is present; otherwise they keep their false, 0 and null defaults.
        if (bundle != null && bundle.getString("address_type") != null) {
            mIsFromWeex = bundle.getBoolean(EXTRA_KEY_IS_FROM_WEEX, false);
            mIsFromReactNative = bundle.getBoolean(EXTRA_KEY_IS_FROM_REACT_NATIVE, false);
            mHybridMode = bundle.getInt(EXTRA_KEY_HYBRID_MODE);
            mAreaConstraint = (AreaConstraint) bundle.getSerializable(EXTRA_KEY_AREA_CONSTRAINT);
            if (mAreaConstraint != null) {
                constrainedAreas = mAreaConstraint.constrainedAreas;
                constrainedCities = mAreaConstraint.constrainedCities;
            }
            String addressType = bundle.getString("address_type");
            if ("receiver".equals(addressType)) {
                mAddressType = 1;
            } else {
                mAddressType = 0;
            }
        }

        // Order matters here. The title, location and UI steps read the mode and type set above.
        // getLocation must run before initUI, because initUI replaces a null mInfoData with an
        // empty object, and after that the null check in getLocation could not pass. setListener
        // needs the adapters created in initUI, and saveInitPageInfo must follow initUI so the
        // exit check compares against the loaded values.
        initTitleBar();
        getLocation();
        initUI();

        initCityPicker();
        initSave();
        saveInitPageInfo();
        setListener();

        initContactData();

        // This height is the threshold the global layout listener uses to tell an open keyboard
        // apart from the normal gap at the top of the window.
        mStatusBarHeight = DensityUtil.getStatusBarHeight(getApplicationContext());
        mAddressInput.setHint(mAddressType == 0 ? R.string.address_edit_detailaddress_sender_hint : R.string.address_edit_detailaddress_receiver_hint);
    }

    private void initView() {
        mSaveBookAddressArea = (ViewGroup) findViewById(R.id.save_book_address_area);
        mSaveBookAddressBtn = (CheckBox) findViewById(R.id.save_book_address_checkbox);
        mSenderName = (ClearEditText) findViewById(R.id.sender_et);
        mSenderPhone = (ClearEditText) findViewById(R.id.sender_phone_et);
        mSenderPoi = (TextView) findViewById(R.id.sender_poi_tv);
        mStreetText = (TextView) findViewById(R.id.street_text_view);
        mParentLayout = (FrameLayout) findViewById(R.id.parent_layout);
        mAddressInput = (ClearEditText) findViewById(R.id.address_input);
        mSave = (Button) findViewById(R.id.save);
        mReceiverCityPicker = (CityPicker) findViewById(R.id.receiver_city_picker);
        mStreetPicker = (StreetPicker) findViewById(R.id.street_picker);

        mContentArea = (ViewGroup) findViewById(R.id.content_layout);
        mNameListViewArea = (ViewGroup) findViewById(R.id.name_relation);
        mSaveBookAddressArea = (ViewGroup) findViewById(R.id.save_book_address_area);
        mBottomButton = (ViewGroup) findViewById(R.id.bottom_button_layout);
        mNameListView = (ListView) findViewById(R.id.name_listview);
        mNameEmptyListView = findViewById(R.id.name_empty_listview);
        mLine = findViewById(R.id.vertical_line);
        mPhoneBook = (TextView) findViewById(R.id.view_phonebook);

        mNameArea = (ViewGroup) findViewById(R.id.postman_order_name_area);
        mPhoneArea = (ViewGroup) findViewById(R.id.postman_order_phone_area);
        mCityArea = (ViewGroup) findViewById(R.id.postman_order_city_picker_area);
        mStreetArea = (ViewGroup) findViewById(R.id.postman_order_street_picker_area);
        mDetailAddressArea = (ViewGroup) findViewById(R.id.postman_order_detailaddress_area);

        mWindowMask = findViewById(R.id.window_mask);
    }

    /**
     * Only one listener is kept. initUI installs the one that ends editing of the focused field
     * when the keyboard hides.
     */
    public void setKeyboardListener(KeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
    }

    /**
     * Starts a single locate only when no address data was passed in, the type is sender and the
     * mode is 100 or 300.
     */
    private void getLocation() {
        if (mInfoData == null) {//只有发件人在添加或写地址时才自动定位
            if (mAddressType == 0
                    && (mEditMode == 100 || mEditMode == 300)) {
                // The token is kept so that release can cancel a locate still running at destroy
                // time. On success the coordinates go to the presenter for reverse geocoding,
                // whose division answer arrives in setIntersectDivision. Failure and timeout are
                // ignored, leaving the area for the user to pick.
                mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                        mPresenter.reverseGeocode(cnGeoLocation2D.longitude, cnGeoLocation2D.latitude);
                    }

                    @Override
                    public void onLocateFail(CNLocateError cnLocateError) {

                    }

                    @Override
                    public void onLocateTimeout() {

                    }
                }, 3000L, false);
            }
        }
    }

    /**
     * Uses the same gate as auto-location except the address type: clipboard text is offered only
     * when no address was passed in and the mode is 100 or 300.
     */
    private void initClipBoard() {
        if (mInfoData == null) {
            if (mEditMode == 100 || mEditMode == 300) {
                sendClipboardData();
            }
        }
    }

    /**
     * Wires the text watchers, focus handlers and list clicks that drive the shared suggestion
     * list and the mEnter flags. It relies on the adapters that initUI has already created.
     */
    private void setListener() {
        // Contact filtering is attached only for a receiver in mode 100 or 300; every other case
        // gets a watcher that only toggles the clear icon.
        if (mAddressType == 1
                && (mEditMode == 100 || mEditMode == 300)) {//联系人只有在添加和写地址的时候才开放

            mSenderName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering runs only while the name field has focus. completeContactName
                    // clears focus before setting the name, so filling a contact does not reopen
                    // the suggestions.
                    if (mSenderName.hasFocus()) {
                        refreshContactListViewData(s.toString());
                    }
                    mSenderName.setRightDrawableVisible(s.length() > 0);
                }
            });
        } else {
            mSenderName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    mSenderName.setRightDrawableVisible(s.length() > 0);
                }
            });
        }

        mAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set by code also arrives here; when the field is focused, as in the
                // item-click and focus handlers, this restarts the POI search for that text.
                if (mAddressInput.hasFocus()) {
                    refreshDetailAddressListViewData(s.toString());
                }

                mAddressInput.setRightDrawableVisible(s.length() > 0);
            }
        });

        // The list view carries either ContactBookAdapter or DetailAddressAdapter, depending on
        // which field last took focus, so the clicked item's type picks the branch.
        mNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter().getItem(position) instanceof ContactBookUserInfo) {
                    final ContactBookUserInfo contactBookUserInfo = (ContactBookUserInfo) parent.getAdapter().getItem(position);
                    // The three area names are copied only when all are non-blank, so a contact
                    // with a partial area keeps the current selection. completeContactName applies
                    // the same test before changing the displayed area.
                    if (!StringUtil.isBlank(contactBookUserInfo.provName)
                            && !StringUtil.isBlank(contactBookUserInfo.cityName) && !StringUtil.isBlank(contactBookUserInfo.areaName)) {
                        mSelectProv = contactBookUserInfo.provName;
                        mSelectCity = contactBookUserInfo.cityName;
                        mSelectDistrict = contactBookUserInfo.areaName;
                    }

                    completeContactName(contactBookUserInfo);
                    mAddressInput.setRightDrawableVisible(false);
                    mSenderPhone.setRightDrawableVisible(false);
                } else if (parent.getAdapter().getItem(position) instanceof DetailAddressInfo) {
                    DetailAddressInfo detailAddressInfo = (DetailAddressInfo) parent.getAdapter().getItem(position);
                    // Remembered so that completeDetailAddress can reverse-geocode this POI when
                    // editing ends; only the POI name is put into the field, not its snippet
                    // address.
                    mCurrentSelectAddress = detailAddressInfo;
                    String detailStr = "";
                    if (detailAddressInfo.poiName != null) {
                        detailStr += detailAddressInfo.poiName;
                    }
                    mAddressInput.setText(detailStr);
                    mAddressInput.requestFocus();
                    mAddressInput.setSelection(mAddressInput.getText().length());
                }
            }
        });

        if (mAddressType == 1
                && (mEditMode == 300 || mEditMode == 100)) {//只有收件人在添加或写地址时才显示联想
            mSenderName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mEnterName = true;
                        mEnterDetailAddress = false;
                        mEnterPhone = false;
                        // Hiding the phone-book link and the divider and swapping in the contact
                        // adapter gives the suggestions the room; completeContactName makes both
                        // visible again.
                        mPhoneBook.setVisibility(View.INVISIBLE);
                        mLine.setVisibility(View.INVISIBLE);
                        mNameListView.setAdapter(mContactAdapter);
                        mSenderName.setRightDrawableVisible(mSenderName.length() > 0);
                    } else {
                        mEnterName = false;
                        mSenderName.setRightDrawableVisible(false);
                    }
                    mNameListViewArea.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mSenderName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        mEnterName = true;
                        mEnterDetailAddress = false;
                        mEnterPhone = false;
                        mSenderName.setRightDrawableVisible(mSenderName.length() > 0);
                    } else {
                        mEnterName = false;
                        mSenderName.setRightDrawableVisible(false);
                    }
                }
            });
        }

        // The phone flag lets back and keyboard-hide route to completePhone while this field is
        // being edited.
        mSenderPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEnterPhone = true;
                    mSenderPhone.setRightDrawableVisible(mSenderPhone.length() > 0);
                } else {
                    mEnterPhone = false;
                    mSenderPhone.setRightDrawableVisible(false);
                }
            }
        });

        //限制输入手机的长度
        mSenderPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cap is re-evaluated on every change: a number starting with 1 is capped at
                // 11 characters, and anything else at 16.
                if (mSenderPhone.getText().toString().startsWith("1")) {
                    mSenderPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    mSenderPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                }

                mSenderPhone.setRightDrawableVisible(mSenderPhone.length() > 0);
            }
        });

        // Gaining focus hides the bottom button, shows the POI list and slides the content up.
        // Losing focus does nothing here, because hideDetailAddressInputArea undoes these steps.
        mAddressInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEnterName = false;
                    mEnterDetailAddress = true;
                    mEnterPhone = false;
                    mBottomButton.setVisibility(View.GONE);
                    mNameListView.setAdapter(mAddressAdapter);
                    // Setting the text to itself runs the text watcher while focused, so the POI
                    // list is refreshed for whatever is already typed.
                    mAddressInput.setText(mAddressInput.getText());
                    mAddressInput.setSelection(mAddressInput.getText().length());
                    mNameListViewArea.setVisibility(View.VISIBLE);
                    propertyMoveUp(mContentArea);
                }
            }
        });

        // The grey mask covers the content while a picker is open; tapping it hides both pickers
        // and the mask itself.
        mWindowMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindowMask.setVisibility(View.GONE);
                mStreetPicker.hide();
                mReceiverCityPicker.hide();
            }
        });
    }

    /**
     * Animates translationY from the current y to that y minus the detail area's y, bringing the
     * detail row toward the top. For example, content at y 0 with the detail area at y 600 slides
     * from 0 to -600.
     */
    private void propertyMoveUp(View view) {
        float currentY = view.getY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", currentY, currentY - mDetailAddressArea.getY());
        animator.start();
    }

    /**
     * Fills mCurrentContactInfo with contacts whose name contains the keyword, using a
     * case-sensitive substring match; a blank keyword leaves the list empty.
     */
    private void refreshContactListViewData(String keyWord) {
        mCurrentContactInfo.clear();
        if (!StringUtil.isBlank(keyWord)) {
            for (int i = 0; i < mAllContactInfo.size(); i++) {
                if (mAllContactInfo.get(i).name.contains(keyWord)) {
                    mCurrentContactInfo.add(mAllContactInfo.get(i));
                }
            }
        }
        // Any match collapses the phone, area, street and detail rows so the suggestions fill the
        // screen, and no match restores them.
        if (mCurrentContactInfo.size() != 0) {
            mPhoneArea.setVisibility(View.GONE);
            mCityArea.setVisibility(View.GONE);
            mDetailAddressArea.setVisibility(View.GONE);
            mStreetArea.setVisibility(View.GONE);
        } else {
            mPhoneArea.setVisibility(View.VISIBLE);
            mCityArea.setVisibility(View.VISIBLE);
            mDetailAddressArea.setVisibility(View.VISIBLE);
            mStreetArea.setVisibility(View.VISIBLE);
        }
        mContactAdapter.setData(mCurrentContactInfo);
    }

    /**
     * A blank keyword clears the POI list and the picked POI. Any other keyword starts an
     * asynchronous POI search whose results reach PoiSearchListener.
     */
    private void refreshDetailAddressListViewData(String keyWord) {
        if (StringUtil.isBlank(keyWord)) {
            mAddressAdapter.clear();
            mCurrentSelectAddress = null;
        } else {
            // The search is limited to mSelectCity, which stays null until an area is picked,
            // loaded from the passed data, or filled from a contact or a division.
            PoiSearch.Query query = new PoiSearch.Query(keyWord, "", mSelectCity);
            /* 创建分页构造poi搜索的对象
             * 参数:
             * context     上下文
             * Query query 包含poi搜索条件的数据模型对象
             */
            PoiSearch search = new PoiSearch(this, query);

            /* 设置poi搜索结果的监听者
             * 参数:
             * PoiSearchListener listener 监听者对象
             */
            search.setOnPoiSearchListener(new PoiSearchListener());

            // Page size and page number are set before searchPOIAsyn starts the request, so each
            // result holds at most 10 items from the first page, which is page 0.
            query.setPageSize(10);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页

            search.searchPOIAsyn();
        }
    }

    /**
     * Only the first clip item's text is used. No clip, a null item, null text or blank text does
     * nothing; otherwise the text goes to the presenter.
     */
    private void sendClipboardData() {
        ClipboardManager systemService = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (systemService.hasPrimaryClip()) {
            ClipData clipData = systemService.getPrimaryClip();
            if (clipData != null && clipData.getItemAt(0) != null && clipData.getItemAt(0).getText() != null) {
                String clipboardText = clipData.getItemAt(0).getText().toString();
                if (!StringUtil.isBlank(clipboardText)) {
                    mPresenter.handleClipboardText(clipboardText);
                }
            }
        }
    }

    /**
     * The save click validates in the order name, phone, area, street, detail address, and stops
     * at the first failure with a toast. Only when all pass does it copy the screen into mInfoData
     * and hand it to the presenter by mode.
     */
    private void initSave() {
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpmTracker.updateSpmUrl("a312p.8026548.2.1");

                boolean isSenderAddress = mAddressType == 0 ? true : false;

                //---校验姓名
                String verifyNameTip = verifyName(isSenderAddress);
                if (!StringUtil.isBlank(verifyNameTip)) {
                    ToastUtil.show(AddressEditActivity.this, verifyNameTip);
                    return;
                }
                //---校验手机号
                String phoneNumber = mSenderPhone.getText().toString();
                String verfiyPhoneTip = verifyPhone(phoneNumber);
                if (!StringUtil.isBlank(verfiyPhoneTip)) {
                    ToastUtil.show(AddressEditActivity.this, verfiyPhoneTip);
                    return;
                }
                //---校验所在区域
                String verifyPoiTip = verifyPoi();
                if (!StringUtil.isBlank(verifyPoiTip)) {
                    ToastUtil.show(AddressEditActivity.this, verifyPoiTip);
                    return;
                }
                //---校验乡镇街道
                String verfiyStreetTip = verifyStreet();
                if (!TextUtils.isEmpty(verfiyStreetTip)) {
                    ToastUtil.show(AddressEditActivity.this, verfiyStreetTip);
                    return;
                }
                //---校验详细地址
                String verifyAddressTip = verifyAddress(isSenderAddress);
                if (!StringUtil.isBlank(verifyAddressTip)) {
                    ToastUtil.show(AddressEditActivity.this, verifyAddressTip);
                    return;
                }

                // mInfoData cannot be null here, since initUI keeps the passed data or creates an
                // empty object. Every field below is taken from the current screen state.
                mInfoData.addressType = mAddressType == 0 ? "sender" : "receiver";
                mInfoData.name = mSenderName.getText().toString().trim();
                mInfoData.mobilePhone = PhoneUtils.formatPhone(phoneNumber);

                mInfoData.provName = mSelectProv;
                mInfoData.cityName = mSelectCity;
                mInfoData.areaName = mSelectDistrict;

                mInfoData.streetId = mStreetId;
                mInfoData.streetName = mSelectStreet;
                mInfoData.address = mAddressInput.getText().toString().trim();
                mInfoData.areaId = mAreaId;

                // POI name and address are cleared on each save; a POI that the server suggests
                // comes back through the failure dialogs instead.
                mInfoData.poiName = "";
                mInfoData.poiAddress = "";

                // Modes 100 and 300 clear the coordinates before saving, while mode 200 keeps
                // those that came with the passed data. A mode outside these three validates but
                // sends nothing and shows no progress mask.
                if (mEditMode == 100) {
                    mInfoData.longitude = null;
                    mInfoData.latitude = null;
                    showProgressMask(true);
                    mPresenter.saveAddress(mInfoData, false, false);
                } else if (mEditMode == 200) {
                    showProgressMask(true);
                    mPresenter.updateAddress(mInfoData);
                } else if (mEditMode == 300) {
                    mInfoData.longitude = null;
                    mInfoData.latitude = null;
                    showProgressMask(true);
                    // The second argument inverts the save-to-book checkbox: checked sends false
                    // and unchecked sends true.
                    mPresenter.saveAddress(mInfoData, mSaveBookAddressBtn.isChecked() ? false : true, false);
                }
            }
        });
    }

    /**
     * Snapshots the four visible texts for confirmWhenExit. The street text is not part of the
     * snapshot, so a street change alone does not trigger the exit prompt.
     */
    private void saveInitPageInfo() {
        mOriginName = mSenderName.getText().toString();
        mOriginPhone = mSenderPhone.getText().toString();
        mOriginPoi = mSenderPoi.getText().toString();
        mOriginDetailAddress = mAddressInput.getText().toString();
    }

    private void initContactData() {
        mAllContactInfo.clear();
        mCurrentContactInfo.clear();

        List<GuoguoAddress> guoguoAddresses = new ArrayList<>();
        if (RuntimeUtils.getInstance().getUserId() != null) {
            // Rows are filtered to options equal to 1 and the current user, and ordered by
            // gmt_modified. With no user id no query runs and the contact list stays empty.
            DbQuery query = DbQuery.from(GuoguoAddress.class).orderBy("gmt_modified").whereEquals("options", 1).whereEquals("user_id", RuntimeUtils.getInstance().getUserId());
            guoguoAddresses = DbQueryManager.getInstance().query(query);
        }

        for (int i = 0; i < guoguoAddresses.size(); i++) {
            GuoguoAddress guoguoAddress = guoguoAddresses.get(i);
            ContactBookUserInfo info = new ContactBookUserInfo(guoguoAddress.name, guoguoAddress.mobilePhone, guoguoAddress.address);
            info.areaId = guoguoAddress.areaId;
            info.areaName = guoguoAddress.areaName;
            info.provName = guoguoAddress.provName;
            info.cityName = guoguoAddress.cityName;
            info.streetId = guoguoAddress.streetId;
            info.streetName = guoguoAddress.streetName;
            mAllContactInfo.add(info);
        }
        initContactUserInfo();
    }

    private void initContactUserInfo() {
        // Both lists are handed to QueryPhoneBookTask, which is executed with this activity as its
        // argument.
        new QueryPhoneBookTask(mAllContactInfo, mCurrentContactInfo).execute(this);
    }

    private void initCityPicker() {
        // The constraint from the extras, possibly null, is passed to the picker.
        mReceiverCityPicker.setAreaConstraint(mAreaConstraint);

        mReceiverCityPicker.setCityPickerListener(new CityPicker.CityPickerListener() {
            @Override
            public void selected(String totalLocationName, String locationCode, String province, String city, String area) {
                mSelectProv = province;
                mSelectCity = city;
                mSelectDistrict = area;
                mAreaId = locationCode;

                mSenderPoi.setText(new StringBuffer()
                        .append(province)
                        .append(city)
                        .append(area));
                mSenderPoi.setTag(locationCode);
                // A street belongs to one district, so a new area pick clears the street id and
                // text and marks the street invalid. verifyStreet then blocks save until a street
                // is chosen again.
                mStreetId = "";
                mStreetText.setText("");
                mIsValidStreet = false;

                mWindowMask.setVisibility(View.GONE);
            }

            @Override
            public void onDrawFinish() {

            }

            @Override
            public void cancel() {
                mWindowMask.setVisibility(View.GONE);
            }
        });

        // mIsValidStreet is not touched here, because setStreetData has already set it to true
        // before the picker was shown.
        mStreetPicker.setPickerListener(new StreetPicker.StreetPickerListener() {
            @Override
            public void onStreetSelected(String areaId, String streetId, String street) {
                mSelectStreet = street;
                mStreetId = streetId;
                mStreetText.setText(mSelectStreet);
                mWindowMask.setVisibility(View.GONE);
            }

            @Override
            public void cancel() {
                mWindowMask.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        mInputMethodManager.hideSoftInputFromWindow(mAddressInput.getWindowToken(), 0);
        // Before API 16 only the older removeGlobalOnLayoutListener name exists. Both calls remove
        // the listener added in initUI.
        if (Build.VERSION.SDK_INT < 16) {
            mParentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        } else {
            mParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }

        release();
    }

    /**
     * Cancels the locate started in getLocation only if it has a token and the manager reports it
     * as not yet finished.
     */
    public void release() {
        if (mCurrLocateToken != null) {
            if (!CNLocationManager.getInstance(
                    MilavanApplication.getInstance()).isLocateFinished(mCurrLocateToken)) {
                CNLocationManager.getInstance(
                        MilavanApplication.getInstance()).cancelLocating(mCurrLocateToken);
            }
        }
    }

    /**
     * Registers keyboard detection, loads any passed address into the fields and mirrors it into
     * the selection fields, and creates the two adapters. It is also where a missing mInfoData
     * becomes an empty object for save to fill.
     */
    private void initUI() {
        mParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        this.setKeyboardListener(new AddressEditActivity.KeyboardListener() {
            @Override
            public void onShowKeyboard() {

            }

            // Hiding the keyboard ends editing of the focused field, the same way back does. Each
            // branch needs both focus and its flag, so a field whose editing was already completed
            // is skipped.
            @Override
            public void onHideKeyboard() {
                //保存
                if (mSenderName.hasFocus() && mEnterName) {
                    //如果名字获得焦点！
                    completeContactName(null);
                } else if (mAddressInput.hasFocus() && mEnterDetailAddress) {
                    completeDetailAddress();
                } else if (mSenderPhone.hasFocus() && mEnterPhone) {
                    completePhone();
                }
            }
        });

        mPhoneBook.setOnClickListener(this);
        mCityArea.setOnClickListener(this);
        mStreetArea.setOnClickListener(this);
        mSenderName.setHint(mAddressType == 0 ? R.string.address_edit_hint_sender_name
                : R.string.address_edit_hint_receiver_name);

        if (mInfoData != null) {
            mAreaId = mInfoData.areaId;
            mStreetId = mInfoData.streetId;
            mSelectStreet = mInfoData.streetName;
            mSenderName.setText(mInfoData.getName());
            mSenderPhone.setText(mInfoData.getMobilePhone());
            mSelectProv = mInfoData.provName;
            mSelectCity = mInfoData.cityName;
            mSelectDistrict = mInfoData.areaName;
            mSenderPoi.setText(new StringBuffer().append(mSelectProv).append(mSelectCity).append(mSelectDistrict));
            mSenderPoi.setTag(mAreaId);

            if (!TextUtils.isEmpty(mInfoData.streetName)) {
                mStreetText.setText(mInfoData.streetName);
                mIsValidStreet = true;
            }

            // A stored address that begins with the street name shows only the remainder. For
            // example, with street "Elm Street" and address "Elm Street 12", the field gets " 12".
            if (!TextUtils.isEmpty(mInfoData.address) && !TextUtils.isEmpty(mInfoData.streetName)
                    && mInfoData.address.startsWith(mInfoData.streetName)) {
                mAddressInput.setText(mInfoData.address.substring(mInfoData.streetName.length()));
            } else if (!TextUtils.isEmpty(mInfoData.address)) {
                mAddressInput.setText(mInfoData.address);
            }
        } else {
            mInfoData = new UserAddressInfoData();
        }

        // Mode 300 shows the save-to-book checkbox, labelled with the sender or receiver word, and
        // relabels the save button.
        if (mEditMode == 300) {//处于写地址模式，才显示
            mSaveBookAddressBtn.setVisibility(View.VISIBLE);
            int addressTypeId = (mAddressType == 0 ? R.string.address_sender : R.string.address_receiver);
            mSaveBookAddressBtn.setText(getString(R.string.save_address_tip, getString(addressTypeId)));
            mSave.setText(R.string.common_dialog_delete_confirm);
        } else {
            mSaveBookAddressBtn.setVisibility(View.GONE);
        }
        mNameListView.setEmptyView(mNameEmptyListView);
        getLayoutInflater().inflate(R.layout.postman_user_name_empty_view, null);
        mContactAdapter = new ContactBookAdapter(this);
        mAddressAdapter = new DetailAddressAdapter(this);
        // The suggestion list starts hidden; the focus handlers show it.
        mNameListViewArea.setVisibility(View.GONE);
    }

    /**
     * Ends name editing and restores every row hidden for suggestions. With a non-null contact it
     * copies each non-blank part into the fields; callers pass null just to close the list.
     */
    private void completeContactName(final ContactBookUserInfo contactBookUserInfo) {
        mEnterName = false;
        mSenderName.clearFocus();
        mContactAdapter.clear();

        mBottomButton.setVisibility(View.VISIBLE);
        mPhoneArea.setVisibility(View.VISIBLE);
        mCityArea.setVisibility(View.VISIBLE);
        mStreetArea.setVisibility(View.VISIBLE);
        mDetailAddressArea.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
        mPhoneBook.setVisibility(View.VISIBLE);

        if (contactBookUserInfo != null) {
            if (!StringUtil.isBlank(contactBookUserInfo.name)) {
                mSenderName.setText(contactBookUserInfo.name);
            }

            if (!StringUtil.isBlank(contactBookUserInfo.phone)) {
                mSenderPhone.setText(contactBookUserInfo.phone);
            }

            if (!TextUtils.isEmpty(contactBookUserInfo.streetName)) {
                mStreetText.setText(contactBookUserInfo.streetName);
                mSelectStreet = contactBookUserInfo.streetName;
                //确保streetId不为空才进行赋值
                if (!TextUtils.isEmpty(contactBookUserInfo.streetId)) {
                    mStreetId = contactBookUserInfo.streetId;
                }
            }

            if (!StringUtil.isBlank(contactBookUserInfo.detailAddress)) {
                mAddressInput.setText(contactBookUserInfo.detailAddress);
            }

            // Area text, street id and area id change only when province, city and district are
            // all present. The item-click handler sets mSelectProv, mSelectCity and
            // mSelectDistrict before calling this method.
            if (!StringUtil.isBlank(contactBookUserInfo.provName)
                    && !StringUtil.isBlank(contactBookUserInfo.cityName) && !StringUtil.isBlank(contactBookUserInfo.areaName)) {
                mSenderPoi.setText(contactBookUserInfo.provName + contactBookUserInfo.cityName + contactBookUserInfo.areaName);
                mStreetId = contactBookUserInfo.streetId;
                mAreaId = contactBookUserInfo.areaId;
            }
        }

        mNameListViewArea.setVisibility(View.GONE);
        mSenderName.setRightDrawableVisible(false);
        SystemUtils.hideSoftKeyBoard(AddressEditActivity.this, mSenderName);
    }

    /**
     * With a picked POI that MathUtil.bigThanZero accepts for both coordinates, a mask is shown
     * and the division is requested. The area closes later in setIntersectDivision. Otherwise the
     * area closes at once.
     */
    private void completeDetailAddress() {
        if (this.mCurrentSelectAddress != null && MathUtil.bigThanZero(mCurrentSelectAddress.longitude)
                && MathUtil.bigThanZero(mCurrentSelectAddress.latitude)) {
            showProgressMask(true);
            mRequestIntersectDivision = true;
            mPresenter.requestIntersectDivision(true);
            mPresenter.reverseGeocode(mCurrentSelectAddress.longitude, mCurrentSelectAddress.latitude);
        } else {
            hideDetailAddressInputArea();
        }
    }

    /**
     * Undoes the focus handler of the detail field: it restores the hidden rows and button, hides
     * the list, moves the content back and hides the keyboard.
     */
    private void hideDetailAddressInputArea() {
        mEnterDetailAddress = false;
        mAddressInput.clearFocus();
        mAddressInput.setRightDrawableVisible(false);
        mAddressAdapter.clear();

        mPhoneArea.setVisibility(View.VISIBLE);
        mCityArea.setVisibility(View.VISIBLE);
        mStreetArea.setVisibility(View.VISIBLE);
        mDetailAddressArea.setVisibility(View.VISIBLE);
        mBottomButton.setVisibility(View.VISIBLE);
        mNameListViewArea.setVisibility(View.GONE);
        propertyMoveDown(mContentArea); //将view部分的面板下拉
        SystemUtils.hideSoftKeyBoard(AddressEditActivity.this, mAddressInput);
    }

    /**
     * With duration 0 only the end value matters, and the view jumps to currentY plus the detail
     * row's y. For example, after a move up to -600 with the detail area at 600, it lands at 0.
     */
    private void propertyMoveDown(View view) {
        float currentY = view.getY();
        float detailAddressInputY = mDetailAddressArea.getY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", currentY - detailAddressInputY, currentY + detailAddressInputY);
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Any mode other than 100 or 200 gets the write title, and the suffix word depends on the
     * sender or receiver type.
     */
    private void initTitleBar() {
        mTitleBar = (TitleBarView) findViewById(R.id.address_edit_activity_titleBarView);
        StringBuilder builder = new StringBuilder();
        if (mEditMode == 100) {
            builder.append(this.getString(R.string.address_add));
        } else if (mEditMode == 200) {
            builder.append(this.getString(R.string.address_edit));
        } else {
            builder.append(getString(R.string.address_write));
        }
        builder.append(mAddressType == 0 ? this.getString(R.string.address_sender) : this.getString(R.string.address_receiver));

        mTitleBar.setTitleText(builder.toString());
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Handles the phone-book link and the city and street rows. The city and street branches hide
     * the keyboard before a picker and mask appear.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_phonebook) {
            navToContact();
        } else if (id == R.id.postman_order_city_picker_area) {
            SpmTracker.ctrlClick("graporder_achoicecity");
            // Preselects the current area in the picker when one is known.
            if (!TextUtils.isEmpty(mAreaId)) {
                mReceiverCityPicker.setSelectedByAreaCodeImmediately(mAreaId);
            }
            SystemUtils.hideSoftKeyBoard(AddressEditActivity.this, mReceiverCityPicker);
            mReceiverCityPicker.setVisibility(View.VISIBLE);
            mReceiverCityPicker.show();
            mWindowMask.setVisibility(View.VISIBLE);
        } else if (id == R.id.postman_order_street_picker_area) {
            SystemUtils.hideSoftKeyBoard(AddressEditActivity.this, mStreetArea);
            if (!TextUtils.isEmpty(mAreaId)) {
                //-- 区域码超过6位时只取前6位（区级）请求街道数据
                if (mAreaId.length() > 6) {
                    mAreaId = mAreaId.substring(0, 6);
                }
                mPresenter.loadStreets(mAreaId);
            } else {
                ToastUtil.show(AddressEditActivity.this, getString(R.string.choose_province_first));
            }
        }
    }

    @Override
    public void setIntersectDivision(IntersectDivisionEntity division, boolean forceUpdateAddress) {
        if (mRequestIntersectDivision) {
            showProgressMask(false);
            mRequestIntersectDivision = false;
            hideDetailAddressInputArea();
        }

        if (division != null) {

            if (!TextUtils.isEmpty(division.provinceName)
                    && !TextUtils.isEmpty(division.cityName)
                    && !TextUtils.isEmpty(division.districtName)) {
                // A forced update overwrites the fields; otherwise the area fills only an empty
                // field, so an unforced answer never replaces an area already shown.
                if (forceUpdateAddress || TextUtils.isEmpty(mSenderPoi.getText())) {
                    mSenderPoi.setText(division.provinceName + division.cityName + division.districtName);
                    mAreaId = division.districtCode;
                    mSelectProv = division.provinceName;
                    mSelectCity = division.cityName;
                    mSelectDistrict = division.districtName;
                }
            }

            if (!TextUtils.isEmpty(division.streetName)) {
                if (forceUpdateAddress || TextUtils.isEmpty(mStreetText.getText())) {
                    mStreetText.setText(division.streetName);
                    mSelectStreet = division.streetName;
                    mStreetId = division.streetCode;
                    mIsValidStreet = true;
                }
            }
        }
    }

    private void navToContact() {
        SpmTracker.updateSpmUrl("a312p.8026548.1.1");
        Intent NameListIntent = new Intent(AddressEditActivity.this, ContactActivity.class);
        startActivityForResult(NameListIntent, CONTACT_REQUEST_CODE);
    }

    @Override
    public void setStreetData(List<AreaItem> streets) {
        mIsValidStreet = true;
        mStreetPicker.setStreetData(streets);
        mStreetPicker.setVisibility(View.VISIBLE);
        mStreetPicker.show();

        //中间的主内容区域显示灰色蒙版
        mWindowMask.setVisibility(View.VISIBLE);
    }

    @Override
    public void noStreets() {
        mIsValidStreet = true;
        ToastUtil.show(AddressEditActivity.this, getString(R.string.no_streets));
        mStreetText.setText(getString(R.string.do_not_choose_now));
        mStreetPicker.setVisibility(View.GONE);
    }

    @Override
    public void cannotGetStreets() {
        mIsValidStreet = false;
        ToastUtil.show(AddressEditActivity.this, getString(R.string.cannot_get_streets_now));
        mStreetText.setText(getString(R.string.click_to_retry));
        mStreetPicker.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CONTACT_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    String name = data.getStringExtra("name");
                    String phone = data.getStringExtra("phone");
                    completeContactName(new ContactBookUserInfo(name.replaceAll(" ", ""), PhoneUtils.formatPhone(phone), ""));
                    mSenderPhone.setRightDrawableVisible(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public AddressPresenter getPresenter() {
        return this.mPresenter;
    }

    /**
     * 验证乡镇街道
     *
     * @return
     */
    private String verifyStreet() {
        // Fails when the street text is empty or mIsValidStreet is false, for example after a new
        // area pick cleared the street.
        return TextUtils.isEmpty(mStreetText.getText().toString()) || !mIsValidStreet ? getString(R.string.please_choose_street_first) : "";
    }

    /**
     * Returns an empty string when valid, otherwise a message: blank text gets the sender or
     * receiver empty message, and more than 80 or fewer than 5 characters gets a length message.
     * For example, "Rm 1" is 4 characters long and fails.
     */
    private String verifyAddress(boolean isSender) {
        String detailAddress = mAddressInput.getText().toString();
        if (StringUtil.isBlank(detailAddress)) {
            return isSender ? this.getString(R.string.postman_create_order_check_sender_address_emtpy)
                    : this.getString(R.string.postman_create_order_check_receiver_address_emtpy);
        } else if (detailAddress.length() > 80) {
            return this.getString(R.string.postman_create_order_check_detail_address_length);
        } else if (detailAddress.length() < 5) {
            return this.getString(R.string.postman_create_address_detail_address_length_small);
        }
        return "";
    }

    /**
     * Checks only that the displayed area text is not blank.
     */
    private String verifyPoi() {
        return StringUtil.isBlank(mSenderPoi.getText().toString()) ? this.getString(R.string.postman_create_order_check_address_area) : "";
    }

    /**
     * A blank name gets the empty message, and more than 20 characters gets the length message,
     * both chosen by sender or receiver; for example, 21 characters fails.
     */
    private String verifyName(boolean isSender) {
        String name = mSenderName.getText().toString();
        if (StringUtil.isBlank(name)) {
            return isSender ? this.getString(R.string.postman_create_order_check_sender_name_emtpy)
                    : this.getString(R.string.postman_create_order_check_receiver_name_emtpy);
        } else if (name.length() > 20) {
            return isSender ? this.getString(R.string.postman_create_order_check_sender_name_length)
                    : this.getString(R.string.postman_create_order_check_receiver_name_length);
        }
        return "";
    }

    /**
     * Only blankness is checked here; length is capped at input by the phone filter in
     * setListener.
     */
    private String verifyPhone(String phoneNumber) {
        return StringUtil.isBlank(phoneNumber) ? this.getString(R.string.postman_create_order_check_phone_emtpy) : "";
    }

    @Override
    public void doAfterSuccess(UserAddressInfoData infoData) {
        if (mIsFromWeex) {
            AddressResultEvent event = new AddressResultEvent(false);
            event.address = infoData;
            EventBus.getDefault().post(event);
        }
        if (mIsFromReactNative) {
            AddressPickEvent event = new AddressPickEvent(false);
            event.address = infoData;
            EventBus.getDefault().post(event);
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("infoData", infoData);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void doAfterFailed(final UserAddressDO addressDO, String errorMessage) {
        if (addressDO != null) {
            new CommonDialog.Builder(this)
                    .setMessage(addressDO.msgTip)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressMask(true);

                            mInfoData.longitude = DigitUtils.parseDouble(addressDO.longitude);
                            mInfoData.latitude = DigitUtils.parseDouble(addressDO.latitude);
                            mInfoData.address = addressDO.poiName;
                            mAddressInput.setText(mInfoData.address);
                            if (mEditMode == 100) {
                                mPresenter.saveAddress(mInfoData, false, false);
                            } else if (mEditMode == 300) {
                                if (mSaveBookAddressBtn.isChecked()) {
                                    mPresenter.saveAddress(mInfoData, mSaveBookAddressBtn.isChecked() ? false : true, true);
                                } else {
                                    // In mode 300 with the checkbox unchecked nothing is sent
                                    // again; the corrected data goes straight back to the caller.
                                    doAfterSuccess(mInfoData);
                                }
                            } else if (mEditMode == 200) {
                                mPresenter.editAddress(mInfoData);
                            }
                        }
                    }).setNegativeButton(R.string.no, null)
                    .create()
                    .show();
        } else {
            saveAddressErrorToast(errorMessage);
        }
    }

    @Override
    public void doStreetAndPoiFailed(final UserAddressDO addressDO, String errorMessage) {
        if (addressDO != null) {
            new CommonDialog.Builder(this)
                    .setMessage(addressDO.msgTip)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressMask(true);
                            mInfoData.streetId = addressDO.streetId;
                            mInfoData.streetName = addressDO.streetName;
                            mStreetText.setText(mInfoData.streetName);

                            mInfoData.longitude = DigitUtils.parseDouble(addressDO.longitude);
                            mInfoData.latitude = DigitUtils.parseDouble(addressDO.latitude);
                            mInfoData.address = addressDO.poiName;
                            mAddressInput.setText(mInfoData.address);

                            if (mEditMode == 100) {
                                mPresenter.saveAddress(mInfoData, false, true);
                            } else if (mEditMode == 300) {
                                if (mSaveBookAddressBtn.isChecked()) {
                                    mPresenter.saveAddress(mInfoData, mSaveBookAddressBtn.isChecked() ? false : true, true);
                                } else {
                                    doAfterSuccess(mInfoData);
                                }
                            } else if (mEditMode == 200) {
                                mPresenter.submitEditedAddress(mInfoData);
                            }
                        }
                    }).setNegativeButton(R.string.no, null)
                    .create()
                    .show();
        } else {
            saveAddressErrorToast(errorMessage);
        }
    }

    @Override
    public void doStreetConfirmFailed(final UserAddressDO addressDO, String errorMessage) {
        if (addressDO != null) {
            new CommonDialog.Builder(this)
                    .setMessage(addressDO.msgTip)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showProgressMask(true);
                            mInfoData.streetId = addressDO.streetId;
                            mInfoData.streetName = addressDO.streetName;
                            mStreetText.setText(mInfoData.streetName);

                            mInfoData.longitude = DigitUtils.parseDouble(addressDO.longitude);
                            mInfoData.latitude = DigitUtils.parseDouble(addressDO.latitude);

                            mIsValidStreet = true;
                            //再次提交保存
                            if (mEditMode == 100) {
                                mPresenter.saveAddress(mInfoData, false, true);
                            } else if (mEditMode == 300) {
                                if (mSaveBookAddressBtn.isChecked()) {
                                    mPresenter.saveAddress(mInfoData, mSaveBookAddressBtn.isChecked() ? false : true, true);
                                } else {
                                    // Before returning locally, the street name is prefixed to the
                                    // detail address, with each part passed through
                                    // StringUtil.trimNull2Blank.
                                    mInfoData.address = StringUtil.trimNull2Blank(mInfoData.streetName) + StringUtil.trimNull2Blank(mInfoData.address);
                                    doAfterSuccess(mInfoData);
                                }
                            } else if (mEditMode == 200) {
                                mPresenter.submitEditedAddress(mInfoData);
                            }
                        }
                    }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //不填加街道，再次提交
                    if (mEditMode == 100) {
                        mPresenter.saveAddress(mInfoData, false, true);
                    } else if (mEditMode == 300) {
                        if (mSaveBookAddressBtn.isChecked()) {
                            mPresenter.saveAddress(mInfoData, mSaveBookAddressBtn.isChecked() ? false : true, true);
                        } else {
                            mInfoData.address = StringUtil.trimNull2Blank(mInfoData.streetName) + StringUtil.trimNull2Blank(mInfoData.address);
                            doAfterSuccess(mInfoData);
                        }
                    } else if (mEditMode == 200) {
                        mPresenter.submitEditedAddress(mInfoData);
                    }
                }
            })
                    .create()
                    .show();
        } else {
            saveAddressErrorToast(errorMessage);
        }
    }

    /**
     * Shows the server message when there is one; otherwise it shows a mode-specific failure text,
     * and an unknown mode uses the add-failure text.
     */
    private void saveAddressErrorToast(String errorMessage) {
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.show(this, errorMessage);
        } else {
            ToastUtil.show(this, mEditMode == 100 ? getString(R.string.address_addfail) :
                    (mEditMode == 300 ? getString(R.string.address_write_fail) :
                            (mEditMode == 200 ? getString(R.string.address_editfail) : getString(R.string.address_addfail))));
        }
    }

    @Override
    public void fillAddressInfo(final FormatAddressResponseData data, String originAddress) {
        // Long input is cut to 60 characters plus an ellipsis for display, so a 75-character
        // address shows as 63 characters.
        String displayContentAddress = originAddress.length() > 60 ? originAddress.substring(0, 60) + "..." : originAddress;
        new CommonDialog.Builder(this).setTitle(R.string.auto_add).setCancelable(false)
                .setMessage(Html.fromHtml(getString(R.string.auto_add_content, displayContentAddress)))
                .setNegativeButton(R.string.postman_backup_dialog_cancel, null).setPositiveButton(R.string.auto_add, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only non-null parts overwrite the form, so data that the parser did not find
                // keeps what the user typed. The area changes only when all three names are
                // present.
                if (data.name != null) {
                    mSenderName.setText(data.name);
                }

                if (data.mobile != null) {
                    mSenderPhone.setText(data.mobile);
                }

                if (data.streetName != null) {
                    mStreetText.setText(data.streetName);
                    mSelectStreet = data.streetName;
                    mStreetId = String.valueOf(data.streetCode);
                    mIsValidStreet = true;
                }

                if (data.addrDetail != null) {
                    mAddressInput.setText(data.addrDetail);
                }
                if (data.provinceName != null && data.cityName != null && data.districtName != null) {
                    mSenderPoi.setText(data.provinceName + data.cityName + data.districtName);
                    mAreaId = String.valueOf(data.districtCode);
                    mSelectProv = data.provinceName;
                    mSelectCity = data.cityName;
                    mSelectDistrict = data.districtName;
                }
            }
        }).create().show();
    }

    @Override
    public void onBackPressed() {
        if (mEnterName) {
            completeContactName(null);
            return;
        } else if (mEnterDetailAddress) {
            completeDetailAddress();
            return;
        } else if (mEnterPhone) {
            completePhone();
            return;
        }

        if (confirmWhenExit()) {
            new CommonDialog.Builder(this)
                    .setPositiveButton(R.string.give_up_address_edit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Giving up tells any hybrid caller that the edit was cancelled before
                            // the screen closes.
                            if (mIsFromWeex) {
                                AddressResultEvent event = new AddressResultEvent(true);
                                EventBus.getDefault().post(event);
                            }
                            if (mIsFromReactNative) {
                                AddressPickEvent event = new AddressPickEvent(true);
                                EventBus.getDefault().post(event);
                            }
                            AddressEditActivity.this.finish();
                        }
                    })
                    .setNegativeButton(R.string.go_on_address_edit, null)
                    .setMessage(R.string.confirm_when_exit_edit)
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * Ends phone editing so that the next back press or keyboard hide is not routed here again.
     */
    private void completePhone() {
        mEnterPhone = false;
        mSenderPhone.clearFocus();
        mSenderPhone.setRightDrawableVisible(false);
        SystemUtils.hideSoftKeyBoard(AddressEditActivity.this, mSenderPhone);
    }

    private boolean confirmWhenExit() {
        // True when any of the four snapshotted texts differs, so typing a name and then deleting
        // it back to the original counts as unchanged.
        return !mOriginName.equals(mSenderName.getText().toString()) ||
                !mOriginPhone.equals(mSenderPhone.getText().toString()) ||
                !mOriginPoi.equals(mSenderPoi.getText().toString()) ||
                !mOriginDetailAddress.equals(mAddressInput.getText().toString());
    }

    /**
     * Turns POI search results into DetailAddressInfo rows for the shared list view.
     */
    class PoiSearchListener implements PoiSearch.OnPoiSearchListener {

        @Override
        public void onPoiItemSearched(PoiItem arg0, int arg1) {

        }

        @Override
        public void onPoiSearched(PoiResult result, int rCode) {
            // Only result code 1000 with a non-null result and query is handled; any other code
            // leaves the current list as it is.
            if (rCode == 1000) {
                // 搜索poi的结果
                if (result != null && result.getQuery() != null) {
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<DetailAddressInfo> detailAddressInfoList = new ArrayList<>();
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem poiItem = poiItems.get(i);
                        DetailAddressInfo detailAddressInfo = new DetailAddressInfo();
                        detailAddressInfo.poiName = poiItem.getTitle();
                        detailAddressInfo.poiAddress = poiItem.getSnippet();
                        detailAddressInfo.provinceName = poiItem.getProvinceName();
                        detailAddressInfo.cityName = poiItem.getCityName();
                        detailAddressInfo.districtName = poiItem.getAdName();
                        detailAddressInfo.areaId = poiItem.getAdCode();

                        // Coordinates are copied only when the POI has a point;
                        // completeDetailAddress later checks them before reverse geocoding.
                        if (poiItem.getLatLonPoint() != null) {
                            detailAddressInfo.longitude = poiItem.getLatLonPoint().getLongitude();
                            detailAddressInfo.latitude = poiItem.getLatLonPoint().getLatitude();
                        }

                        detailAddressInfoList.add(detailAddressInfo);
                    }

                    // An empty result leaves the previous suggestions on screen instead of
                    // clearing them.
                    if (detailAddressInfoList.size() > 0) {
                        mAddressAdapter.setData(detailAddressInfoList);
                    }
                }
            }
        }
    }

    /*
     * 监听软件盘的弹出隐藏
     */
    private int mStatusBarHeight;
    /**
     * Measures the window area hidden below the visible frame. For example, with a 1920 root and a
     * frame from 63 to 1920, the gap is 63, which equals the status bar height, so no keyboard is
     * detected. A frame from 63 to 1100 gives 883, which counts as shown.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mParentLayout.getWindowVisibleDisplayFrame(r);
            int visibleHeight = mParentLayout.getRootView().getHeight() - (r.bottom - r.top);
            // The keyboard height is recorded once, at the first detected opening, as the gap
            // minus the status bar height; in the example above that is 820.
            if (AddressEditActivity.this.mKeyboardHeight == 0 && visibleHeight > mStatusBarHeight) {
                AddressEditActivity.this.mKeyboardHeight = visibleHeight - mStatusBarHeight;
            }

            // Callbacks fire only on a change of state, so repeated layouts with the keyboard
            // still open do not call onShowKeyboard again.
            if (AddressEditActivity.this.mIsShowKeyboard) {
                if (visibleHeight <= mStatusBarHeight) {
                    AddressEditActivity.this.mIsShowKeyboard = false;
                    AddressEditActivity.this.onHideKeyboard();
                }
            } else if (visibleHeight > mStatusBarHeight) {
                AddressEditActivity.this.mIsShowKeyboard = true;
                AddressEditActivity.this.onShowKeyboard();
            }
        }
    };

    /**
     * Lets one listener react to the keyboard show and hide transitions found by the global layout
     * listener.
     */
    public interface KeyboardListener {
        void onShowKeyboard();

        void onHideKeyboard();
    }

    /**
     * Forwards to the registered listener and does nothing when none is set.
     */
    private void onShowKeyboard() {
        if (mKeyboardListener != null) {
            mKeyboardListener.onShowKeyboard();
        }
    }

    private void onHideKeyboard() {
        if (mKeyboardListener != null) {
            mKeyboardListener.onHideKeyboard();
        }
    }
}
