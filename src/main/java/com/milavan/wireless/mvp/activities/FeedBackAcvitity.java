/*
 * Runs a feedback form: the user picks one problem type from radio buttons, types up to 200
 * characters and may attach up to three photos, then the form is handed to a FeedbackPresenter.
 * onCreate builds it in a fixed order: views are looked up, then filled with data (type buttons,
 * length filter, first photo slot, intent extras, help URL), then listeners are attached. Each
 * photo slot owns its own CameraTakePhotoUtil, and its callbacks write the uploaded URL into
 * mPhotoUrl at the slot's position. Touches outside the focused EditText hide the soft keyboard
 * while it is shown. Every method first checks the static $ipChange field; when it holds an
 * IpChange, the call and its arguments are handed to it and the method body does not run.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.FeedbackPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SoftKeyBoardListener;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsTracker;

public class FeedBackAcvitity extends BaseFragmentActivity {
    /**
     * When non-null, every method here passes its call to this object instead of running its own
     * body, returning that object's result where the method has one.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Kept up to date by the SoftKeyBoardListener callbacks; dispatchTouchEvent checks it before
     * trying to hide the keyboard.
     */
    private boolean isKeykeyBoardShow = false;

    private TitleBarView mTitleBarView;
    private RadioGroup mChoiceRadioGroup;
    private TextView mCommitTextView;
    private EditText mContentEditText;
    private FeedbackPresenter mPresent;
    private TextView mFontTextView;
    private LinearLayout mUploadImageLayout;
    private TextView mCommonProblemTv;
    private String mCommonProblemUrl;
    /**
     * Used both as the EditText length filter and, through the counter text, as the visible limit.
     */
    private final int maxLength=200;
    /**
     * Upper bound on photo slots in mUploadImageLayout; a new slot is added only while the child
     * count is below this.
     */
    private final int MAX_UPLOAD_PIC_NUMBER=3;
    /**
     * Indexed by photo slot position, not by upload order, so it may hold null entries for slots
     * with no finished upload; it is passed to the presenter unchanged.
     */
    private List<String> mPhotoUrl = new ArrayList<String>();
    /**
     * Points at the util of the slot clicked last, so onActivityResult can route the camera or
     * gallery result to that slot only.
     */
    private CameraTakePhotoUtil mCurrentCameraTakePhotoUtil;
    /**
     * The problem-type labels shown as radio buttons; the checked button's text is sent as the
     * feedback type.
     */
    private List<String> typeList = new ArrayList<String>(){{
        add("功能异常");
        add("其他问题");
    }};
    private String feedbackTitle = "";
    /**
     * Empty unless the launching intent carries both appId and appVersion; appended to the content
     * text on commit.
     */
    private String miniAppInfo = "";
    private final String FEEDBACK_TITLE = "title";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        // initData relies on the views found by initView, and initEvent attaches listeners only
        // after the type buttons exist, so this order must be kept.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_feed_back_layout);
        mSystemBarTintManager.setStatusBarTintColor(getResources().getColor(R.color.feedback_immision_color));
        mPresent = new FeedbackPresenter();
        mPresent.attachView(FeedBackAcvitity.this);
        initView();
        initData();
        initEvent();

    }

    private void initView() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }

        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        mChoiceRadioGroup = (RadioGroup) findViewById(R.id.choice_radio_grounp);
        mCommitTextView = (TextView) findViewById(R.id.commit_textview);
        mContentEditText = (EditText) findViewById(R.id.feedback_content_editText);
        mFontTextView = (TextView) findViewById(R.id.feedback_font_count);
        mUploadImageLayout = (LinearLayout) findViewById(R.id.upload_image_layout);
        mCommonProblemTv = (TextView) findViewById(R.id.feed_back_common_problem);
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }

        mTitleBarView.setTitleRes(R.string.personal_center_feedback);
        setChoiceContent(typeList);
        // The filter rejects input past 200 characters, so the counter never shows more than that.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mContentEditText.setFilters(filters);
        // Starts the counter at 0 because afterTextChanged has not run yet.
        mFontTextView.setText(getResources().getString(R.string.personal_center_feedback_content_length_text, 0));
        // Clears any slots so the first added slot gets index 0 and the photo URL positions line
        // up with child positions.
        mUploadImageLayout.removeAllViews();
        addUploadImageView();
        getExtraInfo();
        obtainCommonProblemConfig();
    }

    private void obtainCommonProblemConfig(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70e851b8", new Object[]{this});
            return;
        }
        // Reads the help-page URL from OrangeConfig group "personal", key
        // "feedback_common_problem", falling back to the built-in default when no value is
        // configured.
        mCommonProblemUrl = OrangeConfig.getInstance().getConfig("personal", "feedback_common_problem", "https://help.example/server-center/index.html?handle_status_bar=true");
    }

    /**
     * Adds one photo slot at the end of mUploadImageLayout and wires a CameraTakePhotoUtil to it;
     * slots add further slots through userChosedPhoto until three exist.
     */
    private void addUploadImageView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfb3445", new Object[]{this});
            return;
        }
        final View view = LayoutInflater.from(this).inflate(R.layout.personal_center_feedback_upload_image_layout, null, false);
        // Each slot is 67 by 67 dp with a 15 dp left margin, converted to pixels for the current
        // screen density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 67), DensityUtil.dip2px(this, 67));
        layoutParams.leftMargin = DensityUtil.dip2px(this, 15);

        // Child count before adding, so the first slot is 0, the next 1 and the last 2; this index
        // ties the slot to its entry in mPhotoUrl.
        final int index = mUploadImageLayout.getChildCount();
        mUploadImageLayout.addView(view, layoutParams);

        final ImageView pictureImageView = (ImageView) view.findViewById(R.id.picture_imageview);
        final ProgressBar loadingProgressBar = (ProgressBar) view.findViewById(R.id.loading_progressBar);
        final View errorView = view.findViewById(R.id.error_view);

        // The listener callbacks capture this slot's index and views, so a result only changes its
        // own slot.
        final CameraTakePhotoUtil cameraTakePhotoUtil = new CameraTakePhotoUtil(this, new CameraTakePhotoListener() {
            @Override
            public void getPhotoCDNSuccess(final List<CameraPhotoModel> modeList) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("ca7aeb2a", new Object[]{this, modeList});
                    return;
                }
                // Checked here and again inside the Runnable, because the activity may finish
                // between posting and running.
                if (isFinishing()) {
                    return;
                }
                FeedBackAcvitity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        if (isFinishing()) {
                            return;
                        }
                        // An empty or null list, or a first model with no local path, counts as a
                        // failed upload and shows the error view instead of a picture.
                        if (modeList == null || modeList.size() == 0 || TextUtils.isEmpty(modeList.get(0).localPath)) {
                            loadingProgressBar.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            return;
                        }

                        // The compressed bitmap is only for the thumbnail; the value stored for
                        // submission is the model's url, not its local path.
                        Bitmap bitmap = BitmapUtils.getBitmapCompress(modeList.get(0).localPath);
                        if (bitmap == null) {
                            loadingProgressBar.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            pictureImageView.setImageBitmap(bitmap);
                        }
                        // Pads with nulls up to this slot when it has no entry yet, then sets its
                        // own entry. Only the first model of the list is used.
                        while (mPhotoUrl.size() <= index) {
                            mPhotoUrl.add(null);
                        }
                        mPhotoUrl.set(index, modeList.get(0).url);
                        // Example of the padding above: if slot 2 finishes first on an empty list,
                        // the list becomes null, null, url.
                        loadingProgressBar.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void userChosedPhoto() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("2843a7e6", new Object[]{this});
                    return;
                }
                // Clears any URL from an earlier upload in this slot so a replaced photo is not
                // sent while the new one is loading; a slot past the list end needs no clearing.
                if (index < mPhotoUrl.size()) {
                    mPhotoUrl.set(index, null);
                }
                loadingProgressBar.setVisibility(View.VISIBLE);
                // Example: choosing a photo in slot 0 adds slot 1, in slot 1 adds slot 2; once
                // three slots exist no more are added, even when a photo is replaced.
                if (mUploadImageLayout.getChildCount() < MAX_UPLOAD_PIC_NUMBER) {
                    addUploadImageView();
                }
            }

            @Override
            public void getPhotoSuccess(String[] urls) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("23002971", new Object[]{this, urls});
                }

            }

            @Override
            public void getPhotoFailed() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56207e0", new Object[]{this});
                    return;
                }
                // Drops this slot's URL before the finishing check, so a failed upload is never
                // submitted even if the error view is not shown.
                if (index < mPhotoUrl.size()) {
                    mPhotoUrl.set(index, null);
                }
                if (isFinishing()) {
                    return;
                }
                FeedBackAcvitity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }
                        if (isFinishing()) {
                            return;
                        }
                        errorView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, mTitleBarView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // Records which slot started the request before launching it, so the result
                // reaching onActivityResult goes to this slot's util.
                mCurrentCameraTakePhotoUtil = cameraTakePhotoUtil;
                // Starts photo selection for this slot with fixed arguments; the callbacks above
                // report the outcome.
                cameraTakePhotoUtil.handleMode("both", 1, "1");
            }
        });
    }

    /**
     * Reads the launching intent's extras into feedbackTitle and miniAppInfo; with no intent both
     * keep their empty defaults.
     */
    private void getExtraInfo(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eefd86af", new Object[]{this});
            return;
        }

        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        String appId = intent.getStringExtra("appId");
        String appName = intent.getStringExtra("appName");
        String appVersion = intent.getStringExtra("appVersion");

        if(!TextUtils.isEmpty(appName)){
            // A non-empty appName takes precedence over the title extra; otherwise the "title"
            // extra is used, which may be null.
            feedbackTitle = "小程序反馈:"+appName;
        } else{
            feedbackTitle = intent.getStringExtra(FEEDBACK_TITLE);
        }

        if(!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appVersion)){
            // Example: appId "a1" and appVersion "2.0" give "$$$$$appId:a1,appVersion:2.0$$$$$";
            // with either missing nothing is appended.
            miniAppInfo = "$$$$$" +"appId:"+ appId+",appVersion:"+appVersion+"$$$$$";
        }
    }

    private void initEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e6686f1", new Object[]{this});
            return;
        }

        // Sends a tracking event once each time the listeners are set up, that is, once per
        // onCreate.
        StatisticsTracker.ctrlClickEventPlain("Page_CNfeedback", "feedbackdisplay");

        mCommitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // Commit checks the type first, then the content, showing a toast and stopping at
                // the first one missing.
                String contentText = "";
                if (mContentEditText.getText() == null) {
                    contentText = "";
                } else {
                    contentText = mContentEditText.getText().toString();
                }
                String type = getCurrentChoseItem();
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.show(FeedBackAcvitity.this,"请选择反馈问题的类型");
                    return;
                }
                if (TextUtils.isEmpty(contentText)) {

                    ToastUtil.show(FeedBackAcvitity.this,"请填写问题和意见");
                    return;
                }
                // Added after the emptiness check, so the mini-app suffix alone can never make
                // empty feedback pass.
                contentText += miniAppInfo;

                // Photo URLs are sent by slot position and may include nulls for slots that failed
                // or are still loading.
                mPresent.commitFeedback(feedbackTitle, type,
                        contentText,
                        mPhotoUrl);
            }
        });

        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("acba1d0", new Object[]{this, s, start, count, after});
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("67397830", new Object[]{this, s, start, before, count});
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[]{this, s});
                    return;
                }
                // Only changes the activated state when it differs from isAbleCommit, so the
                // button turns on and off as the text becomes non-empty or empty.
                if (!mCommitTextView.isActivated() && isAbleCommit()) {

                    mCommitTextView.setActivated(true);
                } else if (mCommitTextView.isActivated() && !isAbleCommit()) {
                    mCommitTextView.setActivated(false);
                }

                // The counter shows the current length, for example 37 after typing 37 characters,
                // capped at 200 by the filter.
                mFontTextView.setText(getResources().getString(R.string.personal_center_feedback_content_length_text, mContentEditText.length()));
            }
        });

        mChoiceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8c7eae64", new Object[]{this, radioGroup, i});
                    return;
                }
                // Only ever activates; picking a type cannot make the form less complete, so there
                // is no deactivate branch here.
                if (!mCommitTextView.isActivated() && isAbleCommit()) {
                    mCommitTextView.setActivated(true);
                }
            }
        });

        // Shows the cursor only while the keyboard is up and records that state for
        // dispatchTouchEvent.
        SoftKeyBoardListener.setListener(FeedBackAcvitity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7c40e678", new Object[]{this, height});
                    return;
                }
                isKeykeyBoardShow = true;
                mContentEditText.setCursorVisible(true);
            }

            @Override
            public void keyBoardHide(int height) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("20958753", new Object[]{this, height});
                    return;
                }
                isKeykeyBoardShow = false;
                mContentEditText.setCursorVisible(false);
            }
        });

        mCommonProblemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // With no configured URL the link is hidden on first tap rather than opening an
                // empty route.
                if(TextUtils.isEmpty(mCommonProblemUrl)){
                    mCommonProblemTv.setVisibility(View.INVISIBLE);
                    return;
                }
                Router.from(view.getContext()).toUri(mCommonProblemUrl);
            }
        });
    }

    /**
     * True when a type is checked and the content is non-empty; this drives only the button's
     * activated look, while the commit click repeats the checks itself.
     */
    private boolean isAbleCommit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3a7acb06", new Object[]{this})).booleanValue();
        }
        return !TextUtils.isEmpty(getCurrentChoseItem()) && !TextUtils.isEmpty(mContentEditText.getText());
    }

    private String getCurrentChoseItem() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("6363b2cd", new Object[]{this});
        }
        // Non-RadioButton children are the divider views from addRadioGroupDivider, so they are
        // skipped.
        for (int i = 0; i < mChoiceRadioGroup.getChildCount(); i++) {
            if (mChoiceRadioGroup.getChildAt(i) instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) mChoiceRadioGroup.getChildAt(i);
                if (radioButton.isChecked()) {
                    return (String) radioButton.getText();
                }
            }
        }
        // Null when no button is checked, which the callers treat as no type chosen.
        return null;
    }

    /**
     * Rebuilds the radio group from the list, putting a divider between buttons; a null or empty
     * list leaves the group as it is.
     */
    private void setChoiceContent(List<String> typeList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9ccc6ce", new Object[]{this, typeList});
            return;
        }
        if (typeList == null || typeList.size() == 0) {
            return;
        }
        // Removes old buttons and dividers so a second call does not duplicate them.
        mChoiceRadioGroup.removeAllViews();
        for (int i = 0; i < typeList.size(); i++) {
            String typeItem = typeList.get(i);
            if (TextUtils.isEmpty(typeItem)) {
                continue;
            }
            RadioButton choiceButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.personal_center_feedback_type_button_layout, mChoiceRadioGroup, false);
            mChoiceRadioGroup.addView(choiceButton);
            choiceButton.setText(typeItem);
            // Example: with two labels the group holds button, divider, button; no divider follows
            // the last label, though an empty label in the last place would leave one trailing.
            if (i < typeList.size() - 1) {
                addRadioGroupDivider();
            }
        }

    }

    private void addRadioGroupDivider() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1e8971b", new Object[]{this});
            return;
        }
        View dividerView = new View(this);
        dividerView.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1));
        dividerView.setBackgroundColor(getResources().getColor(R.color.feedback_divider_color));
        mChoiceRadioGroup.addView(dividerView);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("7bb68bd5", new Object[]{this, ev})).booleanValue();
        }

        // Hide the soft keyboard when the user touches outside the focused input
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isKeykeyBoardShow) {
            // Only a focused view is checked; without focus there is no input to hide the keyboard
            // from.
            View v = getCurrentFocus();

            if (v != null && isShouldHideKeyBord(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside its window bounds;
     * for any other view it returns false.
     */
    public boolean isShouldHideKeyBord(View v, MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("ff5de45", new Object[]{this, v, ev})).booleanValue();
        }

        if (v instanceof EditText) {
            int[] l = {0, 0};
            // Gets the view's top-left corner in window coordinates to compare with the event
            // position.
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Strict comparisons treat a touch exactly on an edge as outside, so it hides the
            // keyboard.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("affa260c", new Object[]{this, token});
            return;
        }

        // HIDE_NOT_ALWAYS hides the keyboard; a null token or a missing service skips the call.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (token != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BasePresenter) ipChange.ipc$dispatch("eae1c4b0", new Object[]{this});
        }
        // Returns the presenter attached in onCreate; before that it is null.
        return mPresent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, requestCode, resultCode, data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // Only the slot that started the last request receives the result; with no slot clicked
        // yet, nothing is forwarded.
        if (mCurrentCameraTakePhotoUtil != null) {
            mCurrentCameraTakePhotoUtil.activityResult(requestCode, resultCode, data);
        }
    }
}
