/*
 * Runs a feedback screen with a contact field, a text body of at most 200 characters and up to
 * three pictures. Each picture comes back from CameraTakePhotoUtil with a CDN URL, which goes into
 * mPhotoUrl in the same order as its preview view in mUploadImageLayout. The commit button is
 * enabled only while that list holds a URL. Commit packs the fields into a map, sends it as an
 * analytics event, then starts a log-file upload. Either outcome of the upload shows a success
 * dialog that closes the screen. onActivityResult must hand results to the current picker, or no
 * picture ever arrives.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.AnalyticsTracker;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.ActivityPresenter;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.presenter.base.Function;
import com.milavan.wireless.network.CNMtopBusiness;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.CameraTakePhotoUtil;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SoftKeyBoardListener;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.widget.multiphotopick.CameraTakePhotoListener;
import com.taobao.orange.OrangeConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import unnamed.PageTracker;

public class ScreenShotFeedBackActivity extends BaseFragmentActivity {
	
    private TitleBarView mTitleBarView;
    private TextView mCommitTextView;
    private EditText mContentEditText;
    private TextView mFontTextView;
    private LinearLayout mUploadImageLayout;
    private TextView mCommonProblemTv;
    private String mCommonProblemUrl;
    private ImageView ivPicAdd;
    private EditText etUserInfo;

    /**
     * Replaced with a new instance on every tap of the add button; onActivityResult forwards
     * results only to the latest one.
     */
    private CameraTakePhotoUtil mCurrentCameraTakePhotoUtil;

    private ActivityPresenter mPresent;

    /**
     * Set and cleared by the soft-keyboard listener in initEvent; dispatchTouchEvent reads it to
     * decide whether a touch should close the keyboard.
     */
    private boolean isKeykeyBoardShow = false;
    
    /**
     * Applied as a LengthFilter on the content field, so the live counter can never pass 200.
     */
    private final int maxLength = 200;
    /**
     * judgePicFullLoad compares the layout's child count against this value plus one, because the
     * layout holds one extra child after the photo views.
     */
    private final int MAX_UPLOAD_PIC_NUMBER = 3;
    /**
     * CDN URLs in the same order as the preview views. The list is sent as "imageList", and its
     * being non-empty is the only condition for enabling commit.
     */
    private final List<String> mPhotoUrl = new ArrayList<>();
    /**
     * Read from the launching intent with a default of 20; it is used only when a commit builds
     * its arguments.
     */
    private int mtopMaxCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_feed_back_layout_screen_shot);
        mSystemBarTintManager.setStatusBarTintColor(getResources().getColor(R.color.feedback_immision_color));
        mPresent = new ActivityPresenter();
        mPresent.setView(this);
        initView();
        initData();
        initEvent();
        // Read after the views are wired up; no listener uses it before the user commits, so the
        // order is harmless.
        mtopMaxCount = getIntent()
            .getIntExtra("mtop_max_count", 20);
    }

    private void initView() {
        mTitleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        mCommitTextView = (TextView) findViewById(R.id.commit_textview);
        mContentEditText = (EditText) findViewById(R.id.feedback_content_editText);
        mFontTextView = (TextView) findViewById(R.id.feedback_font_count);
        mUploadImageLayout = (LinearLayout) findViewById(R.id.upload_image_layout);
        ivPicAdd = (ImageView) findViewById(R.id.iv_pic_add);
        mCommonProblemTv = (TextView) findViewById(R.id.feed_back_common_problem);
        etUserInfo = (EditText) findViewById(R.id.et_user_info);
    }

    private void initData() {
        mTitleBarView.setTitleRes(R.string.personal_center_feedback);
        // An empty config value leaves the hint from the layout in place.
        String hint = OrangeConfigHelper.getInstance().getConfig("quick_feedback_config",
            "concat_placeholder", "");
        if (!TextUtils.isEmpty(hint)) {
            etUserInfo.setHint(hint);
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        mContentEditText.setFilters(filters);
        // Starts the counter at zero; after that the TextWatcher in initEvent keeps it current.
        mFontTextView.setText(getResources().getString(R.string.personal_center_feedback_content_length_text, 0));
        obtainCommonProblemConfig();
        ivPicAdd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                addUserChoosePic();
            }
        });
        mCommitTextView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                commitInnerFeedbackInfo();
            }
        });
    }

    private void commitInnerFeedbackInfo() {
        // The mask stays up until commitSuccess hides it from one of the log-upload callbacks.
        showProgressMask(true);
        final Map<String, Object> args = generateArgs();

        // upload
        AnalyticsTracker.getInstance().sendEvent(
            "CN_QuickFeedback", "upload", args);

        // upload tlog
        uploadTlog(args);
    }

    private void uploadTlog(Map<String, Object> args) {

        Map<String, String> uploadExtra = new HashMap<>(4);

        // Without a feedback ID, nothing is uploaded and no dialog appears.
        if (args.get("feedbackID") == null) {
            return;
        }
        uploadExtra.put("feedbackId", args.get("feedbackID").toString());
        // argsAppend leaves out empty content, so an empty string is sent in its place.
        if (args.get("content") != null) {
            uploadExtra.put("content",args.get("content").toString());
        } else {
            uploadExtra.put("content","");
        }

        uploadExtra.put("user_nick", RuntimeUtils.getInstance().getNickName());

        // Both callbacks call commitSuccess, so the user sees the success dialog whether or not
        // the log upload worked. commitSuccess posts to the UI thread, so it works whichever
        // thread these run on.
        MilavanLog.uploadLogFileWithDefaultInfo(uploadExtra,new MilavanLog.LogUploadListener() {
            @Override
            public void onSucessed(String prefix, String filePath) {
                commitSuccess();
                Log.w("Tlog", "uploadWithFilePrefix success!");
            }

            @Override
            public void onError(String prefix, String filePath, String message) {
                commitSuccess();
                Log.w("Tlog", "uploadWithFilePrefix failure! " + filePath
                        + " msg:" + message);
            }
        });

    }

    /**
     * Hides the progress mask and shows the success dialog; confirming the dialog finishes the
     * activity.
     */
    private void commitSuccess() {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override public void run() {
                showProgressMask(false);
                showMessageDialog("反馈成功", new Function() {
                    @Override public Object execute(Object... args) {
                        finishAfterDialog();
                        return null;
                    }

                    // Only execute calls this helper; the dialog's own arguments are ignored.
                    public Void finishAfterDialog(Void... args) {
                        finish();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * 组装打包请求参数
     *
     * @return map of param
     */
    private Map<String, Object> generateArgs() {
        // Empty strings and empty lists are dropped by argsAppend, so the receiver may get no
        // "concat", "content", "imageList" or "mtopList" key at all.
        final Map<String, Object> args = new HashMap<>();
        argsAppend(args, "concat", etUserInfo.getText().toString());
        argsAppend(args, "content", mContentEditText.getText().toString());
        argsAppend(args, "imageList", mPhotoUrl);
        argsAppend(args, "mtopList", CNMtopBusiness.MtopListBuilder.buildMtopList(mtopMaxCount));
        String oaidStr = SharedPreUtils.getInstance().getStringStorage("oaid_key");
        SimpleDateFormat formate = new SimpleDateFormat("yyyyMMddHHmm");
        formate.setTimeZone(TimeZone.getDefault());
        // The ID is the stored oaid, an underscore, then a twelve-digit yyyyMMddHHmm stamp in the
        // device time zone. A stored "abc" gives "abc_" plus those digits, and two commits in the
        // same minute share one ID.
        String feedbackID = oaidStr + "_" + formate.format(new Date());
        argsAppend(args, "feedbackID", feedbackID);
        return args;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither kind of value is stored.
     */
    private void argsAppend(Map<String, Object> args, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            args.put(key, value);
        }
    }

    /**
     * A null or empty list is skipped, so the key is missing rather than mapped to an empty list.
     */
    private void argsAppend(Map<String, Object> args, String key, List value) {
        if (value != null && !value.isEmpty()) {
            args.put(key, value);
        }
    }

    /**
     * Falls back to the built-in help URL when the config has no value; the click handler hides
     * the link if this ends up empty.
     */
    private void obtainCommonProblemConfig() {
        mCommonProblemUrl = OrangeConfig.getInstance()
            .getConfig("personal",
                "feedback_common_problem", "https://help.example/server-center/index.html?handle_status_bar=true");
    }

    private void addUserChoosePic() {
        mCurrentCameraTakePhotoUtil = new CameraTakePhotoUtil(this, new CameraTakePhotoListener() {

            @Override public void userChosedPhoto() {}

            @Override public void getPhotoSuccess(String[] uriStrings) {}

            @Override public void getPhotoCDNSuccess(final List<CameraPhotoModel> cameraPhotoModels) {

                // Checked both here and inside the posted runnable, because the activity may start
                // finishing between the callback and the moment the runnable runs.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override public void run() {

                        if (isFinishing()) {
                            return;
                        }

                        // Only the first model is used; if it is missing or has no local path, a
                        // toast appears and nothing is added.
                        if (cameraPhotoModels == null || cameraPhotoModels.size() == 0 || TextUtils
                            .isEmpty(cameraPhotoModels.get(0).localPath)) {
                            ToastUtil.show(ScreenShotFeedBackActivity.this, "发生错误，请重试");
                            return;
                        }

                        // Adds the view just before the layout's last child, so its index equals
                        // the number of photo views before it.
                        View view = generateAndAddView();
                        int viewIndex = mUploadImageLayout.indexOfChild(view);

                        // Photo views sit in front of the extra child in the same order as
                        // mPhotoUrl, so a view's child index is its URL index. An index at or past
                        // the list end appends; a lower one is inserted at that entry.
                        if (viewIndex >= mPhotoUrl.size()) {
                            mPhotoUrl.add(cameraPhotoModels.get(0).url);
                        } else {
                            mPhotoUrl.add(viewIndex, cameraPhotoModels.get(0).url);
                        }
                        // If decoding fails, the URL stays in the list and still counts for
                        // commit. The error overlay shows, there is no full-screen preview, and
                        // delete still works.
                        Bitmap bitmap = BitmapUtils.getBitmapCompress(cameraPhotoModels.get(0).localPath);

                        ImageView pic = (ImageView) view.findViewById(R.id.picture_imageview);
                        View errorView = view.findViewById(R.id.error_view);

                        // Called after the URL is added so the add button and commit state take in
                        // the new picture, even when its bitmap failed.
                        judgePicFullLoad();
                        if (bitmap == null) {
                            errorView.setVisibility(View.VISIBLE);
                            return;
                        }

                        setImageSingleBrowse(view, bitmap);

                        pic.setImageBitmap(bitmap);
                        errorView.setVisibility(View.GONE);

                    }
                });

            }

            // Shows the toast without checking whether the activity is finishing.
            @Override public void getPhotoFailed() {
                ToastUtil.show(ScreenShotFeedBackActivity.this, "上传失败，请重试");
            }
        }, mTitleBarView);

        mCurrentCameraTakePhotoUtil.handleMode("both", 1, "1");
    }

    /**
     * A tap adds a full-screen overlay to the decor view and scales the image up from the item's
     * size to full size over 100 ms. With a 1080x1920 decor and a 201x201 item, wRatio is about
     * 5.37, so the image starts at a scale of about 0.186. The pivot is the item's on-screen
     * position as a fraction of the decor size; an item at x=540 gives a pivot of 0.5. Tapping the
     * overlay removes it.
     */
    private void setImageSingleBrowse(final View itemView, final Bitmap bitmap) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                final int[] pos = new int[2];
                itemView.getLocationOnScreen(pos);

                final View root = LayoutInflater.from(ScreenShotFeedBackActivity.this)
                    .inflate(R.layout.personal_center_feedback_upload_image_layout_screen_browse, null);
                final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
                // -1 is MATCH_PARENT for both sides, so the overlay covers the whole window.
                decorView.addView(root, new FrameLayout.LayoutParams(-1, -1));

                final ImageView img = (ImageView) root.findViewById(R.id.picture_imageview_browse);
                int fromx = pos[0];
                int fromy = pos[1];
                int width = decorView.getWidth();
                int height = decorView.getHeight();
                float wRatio = width * 1.0f / itemView.getWidth();
                float hRatio = height * 1.0f / itemView.getHeight();
                ScaleAnimation alphaAni = new ScaleAnimation(1 / wRatio, 1, 1 / hRatio, 1, Animation.RELATIVE_TO_SELF,
                    fromx * 1.0f / width, Animation.RELATIVE_TO_SELF, fromy * 1.0f / height);
                img.setAnimation(alphaAni);
                alphaAni.setDuration(100);
                alphaAni.start();

                img.setImageBitmap(bitmap);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        decorView.removeView(root);
                    }
                });
            }
        });
    }

    private View generateAndAddView() {
        final View view = LayoutInflater.from(this)
            .inflate(R.layout.personal_center_feedback_upload_image_layout_screen, null, false);
        // Each preview is a 67dp square with a 15dp left margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 67),
            DensityUtil.dip2px(this, 67));
        layoutParams.leftMargin = DensityUtil.dip2px(this, 15);

        // Inserts before the last child. With only that child present the index is 0; after one
        // photo it is 1, which keeps views in the same order as mPhotoUrl.
        final int imageIndex = mUploadImageLayout.getChildCount() - 1;

        mUploadImageLayout.addView(view, imageIndex, layoutParams);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // the position may have shifted since earlier images were deleted
                int currentIndex = mUploadImageLayout.indexOfChild(view);
                // The bounds check keeps the list in range when the view has no URL entry; the
                // view is removed in either case.
                if (currentIndex >= 0 && currentIndex < mPhotoUrl.size()) {
                    mPhotoUrl.remove(currentIndex);
                }
                mUploadImageLayout.removeView(view);
                judgePicFullLoad();
            }
        });
        return view;
    }

    private void judgePicFullLoad() {
        // With three photos plus the extra child the count is 4, so the add button hides; deleting
        // one brings it back to 3 and shows the button.
        if (mUploadImageLayout.getChildCount() >= MAX_UPLOAD_PIC_NUMBER + 1) {
            ivPicAdd.setVisibility(View.GONE);
        } else {
            ivPicAdd.setVisibility(View.VISIBLE);
        }
        // activated and enabled always change together, so the button looks and behaves the same
        // way.
        if (isAbleCommit()) {
            mCommitTextView.setActivated(true);
            mCommitTextView.setEnabled(true);
        } else {
            mCommitTextView.setActivated(false);
            mCommitTextView.setEnabled(false);
        }
    }

    private void initEvent() {
        // Sends a page event each time the screen is set up.
        PageTracker.trackPageEvent("Page_CNfeedback", "feedbackdisplay");
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                // Reads the length after the 200-character filter has run, so the counter never
                // shows more than the limit.
                mFontTextView.setText(getResources()
                    .getString(R.string.personal_center_feedback_content_length_text,
                        mContentEditText.length()));
            }
        });
        // The cursor is visible only while the keyboard is up.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override public void keyBoardShow(int height) {
                isKeykeyBoardShow = true;
                mContentEditText.setCursorVisible(true);

            }

            @Override public void keyBoardHide(int height) {
                isKeykeyBoardShow = false;
                mContentEditText.setCursorVisible(false);
            }
        });

        mCommonProblemTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no URL configured, the first tap hides the entry instead of routing
                // anywhere.
                if (TextUtils.isEmpty(mCommonProblemUrl)) {
                    mCommonProblemTv.setVisibility(View.INVISIBLE);
                    return;
                }
                Router.from(v.getContext()).toUri(mCommonProblemUrl);
            }
        });
    }

    /**
     * Text alone never enables commit; at least one uploaded picture URL is required.
     */
    private boolean isAbleCommit() {
        if (mPhotoUrl == null || mPhotoUrl.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a touch-down while the keyboard is showing can close it, and the event is always
        // passed on to super so the touch still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isKeykeyBoardShow) {
                View v = getCurrentFocus();
                if (v == null) {
                    return super.dispatchTouchEvent(event);
                }
                if (isShouldHideKeyBord(v, event)) {
                    hideSoftInput(v.getWindowToken());
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /** 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏 */
    public boolean isShouldHideKeyBord(View v, MotionEvent event) {
        // Only an EditText counts, because for any other focused view this returns false and the
        // keyboard stays open.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons make a touch exactly on the edge count as outside. Example: a
            // field at (30,400) sized 1000x300 keeps the keyboard for a touch at (500,500) and
            // closes it for one at (500,800).
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A view without a window token has nothing to hide, so the call is skipped.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // HIDE_NOT_ALWAYS leaves a keyboard open when the user opened it explicitly.
                manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns the presenter created in onCreate with this activity set as its view.
     */
    @Override public BasePresenter getPresenter() {
        return mPresent;
    }

    @Override public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Results that arrive before any picker has been created are passed to super only.
        if (mCurrentCameraTakePhotoUtil != null) {
            mCurrentCameraTakePhotoUtil.activityResult(i, i1, intent);
        }
    }
}
