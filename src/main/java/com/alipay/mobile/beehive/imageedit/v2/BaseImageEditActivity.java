/*
 * Hosts the shared screen for editing an image. It reads intent options, sets up the toolbar, crop
 * ratio panel and color buttons, and loads the bitmap into a CustomImageView once storage
 * permission is granted. Subclasses supply the bitmap through getBitmap and handle each action
 * through the abstract click hooks; onClick only routes view ids to those hooks. The crop ratio
 * and rotation live in static IClip.Anchor fields shared with the clip code: onCreate resets them
 * and the ratio panel changes them. updateModeUI, setOpDisplay and setOpSubDisplay are public so
 * the toolbar can be kept in step with the view's current EditMode.
 */
package com.alipay.mobile.beehive.imageedit.v2;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alipay.mobile.beehive.imageedit.utils.ImageEditLogger;
import com.alipay.mobile.beehive.imageedit.v2.core.EditMode;
import com.alipay.mobile.beehive.imageedit.v2.core.clip.IClip;
import com.alipay.mobile.beehive.imageedit.v2.core.file.MultiMediaBMPDecoder;
import com.alipay.mobile.beehive.imageedit.v2.view.CustomImageView;
import com.alipay.mobile.beehive.imageedit.v2.view.ImageColorGroup;
import com.alipay.mobile.beehive.util.BeePermissionChecker;
import com.alipay.mobile.beeimageedit.R;
import com.alipay.mobile.framework.app.ui.BaseActivity;

/**
 * 基类：图片编辑主界面
 */
abstract class BaseImageEditActivity extends BaseActivity implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = "BeeImageEditBaseActivity";
	/**
	 * Child indices for mOpSwitcher. OP_HIDE is negative, so setOpDisplay ignores it and the page
	 * already shown stays.
	 */
	public static final int OP_HIDE = -1;
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    /**
     * Child indices for mOpSubSwitcher, chosen by updateModeUI for the doodle and mosaic modes.
     */
    public static final int OP_SUB_DOODLE = 0;
    public static final int OP_SUB_MOSAIC = 1;

    protected CustomImageView mImgView;

    private RadioGroup mModeGroup; 				// 模式选择按钮组

    private ImageColorGroup mColorGroup; 		// 支持色按钮组
    private String cancelText; 	// 自定义取消文字
    private boolean isDisableDoodle;
    private boolean isDisableCrop;
    /**
     * True when exactly one of doodle and crop is disabled, which leaves a single option that
     * adaptConfig opens automatically.
     */
    protected boolean isOnlyOneOption; // 是否只有一个选项
    /**
     * Labels from the cropRatios extra. Each is shown on a ratio panel child in order and parsed
     * back by IClip.HWRatio when that child is tapped.
     */
    private String[] mCropRatios;
    private ViewSwitcher mOpSwitcher; 		// 主操作按钮切屏器
    private ViewSwitcher mOpSubSwitcher; 	// 子操作按钮容器
    private View mLayoutOpSub; 				// 子操作按钮容器布局
    private ViewGroup mRatioPanel; 			// 比例选择面板

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // 裁剪锚点
        IClip.Anchor.ratio = IClip.HWRatio.R_FREE;
        // These Anchor fields are static, so they outlive earlier editor instances. Resetting them
        // here starts each session with a free ratio and no rotation.
        IClip.Anchor.rotate = 0;
        // Options must be read before initViews, because initViews uses the parsed fields to fill
        // the ratio panel and hide disabled buttons.
        parseParams();

        setContentView(R.layout.image_edit_activity);

        initViews();

        // The bitmap is loaded only after WRITE_EXTERNAL_STORAGE is granted. Otherwise the user is
        // offered the settings screen or cancel, and both choices end in sonFinish.
        BeePermissionChecker.checkSinglePermission(this, new Runnable() {
            @Override
            public void run() {
                doLoadBitmap();
            }
        }, new Runnable() {
            @Override
            public void run() {
                alertNoPermission();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void alertNoPermission() {
        alert(
                getString(R.string.str_permission_title),
                getString(R.string.str_permission_write_storage),
                getString(R.string.str_go_to_open),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImageEditLogger.debug(TAG, "No permission,head to setting activity.");
                        BeePermissionChecker.jumpToSettingActivity(BaseImageEditActivity.this);
                        sonFinish();
                    }
                },
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImageEditLogger.debug(TAG, "No permission,finish now.");
                        sonFinish();
                    }
                },
                false);
    }


    /**
     * Subclass-defined way of closing the editor, used when permission is refused and when
     * decoding fails.
     */
    abstract void sonFinish();


    private void doLoadBitmap() {
        getBitmap(new MultiMediaBMPDecoder.DecodeListener() {
            @Override
            public void onDecode(final boolean success, final Bitmap bmp, final Bundle extras) {
                // The decode result is applied on the UI thread, because the view may only be
                // touched there whatever thread the decoder reports on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode, a null bitmap or a recycled bitmap all close the editor
                        // through sonFinish.
                        if (success && (bmp != null) && !bmp.isRecycled()) {
                            ImageEditLogger.debug(TAG, "Set target bitmap = " + bmp);
                            mImgView.setImageBitmap(bmp);
                        } else {
                            ImageEditLogger.error(TAG, "Bitmap input invalid ,bmp = " + bmp);
                            sonFinish();
                        }
                    }
                });
            }
        });
    }

    private void parseParams() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean isDisableScreenshot = intent.getBooleanExtra("disableScreenshot", false);
            if (isDisableScreenshot) {
                ImageEditLogger.debug(TAG, "Perform disable screen shot.");
                // FLAG_SECURE keeps the window out of screenshots and screen recordings.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            isDisableDoodle = intent.getBooleanExtra("disableDoodle",
                    false);
            isDisableCrop = intent.getBooleanExtra("disableCrop", false);
            // Exclusive or of the two flags: doodle off with crop on gives true, while both off or
            // both on gives false.
            isOnlyOneOption = (isDisableDoodle && !isDisableCrop) || (!isDisableDoodle && isDisableCrop);
            cancelText = intent.getStringExtra("cancelText");
            // Null when the extra is absent, in which case setupRatioPanel hides the ratio panel.
            mCropRatios = intent.getStringArrayExtra("cropRatios");
        }
    }

    private void initViews() {
        mImgView = (CustomImageView) this.findViewById(R.id.image_canvas);

        mModeGroup = (RadioGroup) findViewById(R.id.rg_modes);
        mOpSwitcher = (ViewSwitcher) this.findViewById(R.id.vs_op);
        mOpSubSwitcher = (ViewSwitcher) this.findViewById(R.id.vs_op_sub);

        mColorGroup = (ImageColorGroup) findViewById(R.id.cg_colors);
        // Color changes arrive in onCheckedChanged, which forwards the group's checked color to
        // onColorChanged.
        mColorGroup.setOnCheckedChangeListener(this);

        mLayoutOpSub = this.findViewById(R.id.layout_op_sub);

        mRatioPanel = (ViewGroup) this.findViewById(R.id.ll_ration_panel);
        setupRatioPanel();
        // Runs after all lookups, because adaptConfig hides buttons and schedules automatic clicks
        // on them.
        adaptConfig();
    }

    private void setupRatioPanel() {
        // Every child gets the listener, including children hidden further down; the listener only
        // acts on TextView children.
        for (int i = 0; i < mRatioPanel.getChildCount(); i++) {
            mRatioPanel.getChildAt(i).setOnClickListener(mRationItemOnClickListener);
        }

        if ((mCropRatios == null) || (mCropRatios.length <= 0)) {
            mRatioPanel.setVisibility(View.GONE);
            return;
        }

        mRatioPanel.setVisibility(View.VISIBLE);
        // Labels fill children in order, and labels beyond the child count are dropped. For
        // example, three labels on five children fill children 0 to 2, and the next loop hides 3
        // and 4.
        for (int i = 0; i < mCropRatios.length && i < mRatioPanel.getChildCount(); i++) {
            TextView tvRatio = ((TextView) mRatioPanel.getChildAt(i));
            tvRatio.setText(mCropRatios[i]);
        }

        for (int i = mCropRatios.length; i < mRatioPanel.getChildCount(); i++) {
            mRatioPanel.getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * Each tap parses the label into a ratio, stores it in the shared IClip.Anchor.ratio and
     * resets the clip so the crop box follows the new ratio.
     */
    private View.OnClickListener mRationItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView textViewItem = (TextView) v;
                String itemStr = (String) textViewItem.getText();
                IClip.HWRatio hwRatio = IClip.HWRatio.parseFromString(itemStr);
                // Clicking the ratio that is already active only highlights it, so the current clip
                // is not reset.
                if (IClip.Anchor.ratio == hwRatio) {
                    updateSelected(textViewItem);
                    return;
                }

                IClip.Anchor.ratio = hwRatio;
                mImgView.resetClip();
                updateSelected(textViewItem);
            }
        }
    };

    private void updateSelected(TextView now) {
        // Hidden children keep their colors. Visible ones go back to white text on black, and then
        // the tapped item is inverted to black on white.
        for (int i = 0; i < mRatioPanel.getChildCount(); i++) {
            TextView tv = ((TextView) mRatioPanel.getChildAt(i));
            if (tv.getVisibility() != View.VISIBLE) {
                continue;
            }

            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(Color.BLACK);
        }

        now.setTextColor(Color.BLACK);
        now.setBackgroundColor(Color.WHITE);
    }

    private void adaptConfig() {
        if (!TextUtils.isEmpty(cancelText)) {
            TextView tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
            tvCancel.setText(cancelText);
        }

        if (isDisableDoodle) {
            this.findViewById(R.id.rb_doodle).setVisibility(View.GONE);
            // With doodle off and crop on, the clip button's click listener is invoked after 500
            // ms.
            if (isOnlyOneOption && !isDisableCrop) {
                // 延时触发
                findViewById(R.id.btn_clip).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        findViewById(R.id.btn_clip).callOnClick();
                    }
                }, 500);
            }
        }

        if (isDisableCrop) {
            this.findViewById(R.id.btn_clip).setVisibility(View.GONE);

            // The mirror case: with crop off and doodle on, the doodle button's click listener is
            // invoked after 500 ms.
            if (isOnlyOneOption && !isDisableDoodle) {
                // 延时触发
                findViewById(R.id.rb_doodle).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.rb_doodle).callOnClick();
                    }
                }, 500);
            }
        }

        // Both spacers are removed whenever either option is disabled.
        if (isDisableCrop || isDisableDoodle) {
            findViewById(R.id.space_doodle).setVisibility(View.GONE);
            findViewById(R.id.space_mosaic).setVisibility(View.GONE);
        }

    }

    /**
     * 默认选中第一个截取比例item
     */
    private void pendingSelectFirstCropRatio() {
        // Acts only when ratios were supplied. The first child's click applies its ratio and
        // highlights it, just like a user tap.
        if (mRatioPanel.getVisibility() == View.VISIBLE) {
            mRatioPanel.getChildAt(0).callOnClick();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rb_doodle) {
            onModeClick(EditMode.DOODLE);
        } else if (id == R.id.rb_mosaic) {
            onModeClick(EditMode.MOSAIC);
        } else if (id == R.id.btn_clip) {
            onModeClick(EditMode.CLIP);
            // Entering clip mode also selects the first crop ratio, which resets the clip unless
            // that ratio is already active.
            pendingSelectFirstCropRatio();
        } else if (id == R.id.btn_undo) {
            onUndoClick();
        } else if (id == R.id.tv_done) {
            onDoneClick();
        } else if (id == R.id.tv_cancel) {
            onCancelClick();
        } else if (id == R.id.ib_clip_cancel) {
            onCancelClipClick();
        } else if (id == R.id.ib_clip_done) {
            onDoneClipClick();
        } else if (id == R.id.tv_clip_reset) {
            onResetClipClick();
        } else if (id == R.id.ib_clip_rotate) {
            onRotateClipClick();
        }
    }

    /**
     * DOODLE and MOSAIC check their button and show their sub panel. NONE clears the check and
     * hides the sub panel. CLIP leaves the mode buttons alone and only switches the main toolbar
     * to its clip page.
     */
    public void updateModeUI() {
        EditMode eMode = mImgView.getMode();
        switch (eMode) {
            case DOODLE:
                mModeGroup.check(R.id.rb_doodle);
                setOpSubDisplay(OP_SUB_DOODLE);
                break;
            case MOSAIC:
                mModeGroup.check(R.id.rb_mosaic);
                setOpSubDisplay(OP_SUB_MOSAIC);
                break;
            case NONE:
                mModeGroup.clearCheck();
                setOpSubDisplay(OP_HIDE);
                break;
            case CLIP:
                setOpDisplay(OP_CLIP);
                break;
        }

    }

    /**
     * 当颜色群组改变时，通知当前选中的颜色
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The color is read from the color group, not taken from checkedId.
        int newColor = mColorGroup.getCheckColor();
        onColorChanged(newColor);
    }

    // 处理逻辑接口
    public abstract void getBitmap(MultiMediaBMPDecoder.DecodeListener decodeListener);

    /**
     * 按下点击主模式
     * 
     * @param mode mode.
     */
    public abstract void onModeClick(EditMode mode);

    /**
     * 按下点击撤销
     */
    public abstract void onUndoClick();

    /**
     * 按下点击完成
     */
    public abstract void onDoneClick();

    /**
     * 按下点截图中的旋转
     */
    public abstract void onRotateClipClick();
    
    /**
     * 按下点击取消
     */
    public abstract void onCancelClick();

    /**
     * 按下点击截图中的取消
     */
    public abstract void onCancelClipClick();

    /**
     * 按下点击截图中的完成
     */
    public abstract void onDoneClipClick();

    /**
     * 按下点击截图中的重置
     */
    public abstract void onResetClipClick();

    /**
     * 当选中颜色改变时
     * 
     * @param color 当前选中的颜色
     */
    public abstract void onColorChanged(int color);

    /********************************
     * Public method
     ********************************/

    /**
     * 设置操作布局显示
     * 
     * @param visibility 要显示的操作布局序号，小于0时忽略
     */
    public void setOpDisplay(int visibility) {
        // Negative values such as OP_HIDE are ignored and the current page stays; 0 (OP_NORMAL)
        // and 1 (OP_CLIP) select the page.
        if (visibility < 0) {
            return;
        }

        mOpSwitcher.setDisplayedChild(visibility);
    }

    /**
     * 设置子操作布局显示
     * 
     * @param mode 指定模式展示子操作，小于0表示不显示
     */
    public void setOpSubDisplay(int mode) {
        // A negative mode hides the whole sub toolbar container. Otherwise the page is switched
        // first and the container is then shown.
        if (mode < 0) {
            mLayoutOpSub.setVisibility(View.GONE);
        } else {
            mOpSubSwitcher.setDisplayedChild(mode);
            mLayoutOpSub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹窗显示时隐藏操作栏
     */
    @Override
    public void onShow(DialogInterface arg0) {
        // Only mOpSwitcher is hidden; the sub toolbar and the ratio panel keep their visibility.
        mOpSwitcher.setVisibility(View.GONE);
    }

    /**
     * 弹窗隐藏时显示操作栏
     */
    @Override
    public void onDismiss(DialogInterface arg0) {
        // Restores only the main toolbar, matching what onShow hid.
        mOpSwitcher.setVisibility(View.VISIBLE);
    }

}
