/*
 * Runs a slide-to-open flow for a parcel box. It reads box and order data from the launching
 * intent, locates the phone and compares that position with the box coordinates before showing a
 * slider. While locating, the page is hidden on a transparent window. A box that is too far away
 * gives a blocking dialog, a moderately far one asks for confirmation, and a close one shows the
 * slider at once. Dragging the slider to its end locks it, spins it and hands the shared request
 * params to the presenter, whose openBoxSuccess or openBoxFailed callbacks switch the page to its
 * result state. initParams must run before locating, because the distance check and the request
 * read the parsed outer params.
 */
package com.milavan.wireless.homepage.presentation.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.homepage.presentation.view.model.OneKeyOpenBoxParams;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocateToken;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.postman.presentation.view.widget.PostmanOrderProtocolView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.LocateService;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.ToastUtil;

import java.util.HashMap;

import unnamed.AppResources;
import unnamed.AlertDialogBuilder;
import unnamed.BasePresenter;
import unnamed.ConfigManager;
import unnamed.OneKeyOpenBoxPresenter;
import unnamed.OneKeyOpenBoxView;
import unnamed.SpmTracker;

public class OneKeyOpenBoxActivity extends BaseActivity implements OneKeyOpenBoxView {

    LinearLayout mOpenBoxPage;
    /**
     * True while the slider must ignore touches: set when the protocol checkbox is unchecked and
     * once the slider reaches its end, and cleared by checking the box or by resetRightButton.
     */
    private boolean mCanNotTouch;
    /**
     * Token of the running locate request, kept so release can cancel it if it has not finished.
     */
    private CNLocateToken mCurrLocateToken;
    /**
     * Set on ACTION_DOWN on the slider and cleared on any ACTION_UP in dispatchTouchEvent; moves
     * shift the slider only while it is true.
     */
    private boolean isTouchBtn;
    /**
     * Raw screen x of the finger at ACTION_DOWN; the drag distance is measured from here.
     */
    private float mBtnBeginRawX;
    /**
     * Measured slider width, captured after layout in initViewAfterAskLocation; it is 0 until
     * then.
     */
    private int mBtnWidth;
    /**
     * Left margin the slider had after layout; every drag offset is added to it and every reset
     * returns to it.
     */
    private int mOriginLeftMargin;
    /**
     * Held in a field so JumpToScanSpan can dismiss the over-distance dialog before leaving.
     */
    private AlertDialogBuilder mOpenBoxHintDialog;
    /**
     * Remaining automatic retries for error code 109; reloaded from config on every onResume, with
     * a default of 3.
     */
    private int mHaveRetry = 3;
    private OneKeyOpenBoxPresenter mPresenter = new OneKeyOpenBoxPresenter();
    /**
     * Box and order data from the intent; null means the intent carried none or the JSON could not
     * be parsed, and onResume then closes the page.
     */
    private OneKeyOpenBoxParams mOuterParams;
    /**
     * True only when boxCpCode equals one specific value; such boxes stay on the operation area
     * after success instead of switching to the result area.
     */
    private boolean mIsFromSudiyi = false;

    TextView mBeforeOperationText;
    TextView mAfterOperationText;
    TextView mOpenBoxSuccess;

    ImageView mBackground;
    PostmanOrderProtocolView mProtocol;

    /**
     * Request built from mOuterParams by initMtopRequestParams; latitude and longitude stay 0
     * until a locate success stores them.
     */
    private RequestMtopParams mRequstParams;

    ViewGroup mOperationArea;
    ImageView mRightBtn;
    TextView mBoxName;
    ViewGroup mOpenBoxArea;


    ViewGroup mResultArea;
    TextView mResultStatus;
    TextView mAuthCode;
    TextView mGetAuthCode;
    ImageView mResultPicture;
    TextView mResultDescription;
    TextView mResultRetry;

    /**
     * Created during field initialization on the main thread, so it posts to the main looper; used
     * to delay automatic retries.
     */
    private Handler mHandler = new Handler();

    /**
     * Extras key for a JSON string form of the params, read only when INTRA_PARAM holds no
     * parcelable.
     */
    public static final String EXTRA_PARAM = "openBoxParams";
    /**
     * Extras key for the parcelable params, which take precedence over the JSON form.
     */
    public static final String INTRA_PARAM = "extra_param";
    public static final String SOURCE_GUOGUO = "0";
    public static final String SOURCE_ALIPAY = "1";
    public static final String SOURCE_TMALL = "2";
    public static final String SOURCE_TAOBAO = "3";
    public static final String SOURCE_XIANYU = "4";
    public static final String NORMAL_PACKAGE = "NORMAL_PACKAGE";
    public static final String SAMPLE_PACKAGE = "SAMPLE_PACKAGE";

    ImageView mHelpText;
    ImageView mHelpScan;
    ImageView mCloseWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName("Page_CNcabinet");
        setContentView(AppResources.LayoutIds.one_key_open_box);
        // Order matters: initListener registers on views bound by initView, and initParams fills
        // the request that the slider later sends.
        initView();
        initPresenter();
        initParams();
        initListener();
    }

    private void initView() {
        mOpenBoxPage = (LinearLayout) findViewById(AppResources.ViewIds.open_box_page);
        mOperationArea = (ViewGroup) findViewById(AppResources.ViewIds.open_box_operation);
        mResultArea = (ViewGroup) findViewById(AppResources.ViewIds.open_box_result);
        mResultStatus = (TextView) findViewById(AppResources.ViewIds.result_status);
        mResultDescription = (TextView) findViewById(AppResources.ViewIds.result_description);
        mAuthCode = (TextView) findViewById(AppResources.ViewIds.open_box_auth_code);
        mGetAuthCode = (TextView) findViewById(AppResources.ViewIds.result_get_auth_code);
        mResultRetry = (TextView) findViewById(AppResources.ViewIds.result_retry);
        mRightBtn = (ImageView) findViewById(AppResources.ViewIds.open_box_btn);
        mCloseWindow = (ImageView) findViewById(AppResources.ViewIds.close_window);
        mAfterOperationText = (TextView) findViewById(AppResources.ViewIds.open_box_after_operation);
        mBeforeOperationText = (TextView) findViewById(AppResources.ViewIds.open_box_before_operation);
        mHelpText = (ImageView) findViewById(AppResources.ViewIds.help_text);
        mHelpScan = (ImageView) findViewById(AppResources.ViewIds.help_scan);
        mResultPicture = (ImageView) findViewById(AppResources.ViewIds.open_box_result_picture);
        mBoxName = (TextView) findViewById(AppResources.ViewIds.open_box_poi_name);
        mBackground = (ImageView) findViewById(AppResources.ViewIds.open_box_background);
        mOpenBoxSuccess = (TextView) findViewById(AppResources.ViewIds.open_box_success);
        mProtocol = (PostmanOrderProtocolView) findViewById(AppResources.ViewIds.protocol_view);
    }

    /**
     * Runs on every start, so returning to the page hides it again and locates anew before the
     * slider reappears.
     */
    @Override
    protected void onStart() {
        super.onStart();
        initViewBeforeAskLocation();
        getCurrentLocationAndShowOperation();
    }

    /**
     * Hides the whole page and makes the window transparent, so nothing but the progress mask
     * shows while locating.
     */
    private void initViewBeforeAskLocation() {
        mOpenBoxPage.setVisibility(View.GONE);
        getWindow().setBackgroundDrawableResource(AppResources.ColorIds.full_transparent);
    }

    /**
     * Shows the page on a translucent window, returns the slider to its unlocked start state, and
     * shows the operation area with the protocol and the before-operation text. The scan-help icon
     * is hidden here and appears only on a failure result.
     */
    private void initViewAfterAskLocation() {
        mOpenBoxPage.setVisibility(View.VISIBLE);
        getWindow().setBackgroundDrawableResource(AppResources.ColorIds.white_translucent);
        mOperationArea.setVisibility(View.VISIBLE);
        resetRightButton();
        if (mOuterParams != null && !TextUtils.isEmpty(mOuterParams.boxPoiName)) {
            mBoxName.setText(mOuterParams.boxPoiName);
        }
        mResultArea.setVisibility(View.GONE);
        mHelpScan.setVisibility(View.GONE);

        initTextView();
        initProtocol();
        // Width and margin are only known after layout, so they are read in a posted runnable;
        // until it runs both are 0 and the end check uses the full 254 dp track.
        mRightBtn.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightBtn.getLayoutParams();
                mOriginLeftMargin = layoutParams.leftMargin;
                mBtnWidth = mRightBtn.getWidth();
            }
        });
    }

    /**
     * setIntent comes first so initParams reads the new extras rather than the ones the page was
     * launched with.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        initParams();
        initViewBeforeAskLocation();
        if (null == mOuterParams) {
            ToastUtil.show(this, getString(AppResources.StringIds.outer_params_error));
            OneKeyOpenBoxActivity.this.finish();
        } else {
            getCurrentLocationAndShowOperation();
        }
    }

    /**
     * Passing 0, 0 removes the transition animation when the page leaves the foreground.
     */
    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }

    /**
     * Prefers the parcelable under INTRA_PARAM; only when it is absent does it parse the JSON
     * string under EXTRA_PARAM with fastjson. A parse failure shows a toast and finishes the page,
     * leaving mOuterParams null. In every case the request params are rebuilt at the end.
     */
    private void initParams() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                mOuterParams = bundle.getParcelable(INTRA_PARAM);
                // Starts empty so the JSON branch is skipped whenever the parcelable was found.
                String openBoxParams = "";
                if (mOuterParams == null) {
                    openBoxParams = bundle.getString(EXTRA_PARAM);
                }
                if (!TextUtils.isEmpty(openBoxParams)) {
                    try {
                        mOuterParams = JSONObject.parseObject(openBoxParams, OneKeyOpenBoxParams.class);
                    } catch (Exception e) {
                        ToastUtil.show(this, getString(AppResources.StringIds.outer_params_error));
                        finish();
                    }
                }
            }
        }
        // Evaluates to false whenever mOuterParams is null.
        mIsFromSudiyi = mOuterParams != null && "sudiyi.cn".equals(mOuterParams.boxCpCode);

        // A fresh request is built on each call, so coordinates from an earlier locate are dropped
        // and must be found again.
        initMtopRequestParams();
    }

    /**
     * Copies order and box identifiers into a new request; with null outer params every field
     * keeps its default.
     */
    private void initMtopRequestParams() {
        mRequstParams = new RequestMtopParams();

        if(mOuterParams != null) {
            mRequstParams.orderCode = mOuterParams.orderCode;
            mRequstParams.cpCode = mOuterParams.cpCode;
            mRequstParams.mailNo = mOuterParams.mailNo;
            mRequstParams.stationId = mOuterParams.stationId;
            mRequstParams.packageType = mOuterParams.packageType;
            mRequstParams.source = mOuterParams.source;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closing here covers both a missing and an unparseable params extra.
        if (null == mOuterParams) {
            ToastUtil.show(this, getString(AppResources.StringIds.outer_params_error));
            OneKeyOpenBoxActivity.this.finish();
        } else {
            // Uses "3" when the config has no value; resetting the count here gives each resume a
            // fresh retry budget.
            mHaveRetry = Integer.parseInt(ConfigManager.getInstance().getConfig("home", "open_box_retry_times", "3"));
            if (mOuterParams != null && !TextUtils.isEmpty(mOuterParams.from)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", mOuterParams.from);
                SpmTracker.trackEvent("outcabinetdisplay", params);
            }
        }
    }

    /**
     * Without network it shows a dialog that closes the page. Otherwise it shows a progress mask
     * and starts one locate with a 5000 ms timeout. Success, failure and timeout each hide the
     * mask and call release.
     */
    public void getCurrentLocationAndShowOperation() {
        if (DroidUtils.isNetworkAvailable(this)) {
            showProgressMask(true);
            mCurrLocateToken = CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
                @Override
                public void onLocateSuccess(CNGeoLocation2D location) {
                    showProgressMask(false);
                    // Both limits come from config, with defaults of 2000 and 10.
                    int overDistance = Integer.parseInt(ConfigManager.getInstance().getConfig("home", "home_quick_open_box_distance", "2000"));
                    int remindDistance = Integer.parseInt(ConfigManager.getInstance().getConfig("home", "home_quick_open_box_confirm_distance", "10"));
                    try {
                        // An overDistance of 0 turns off both distance checks, so the slider shows
                        // at any range.
                        boolean overDistanceCheckOnOff = overDistance != 0;
                        // Example with the defaults: a distance of 2500 is over 2000 and gives the
                        // blocking dialog; 500 is over 10 and asks for confirmation; 6 shows the
                        // slider at once. A null or non-numeric box coordinate makes parseDouble
                        // throw, which ends in the system error dialog.
                        double distance = LocateService.getDistance(location.longitude, location.latitude, Double.parseDouble(mOuterParams.boxLng), Double.parseDouble(mOuterParams.boxLat));
                        if (overDistanceCheckOnOff && distance > overDistance) {
                            SpmTracker.ctrlClick("login_outcabinet_out500");
                            OneKeyOpenBoxActivity.this.showOverDistanceDialog();
                        } else if (overDistanceCheckOnOff && distance > remindDistance) {
                            OneKeyOpenBoxActivity.this.showConfirmDialog();
                            // Coordinates are stored before the user answers, so confirming only
                            // has to show the slider.
                            mRequstParams.latitude = location.latitude;
                            mRequstParams.longitude = location.longitude;
                        } else {
                            SpmTracker.ctrlClick("login_outcabinet_slipopen");
                            mRequstParams.latitude = location.latitude;
                            mRequstParams.longitude = location.longitude;
                            initViewAfterAskLocation();
                        }
                    } catch (Exception e) {
                        showSystemErrorDialog();
                    }
                    release();
                }

                @Override
                public void onLocateFail(CNLocateError error) {
                    showProgressMask(false);
                    release();
                    // Failure and timeout both end in the same dialog, whose button closes the
                    // page.
                    showCanNotGetLocation();
                }

                @Override
                public void onLocateTimeout() {
                    showProgressMask(false);
                    release();
                    showCanNotGetLocation();
                }
            }, 5 * 1000L, false);
        } else {
            showNetworkErrorDialog();
        }
    }

    private void initPresenter() {
        // Attaching the view lets the presenter call back openBoxSuccess and openBoxFailed on this
        // activity.
        mPresenter.attachView(OneKeyOpenBoxActivity.this);
    }

    private void initListener() {
        mCloseWindow.setOnClickListener(mListener);
        mHelpText.setOnClickListener(mListener);
        mResultRetry.setOnClickListener(mListener);
        mHelpScan.setOnClickListener(mListener);
        // Always returns true, so the slider consumes its touches even while locked. ACTION_DOWN
        // saves the start x; every event then moves the slider, and once it reaches the end it is
        // locked and the open request is sent.
        mRightBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mCanNotTouch) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isTouchBtn = true;
                        mBtnBeginRawX = event.getRawX();
                    }
                    float rawX = event.getRawX();
                    updateBtnViewPosition(rawX);
                    // Checked after each move; finishUpdateBtnViewPosition sets mCanNotTouch, so a
                    // single slide sends the request only once.
                    if (isToTheEndPosition()) {
                        finishUpdateBtnViewPosition();
                    }
                }

                return true;
            }
        });
    }

    /**
     * One listener serves the close, help, retry and scan-help views, told apart by view id.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == AppResources.ViewIds.close_window) {
                OneKeyOpenBoxActivity.this.finish();
            } else if (i == AppResources.ViewIds.help_text) {
                onHelpButtonClick();
            } else if (i == AppResources.ViewIds.result_retry) {
                // Retry starts over from locating, so the distance checks run again.
                getCurrentLocationAndShowOperation();
            } else if (i == AppResources.ViewIds.help_scan) {
                Router.from(OneKeyOpenBoxActivity.this).toUri("guoguo://go/huoyan");
                OneKeyOpenBoxActivity.this.finish();
            }
        }
    };

    /**
     * Moves the slider only rightward of the touch-down point, while the finger is down and the
     * slider is unlocked. x is clamped at resetRawX so the offset never passes the track end. For
     * example, if dip2px(254) gives 762, the width is 150 and the start is 100, x is capped at
     * 712, giving an offset of 612.
     */
    private void updateBtnViewPosition(float x) {
        if (x > mBtnBeginRawX && isTouchBtn && !mCanNotTouch) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightBtn.getLayoutParams();
            if (x >= resetRawX()) {
                x = resetRawX();
            }
            layoutParams.leftMargin = mOriginLeftMargin + (int) (x - mBtnBeginRawX);
            mRightBtn.setLayoutParams(layoutParams);
            if (null != mOpenBoxArea) {
                mOpenBoxArea.invalidate();
            }
        }
    }

    /**
     * Locks the slider and swaps in a loading image that spins once every 800 ms until the
     * animation is cleared. It then shows the after-operation text and sends the request through
     * the presenter.
     */
    private void finishUpdateBtnViewPosition() {
        mCanNotTouch = true;
        mRightBtn.setImageResource(AppResources.DrawableIds.open_box_operation_btn_loading);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        mRightBtn.startAnimation(rotateAnimation);
        finishTextView();
        mPresenter.openBox(mRequstParams);
    }

    /**
     * Largest raw x a drag may reach: the 254 dp track minus the slider width, measured from the
     * touch-down point.
     */
    private float resetRawX() {
        return DensityUtil.dip2px(this, 254) - mBtnWidth + mBtnBeginRawX;
    }

    /**
     * True once the offset from the origin margin reaches the track length minus the slider width.
     * In the example, 612 >= 762 - 150 holds, so a clamped drag always counts as reaching the end.
     */
    private boolean isToTheEndPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightBtn.getLayoutParams();
        return (layoutParams.leftMargin - mOriginLeftMargin >= DensityUtil.dip2px(this, 254) - mBtnWidth);
    }

    /**
     * Puts the slider back at the margin captured after layout.
     */
    private void setBtnToOriginPosition() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (mRightBtn.getLayoutParams());
        layoutParams.leftMargin = mOriginLeftMargin;
        if (null != mRightBtn) {
            mRightBtn.setLayoutParams(layoutParams);
        }

        if (null != mOpenBoxArea) {
            mOpenBoxArea.invalidate();
        }
    }

    /**
     * ACTION_UP is watched for the whole window, not only the slider, so lifting the finger
     * anywhere ends the drag. A slide released short of the end snaps back, while a locked slider
     * keeps its place during the request.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            isTouchBtn = false;
            if (!isToTheEndPosition() && !mCanNotTouch) {
                setBtnToOriginPosition();
            }
        }
        // Calling super keeps normal dispatch, so the slider's own listener still receives the
        // same events.
        return super.dispatchTouchEvent(ev);
    }

    protected void onHelpButtonClick() {
        // Service number comes from config, with a fallback default.
        String helpPhone = ConfigManager.getInstance().getConfig("postman", "postman_grab_custom_service_phone", "4000000000");
        PhoneUtils.phoneDialer(this, helpPhone);
    }

    private void initTextView() {
        mBeforeOperationText.setVisibility(View.VISIBLE);
        mAfterOperationText.setVisibility(View.GONE);
        mOpenBoxSuccess.setVisibility(View.GONE);
    }

    /**
     * Checking the protocol box unlocks the slider and restores its colours; unchecking locks it
     * and greys it out. The protocol link opens a web page through the router.
     */
    private void initProtocol() {
        mProtocol.setProtocolTextView(getString(AppResources.StringIds.pick_up_protocol_text));
        mProtocol.setOnProtocolClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.from(OneKeyOpenBoxActivity.this).toUri("https://h5.example/act/takeexpressxieyi.html");
            }
        });
        mProtocol.setOnCheckBoxListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCanNotTouch = false;
                    mBeforeOperationText.setTextColor(getResources().getColor(AppResources.ColorIds.before_open_box_text));
                    mRightBtn.setImageResource(AppResources.DrawableIds.open_box_operation_btn);
                } else {
                    mCanNotTouch = true;
                    mBeforeOperationText.setTextColor(getResources().getColor(AppResources.ColorIds.txt_gray9));
                    mRightBtn.setImageResource(AppResources.DrawableIds.open_box_can_not_operation);
                }
            }
        });
    }

    /**
     * Stops any spinning, restores the normal image, unlocks the slider and returns it to its
     * origin; used when the slider is shown and on each result.
     */
    private void resetRightButton() {
        mRightBtn.clearAnimation();
        mRightBtn.setImageResource(AppResources.DrawableIds.open_box_operation_btn);
        mCanNotTouch = false;
        setBtnToOriginPosition();
    }

    private void finishTextView() {
        mBeforeOperationText.setVisibility(View.GONE);
        mAfterOperationText.setVisibility(View.VISIBLE);
        mOpenBoxSuccess.setVisibility(View.GONE);
    }

    /**
     * Error code 109 is retried automatically while mHaveRetry is above 0, each time 3000 ms later
     * with the same request. With the default of 3, the fourth consecutive 109 replaces msg with
     * the system error text and shows the result area. Any other code goes straight to the result
     * area.
     */
    @Override
    public void openBoxFailed(String errorCode, String msg) {
        boolean goesToResultPage = false;
        if ("109".equals(errorCode)) {
            if (mHaveRetry > 0) {
                mHaveRetry--;
                goesToResultPage = true;
            } else {
                msg = getString(AppResources.StringIds.system_error);
                goesToResultPage = false;
            }
        }
        // During automatic retries the result area is not shown, so the slider stays locked and
        // spinning.
        if (goesToResultPage) {
            // Retry
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.openBox(mRequstParams);
                }
            }, 3000);
        } else {
            SpmTracker.ctrlClick("slipopen_fail");
            jumpToResultView();
            // A TIMEOUT code shows the success picture and a task-submitted status, and no retry
            // link.
            if ("TIMEOUT".equals(errorCode)) {
                mResultPicture.setImageResource(AppResources.DrawableIds.open_box_success);
                mResultDescription.setText(AppResources.StringIds.thanks_for_supporting);
                mResultStatus.setText(AppResources.StringIds.task_submit_remember_get_package);
            } else {
                mResultPicture.setImageResource(AppResources.DrawableIds.open_box_failed);
                // The description is made visible only when there is a message; otherwise it keeps
                // its earlier visibility.
                if (!TextUtils.isEmpty(msg)) {
                    mResultDescription.setVisibility(View.VISIBLE);
                    mResultDescription.setText(getString(AppResources.StringIds.open_box_failed_text, msg));
                }
                mResultRetry.setVisibility(View.VISIBLE);
                mResultStatus.setText(AppResources.StringIds.open_box_failed_description);
            }
            handleAuthCode();
            mHelpScan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The presenter's success callback; msg, when not empty, replaces the default success text.
     */
    @Override
    public void openBoxSuccess(String msg) {
        // For the flagged box type the operation area stays up: the slider is hidden, and a
        // success text with the server message or a default is shown over a success background.
        if (mIsFromSudiyi) {
            SpmTracker.ctrlClick("slipopen_reconfirm");
            mRightBtn.setVisibility(View.GONE);
            resetRightButton();
            mAfterOperationText.setVisibility(View.GONE);
            mBackground.setBackgroundResource(AppResources.DrawableIds.open_box_operation_success_background);
            mOpenBoxSuccess.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(msg)) {
                mOpenBoxSuccess.setText(msg);
            } else {
                mOpenBoxSuccess.setText(AppResources.StringIds.make_second_assurance_on_box);
            }
        } else {
            // Other boxes switch to the result area, with the server message as the status when it
            // is not empty.
            SpmTracker.ctrlClick("slipopen_success");
            jumpToResultView();
            mResultPicture.setImageResource(AppResources.DrawableIds.open_box_success);
            mResultDescription.setVisibility(View.GONE);
            mResultRetry.setVisibility(View.GONE);
            handleAuthCode();
            if (!TextUtils.isEmpty(msg)) {
                mResultStatus.setText(msg);
            } else {
                mResultStatus.setText(AppResources.StringIds.open_box_success_description);
            }
        }
    }

    /**
     * Shows the auth code from the params as HTML-formatted text when one is present. Otherwise,
     * if the params allow it, it shows a button that asks the presenter for a code, then disables
     * itself for 20 seconds with a countdown each second. It relies on mOuterParams being
     * non-null.
     */
    private void handleAuthCode() {
        if (!TextUtils.isEmpty(mOuterParams.authCode)) {
            mAuthCode.setVisibility(View.VISIBLE);
            mGetAuthCode.setVisibility(View.GONE);
            Spanned fromHtml = Html.fromHtml(getString(AppResources.StringIds.one_key_open_box_auth_code, mOuterParams.authCode));
            mAuthCode.setText(fromHtml);
        } else {
            mAuthCode.setVisibility(View.GONE);
            if (mOuterParams.canGetAuthCode) {
                mGetAuthCode.setVisibility(View.VISIBLE);
                mGetAuthCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.getAuthCode(mOuterParams.orderCode, mOuterParams.mailNo);
                        new CountDownTimer(20000, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                // The isFinishing checks stop the timer from touching views once
                                // the page is closing; the timer itself keeps running.
                                if (!isFinishing()) {
                                    mGetAuthCode.setEnabled(false);
                                    // Shows whole seconds left, rounded down: 15400 ms shows 15.
                                    mGetAuthCode.setText(getString(AppResources.StringIds.get_goods_code_after, (millisUntilFinished / 1000)));
                                }
                            }

                            @Override
                            public void onFinish() {
                                if (!isFinishing()) {
                                    mGetAuthCode.setEnabled(true);
                                    mGetAuthCode.setText(getString(AppResources.StringIds.get_goods_code));
                                }
                            }
                        }.start();
                    }
                });
            } else {
                mGetAuthCode.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The result area replaces the operation area; the slider is reset first so a later retry
     * starts clean.
     */
    private void jumpToResultView() {
        resetRightButton();
        mOperationArea.setVisibility(View.GONE);
        mResultArea.setVisibility(View.VISIBLE);
    }

    /**
     * The three error dialogs share one shape: each is shown only if the page is not finishing,
     * and its single button closes the page.
     */
    private void showNetworkErrorDialog() {
        if (!isFinishing()) {
            new AlertDialogBuilder.ConfirmDialogBuilder(this).setMessage(getString(AppResources.StringIds.network_failed))
                    .setPositiveButton(getString(AppResources.StringIds.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OneKeyOpenBoxActivity.this.finish();
                        }
                    }).setCancelable(true).create().show();
        }
    }

    private void showCanNotGetLocation() {
        if (!isFinishing()) {
            new AlertDialogBuilder.ConfirmDialogBuilder(this).setMessage(getString(AppResources.StringIds.can_not_get_location))
                    .setPositiveButton(getString(AppResources.StringIds.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OneKeyOpenBoxActivity.this.finish();
                        }
                    }).setCancelable(true).create().show();
        }
    }

    private void showSystemErrorDialog() {
        if (!isFinishing()) {
            new AlertDialogBuilder.ConfirmDialogBuilder(this).setMessage(getString(AppResources.StringIds.system_error_try_again))
                    .setPositiveButton(getString(AppResources.StringIds.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OneKeyOpenBoxActivity.this.finish();
                        }
                    }).setCancelable(true).create().show();
        }
    }


    /**
     * Dialog for a box beyond the distance limit, with hint text from config and a line whose tail
     * links to the scan page. Its button and the link both close the page, and a touch outside
     * does not dismiss it.
     */
    private void showOverDistanceDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(AppResources.LayoutIds.open_box_distance_alert_window, null);
        String hinWindowText = ConfigManager.getInstance().getConfig("home", "home_quick_open_box_distance_tip","离自提柜较远，不能开柜");
        TextView hintTextView = (TextView) view.findViewById(AppResources.ViewIds.open_box_distance_tip);
        hintTextView.setText(hinWindowText);
        TextView jumpToScanTextView = (TextView) view.findViewById(AppResources.ViewIds.jump_to_scan_box);
        jumpToScanTextView.setText(getClickableSpan());
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        jumpToScanTextView.setMovementMethod(LinkMovementMethod.getInstance());

        mOpenBoxHintDialog = new AlertDialogBuilder.ConfirmDialogBuilder(this).setCancelable(true).setPositiveButton(getString(AppResources.StringIds.i_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OneKeyOpenBoxActivity.this.finish();
            }
        }).setView(view).setCanceledOnTouchOutside(false).create();
        // The dialog is built even while finishing; only the showing is skipped.
        if (!isFinishing()) {
            mOpenBoxHintDialog.show();
        }
    }

    /**
     * Asks the user to confirm opening from a moderate distance; confirming shows the slider, and
     * giving up closes the page.
     */
    private void showConfirmDialog() {
        if(mOuterParams == null){
            finish();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(AppResources.LayoutIds.open_box_distance_confirm_window, null);
        TextView boxName = (TextView) view.findViewById(AppResources.ViewIds.box_name);
        if (!TextUtils.isEmpty(mOuterParams.boxPoiName)) {
            boxName.setText(mOuterParams.boxPoiName);
        }

        AlertDialogBuilder mOpenBoxConfirmDialog = new AlertDialogBuilder.ConfirmDialogBuilder(this).setCancelable(true).setPositiveButton(getString(AppResources.StringIds.confirm_to_open_box), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OneKeyOpenBoxActivity.this.initViewAfterAskLocation();
            }
        }).setNegativeButton(getString(AppResources.StringIds.give_up_open_box), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OneKeyOpenBoxActivity.this.finish();
            }
        }).setView(view).setCanceledOnTouchOutside(false).create();
        if (!isFinishing()) {
            mOpenBoxConfirmDialog.show();
        }
    }


    /**
     * The string resource must hold at least 13 characters, because setSpan throws when the start
     * index passes the end.
     */
    private SpannableString getClickableSpan() {
        final String strPersoanlHotline = this.getString(AppResources.StringIds.open_box_over_distance_hint);
        SpannableString spanStr = new SpannableString(strPersoanlHotline);
        int length = spanStr.length();
        // The text from offset 13 on is shown as a link to the scan page
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(AppResources.ColorIds.blue11));
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge.
        spanStr.setSpan(foregroundColorSpan, 13, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new JumpToScanSpan();
        spanStr.setSpan(clickableSpan, 13, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Link span placed on the tail of the over-distance hint.
     */
    class JumpToScanSpan extends ClickableSpan {
        private JumpToScanSpan() {
        }

        /**
         * Not calling super leaves the colour from the ForegroundColorSpan in place and drops the
         * underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        /**
         * Makes the tap highlight transparent, dismisses the dialog, routes to the scan page and
         * closes this page.
         */
        @Override
        public void onClick(View widget) {
            avoidHintColor(widget);
            if (mOpenBoxHintDialog != null) {
                mOpenBoxHintDialog.dismiss();
            }
            Router.from(OneKeyOpenBoxActivity.this).toUri("guoguo://go/huoyan");
            OneKeyOpenBoxActivity.this.finish();
        }
    }

    private void avoidHintColor(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(getResources().getColor(
                    android.R.color.transparent));
        }
    }

    /**
     * Cancels only when a token exists and the location manager reports it unfinished.
     */
    public void release() {
        if (mCurrLocateToken != null
                && !CNLocationManager.getInstance(MilavanApplication.getInstance()).isLocateFinished(mCurrLocateToken)) {
            CNLocationManager.getInstance(MilavanApplication.getInstance()).cancelLocating(mCurrLocateToken);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Payload the slider sends to the presenter; it is Parcelable so it can be written to and
     * rebuilt from a Parcel.
     */
    public static class RequestMtopParams implements Parcelable {
        public String orderCode;
        public String mailNo;
        public String cpCode;

        public double longitude;
        public double latitude;
        public boolean openAgain;

        public String stationId;
        public String packageType;
        public String source;

        public RequestMtopParams() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here must match the Parcel constructor exactly, since Parcel values are read
         * back by position; openAgain is written as a single byte, 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderCode);
            dest.writeString(this.mailNo);
            dest.writeString(this.cpCode);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
            dest.writeString(this.stationId);
            dest.writeString(this.packageType);
            dest.writeByte(this.openAgain ? (byte) 1 : (byte) 0);
            dest.writeString(this.source);
        }

        protected RequestMtopParams(Parcel in) {
            this.orderCode = in.readString();
            this.mailNo = in.readString();
            this.cpCode = in.readString();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
            this.stationId = in.readString();
            this.packageType = in.readString();
            // Any nonzero byte reads back as true.
            this.openAgain = in.readByte() != 0;
            this.source = in.readString();
        }

        /**
         * Static CREATOR that Android's Parcelable contract requires to rebuild single instances
         * and arrays from a Parcel.
         */
        public static final Parcelable.Creator<RequestMtopParams> CREATOR = new Parcelable.Creator<RequestMtopParams>() {
            @Override
            public RequestMtopParams createFromParcel(Parcel source) {
                return new RequestMtopParams(source);
            }

            @Override
            public RequestMtopParams[] newArray(int size) {
                return new RequestMtopParams[size];
            }
        };
    }

}
