/*
 * Runs a one-key screen for opening a parcel cabinet. It reads the order and box details from the
 * launching intent, locates the phone and measures the distance to the box's coordinates against
 * two remotely configured thresholds. Depending on that distance it refuses, asks for confirmation
 * or shows a slide-to-open button. Sliding the button to the end of its track locks it, starts a
 * spinning animation and passes the request parameters to OpenBoxPresenter, which answers through
 * openBoxSuccess or openBoxFailed. Result code "109" is retried after a delay until a retry budget
 * runs out; every other outcome switches the page to a result panel that can show or request an
 * auth code.
 */
package com.milavan.wireless.ggcabinet.presentation.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.ggcabinet.presentation.view.IOpenBoxView;
import com.milavan.wireless.ggcabinet.presentation.view.model.OneKeyOpenBoxParams;
import com.milavan.wireless.ggcabinet.presentation.view.widget.PostmanOrderProtocolView;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;

import unnamed.DistanceUtils;
import unnamed.OpenBoxPresenter;
import unnamed.StatisticsTracker;

/**
 * Most methods here first read the static $ipChange. When it is set, the call goes to ipc$dispatch
 * with a string key and an array holding this and the arguments, and the body below is skipped, so
 * an edited body only runs while no hook is installed. Each anonymous class carries its own hook
 * field that works the same way.
 */
public class OneKeyOpenBoxActivity extends BaseActivity implements IOpenBoxView {

    // hot-patch dispatch hook
    public static transient volatile IpChange $ipChange;
    /**
     * Created with the activity and attached in initPresenter. openBox and trackEvent are sent
     * through it, and results come back through the IOpenBoxView callbacks below.
     */
    private OpenBoxPresenter mPresenter = new OpenBoxPresenter();

    /**
     * Set in initParams from the box cp code. When true, a successful open keeps the operation
     * area and shows a success line instead of switching to the result panel.
     */
    private boolean mIsFromSudiyi = false;

    /**
     * Parsed launch parameters; null when the intent carried neither form. onResume and
     * onNewIntent finish the activity in that case.
     */
    private OneKeyOpenBoxParams mOuterParams;
    /**
     * Request sent to the presenter. initMtopRequestParams copies the order fields into it, and a
     * successful location adds latitude and longitude before the slider is shown.
     */
    private RequestMtopParams mRequstParams;

    /**
     * Retries left for result code "109". onResume reloads it from remote config (default "3"), so
     * the budget is refilled every time the page resumes.
     */
    private int mHaveRetry = 3;
    /**
     * Left margin and width of the slide button, captured after layout in
     * initViewAfterAskLocation. The drag math measures offsets from this margin and subtracts this
     * width from the track length.
     */
    private int mOriginLeftMargin;
    private int mBtnWidth;
    /**
     * Raw screen X of the finger at ACTION_DOWN; each later move is measured as rawX minus this
     * value.
     */
    private float mBtnBeginRawX;
    /**
     * True between the button's ACTION_DOWN and the next ACTION_UP that reaches
     * dispatchTouchEvent; updateBtnViewPosition ignores moves while it is false.
     */
    private boolean isTouchBtn;

    /**
     * Locks the slider. It is true while the protocol box is unchecked and after an open request
     * starts; resetRightButton and a checked box clear it.
     */
    private boolean mCanNotTouch;
    /**
     * Main-thread handler used to delay "109" retries.
     */
    private Handler mHandler = new Handler();

    /**
     * Kept so the clickable span in the over-distance dialog can dismiss the dialog before
     * navigating away.
     */
    private CustomDialog mOpenBoxHintDialog;

    public static final String SOURCE_GUOGUO = "0";
    public static final String SOURCE_ALIPAY = "1";
    public static final String SOURCE_TMALL = "2";
    public static final String SOURCE_TAOBAO = "3";
    public static final String SOURCE_XIANYU = "4";
    public static final String NORMAL_PACKAGE = "NORMAL_PACKAGE";
    public static final String SAMPLE_PACKAGE = "SAMPLE_PACKAGE";

    /**
     * Token for the running location request, used by release to cancel it if it has not finished.
     */
    private CNLocateToken mCurrLocateToken;
    /***
     * 参数
     */
    public static final String EXTRA_PARAM = "openBoxParams";
    /**
     * Key for a Parcelable OneKeyOpenBoxParams. initParams reads it first and only falls back to
     * the JSON string under EXTRA_PARAM when it is absent.
     */
    public static final String INTRA_PARAM = "extra_param";

    public LinearLayout mOpenBoxPage;
    public ViewGroup mOpenBoxArea;
    public ViewGroup mOperationArea;
    public ViewGroup mResultArea;

    public PostmanOrderProtocolView mProtocol;
    public TextView mResultStatus;
    public TextView mGetAuthCode;
    public TextView mResultDescription;
    public TextView mAuthCode;
    public TextView mResultRetry;
    public ImageView mRightBtn;
    public TextView mBeforeOperationText;
    public TextView mAfterOperationText;
    public TextView mBoxName;
    public ImageView mBackground;
    public TextView mOpenBoxSuccess;

    public ImageView mHelpText;
    public ImageView mCloseWindow;
    public ImageView mResultPicture;
    public ImageView mHelpScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView has to run before initParams and initListener, because the listeners and later
        // view code use the fields it fills; initPresenter attaches the view before any openBox
        // call can happen.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            setPageName("Page_CNcabinet");
            setContentView(R.layout.one_key_open_box);
            initView();
            initPresenter();
            initParams();
            initListener();
        } else {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
        }
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mOpenBoxPage = (LinearLayout) findViewById(R.id.open_box_page);
            mOperationArea = (ViewGroup) findViewById(R.id.open_box_operation);
            mResultArea = (ViewGroup) findViewById(R.id.open_box_result);
            mResultStatus = (TextView) findViewById(R.id.result_status);
            mResultDescription = (TextView) findViewById(R.id.result_description);
            mAuthCode = (TextView) findViewById(R.id.open_box_auth_code);
            mGetAuthCode = (TextView) findViewById(R.id.result_get_auth_code);
            mResultRetry = (TextView) findViewById(R.id.result_retry);
            mRightBtn = (ImageView) findViewById(R.id.open_box_btn);
            mCloseWindow = (ImageView) findViewById(R.id.close_window);
            mAfterOperationText = (TextView) findViewById(R.id.open_box_after_operation);
            mBeforeOperationText = (TextView) findViewById(R.id.open_box_before_operation);
            mHelpText = (ImageView) findViewById(R.id.help_text);
            mHelpScan = (ImageView) findViewById(R.id.help_scan);
            mResultPicture = (ImageView) findViewById(R.id.open_box_result_picture);
            mBoxName = (TextView) findViewById(R.id.open_box_poi_name);
            mBackground = (ImageView) findViewById(R.id.open_box_background);
            mOpenBoxSuccess = (TextView) findViewById(R.id.open_box_success);
            mProtocol = (PostmanOrderProtocolView) findViewById(R.id.protocol_view);
            mOpenBoxArea = (ViewGroup) findViewById(R.id.open_box_area);
            return;
        }
        ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
    }

    /**
     * Runs on each start: the page is hidden behind a transparent window, then a fresh location
     * check decides what to show.
     */
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onStart();
            initViewBeforeAskLocation();
            getCurrentLocationAndShowOperation();
            return;
        }
        ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
    }

    private void initViewBeforeAskLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The whole page stays hidden until the distance check passes, so only dialogs can
            // appear over the transparent window in the meantime.
            mOpenBoxPage.setVisibility(View.GONE);
            this.getWindow().setBackgroundDrawableResource(R.color.full_transparent);
            return;
        }
        ipChange.ipc$dispatch("ee13881", new Object[]{this});
    }

    private void initViewAfterAskLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Makes the slider page visible and resets it to its initial state: operation area
            // shown, result area and scan help hidden, button unlocked at its original margin,
            // pre-slide text visible.
            mOpenBoxPage.setVisibility(View.VISIBLE);
            this.getWindow().setBackgroundDrawableResource(R.color.white_translucent);
            mOperationArea.setVisibility(View.VISIBLE);
            // This clears mCanNotTouch whatever state the protocol checkbox is in; only a later
            // checkbox change locks the slider again.
            resetRightButton();
            if (!(mOuterParams == null || TextUtils.isEmpty(mOuterParams.boxPoiName))) {
                mBoxName.setText(mOuterParams.boxPoiName);
            }
            mResultArea.setVisibility(View.GONE);
            mHelpScan.setVisibility(View.GONE);
            initTextView();
            initProtocol();
            // Posted so it runs after the button has been laid out; before that getWidth returns 0
            // and the track length used by resetRawX and isToTheEndPosition would be wrong.
            mRightBtn.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightBtn.getLayoutParams();
                        mOriginLeftMargin = layoutParams.leftMargin;
                        mBtnWidth = mRightBtn.getWidth();
                        return;
                    }
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("2bbae4ce", new Object[]{this});
    }

    private void initParams() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A Parcelable under INTRA_PARAM wins. Only when it is missing is the JSON string
            // under EXTRA_PARAM parsed with fastjson, and a parse failure shows a toast and
            // finishes.
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    mOuterParams = bundle.getParcelable(INTRA_PARAM);
                    String mParam = "";
                    if (mOuterParams == null) {
                        mParam = bundle.getString(EXTRA_PARAM);
                    }
                    if (!TextUtils.isEmpty(mParam)) {
                        try {
                            mOuterParams = JSONObject.parseObject(mParam, OneKeyOpenBoxParams.class);
                        } catch (Exception e) {
                            ToastUtil.show(this, getString(R.string.outer_params_error));
                            finish();
                        }
                    }
                }
            }
            // Null params leave the flag false; otherwise it is true only for an exact match of
            // the box cp code.
            mIsFromSudiyi = mOuterParams != null && "sudiyi.cn".equals(mOuterParams.boxCpCode);
            initMtopRequestParams();
        } else {
            ipChange.ipc$dispatch("5290783d", new Object[]{this});
        }
    }

    private void initMtopRequestParams() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A new request object is built on every call, so coordinates from an earlier location
            // fix are dropped whenever params are re-read, for example in onNewIntent.
            mRequstParams = new RequestMtopParams();
            if (mOuterParams != null) {
                mRequstParams.orderCode = mOuterParams.orderCode;
                mRequstParams.cpCode = mOuterParams.cpCode;
                mRequstParams.mailNo = mOuterParams.mailNo;
                mRequstParams.stationId = mOuterParams.stationId;
                mRequstParams.packageType = mOuterParams.packageType;
                mRequstParams.source = mOuterParams.source;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("219062e4", new Object[]{this});
    }

    /**
     * Reuses the running instance for a new launch: the intent is replaced, params and request are
     * rebuilt, the page is hidden again and a new location check starts, unless no params could be
     * read.
     */
    public void onNewIntent(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            setIntent(intent);
            initParams();
            initViewBeforeAskLocation();
            if (mOuterParams == null) {
                ToastUtil.show(this, getString(R.string.outer_params_error));
                finish();
                return;
            }
            getCurrentLocationAndShowOperation();
            return;
        }
        ipChange.ipc$dispatch("4b57eb01", new Object[]{this, intent});
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            // A launch without parameters cannot build a request, so the page closes with a toast
            // here before anything else runs.
            if (mOuterParams == null) {
                ToastUtil.show(this, getString(R.string.outer_params_error));
                finish();
                return;
            }
            // Integer.parseInt throws on a config value that is not a plain integer.
            this.mHaveRetry = Integer.parseInt(OrangeConfig.getInstance().getConfig("home", "open_box_retry_times", "3"));
            // The display event is only tracked when the caller passed a non-empty "from" value,
            // which is sent as the event's only map entry.
            if (mOuterParams != null && !TextUtils.isEmpty(mOuterParams.from)) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("from", mOuterParams.from);
                StatisticsTracker.ctrlClickEventMap("outcabinetdisplay", hashMap);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
    }

    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Zero resources turn off the transition animation for the pause.
            overridePendingTransition(0, 0);
            super.onPause();
            return;
        }
        ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
    }

    public void getCurrentLocationAndShowOperation() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Without a network the location step is skipped and the network dialog closes the
            // page when its button is pressed.
            if (DroidUtils.isNetworkAvailable(this)) {
                showProgressMask(true);
                // Starts locating through the app-wide CNLocationManager with 5000 as its timeout
                // argument and keeps the token so release can cancel the request. The progress
                // mask shown just before is hidden in every callback.
                mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                    public static transient volatile IpChange $ipChange;

                    // Timeout and failure are handled the same way: hide the mask, cancel the
                    // request, and show a dialog that finishes the activity.
                    public void onLocateTimeout() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            showProgressMask(false);
                            release();
                            showCanNotGetLocation();
                            return;
                        }
                        ipChange.ipc$dispatch("bdac3697", new Object[]{this});
                    }

                    public void onLocateFail(CNLocateError cnLocateError) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            showProgressMask(false);
                            release();
                            showCanNotGetLocation();
                            return;
                        }
                        ipChange.ipc$dispatch("2c640f92", new Object[]{this, cnLocateError});
                    }

                    // Reads two thresholds from remote config, a far limit (default 2000) and a
                    // confirm limit (default 10), in the units DistanceUtils returns. With the
                    // defaults, a distance of 5000 hits the far branch, 1500 asks for confirmation
                    // and 5 goes straight to the slider.
                    public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                        IpChange ipChange = $ipChange;
                        int distanceLimit = 1;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            showProgressMask(false);
                            int distanceOf500 = Integer.parseInt(OrangeConfig.getInstance().getConfig("home", "home_quick_open_box_distance", "2000"));
                            int distanceOf50 = Integer.parseInt(OrangeConfig.getInstance().getConfig("home", "home_quick_open_box_confirm_distance", "10"));
                            // A far limit of 0 turns the distance check off: distanceLimit becomes
                            // 0, both comparisons below are skipped and the slider opens at any
                            // distance. The confirm limit cannot turn it off by itself.
                            if (distanceOf500 == 0) {
                                distanceLimit = 0;
                            }
                            try {
                                // Parsing the box coordinates throws for missing or non-numeric
                                // strings; the catch below turns any exception in this block into
                                // the system error dialog.
                                double distance = DistanceUtils.getDistance(cnGeoLocation2D.longitude, cnGeoLocation2D.latitude, Double.parseDouble(mOuterParams.boxLng), Double.parseDouble(mOuterParams.boxLat));
                                // Beyond the far limit no coordinates are stored, since the page
                                // can only be closed from here.
                                if (distanceLimit != 0 && distance > ((double) distanceOf500)) {
                                    StatisticsTracker.ctrlClick("login_outcabinet_out500");
                                    showOverDistanceDialog();
                                } else if (distanceLimit != 0 && distance > ((double) distanceOf50)) {
                                    showConfirmDialog();
                                    mRequstParams.latitude = cnGeoLocation2D.latitude;
                                    mRequstParams.longitude = cnGeoLocation2D.longitude;
                                } else {
                                    StatisticsTracker.ctrlClick("login_outcabinet_slipopen");
                                    mRequstParams.latitude = cnGeoLocation2D.latitude;
                                    mRequstParams.longitude = cnGeoLocation2D.longitude;
                                    initViewAfterAskLocation();
                                }
                            } catch (Exception e) {
                                showSystemErrorDialog();
                            }
                            // Called on every path of this callback, so the location request is
                            // cancelled whatever branch ran.
                            release();
                            return;
                        }
                        ipChange.ipc$dispatch("f7f326d", new Object[]{this, cnGeoLocation2D});
                    }
                }, 5000L, false);
                return;
            }
            showNetworkErrorDialog();
            return;
        }
        ipChange.ipc$dispatch("d0543792", new Object[]{this});
    }

    private void initPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mPresenter.attachView(this);
            return;
        }
        ipChange.ipc$dispatch("73e6b7ff", new Object[]{this});
    }

    /**
     * Shared click handler for close, help, retry and scan help, dispatched by view id. Retry
     * repeats the whole location and distance check rather than resending the open request.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        public static transient volatile IpChange $ipChange;

        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                int id = v.getId();
                if (id == R.id.close_window) {
                    finish();
                } else if (id == R.id.help_text) {
                    onHelpButtonClick();
                } else if (id == R.id.result_retry) {
                    getCurrentLocationAndShowOperation();
                } else if (id == R.id.help_scan) {
                    // Scan help routes to the scan page and closes this one; the over-distance
                    // span does the same.
                    Router.from(OneKeyOpenBoxActivity.this).toUri("guoguo://go/huoyan");
                    finish();
                }
            } else {
                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            }
        }
    };

    private void initListener() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mCloseWindow.setOnClickListener(mListener);
            mHelpText.setOnClickListener(mListener);
            mResultRetry.setOnClickListener(mListener);
            mHelpScan.setOnClickListener(mListener);
            // Touch handling for the slide button. It always returns true so the button receives
            // the full gesture; while locked it consumes events without moving anything.
            mRightBtn.setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile IpChange $ipChange;

                public boolean onTouch(View v, MotionEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (mCanNotTouch) {
                            return true;
                        }
                        // Only ACTION_DOWN sets the start point. Every event, the down included,
                        // is then fed to updateBtnViewPosition, which does nothing until the
                        // finger moves right of the start.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            isTouchBtn = true;
                            mBtnBeginRawX = event.getRawX();
                        }
                        float rawX = event.getRawX();
                        updateBtnViewPosition(rawX);
                        // Checked after each move, so the open request fires as soon as the
                        // clamped position reaches the end of the track;
                        // finishUpdateBtnViewPosition sets mCanNotTouch, so later events of the
                        // same gesture do nothing.
                        if (isToTheEndPosition()) {
                            finishUpdateBtnViewPosition();
                        }
                        return true;
                    }
                    return ((Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, v, event})).booleanValue();
                }
            });
            return;
        }
        ipChange.ipc$dispatch("8876706b", new Object[]{this});
    }

    private void updateBtnViewPosition(float rawX) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only rightward drags move the button; leftward positions and locked or untouched
            // states are ignored.
            if (rawX > mBtnBeginRawX && isTouchBtn && !mCanNotTouch) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightBtn.getLayoutParams();
                // Clamps the finger so the offset never exceeds the track length. Example: if
                // dip2px gives 508 px for 254 dp and the button is 100 px wide, the track is 408
                // px; with a start of 50 the limit is 458, so the margin grows by at most 408.
                if (rawX >= resetRawX()) {
                    rawX = resetRawX();
                }
                // The new margin is the original margin plus the drag distance; invalidating the
                // parent redraws the area behind the moved button.
                layoutParams.leftMargin = mOriginLeftMargin + ((int) (rawX - mBtnBeginRawX));
                mRightBtn.setLayoutParams(layoutParams);
                if (mOpenBoxArea != null) {
                    mOpenBoxArea.invalidate();
                }
            }
        } else {
            ipChange.ipc$dispatch("34e4958", new Object[]{this, new Float(rawX)});
        }
    }

    private void finishUpdateBtnViewPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Locks the slider first, so neither further touches nor the ACTION_UP snap-back in
            // dispatchTouchEvent move it while the request runs.
            mCanNotTouch = true;
            mRightBtn.setImageResource(R.drawable.open_box_operation_btn_loading);
            // Mode 1 makes the pivot relative to the button itself, so 0.5 and 0.5 spin it about
            // its centre; each turn takes 800 ms.
            RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            animation.setDuration(800);
            animation.setInterpolator(new LinearInterpolator());
            // -1 repeats the animation until resetRightButton clears it.
            animation.setRepeatCount(-1);
            mRightBtn.startAnimation(animation);
            finishTextView();
            // The request is sent with whatever coordinates the location step stored.
            mPresenter.openBox(mRequstParams);
            return;
        }
        ipChange.ipc$dispatch("3c709a15", new Object[]{this});
    }

    private float resetRawX() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Right-most raw X the finger may reach: the start point plus the track length, which
            // is 254 dp converted to pixels minus the button width.
            return DensityUtil.dip2px(this, 254.0f) - mBtnWidth + mBtnBeginRawX;
        }
        return ((Number) ipChange.ipc$dispatch("d3827c16", new Object[]{this})).floatValue();
    }

    private boolean isToTheEndPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightBtn.getLayoutParams();
            // True once the margin offset has covered the full track; with the 408 px example
            // above, an offset of 408 or more counts as the end.
            return layoutParams.leftMargin - mOriginLeftMargin >= DensityUtil.dip2px(this, 254.0f) - mBtnWidth;
        }
        return ((Boolean) ipChange.ipc$dispatch("c356ff23", new Object[]{this})).booleanValue();
    }

    private void setBtnToOriginPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightBtn.getLayoutParams();
            // Puts the button back at the margin captured after layout.
            layoutParams.leftMargin = mOriginLeftMargin;
            if (mRightBtn != null) {
                mRightBtn.setLayoutParams(layoutParams);
            }
            if (mOpenBoxArea != null) {
                mOpenBoxArea.invalidate();
            }
        } else {
            ipChange.ipc$dispatch("4644570b", new Object[]{this});
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Activity-level dispatch runs before the button's own listener sees the event. On
            // ACTION_UP it clears isTouchBtn, so the listener's following update is ignored, and a
            // drag that stopped short snaps back.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.isTouchBtn = false;
                // A drag that reached the end, or a locked slider, is left where it is.
                if (!isToTheEndPosition() && !mCanNotTouch) {
                    setBtnToOriginPosition();
                }
            }
            return super.dispatchTouchEvent(event);
        }
        return ((Boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, event})).booleanValue();
    }

    public void onHelpButtonClick() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The help button dials a customer-service number from remote config, with a built-in
            // default number.
            PhoneUtils.phoneDialer(this, OrangeConfig.getInstance().getConfig("postman", "postman_grab_custom_service_phone", "4000000000"));
            return;
        }
        ipChange.ipc$dispatch("9894ed1d", new Object[]{this});
    }

    private void initTextView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mBeforeOperationText.setVisibility(View.VISIBLE);
            mAfterOperationText.setVisibility(View.GONE);
            mOpenBoxSuccess.setVisibility(View.GONE);
            return;
        }
        ipChange.ipc$dispatch("1975b229", new Object[]{this});
    }

    private void initProtocol() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mProtocol.setProtocolTextView(getString(R.string.pick_up_protocol_text));
            // The protocol link opens a fixed web page through the app router.
            mProtocol.setOnProtocolClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        Router.from(OneKeyOpenBoxActivity.this).toUri("https://h5.example/act/takeexpressxieyi.html");
                    } else {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    }
                }
            });
            // Ties the slider to the protocol checkbox: checking it unlocks the slider and
            // restores the active text colour and button image, unchecking it locks the slider and
            // greys both.
            mProtocol.setOnCheckBoxListener(new CompoundButton.OnCheckedChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (isChecked) {
                            mCanNotTouch = false;
                            mBeforeOperationText.setTextColor(getResources().getColor(R.color.before_open_box_text));
                            mRightBtn.setImageResource(R.drawable.open_box_operation_btn);
                            return;
                        }
                        mCanNotTouch = true;
                        mBeforeOperationText.setTextColor(getResources().getColor(R.color.txt_gray9));
                        mRightBtn.setImageResource(R.drawable.open_box_can_not_operation);
                        return;
                    }
                    ipChange.ipc$dispatch("d2d88ae", new Object[]{this, buttonView, new Boolean(isChecked)});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("ebc4a84f", new Object[]{this});
    }

    private void resetRightButton() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Stops the spinner, restores the active image, unlocks the slider and returns it to
            // its original margin; used on first display and before each result is shown.
            mRightBtn.clearAnimation();
            mRightBtn.setImageResource(R.drawable.open_box_operation_btn);
            mCanNotTouch = false;
            setBtnToOriginPosition();
            return;
        }
        ipChange.ipc$dispatch("27d1e0a6", new Object[]{this});
    }

    /**
     * Swaps the pre-slide hint for the in-progress text while the open request runs.
     */
    private void finishTextView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            mBeforeOperationText.setVisibility(View.GONE);
            mAfterOperationText.setVisibility(View.VISIBLE);
            mOpenBoxSuccess.setVisibility(View.GONE);
            return;
        }
        ipChange.ipc$dispatch("cc57ad2c", new Object[]{this});
    }

    @Override
    public void openBoxSuccess(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // For the matched cp code the page stays on the operation area. The button is hidden
            // and reset, and a success line shows the server text or a default string.
            if (mIsFromSudiyi) {
                StatisticsTracker.ctrlClick("slipopen_reconfirm");
                mRightBtn.setVisibility(View.GONE);
                resetRightButton();
                mAfterOperationText.setVisibility(View.GONE);
                mBackground.setBackgroundResource(R.drawable.open_box_operation_success_background);
                mOpenBoxSuccess.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data)) {
                    mOpenBoxSuccess.setText(data);
                } else {
                    mOpenBoxSuccess.setText(R.string.make_second_assurance_on_box);
                }
            } else {
                // For every other box the result panel shows the success picture, the server text
                // or a default message, and the auth-code area; description and retry stay hidden.
                StatisticsTracker.ctrlClick("slipopen_success");
                jumpToResultView();
                mResultPicture.setImageResource(R.drawable.open_box_success);
                mResultDescription.setVisibility(View.GONE);
                mResultRetry.setVisibility(View.GONE);
                handleAuthCode();
                if (!TextUtils.isEmpty(data)) {
                    mResultStatus.setText(data);
                } else {
                    mResultStatus.setText(R.string.open_box_success_description);
                }
            }
        } else {
            ipChange.ipc$dispatch("f180f2b3", new Object[]{this, data});
        }
    }

    @Override
    public void openBoxFailed(String resultCode, String data) {
        // Only code "109" can retry. With a budget of 3, the first three "109" replies resend
        // after 3000 ms, and the fourth replaces the server text with the system error string and
        // falls through to the failure display.
        boolean isRetry = false;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if ("109".equals(resultCode)) {
                int i = this.mHaveRetry;
                if (i > 0) {
                    this.mHaveRetry = i - 1;
                    isRetry = true;
                } else {
                    data = getString(R.string.system_error);
                }
            }
            if (isRetry) {
                // Resends the same request object, so the coordinates from the location step are
                // reused; the slider stays locked and spinning during the wait.
                mHandler.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            mPresenter.openBox(mRequstParams);
                        } else {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        }
                    }
                }, 3000);
            } else {
                // Any code other than "109", or "109" with no retries left, ends the attempt on
                // the result panel.
                StatisticsTracker.ctrlClick("slipopen_fail");
                jumpToResultView();
                // "TIMEOUT" is shown with the success picture and a reminder to collect the
                // parcel, not as a failure, and no retry button is shown for it.
                if ("TIMEOUT".equals(resultCode)) {
                    mResultPicture.setImageResource(R.drawable.open_box_success);
                    mResultDescription.setText(R.string.thanks_for_supporting);
                    mResultStatus.setText(R.string.task_submit_remember_get_package);
                } else {
                    mResultPicture.setImageResource(R.drawable.open_box_failed);
                    // Server text is only shown as a description when non-empty; the retry button
                    // and scan help are always offered on this path.
                    if (!TextUtils.isEmpty(data)) {
                        mResultDescription.setVisibility(View.VISIBLE);
                        mResultDescription.setText(getString(R.string.open_box_failed_text, new Object[]{data}));
                    }
                    mResultRetry.setVisibility(View.VISIBLE);
                    mResultStatus.setText(R.string.open_box_failed_description);
                }
                handleAuthCode();
                mHelpScan.setVisibility(View.VISIBLE);
            }
        } else {
            ipChange.ipc$dispatch("2bc8d2d9", new Object[]{this, resultCode, data});
        }
    }

    private void handleAuthCode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An auth code supplied by the caller is shown directly through an HTML-formatted
            // string, and the request button is hidden.
            if (!TextUtils.isEmpty(mOuterParams.authCode)) {
                mAuthCode.setVisibility(View.VISIBLE);
                mGetAuthCode.setVisibility(View.GONE);
                mAuthCode.setText(Html.fromHtml(getString(R.string.one_key_open_box_auth_code, new Object[]{mOuterParams.authCode})));
            } else {
                mAuthCode.setVisibility(View.GONE);
                // Without a code, the request button appears only when the caller allows it.
                if (mOuterParams.canGetAuthCode) {
                    mGetAuthCode.setVisibility(View.VISIBLE);
                    mGetAuthCode.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Each tap asks the presenter to request the code for this order
                                // and mail number, then starts a cooldown.
                                mPresenter.trackEvent(mOuterParams.orderCode, mOuterParams.mailNo);
                                // 20 s countdown ticking every second. Each tick disables the
                                // button and shows the seconds left by integer division, so 15400
                                // ms shows 15; the finish re-enables it. Both check isFinishing so
                                // a closed page is not updated.
                                new CountDownTimer(20000, 1000) {
                                    public static transient volatile IpChange $ipChange;

                                    public void onFinish() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            if (!OneKeyOpenBoxActivity.this.isFinishing()) {
                                                OneKeyOpenBoxActivity.this.mGetAuthCode.setEnabled(true);
                                                OneKeyOpenBoxActivity.this.mGetAuthCode.setText(OneKeyOpenBoxActivity.this.getString(R.string.get_goods_code));
                                            }
                                        } else {
                                            ipChange.ipc$dispatch("badeed9", new Object[]{this});
                                        }
                                    }

                                    public void onTick(long millisUntilFinished) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            if (!OneKeyOpenBoxActivity.this.isFinishing()) {
                                                OneKeyOpenBoxActivity.this.mGetAuthCode.setEnabled(false);
                                                OneKeyOpenBoxActivity.this.mGetAuthCode.setText(OneKeyOpenBoxActivity.this.getString(R.string.get_goods_code_after, new Object[]{Long.valueOf(millisUntilFinished / 1000)}));
                                                return;
                                            }
                                            return;
                                        }
                                        ipChange.ipc$dispatch("f6c2e881", new Object[]{this, new Long(millisUntilFinished)});
                                    }
                                }.start();
                            } else {
                                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            }
                        }
                    });
                } else {
                    mGetAuthCode.setVisibility(View.GONE);
                }
            }
        } else {
            ipChange.ipc$dispatch("93075404", new Object[]{this});
        }
    }

    private void jumpToResultView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Resets the slider before hiding the operation area, so it is unlocked and back at
            // its start if the page is shown again.
            resetRightButton();
            mOperationArea.setVisibility(View.GONE);
            mResultArea.setVisibility(View.VISIBLE);
            return;
        }
        ipChange.ipc$dispatch("5b6c2792", new Object[]{this});
    }

    private void showNetworkErrorDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Dialogs are only shown while the activity is not finishing. The error dialogs'
            // single button finishes the activity.
            if (!isFinishing()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage(getString(R.string.network_failed));
                builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    public void onClick(DialogInterface dialog, int which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            finish();
                        } else {
                            ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(which)});
                        }
                    }
                });
                builder.create().show();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("8c8d946", new Object[]{this});
    }

    private void showCanNotGetLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!isFinishing()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage(getString(R.string.can_not_get_location));
                builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    public void onClick(DialogInterface dialog, int which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            finish();
                        } else {
                            ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(which)});
                        }
                    }
                });
                builder.create().show();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("1bbc8dd2", new Object[]{this});
    }

    private void showSystemErrorDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!isFinishing()) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage(getString(R.string.system_error_try_again));
                builder.setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    public void onClick(DialogInterface dialog, int which) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            finish();
                        } else {
                            ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(which)});
                        }
                    }
                });
                builder.create().show();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("262a48cb", new Object[]{this});
    }

    private void showOverDistanceDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view = LayoutInflater.from(this).inflate(R.layout.open_box_distance_alert_window, (ViewGroup) null);
            ((TextView) view.findViewById(R.id.open_box_distance_tip)).setText(OrangeConfig.getInstance().getConfig("home", "home_quick_open_box_distance_tip", "离自提柜较远，不能开柜"));
            // The hint's tail is made clickable by getClickableSpan; the link movement method is
            // what lets taps on the span reach its onClick.
            TextView tv = (TextView) view.findViewById(R.id.jump_to_scan_box);
            tv.setText(getClickableSpan());
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // Not cancelable, so the page can only be left through the button or the span. The
            // dialog is kept in the field for the span to dismiss.
            mOpenBoxHintDialog = new CustomDialog.Builder(this).setPositiveButton(getString(R.string.i_know), new DialogInterface.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        finish();
                    } else {
                        ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(which)});
                    }
                }
            }).setCustomView(view).setCancelable(false).create();
            if (!isFinishing()) {
                mOpenBoxHintDialog.show();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("da4dbef5", new Object[]{this});
    }

    private void showConfirmDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (mOuterParams == null) {
                finish();
            }
            // The confirm dialog shows the box name when one was given, and is not cancelable, so
            // the user has to confirm or give up.
            View view = LayoutInflater.from(this).inflate(R.layout.open_box_distance_confirm_window, (ViewGroup) null);
            TextView boxName = (TextView) view.findViewById(R.id.box_name);
            if (!TextUtils.isEmpty(mOuterParams.boxPoiName)) {
                boxName.setText(mOuterParams.boxPoiName);
            }
            CustomDialog dialog = new CustomDialog.Builder(this).setPositiveButton(getString(R.string.confirm_to_open_box), new DialogInterface.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Confirming shows the slider; the coordinates were stored before this
                        // dialog opened.
                        initViewAfterAskLocation();
                    } else {
                        ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(which)});
                    }
                }
            }).setNegativeButton(getString(R.string.give_up_open_box), new DialogInterface.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                public void onClick(DialogInterface dialog, int which) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        finish();
                    } else {
                        ipChange.ipc$dispatch("7e49304d", new Object[]{this, dialog, new Integer(which)});
                    }
                }
            }).setCustomView(view).setCancelable(false).create();
            if (!isFinishing()) {
                dialog.show();
            }
        } else {
            ipChange.ipc$dispatch("9eeb0f32", new Object[]{this});
        }
    }

    /**
     * Builds the over-distance hint from a string resource. The characters from index 13 to the
     * end are coloured and made clickable.
     */
    private SpannableString getClickableSpan() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String text = getString(R.string.open_box_over_distance_hint);
            SpannableString sp = new SpannableString(text);
            int charLength = sp.length();
            int onlineIndex = 13;
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
            // added to the span.
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue11)), onlineIndex, charLength, 33);
            sp.setSpan(new OverDistanceSpan(), onlineIndex, charLength, 33);
            return sp;
        }
        return (SpannableString) ipChange.ipc$dispatch("5e08d59b", new Object[]{this});
    }

    /**
     * Clickable tail of the over-distance hint: drawn without underline, and on tap it closes the
     * dialog, routes to the scan page and finishes this activity.
     */
    public class OverDistanceSpan extends ClickableSpan {
        public static transient volatile IpChange $ipChange;

        private OverDistanceSpan() {
        }

        public void updateDrawState(TextPaint ds) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                ds.setUnderlineText(false);
            } else {
                ipChange.ipc$dispatch("c21f6b6b", new Object[]{this, ds});
            }
        }

        public void onClick(View widget) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Makes the tap highlight transparent before leaving.
                avoidHintColor(widget);
                OneKeyOpenBoxActivity oneKeyOpenBoxActivity = OneKeyOpenBoxActivity.this;
                if (oneKeyOpenBoxActivity.mOpenBoxHintDialog != null) {
                    oneKeyOpenBoxActivity.mOpenBoxHintDialog.dismiss();
                }
                Router.from(OneKeyOpenBoxActivity.this).toUri("guoguo://go/huoyan");
                finish();
                return;
            }
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, widget});
        }
    }

    private void avoidHintColor(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (view instanceof TextView) {
                ((TextView) view).setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
        } else {
            ipChange.ipc$dispatch("80c8de4", new Object[]{this, view});
        }
    }

    /**
     * Cancels the location request only when a token exists and the manager reports it unfinished.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (mCurrLocateToken != null && !CNLocationManager.getInstance(MilavanApplication.getInstance()).isLocateFinished(mCurrLocateToken)) {
                CNLocationManager.getInstance(MilavanApplication.getInstance()).cancelLocating(mCurrLocateToken);
            }
        } else {
            ipChange.ipc$dispatch("ca5510e", new Object[]{this});
        }
    }

    /**
     * Returns the same presenter instance that initPresenter attached.
     */
    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return mPresenter;
        }
        return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
    }

    /**
     * Parcelable request parameters for the open call. The constructor and writeToParcel must keep
     * the same field order: orderCode, mailNo, cpCode, longitude, latitude, stationId,
     * packageType, openAgain, source.
     */
    public static class RequestMtopParams implements Parcelable {
        public static transient volatile IpChange $ipChange;
        public static final Creator<RequestMtopParams> CREATOR = new Creator<RequestMtopParams>() {
            public static transient volatile IpChange $ipChange;

            public RequestMtopParams createFromParcel(Parcel source) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return new RequestMtopParams(source);
                }
                return (RequestMtopParams) ipChange.ipc$dispatch("c057b5b", new Object[]{this, source});
            }

            public RequestMtopParams[] newArray(int size) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    return new RequestMtopParams[size];
                }
                return (RequestMtopParams[]) ipChange.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
        };
        public String cpCode;
        public String mailNo;
        public String orderCode;
        /**
         * Not set anywhere in this activity, so it stays false here.
         */
        public boolean openAgain;
        public String packageType;
        public String source;
        public String stationId;
        public double longitude;
        public double latitude;

        public RequestMtopParams() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other shifts every later value.
         */
        public RequestMtopParams(Parcel in) {
            this.orderCode = in.readString();
            this.mailNo = in.readString();
            this.cpCode = in.readString();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
            this.stationId = in.readString();
            this.packageType = in.readString();
            // A boolean is stored as one byte: any non-zero byte reads back as true.
            this.openAgain = in.readByte() != 0;
            this.source = in.readString();
        }

        @Override // android.os.Parcelable
        public int describeContents() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return 0;
            }
            return ((Number) ipChange.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }

        @Override // android.os.Parcelable
        public void writeToParcel(Parcel dest, int flags) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                dest.writeString(this.orderCode);
                dest.writeString(this.mailNo);
                dest.writeString(this.cpCode);
                dest.writeDouble(this.longitude);
                dest.writeDouble(this.latitude);
                dest.writeString(this.stationId);
                dest.writeString(this.packageType);
                // true is written as 1 and false as 0, matching the read above.
                dest.writeByte(this.openAgain ? (byte) 1 : 0);
                dest.writeString(this.source);
                return;
            }
            ipChange.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
        }
    }
}
