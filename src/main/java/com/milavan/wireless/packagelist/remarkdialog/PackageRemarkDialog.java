/*
 * A bottom-sheet dialog fragment for editing a package remark: a free text note plus an image
 * remark made from a chosen style, an optional overlay text and, for the "custom" style, a picked
 * photo. showDialog stores the callback and puts the RemarkInfo in the arguments; onAttach builds
 * the presenter, onCreate reads the argument back, and onCreateView binds the views and asks the
 * presenter for a view model that renderViewModel spreads over the text box, style list, save
 * button and tips. Text watchers write edits straight into the shared RemarkInfo, and saving hands
 * it to the presenter, whose result returns through notifyResult, which dismisses the dialog and
 * calls the callback. The hasDismiss flag and isDismissed let presenter callbacks and several
 * delayed steps stop once the dialog is gone.
 */
package com.milavan.wireless.packagelist.remarkdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.packagelist.remarkdialog.entitys.ImageRemarkItem;
import com.milavan.wireless.packagelist.remarkdialog.entitys.InputRules;
import com.milavan.wireless.packagelist.remarkdialog.entitys.RemarkViewModel;
import com.milavan.wireless.packagelist.remarkdialog.entitys.SimpleTextWatcher;
import com.milavan.wireless.packagelist.remarkdialog.entitys.TextRemarkVo;
import com.milavan.wireless.packagelist.remarkdialog.imagestyles.ImageStylesAdapter;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SystemUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.pissarro.external.Image;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * <pre>
 * Desc: 包裹备注的BottomSheetDialog
 * </pre>
 */

public class PackageRemarkDialog extends BottomSheetDialogFragment {
    private static final String TAG = "PackageRemarkDialog#";
    /**
     * Argument key under which showDialog stores the RemarkInfo and onCreate reads it back.
     */
    private static final String KEY_REMARK_INFO = "KEY_REMARK_INFO";
    /**
     * Page name sent with every tracking event this dialog records.
     */
    private static final String PAGE_NAME = "Dialog_PackageRemark";
    private TextView mTvCancel, mTvTitle, mTvSave;
    private ImageView mIvImageRemark, mIvRemarkTextClear;
    private CardView mCardViewImageRemark;
    private RecyclerView mRvImageStyles;
    private EditText mEtImageRemark, mEtRemarkText;
    private TextView mTvTips;
    private View mImageRemarkMask;
    private ImageStylesAdapter mAdapter;
    private Context mContext;
    private PackageRemarkManager.RemarkCallback remarkCallback;
    private PackageRemarkPresenter packageRemarkPresenter;
    private TextWatcher textRemarkEditTextWatcher, imageRemarkEditTextWatcher;
    /**
     * Set to true by notifyResult and onDestroy and never reset, so once true, isDismissed stays
     * true for this instance.
     */
    private boolean hasDismiss;
    private RemarkInfo originRemarkInfo;//用来Diff自定义中心的备注
    private RemarkInfo inputRemarkInfo;//传入的备注信息
    /**
     * The presenter is built here, before onCreate and onCreateView, so it already exists when
     * initData asks it for the view model.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        initJSBridge();
    }

    /**
     * 初始化Presenter和JSBridge
     */
    private void initJSBridge() {
        // The presenter reports results through notifyUIResult, asks getDismissedStatus before
        // acting, and calls checkCreateImage before building an image.
        packageRemarkPresenter = new PackageRemarkPresenter(mContext, new RemarkUIInterface() {
            @Override
            public void notifyUIResult(boolean isSuccess, RemarkInfo remarkInfo, String
                    errorMsg) {
                notifyResult(isSuccess, remarkInfo, errorMsg);
            }

            @Override
            public boolean getDismissedStatus() {
                return isDismissed();
            }

            @Override
            public boolean checkCreateImage(final ImageRemarkItem imageRemarkItem, final
            RemarkInfo remarkInfo) {
                // Returns false when the image fields and background URL match the snapshot taken
                // at the first non-preload render; the presenter then finishes with the existing
                // image. If originRemarkInfo is null, for example after only a preload render,
                // this check is skipped and an image is always generated.
                if (originRemarkInfo != null && originRemarkInfo.isRemarkImageEquals
                        (remarkInfo) && TextUtils.equals(imageRemarkItem.backgroundImageUrl,
                        originRemarkInfo.remarkImageBgUrl)) {
                    //如果跟中心数据没有任何改变，直接返回这个图片
                    MilavanLog.i(TAG, "click save: image equals return");
                    packageRemarkPresenter.finishWithOriginImage(remarkInfo);
                    return false;
                }
                //清除提示文字和焦点
                mEtImageRemark.setHint("");
                mEtImageRemark.clearFocus();
                //生成图片前去掉圆角
                mCardViewImageRemark.setRadius(0f);
                //延迟生成图片，已关闭则不再生成
                mEtImageRemark.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDismissed()) {
                            return;
                        }
                        packageRemarkPresenter.createRemarkImage(imageRemarkItem, remarkInfo, mCardViewImageRemark);
                    }
                }, 100);
                return true;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anything other than a RemarkInfo leaves inputRemarkInfo null, and initData then closes
        // the dialog at once.
        Serializable serializable = getArguments().getSerializable
                (KEY_REMARK_INFO);
        if (serializable instanceof RemarkInfo) {
            inputRemarkInfo = (RemarkInfo) serializable;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        //配置contentView
        View modelChooseCardViewContainer = inflater.inflate(R.layout
                        .layout_package_remark_dialog,
                container, false);
        // Views must be bound before initData, because the fetch callback renders straight into
        // them.
        initView(modelChooseCardViewContainer);
        initData();
        StatisticsTracker.ctrlClickEventPlain(PAGE_NAME, "dialog_shown");
        return modelChooseCardViewContainer;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet is adjusted here and not in onCreateView, because the dialog window and its
        // design_bottom_sheet view are looked up only once the dialog is started.
        setPeekHeight();
    }

    /**
     * Fixes the sheet at 410 dp, converted to pixels, opens it expanded, and stops the user from
     * collapsing or swiping it away. Any error is logged and the default sheet behaviour stays.
     */
    private void setPeekHeight() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundResource(R.drawable.bg_package_remark_dialog);
                //设置高度
                int peekHeight = DensityUtil.dip2px(mContext, 410);
                bottomSheet.getLayoutParams().height = peekHeight;

                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetBehavior.setPeekHeight(peekHeight);
                // 不允许滑动直接跳过
                bottomSheetBehavior.setSkipCollapsed(true);
                // 关闭下滑隐藏效果
                bottomSheetBehavior.setHideable(false);
            }
        } catch (Throwable error) {
            Log.e(TAG, "setPeekHeight error", error);
        }
    }

    private void initView(View view) {
        mTvCancel = view.findViewById(R.id.remark_dialog_tv_cancel);
        mTvTitle = view.findViewById(R.id.remark_dialog_tv_title);
        mTvSave = view.findViewById(R.id.remark_dialog_tv_save);
        // A tap on any empty area of the root view closes the keyboard.
        view.setOnClickListener(new View.OnClickListener() {//点击空白处收起键盘
            @Override
            public void onClick(View v) {
                hideSoftKeyBoard();
            }
        });
        // 取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports failure with no RemarkInfo and no error message, so no toast is
                // shown before the callback runs.
                notifyResult(false, null, null);
                StatisticsTracker.ctrlClickOn(PAGE_NAME, "cancel_click");
            }
        });
        // 备注图片设置
        mCardViewImageRemark = view.findViewById(R.id.remark_dialog_card_image_remark);
        mIvImageRemark = view.findViewById(R.id.remark_dialog_iv_image_remark);

        mEtImageRemark = view.findViewById(R.id.remark_dialog_et_image_remark);
        mImageRemarkMask = view.findViewById(R.id.remark_dialog_view_image_remark_mask);

        // 备注图片模板列表
        mRvImageStyles = view.findViewById(R.id.remark_dialog_rv_image_styles);
        // 备注文本设置
        mEtRemarkText = view.findViewById(R.id.remark_dialog_et_remark_text);
        mIvRemarkTextClear = view.findViewById(R.id.remark_dialog_iv_remark_text_clear);

        mTvTips = view.findViewById(R.id.remark_dialog_tv_remark_tips);

        //设置Adapter
        mAdapter = new ImageStylesAdapter();
        mRvImageStyles.setAdapter(mAdapter);
        mRvImageStyles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false));
        // The decoration stores the dialog, but it gets its spacing only from each item view's own
        // context.
        mRvImageStyles.addItemDecoration(new PackageRemarkItemDecoration(this));

        handlerClearableEditText();
    }

    private void handlerClearableEditText() {
        // 备注文本橡皮擦
        mIvRemarkTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtRemarkText.setText("");
                StatisticsTracker.ctrlClickOn(PAGE_NAME, "input_clean_click");
            }
        });

        mEtRemarkText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // INVISIBLE rather than GONE keeps the space of the clear icon, so the layout does
                // not shift while typing.
                mIvRemarkTextClear.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View
                        .VISIBLE);
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    private void onSelectedChanged(ImageRemarkItem activeImageRemarkItem, RemarkInfo
            activeRemarkInfo) {
        // Skips the update once the dialog is closing, when there is no context, or when there is
        // no remark to show.
        if (mContext == null||isDismissed()||activeRemarkInfo==null) {
            return;
        }
        hideSoftKeyBoard();
        // 没有活跃项，使用默认样式
        if (activeImageRemarkItem == null) {
            // With no active style, the preview shows the saved remark image if there is one,
            // otherwise the package image, and the overlay text is hidden.
            if (!TextUtils.isEmpty(activeRemarkInfo.remarkImageUrl)) {
                RemarkUtils.loadImage(mIvImageRemark, activeRemarkInfo.remarkImageUrl, 0);
            } else {
                RemarkUtils.loadImage(mIvImageRemark, activeRemarkInfo.packageImageUrl, 0);
            }
            mEtImageRemark.setVisibility(View.GONE);
            return;
        }
        //设置
        activeRemarkInfo.remarkTempId = activeImageRemarkItem.id;
        mAdapter.updateSelected(activeImageRemarkItem.id);
        RemarkUtils.loadImage(mIvImageRemark, activeImageRemarkItem.backgroundImageUrl, 0);

        String bgColor = activeImageRemarkItem.backgroundColor;
        // An empty background colour falls back to a light grey; an unparsable value goes to
        // parseColorOr, which is given 0 as its fallback.
        if (TextUtils.isEmpty(bgColor))
            bgColor = "#F2F2F2";
        mCardViewImageRemark.setCardBackgroundColor(RemarkUtils.parseColorOr(bgColor, 0));
        // The mask is shown only for the "custom" style, the one backed by a photo picked by the
        // user.
        mImageRemarkMask.setVisibility(TextUtils.equals(activeImageRemarkItem.id,"custom")?View.VISIBLE:View.GONE);
        // 可编辑图片备注文本
        handlerImageRemarkEditText(activeImageRemarkItem, activeRemarkInfo);
    }

    /**
     * 图片备注编辑文本Handler
     */
    private void handlerImageRemarkEditText(ImageRemarkItem activeImageRemarkItem, final RemarkInfo
            activeRemarkInfo) {
        if (activeImageRemarkItem == null||activeRemarkInfo==null) {
            return;
        }
        // 备注图片编辑文本
        if (imageRemarkEditTextWatcher != null) {
            mEtImageRemark.removeTextChangedListener(imageRemarkEditTextWatcher);
        }

        imageRemarkEditTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                // 绑定图片备注文本
                mEtImageRemark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextUtils.isEmpty(text) ?
                        12f : 22f);
                activeRemarkInfo.remarkImageText = text;
            }
        };
        mEtImageRemark.addTextChangedListener(imageRemarkEditTextWatcher);
        // A null isEditMode counts as false and hides the overlay text box.
        mEtImageRemark.setVisibility(activeImageRemarkItem.isEditMode != null &&
                activeImageRemarkItem.isEditMode ? View.VISIBLE : View.GONE);
        mEtImageRemark.setTextColor(RemarkUtils.parseColorOr(activeImageRemarkItem.color,
                ContextCompat.getColor(mContext,R.color.cn_text_color_heavy)));
        String imageRemarkText = activeRemarkInfo.remarkImageText;
        // The watcher is already attached, so this setText fires it too; a null remarkImageText
        // shows as empty and is written back as "" in place of null.
        mEtImageRemark.setText(imageRemarkText);
        if (imageRemarkText != null)
            mEtImageRemark.setSelection(imageRemarkText.length());
        if (activeImageRemarkItem.textRules != null) {
            mEtImageRemark.setHint(activeImageRemarkItem.textRules.inputTips);
        }
        mEtImageRemark.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextUtils.isEmpty(imageRemarkText)
                ? 12f : 22f);
    }

    /**
     * With no input remark there is nothing to edit, so the dialog closes without calling the
     * callback.
     */
    private void initData() {
        if (inputRemarkInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The create flag reaches renderViewModel as its preload argument.
        packageRemarkPresenter.fetchViewModel(inputRemarkInfo, new PackageRemarkPresenter
                .FetchViewModelCallback() {
            @Override
            public void onFetch(RemarkViewModel remarkViewModel, boolean create) {
                // A missing remark or style list counts as a failed fetch: the user gets a toast
                // and the dialog closes.
                if (remarkViewModel == null || remarkViewModel.remarkInfo == null ||
                        remarkViewModel.imageStyles == null) {
                    ToastUtil.show(mContext, "包裹信息获取失败，请稍后重试~");
                    dismissAllowingStateLoss();
                    return;
                }
                renderViewModel(remarkViewModel, create);
            }
        });
    }

    /**
     *
     * @param preload 是否预加载
     */
    private void renderViewModel(RemarkViewModel remarkViewModel, boolean preload) {
        if (isDismissed()) {
            //已经销毁了
            return;
        }
        RemarkInfo remarkInfo = remarkViewModel.remarkInfo;
        if (remarkInfo == null) {
            return;
        }
        // Only a non-preload render takes the snapshot that checkCreateImage compares against; a
        // preload render leaves any earlier snapshot in place.
        if (!preload) {
            originRemarkInfo = remarkInfo.cloneInfo();
        }
        //设置标题
        mTvTitle.setText(remarkViewModel.title);
        //绑定文本
        handlerPackageTextRemark(remarkViewModel.textRemark, remarkInfo);

        //绑定图片数据
        handlerPackageImageRemark(remarkViewModel.imageStyles, remarkInfo, preload);

        //绑定保存事件
        handlerOnSave(remarkInfo, preload);

        //更新TipsView
        mTvTips.setVisibility(TextUtils.isEmpty(remarkViewModel.remarkTips) ? View.INVISIBLE :
                View.VISIBLE);
        mTvTips.setText(remarkViewModel.remarkTips);
    }

    /**
     * 绑定包裹图片备注
     *
     * @param preload     是否是预加载
     */
    private void handlerPackageImageRemark(List<ImageRemarkItem> imageStyles, final RemarkInfo
            remarkInfo, boolean preload) {
        // A preload render clears every item's selected flag, so the preview uses the default
        // image path in onSelectedChanged unless the adapter reports a selection of its own.
        if (preload && imageStyles != null) {
            for (ImageRemarkItem item : imageStyles) {
                item.isSelected = false;
            }
        }
        mRvImageStyles.setVisibility(imageStyles == null || imageStyles.size() <= 0 ? View.GONE :
                View.VISIBLE);
        mAdapter.setItemData(imageStyles);
        // During preload, style clicks are turned off; a later non-preload render installs the
        // real listener.
        if (preload) {
            mAdapter.setOnItemClickListener(null);
        } else {
            mAdapter.setOnItemClickListener(new ImageStylesAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ImageRemarkItem imageRemarkItem, int pos) {
                    hideSoftKeyBoard();
                    onStyleItemClick(imageRemarkItem, remarkInfo);
                }
            });
        }
        // Shows the preview for whichever item the adapter reports as selected, which may be null.
        onSelectedChanged(mAdapter.getSelected(), remarkInfo);
        // After 300 ms the list scrolls to the selected style; an index below zero means no
        // selection, and no scroll happens.
        mRvImageStyles.postDelayed(new Runnable() {
            @Override
            public void run() {
                int selectedIndex = mAdapter.getSelectedIndex();
                if (selectedIndex >= 0) {
                    mRvImageStyles.smoothScrollToPosition(selectedIndex);
                }
            }
        }, 300);
    }

    /**
     * 保存Handler
     */
    private void handlerOnSave(final RemarkInfo remarkInfo, final boolean preload) {
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A save press during preload is only logged; the real save handler replaces this
                // listener when the non-preload render arrives.
                if (preload) {
                    MilavanLog.i(TAG, "click save: preload");
                    return;
                }
                hideSoftKeyBoard();
                // The result comes back asynchronously through notifyUIResult, which closes the
                // dialog; the tracking event is sent whatever the outcome.
                packageRemarkPresenter.saveRemark(mAdapter.getSelected(), remarkInfo);
                HashMap<String, String> args = new HashMap<>();
                args.put("id", remarkInfo.remarkTempId);
                args.put("mailNo", remarkInfo.mailNo);
                StatisticsTracker.ctrlClick(PAGE_NAME, "save_click", args);
            }
        });
    }

    /**
     * 绑定文本备注
     */
    private void handlerPackageTextRemark(TextRemarkVo textRemark, RemarkInfo remarkInfo) {
        if (textRemark != null) {
            // The initial content is set before the watcher is attached, so remarkText in the
            // RemarkInfo changes only when the user edits the text.
            mEtRemarkText.setText(textRemark.content);
            InputRules rules = textRemark.rules;
            if (rules != null) {
                mEtRemarkText.setHint(rules.inputTips);
                // setFilters replaces every filter already on the field, so only this length limit
                // applies.
                InputFilter[] filters = {new InputFilter.LengthFilter(rules.maxLength)};
                mEtRemarkText.setFilters(filters);
            }
        }
        bindRemarkInfoToTextRemarkEditText(remarkInfo);
    }


    /**
     * 点击样式列表Item
     */
    private void onStyleItemClick(final ImageRemarkItem clickImageRemarkItem,
                                  final RemarkInfo remarkInfo) {
        if (clickImageRemarkItem == null || remarkInfo == null) {
            return;
        }
        // 自定义图片
        if (TextUtils.equals(clickImageRemarkItem.id, "custom")) {
            //选择图片-拉起相册/打开相机
            ImageRemarkChooser chooser = new ImageRemarkChooser(mContext);
            chooser.chooseImage(new ImageRemarkChooser.ChooserImageCallback() {
                @Override
                public void onComplete(final Image image) {
                    if (image == null || image.getPath() == null) {
                        return;
                    }
                    // The picked photo becomes the custom item's background before the preview is
                    // refreshed from that item.
                    mAdapter.setCustomItemBg(image.getPath());
                    onSelectedChanged(clickImageRemarkItem, remarkInfo);
                }

                @Override
                public void onPermissionDenied() {
                    ToastUtil.show(mContext, "请开启权限后再试~");
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // Picking any other style clears the custom background, so the custom item drops an
            // earlier photo.
            mAdapter.setCustomItemBg("");
            onSelectedChanged(clickImageRemarkItem, remarkInfo);
        }
        // The event is recorded on the click itself, before any photo is chosen.
        HashMap<String, String> args = new HashMap<>();
        args.put("id", clickImageRemarkItem.id);
        StatisticsTracker.ctrlClick(PAGE_NAME, "style_select_click", args);
    }

    private void bindRemarkInfoToTextRemarkEditText(final RemarkInfo remarkInfo) {
        // 绑定备注信息
        if (textRemarkEditTextWatcher != null) {
            mEtRemarkText.removeTextChangedListener(textRemarkEditTextWatcher);
        }
        textRemarkEditTextWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (remarkInfo != null) {
                    remarkInfo.remarkText = text;
                }
            }
        };
        mEtRemarkText.addTextChangedListener(textRemarkEditTextWatcher);
    }

    public void showDialog(Context context, RemarkInfo remarkInfo, PackageRemarkManager
            .RemarkCallback remarkCallback) {
        this.remarkCallback = remarkCallback;
        // The dialog is shown only for a FragmentActivity context; for any other context nothing
        // is shown, but the callback is still stored.
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            Bundle bundle = new Bundle();
            // The RemarkInfo travels as a Serializable argument, so onCreate reads a deserialized
            // object rather than this reference.
            bundle.putSerializable(KEY_REMARK_INFO, remarkInfo);
            setArguments(bundle);
            show(fm, TAG);
        }
    }

    private void notifyResult(final boolean success, final RemarkInfo remarkInfo, final String
            errorMsg) {
        // Presenter results may arrive off the main thread, so everything is posted to the UI
        // thread.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideSoftKeyBoard();
                // The flag is set before dismissing, so pending delayed steps and presenter checks
                // see the dialog as closed; the callback runs last, after the dismiss.
                hasDismiss = true;
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show(mContext, errorMsg);
                }
                dismissAllowingStateLoss();
                if (remarkCallback != null) {
                    PackageRemarkManager.RemarkResult remarkResult = new PackageRemarkManager
                            .RemarkResult();
                    remarkResult.success = success;
                    remarkResult.remarkInfo = remarkInfo;
                    remarkCallback.onResult(remarkResult);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the dialog closed even when it goes away without notifyResult, and releases the
        // presenter.
        hasDismiss = true;
        if (packageRemarkPresenter != null) {
            packageRemarkPresenter.destroy();
        }
    }

    private void hideSoftKeyBoard() {
        // Each field is handled in its own try, so a failure on one, such as a view not yet bound,
        // still lets the other lose focus and close its keyboard.
        try {
            mEtImageRemark.clearFocus();
            SystemUtils.hideSoftKeyBoard(mContext, mEtImageRemark);
        } catch (Throwable ignore) {
        }
        try {
            mEtRemarkText.clearFocus();
            SystemUtils.hideSoftKeyBoard(mContext, mEtRemarkText);
        } catch (Throwable ignore) {
        }
    }

    private boolean isDismissed() {
        // True if closed by this code, if there is no context, if the fragment is detached, or if
        // the context is an Activity that is finishing or destroyed; any other non-null context
        // counts as open.
        return hasDismiss ? true : (mContext == null ? true : (isDetached() ? true : (mContext
                instanceof Activity) ? (((Activity) mContext).isDestroyed() || ((Activity)
                mContext).isFinishing()) : false));
    }
}
