/*
 * Shows the result of a box-open request and lets the user open the box again, call for help or
 * report an error. The result arrives as a Parcelable OpenBoxResultEntity argument and serves both
 * as the display model and as the holder of the request to resend. onCreateView binds the views
 * and onViewCreated reads the argument, draws every section, attaches the presenter and loads the
 * retry limit. A reopen goes through a confirm dialog to the presenter. The presenter answers
 * through openBoxFailed or openBoxSuccess, which change mResult and rerun initView so the whole
 * screen redraws from it.
 */
package com.milavan.wireless.pickup.presentation.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.pickup.data.entity.OpenBoxResultEntity;
import com.milavan.wireless.pickup.data.entity.ReportErrorEntity;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.AlertDialogBuilder.ConfirmDialogBuilder;
import unnamed.AppResources;
import unnamed.BasePresenter;
import unnamed.ConfigManager;
import unnamed.ImageLoader;
import unnamed.OpenBoxResultPresenter;
import unnamed.OpenBoxView;
import unnamed.SpmTracker;

public class PickUpOpenBoxResultFragment extends BaseFragment implements OpenBoxView {

    /**
     * Argument key under which the caller puts the OpenBoxResultEntity that this screen shows.
     */
    public static final String OPEN_BOX_RESULT = "open_box_result";

    private TitleBarView mTitleBar;
    private ImageView mResultPicture;
    private TextView mResultText;
    private TextView mResultReason;
    private Button mBackButton;
    private TextView mAuthCode;
    private ImageView mBanner;
    private TextView mAskForHelp;
    private TextView mReportError;
    private OpenBoxResultEntity mResult;
    private ActionSheet mActionSheet;

    /**
     * Cleared after a reopen succeeds, which removes the "open again" item from the help sheet for
     * the rest of this fragment's life.
     */
    private boolean mShowOpenBoxAgain = true;
    /**
     * Set when the view is inflated. The help sheet measures its 60-second reopen window from this
     * time.
     */
    private long mEnterPageTime;
    private OpenBoxResultPresenter mPresenter;
    /**
     * Automatic resends still allowed after error code "109". The constructor value of 3 is
     * replaced from config in onViewCreated.
     */
    private int mHaveRetry;

    public PickUpOpenBoxResultFragment() {
        mPresenter = new OpenBoxResultPresenter();
        mHaveRetry = 3;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mEnterPageTime = System.currentTimeMillis();
        View rootView = inflater.inflate(AppResources.LayoutIds.pick_up_scan_box_result, container, false);
        findViewByIds(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: mResult must be read before initView uses it. The views were already
        // bound in onCreateView, and the presenter is attached before the user can trigger
        // openBox.
        initParams();
        initView();
        mPresenter.attachView(this);
        getRetryTimes();
    }

    private void getRetryTimes() {
        // Reads the "open_box_retry_times" entry from the "home" config group and falls back to
        // "3" when it is absent.
        mHaveRetry = Integer.parseInt(ConfigManager.getInstance().getConfig("home", "open_box_retry_times", "3"));
    }

    private void initParams() {

        if (getArguments() != null) {
            mResult = getArguments().getParcelable(OPEN_BOX_RESULT);
        }
    }

    /**
     * Every section is drawn only from mResult, so calling this again after a response redraws the
     * whole screen. With no argument, the views stay as inflated and no listeners are set.
     */
    private void initView() {
        if (null != mResult) {
            initTitleBar();
            initPicture();
            initContentTitle();
            initReason();
            initAuthCode();
            initBackButton();
            initBanner();
            initAskForHelp();
            initReportError();
        }
    }

    /**
     * A success gets a right-side "done" button that closes the screen. Any other result shows the
     * back button instead.
     */
    private void initTitleBar() {
        mTitleBar.setTitle(AppResources.StringIds.open_box_result_title);
        if (mResult.isSuccess) {
            mTitleBar.setRightTextButton(getString(AppResources.StringIds.common_done), 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            mTitleBar.setBackButtonVisible(true);
        }
    }

    /**
     * A success shows the hint image when isSudiyi is set and the normal success image otherwise.
     * Any failure shows the failed image.
     */
    private void initPicture() {
        if (mResult.isSuccess) {
            if (mResult.isSudiyi) {
                mResultPicture.setImageResource(AppResources.DrawableIds.open_box_hint);
            } else {
                mResultPicture.setImageResource(AppResources.DrawableIds.open_box_success);
            }
        } else {
            mResultPicture.setImageResource(AppResources.DrawableIds.open_box_failed);
        }
    }

    /**
     * On failure the text is shown even when it is empty. On success it is shown in the blue16
     * colour only when there is text, and the view is hidden otherwise.
     */
    private void initContentTitle() {
        if (!mResult.isSuccess) {
            mResultText.setVisibility(View.VISIBLE);
            mResultText.setText(mResult.resultText);
        } else {
            if (!TextUtils.isEmpty(mResult.resultText)) {
                mResultText.setVisibility(View.VISIBLE);
                mResultText.setTextColor(getContext().getResources().getColor(AppResources.ColorIds.blue16));
                mResultText.setText(mResult.resultText);
            } else {
                mResultText.setVisibility(View.GONE);
            }
        }
    }

    private void initReason() {
        if (!TextUtils.isEmpty(mResult.failedReason)) {
            mResultReason.setVisibility(View.VISIBLE);
            // The reason is put into a format string and parsed as HTML, so markup in the string
            // resource styles it.
            mResultReason.setText(Html.fromHtml(getString(AppResources.StringIds.open_box_failed_reason, mResult.failedReason)));
        } else {
            mResultReason.setVisibility(View.GONE);
        }
    }

    private void initAuthCode() {
        if (!TextUtils.isEmpty(mResult.authCode)) {
            mAuthCode.setVisibility(View.VISIBLE);
            mAuthCode.setText(Html.fromHtml(getString(AppResources.StringIds.open_box_auth_code, mResult.authCode)));
        } else {
            mAuthCode.setVisibility(View.GONE);
        }
    }

    /**
     * The button is labelled as a retry, but its click only calls finish(). No request is sent
     * from here.
     */
    private void initBackButton() {
        if (mResult.isShowRetryButton) {
            mBackButton.setVisibility(View.VISIBLE);
            mBackButton.setText(AppResources.StringIds.again_try);
            mBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            mBackButton.setVisibility(View.GONE);
        }
    }

    private void initBanner() {
        if (!TextUtils.isEmpty(mResult.bannerImage)) {
            mBanner.setVisibility(View.VISIBLE);
            // The load callback may run off the main thread, so the bitmap is posted to the UI
            // thread. The callback stops if the fragment is no longer attached to an activity. If
            // the load fails, the banner stays visible but shows no image.
            ImageLoader.getInstance().loadImage(mResult.bannerImage, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBanner.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override
                public void onFailed(Throwable e) {
                }
            });

            // Logged every time initView runs with a banner, which includes the redraws after each
            // response.
            SpmTracker.trackPageExposure(getPageName(), "bannerdisplay");

            if (!TextUtils.isEmpty(mResult.bannerLink)) {
                mBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only wired when a link is present. Without one, the banner shows but
                        // does nothing when tapped.
                        Router.from(getActivity()).toUri(mResult.bannerLink);
                        SpmTracker.ctrlClick("bannerclick");
                    }
                });
            }
        } else {
            mBanner.setVisibility(View.GONE);
        }
    }

    private void initAskForHelp() {
        mAskForHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item list is built at tap time, so it reflects the current mResult and
                // mShowOpenBoxAgain. The sheet is kept in a field so onDestroyView can dismiss it.
                List<String> itemTitles = createActionSheetItems();
                mActionSheet = new ActionSheet(getActivity(), itemTitles, new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onSelectedIndex(int index) {
                    }

                    @Override
                    public void onClick(String actionSheetItemTitle) {
                        // Items are matched by their display string, which must equal the one used
                        // in createActionSheetItems. The support number comes from the "postman"
                        // config group, with a built-in default.
                        if (getString(AppResources.StringIds.phone_call).equals(actionSheetItemTitle)) {
                            String phone = ConfigManager.getInstance().getConfig("postman", "postman_grab_custom_service_phone", "4001234567");
                            PhoneUtils.phoneDialer(getActivity(), phone);
                        } else if (getString(AppResources.StringIds.open_box_again).equals(actionSheetItemTitle)) {
                            // Reopening is offered only within 60 seconds of inflating the view.
                            // For example, a tap 61 000 ms after mEnterPageTime shows the overtime
                            // notice, and a tap at 59 000 ms shows the confirm dialog.
                            if (System.currentTimeMillis() - mEnterPageTime > 60 * 1000) {
                                showOverTimeDialog();
                            } else {
                                makeSureToOpenBoxDialog();
                            }
                            SpmTracker.ctrlClick("openagainclick");
                        }
                    }
                });
                mActionSheet.show();
            }
        });
    }

    private void showOverTimeDialog() {
        // Nothing is shown while the host activity is finishing.
        if (!getActivity().isFinishing()) {
            View customView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutIds.open_box_overtime_dialog, null);
            ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(getActivity());
            dialogBuilder.setCancelable(true)
                    .setPositiveButton(AppResources.StringIds.i_know, null)
                    .setView(customView)
                    .create()
                    .show();
        }
    }

    private void makeSureToOpenBoxDialog() {
        if (!getActivity().isFinishing()) {
            ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(getActivity()) ;
            dialogBuilder.setCancelable(true)
                    .setMessage(getString(AppResources.StringIds.careless_close_the_cabinet_door))
                    .setPositiveButton(getString(AppResources.StringIds.open_box_again), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Marks the stored request as a reopen and sends it again. The
                            // progress mask stays on until openBoxFailed or openBoxSuccess hides
                            // it. Without a stored request, confirming does nothing.
                            if (mResult.mMtopRequest != null) {
                                showProgressMask(true);
                                mResult.mMtopRequest.openAgain = true;
                                mPresenter.openBox(mResult.mMtopRequest);
                            }
                        }
                    })
                    .setNegativeButton(getString(AppResources.StringIds.cancel), null)
                    .create()
                    .show();
        }
    }

    private void initReportError() {
        mReportError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies location, station and mail number into a new entity, which is passed as
                // JSON under the "input" extra to the pickup feedback route.
                ReportErrorEntity entity = new ReportErrorEntity();
                entity.longitude = mResult.longitude;
                entity.latitude = mResult.latitude;
                entity.stationId = mResult.stationId;
                entity.mailNo = mResult.mailNo;
                Bundle bundle = new Bundle();
                bundle.putString("input", JSON.toJSONString(entity));
                Router.from(getActivity()).withExtras(bundle).toUri("guoguo://go/pickup_feedback");
                SpmTracker.ctrlClick("reportclick");
            }
        });
        // Logged each time initView runs, so each redraw after a response logs it again.
        SpmTracker.trackPageExposure(getPageName(), "reportdisplay");
    }

    /**
     * "Open again" comes first and appears only when the result is a success, the reopen flag has
     * not been cleared, and the entity allows reopening. The phone-call item is always last, so
     * the list is never empty.
     */
    private List<String> createActionSheetItems() {
        List<String> titles = new ArrayList<>();
        if (mResult.isSuccess && mShowOpenBoxAgain && mResult.openAgain) {
            titles.add(getString(AppResources.StringIds.open_box_again));
            SpmTracker.trackExposure("openagaindisplay");
        }
        titles.add(getString(AppResources.StringIds.phone_call));
        return titles;
    }

    @Override /* OpenBoxView */
    public void openBoxFailed(String errorCode, String msg) {
        // Only error code "109" is retried. With mHaveRetry at 3, the first three such errors each
        // resend after 3000 ms and count down to 0. A fourth replaces the message with the generic
        // system-error text and falls through to the failure display.
        boolean again = false;
        if ("109".equals(errorCode)) {
            if(mHaveRetry > 0) {
                again = true;
                mHaveRetry--;
            } else {
                msg = getString(AppResources.StringIds.system_error);
            }
        }
        if (again) {
            // During a retry the progress mask stays on and the screen is not redrawn. The same
            // request object is resent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.openBox(mResult.mMtopRequest);
                }
            }, 3000);
        } else {
            // 超时按成功来处理
            if ("TIMEOUT".equals(errorCode)) {
                // The reminder text replaces the result text and no retry button is offered.
                mResult.isSuccess = true;
                mResult.resultText = getString(AppResources.StringIds.task_submit_remember_get_package);
                mResult.isShowRetryButton = false;
            } else {
                // Any other code, or "109" after the retries run out, shows msg as the failure
                // reason with the retry button.
                mResult.isSuccess = false;
                mResult.failedReason = msg;
                mResult.isShowRetryButton = true;
            }
            showProgressMask(false);
            // Redraws every section from the updated mResult, which sets the click listeners
            // again.
            initView();
        }
    }

    @Override /* OpenBoxView */
    public void openBoxSuccess(String nextBoxName) {
        showProgressMask(false);
        // The next box name becomes the result text. Clearing the reopen flag removes "open again"
        // from any help sheet built later.
        mShowOpenBoxAgain = false;
        mResult.isSuccess = true;
        mResult.resultText = nextBoxName;
        mResult.isShowRetryButton = false;
        initView();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the sheet does not outlive the view it was opened from.
        if (mActionSheet != null) {
            mActionSheet.dismiss();
        }
        super.onDestroyView();
    }

    private void findViewByIds(View rootView) {

        mTitleBar = (TitleBarView) rootView.findViewById(AppResources.ViewIds.open_box_result_title);
        mResultPicture = (ImageView) rootView.findViewById(AppResources.ViewIds.open_box_result_picture);
        mResultText = (TextView) rootView.findViewById(AppResources.ViewIds.open_box_result_text);
        mResultReason = (TextView) rootView.findViewById(AppResources.ViewIds.open_box_result_reason);
        mBackButton = (Button) rootView.findViewById(AppResources.ViewIds.open_box_button);
        mAuthCode = (TextView) rootView.findViewById(AppResources.ViewIds.open_box_auth_code);
        // The banner is cast as an AnyImageView but kept through the plain ImageView field.
        mBanner = (AnyImageView) rootView.findViewById(AppResources.ViewIds.open_box_result_banner);
        mAskForHelp = (TextView) rootView.findViewById(AppResources.ViewIds.ask_for_help);
        mReportError = (TextView) rootView.findViewById(AppResources.ViewIds.report_error);
    }
}
