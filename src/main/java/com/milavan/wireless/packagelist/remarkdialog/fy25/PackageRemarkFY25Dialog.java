/*
 * Runs a bottom-sheet dialog for editing a package remark: a text remark shown over a chosen
 * background image in a preview card, a row of source-label chips, and a horizontal row of image
 * styles. showDialog stores the callback and passes the RemarkInfo through the fragment arguments.
 * onCreate reads it back, onCreateView builds the views, and initData asks the presenter for a
 * view model whose rendering wires the text, image styles, source labels and save handlers. Typing
 * updates the preview and triggers a debounced request for recommended pictures, which are merged
 * with the original styles, the user's uploaded picture entries and the last tapped style into the
 * style adapter. Saving goes through the presenter, which reports back through notifyResult; that
 * method hides the keyboard, dismisses the sheet and hands the result to the callback, while
 * hasDismiss and isDismissed stop the network and delayed callbacks from touching views
 * afterwards.
 */
package com.milavan.wireless.packagelist.remarkdialog.fy25;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.packagelist.remark.PackageRemarkManager;
import com.milavan.wireless.packagelist.remark.RemarkInfo;
import com.milavan.wireless.packagelist.remark.RemarkConfig;
import com.milavan.wireless.packagelist.remarkdialog.ImageRemarkChooser;
import com.milavan.wireless.packagelist.remarkdialog.PackageRemarkPresenter;
import com.milavan.wireless.packagelist.remarkdialog.RemarkUIInterface;
import com.milavan.wireless.packagelist.remarkdialog.RemarkUtils;
import com.milavan.wireless.packagelist.remarkdialog.api.MtopMilavanLpcPictureEncodeRecognitionCnResponse;
import com.milavan.wireless.packagelist.remarkdialog.api.MtopMilavanLpcPictureEncodeRecognitionResponseData;
import com.milavan.wireless.packagelist.remarkdialog.api.MtopMilavanLpcRemarkPictureRecommendCnResponse;
import com.milavan.wireless.packagelist.remarkdialog.api.MtopMilavanLpcRemarkPictureRecommendResponseData;
import com.milavan.wireless.packagelist.remarkdialog.api.RemarkApiClient;
import com.milavan.wireless.packagelist.remarkdialog.entitys.ImageRemarkItem;
import com.milavan.wireless.packagelist.remarkdialog.entitys.RemarkSourceItem;
import com.milavan.wireless.packagelist.remarkdialog.entitys.RemarkViewModel;
import com.milavan.wireless.packagelist.remarkdialog.entitys.SimpleTextWatcher;
import com.milavan.wireless.packagelist.remarkdialog.entitys.TextRemarkVo;
import com.milavan.wireless.packagelist.remarkdialog.imagestyles.ImageStylesFY25Adapter;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SystemUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.android.pissarro.external.Image;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.StatisticsTracker;

/**
 * Keeps all dialog state in fields shared between the lifecycle methods and many anonymous
 * callbacks. Every method here, including those of the anonymous classes, first reads $ipChange;
 * when it holds an IpChange, the call and its arguments go to ipc$dispatch and the method's own
 * body is skipped.
 */
public class PackageRemarkFY25Dialog extends BottomSheetDialogFragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Placeholder shown in the preview text view when the edit box is empty; the source-chip
     * handler compares the preview text with it, so choosing a source on an empty remark yields
     * only the prefix and not the prefix followed by the placeholder.
     */
    private static final String DEFAULT_REMARK = "包裹备注信息";
    /**
     * Argument key under which showDialog stores the serializable RemarkInfo and onCreate reads it
     * back.
     */
    private static final String KEY_REMARK_INFO = "KEY_REMARK_INFO";
    /**
     * Page name passed to every StatisticsTracker call in this class.
     */
    private static final String PAGE_NAME = "Dialog_PackageRemark_FY25";
    /**
     * Fallback source labels used when the remotely configured list is missing or empty;
     * handlerPackageSource also checks the saved remark text against these labels to find an
     * existing prefix.
     */
    private static final List<String> SOURCE_LIST = Arrays.asList("拼多多", "抖音", "京东", "微信", "得物");
    private static final String TAG = "PackageRemarkDialog#";
    /**
     * Set to true by notifyResult and onDestroy; once it is set, isDismissed returns true and
     * pending callbacks stop updating the views.
     */
    private boolean hasDismiss;
    /**
     * RemarkInfo taken from the fragment arguments; it stays null when the argument is missing or
     * of another type, and initData then dismisses the dialog.
     */
    private RemarkInfo inputRemarkInfo;
    private ImageStylesFY25Adapter mAdapter;
    private CardView mCardViewImageRemark;
    private Context mContext;
    private EditText mEtRemarkText;
    /**
     * Reset before each chooser launch and set by the first onComplete, so later completions from
     * the same launch are ignored.
     */
    private boolean mHasChooseCallback;
    /**
     * Ensures the style-scroll statistics event is sent at most once per dialog instance.
     */
    boolean mHasUploadScrollLog;
    private ImageView mIvCancelEd;
    private ImageView mIvImageRemark;
    private ImageView mIvRemarkChoose;
    private ImageView mIvRemarkChooseHide;
    /**
     * This layout and the next one are the two alternative bottom sections; updateKeyBoardStatus
     * makes exactly one of them visible, depending on whether the keyboard is up.
     */
    private RelativeLayout mKeyboardHideLayout;
    private RelativeLayout mKeyboardShowLayout;
    private LinearLayout mRootView;
    private RecyclerView mRvImageStyles;
    private RecyclerView mRvPackageSource;
    /**
     * Last keyboard state applied to the layouts; it starts false, so layout passes only change
     * the views when the detected state differs from this value.
     */
    private boolean mShowKeyBoardStatus;
    private PackageRemarkSourceAdapter mSourceAdapter;
    private TextView mTextEditShowHide;
    private TextView mTextImageRemark;
    private TextView mTextMailNo;
    private TextView mTvCancel;
    private TextView mTvSave;
    private TextView mTvTitle;
    /**
     * Copy of the remark taken in renderViewModel for a non-preload view model; checkCreateImage
     * and the save statistics compare against it to tell whether the user changed anything.
     */
    private RemarkInfo originRemarkInfo;
    private PackageRemarkPresenter packageRemarkPresenter;
    /**
     * Receives the RemarkResult from notifyResult; it is set in showDialog and may be null, in
     * which case the result is not delivered.
     */
    private PackageRemarkManager.RemarkCallback remarkCallback;
    /**
     * Kept so that a later render can remove the previous watcher before adding a new one, leaving
     * a single watcher that writes edits into a RemarkInfo.
     */
    private TextWatcher textRemarkEditTextWatcher;
    /**
     * Style list built from the view model in handlerPackageImageRemark; it always comes first
     * whenever the adapter list is rebuilt.
     */
    private List<ImageRemarkItem> mOriginfilterImageList = new ArrayList();
    /**
     * Holds at most one entry: a copy tagged "lastSelected" of the style the user tapped, added
     * only when that style is not in the original list, so the pick stays visible after
     * recommendations refresh.
     */
    private List<ImageRemarkItem> mLastSelectedImage = new ArrayList();
    /**
     * Entries built from the user's uploaded photo: an optional recognized image followed by the
     * original photo; the list is cleared on each new recognition result.
     */
    private List<ImageRemarkItem> mLastCustomPictureList = new ArrayList();
    /**
     * Recommended pictures from the latest recommendation response, excluding those already shown;
     * cleared when a request fails or returns nothing usable.
     */
    private List<ImageRemarkItem> mLastRecommendPictureList = new ArrayList();
    /**
     * Handler bound to the looper of the thread that constructs the fragment; it is used only to
     * debounce recommendation requests and is cleared in onDestroy.
     */
    private final Handler requestHandler = new Handler();

    /**
     * Stores the context before anything else because the presenter, the view setup and
     * isDismissed all read mContext; the presenter is built here so it exists before onCreateView
     * runs initData.
     */
    @Override
    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a141669d", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        this.mContext = context;
        initJSBridge();
    }

    /**
     * Builds the presenter with a RemarkUIInterface through which the presenter reports save
     * results, asks whether the dialog is gone, and decides whether a new remark image has to be
     * rendered.
     */
    private void initJSBridge() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("540d26c9", new Object[]{this});
        } else {
            this.packageRemarkPresenter = new PackageRemarkPresenter(this.mContext, new RemarkUIInterface() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void notifyUIResult(boolean z, RemarkInfo remarkInfo, String str) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("23f94302", new Object[]{this, new Boolean(z), remarkInfo, str});
                    } else {
                        // Presenter results go into notifyResult, which posts its work through
                        // UIThreadUtil.runOnUiThread, so this callback does not need to run on the
                        // UI thread itself.
                        PackageRemarkFY25Dialog.this.notifyResult(z, remarkInfo, str);
                    }
                }

                @Override
                public boolean getDismissedStatus() {
                    IpChange ipChange2 = $ipChange;
                    // Lets the presenter skip work after dismissal, using the same check as the
                    // dialog's own callbacks.
                    return ipChange2 instanceof IpChange ? ((Boolean) ipChange2.ipc$dispatch("c46e09d0", new Object[]{this})).booleanValue() : PackageRemarkFY25Dialog.this.isDismissed();
                }

                // Returns false after saving directly when neither the remark image nor the
                // selected background differ from the snapshot, and returns true once image
                // creation from the preview card has been scheduled.
                @Override
                public boolean checkCreateImage(final ImageRemarkItem imageRemarkItem, final RemarkInfo remarkInfo) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        return ((Boolean) ipChange2.ipc$dispatch("90925991", new Object[]{this, imageRemarkItem, remarkInfo})).booleanValue();
                    }
                    // Image unchanged since opening: save without generating a new image
                    if (PackageRemarkFY25Dialog.this.originRemarkInfo != null && PackageRemarkFY25Dialog.this.originRemarkInfo.isRemarkImageEquals(remarkInfo) && TextUtils.equals(imageRemarkItem.backgroundImageUrl, PackageRemarkFY25Dialog.this.originRemarkInfo.remarkImageUrl)) {
                        MilavanLog.i("PackageRemarkDialog#", "click save: image equals return");
                        PackageRemarkFY25Dialog.this.packageRemarkPresenter.saveRemarkWithoutImage(remarkInfo);
                        return false;
                    }
                    // The card's corners are set square and the card is handed to
                    // createRemarkImage 100 ms later, after a redraw can apply the change; the
                    // delayed task does nothing if the dialog was dismissed in the meantime.
                    PackageRemarkFY25Dialog.this.mCardViewImageRemark.setRadius(0.0f);
                    PackageRemarkFY25Dialog.this.mTextImageRemark.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("5c510192", new Object[]{this});
                            } else if (PackageRemarkFY25Dialog.this.isDismissed()) {
                            } else {
                                PackageRemarkFY25Dialog.this.packageRemarkPresenter.createRemarkImage(imageRemarkItem, remarkInfo, PackageRemarkFY25Dialog.this.mCardViewImageRemark);
                            }
                        }
                    }, 100L);
                    // True tells the presenter that image creation was scheduled instead of a
                    // direct save.
                    return true;
                }
            });
        }
    }

    /**
     * Reads the RemarkInfo from the arguments written by showDialog; getArguments() is
     * dereferenced without a check, so the fragment needs arguments before onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // A missing key or a value of another type leaves inputRemarkInfo null, which initData
        // turns into an immediate dismissal.
        Serializable serializable = getArguments().getSerializable(KEY_REMARK_INFO);
        if (serializable instanceof RemarkInfo) {
            this.inputRemarkInfo = (RemarkInfo) serializable;
        }
    }

    /**
     * Outside touches no longer dismiss the sheet, so the dialog closes through cancel, save or a
     * presenter result.
     */
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Dialog) ipChange.ipc$dispatch("cc7a75a5", new Object[]{this, bundle});
        }
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        onCreateDialog.setCanceledOnTouchOutside(false);
        return onCreateDialog;
    }

    /**
     * Inflates the layout and wires the views in initView before initData runs, because initData
     * and its fetch callback write into those views and adapters; then the shown event is logged.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, layoutInflater, viewGroup, bundle});
        }
        View inflate = layoutInflater.inflate(R.layout.layout_package_remark_fy25_dialog, viewGroup, false);
        initView(inflate);
        initData();
        StatisticsTracker.ctrlClickEventPlain(PAGE_NAME, "dialog_shown");
        return inflate;
    }

    /**
     * Applies the sheet size each time the fragment starts, when the dialog window and its
     * design_bottom_sheet container are available.
     */
    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();
        setPeekHeight();
    }

    /**
     * Makes the sheet 410 dp tall, opens it expanded (state 3 is STATE_EXPANDED) with a peek
     * height equal to that height, skips the collapsed state and forbids hiding by drag; any
     * failure, including a missing sheet view, is logged and leaves the defaults.
     */
    private void setPeekHeight() {
        BottomSheetBehavior bottomSheetBehavior;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b589f6eb", new Object[]{this});
            return;
        }
        try {
            Dialog dialog = getDialog();
            if (dialog == null || dialog.getWindow() == null) {
                return;
            }
            View findViewById = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
            // The sheet container gets the dialog's own background drawable before its height is
            // fixed.
            findViewById.setBackgroundResource(R.drawable.bg_package_remark_dialog);
            int dip2px = DensityUtil.dip2px(this.mContext, 410.0f);
            findViewById.getLayoutParams().height = dip2px;
            bottomSheetBehavior = BottomSheetBehavior.from(findViewById);
            bottomSheetBehavior.setState(3);
            bottomSheetBehavior.setPeekHeight(dip2px);
            bottomSheetBehavior.setSkipCollapsed(true);
            bottomSheetBehavior.setHideable(false);
        } catch (Throwable th) {
            Log.e("PackageRemarkDialog#", "setPeekHeight error", th);
        }
    }

    /**
     * Looks up the views, sets hints from RemarkConfig and wires cancel, clear and tap-to-edit,
     * then sets up the adapters, the keyboard detector and the text handling; mEtRemarkText must
     * be bound before handlerCleanableEditText at the end attaches its watcher.
     */
    private void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55b93576", new Object[]{this, view});
            return;
        }
        this.mRootView = (LinearLayout) view.findViewById(R.id.remark_dialog_ll_root);
        this.mKeyboardShowLayout = (RelativeLayout) view.findViewById(R.id.layout_keyboard_show);
        this.mKeyboardHideLayout = (RelativeLayout) view.findViewById(R.id.layout_keyboard_hide);
        this.mTvCancel = (TextView) view.findViewById(R.id.remark_dialog_tv_cancel);
        this.mTvTitle = (TextView) view.findViewById(R.id.remark_dialog_tv_title);
        this.mTvSave = (TextView) view.findViewById(R.id.remark_dialog_tv_save);
        this.mTvCancel.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view2) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view2});
                    return;
                }
                // Cancel reports failure with no remark and no message, so notifyResult dismisses
                // without a toast and the callback receives success false.
                PackageRemarkFY25Dialog.this.notifyResult(false, null, null);
                StatisticsTracker.ctrlClickOn(PackageRemarkFY25Dialog.PAGE_NAME, "cancel_click");
            }
        });
        this.mCardViewImageRemark = (CardView) view.findViewById(R.id.remark_dialog_card_image_remark);
        this.mIvImageRemark = (ImageView) view.findViewById(R.id.remark_dialog_iv_image_remark);
        this.mTextImageRemark = (TextView) view.findViewById(R.id.remark_dialog_tv_image_remark);
        this.mTextMailNo = (TextView) view.findViewById(R.id.remark_dialog_tv_mailNo);
        this.mIvRemarkChooseHide = (ImageView) view.findViewById(R.id.package_import_edit_iv_scan_hide);
        // Read-only copy of the remark shown in the keyboard-hidden layout; tapping it focuses the
        // real edit box and brings the keyboard back.
        this.mTextEditShowHide = (TextView) view.findViewById(R.id.remark_dialog_et_remark_text_hide);
        this.mRvPackageSource = (RecyclerView) view.findViewById(R.id.remark_source_rv);
        // Both text views take the same hint from RemarkConfig, so the hidden-keyboard label reads
        // like the empty edit box.
        this.mTextEditShowHide.setHint(RemarkConfig.INSTANCE.getRemark());
        this.mTextEditShowHide.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view2) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view2});
                    return;
                }
                PackageRemarkFY25Dialog.this.showSoftKeyBoardImmediately();
            }
        });
        this.mIvCancelEd = (ImageView) view.findViewById(R.id.package_import_edit_iv_cancel);
        this.mEtRemarkText = (EditText) view.findViewById(R.id.remark_dialog_et_remark_text);
        this.mIvRemarkChoose = (ImageView) view.findViewById(R.id.package_import_edit_iv_scan);
        this.mRvImageStyles = (RecyclerView) view.findViewById(R.id.remark_dialog_rv_image_styles);
        this.mEtRemarkText.setHint(RemarkConfig.INSTANCE.getRemark());
        this.mIvCancelEd.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view2) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view2});
                    return;
                }
                // Clearing the text fires the text watchers, which hide this clear button, reset
                // the preview to the placeholder, blank remarkText and request recommendations for
                // the empty text.
                PackageRemarkFY25Dialog.this.mEtRemarkText.setText("");
                PackageRemarkFY25Dialog.this.mEtRemarkText.setSelection(0);
            }
        });
        initAdapter();
        // Runs on every global layout pass of the root; the listener is never removed, so it keeps
        // reporting while the view exists.
        this.mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onGlobalLayout() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("df7e7eb3", new Object[]{this});
                    return;
                }
                Rect rect = new Rect();
                PackageRemarkFY25Dialog.this.mRootView.getWindowVisibleDisplayFrame(rect);
                // Height hidden from the visible frame; more than 300px means the soft keyboard is up
                int height = PackageRemarkFY25Dialog.this.mRootView.getRootView().getHeight() - (rect.bottom - rect.top);
                PackageRemarkFY25Dialog packageRemarkFY25Dialog = PackageRemarkFY25Dialog.this;
                boolean z = true;
                // Example: root height 2400 px and visible frame 0 to 1500 give 900 px hidden, so
                // the keyboard counts as shown; a frame of 0 to 2300 gives 100 px, so it counts as
                // hidden.
                if (height <= 300) {
                    z = false;
                }
                packageRemarkFY25Dialog.updateKeyBoardStatus(z);
            }
        });
        handlerCleanableEditText();
    }

    /**
     * Ignores repeated states; when shown, the editing layout replaces the compact one, and when
     * hidden the compact layout returns and the source adapter re-marks the chip that matches the
     * current preview text.
     */
    private void updateKeyBoardStatus(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bbb3c8ab", new Object[]{this, new Boolean(z)});
            return;
        }
        boolean z2 = this.mShowKeyBoardStatus;
        if (z == z2) {
            return;
        }
        this.mShowKeyBoardStatus = z;
        if (z) {
            this.mKeyboardShowLayout.setVisibility(0);
            this.mKeyboardHideLayout.setVisibility(8);
            return;
        }
        this.mKeyboardShowLayout.setVisibility(8);
        this.mKeyboardHideLayout.setVisibility(0);
        this.mSourceAdapter.checkSelected(this.mTextImageRemark.getText().toString());
    }

    /**
     * Sets up the two horizontal rows (orientation 0 is HORIZONTAL): the source chips and the
     * image styles, each with spacing decorations, plus a one-time scroll logger on the style row.
     */
    private void initAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bec36126", new Object[]{this});
            return;
        }
        this.mSourceAdapter = new PackageRemarkSourceAdapter();
        this.mRvPackageSource.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.mRvPackageSource.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("3e1227f0", new Object[]{this, rect, view, recyclerView, state});
                } else if (recyclerView.getChildLayoutPosition(view) < recyclerView.getAdapter().getItemCount() - 1) {
                    rect.right = DensityUtil.dip2px(PackageRemarkFY25Dialog.this.mContext, 12.0f);
                }
            }
        });
        this.mRvPackageSource.setAdapter(this.mSourceAdapter);
        this.mAdapter = new ImageStylesFY25Adapter();
        // Without an item animator, setItemData refreshes the style row without change animations.
        this.mRvImageStyles.setItemAnimator(null);
        this.mRvImageStyles.setAdapter(this.mAdapter);
        this.mRvImageStyles.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.mRvImageStyles.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("3e1227f0", new Object[]{this, rect, view, recyclerView, state});
                } else if (recyclerView.getChildLayoutPosition(view) < recyclerView.getAdapter().getItemCount() - 1) {
                    rect.right = DensityUtil.dip2px(PackageRemarkFY25Dialog.this.mContext, 15.0f);
                }
            }
        });
        // setOnScrollListener replaces any earlier scroll listener on the style row.
        this.mRvImageStyles.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("ec8635ae", new Object[]{this, recyclerView, new Integer(i), new Integer(i2)});
                    return;
                }
                super.onScrolled(recyclerView, i, i2);
                // Log the style list scroll only once per dialog
                if (PackageRemarkFY25Dialog.this.mHasUploadScrollLog) {
                    return;
                }
                PackageRemarkFY25Dialog.this.mHasUploadScrollLog = true;
                HashMap hashMap = new HashMap();
                // The mail number is attached only when the presenter already has a current
                // remark.
                RemarkInfo currentRemarkInfo = PackageRemarkFY25Dialog.this.packageRemarkPresenter.getCurrentRemarkInfo();
                if (currentRemarkInfo != null) {
                    hashMap.put("mailNo", currentRemarkInfo.mailNo);
                }
                StatisticsTracker.ctrlClickEventPlain(PackageRemarkFY25Dialog.PAGE_NAME, "style_scroll", hashMap);
            }
        });
    }

    /**
     * Sets the text and puts the cursor at the end; the change runs the same watchers as typing,
     * so the preview, the hidden-keyboard label, remarkText and the recommendation request all
     * follow.
     */
    private void updateRemarkText(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("27fd8887", new Object[]{this, str});
            return;
        }
        this.mEtRemarkText.setText(str);
        this.mEtRemarkText.setSelection(this.mEtRemarkText.getText().length());
    }

    /**
     * Mirrors the text into the preview and the hidden-keyboard label; empty text shows the
     * placeholder in the preview and a blank label, which then shows its hint.
     */
    private void onRemarkTextChanged(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("aacfbd99", new Object[]{this, str});
        } else if (TextUtils.isEmpty(str)) {
            this.mTextImageRemark.setText(DEFAULT_REMARK);
            this.mTextEditShowHide.setText("");
        } else {
            this.mTextImageRemark.setText(str);
            this.mTextEditShowHide.setText(str);
        }
    }

    /**
     * Attaches the typing watcher, both picture buttons and the initial keyboard request; it runs
     * once from initView, so this watcher lasts as long as the dialog, unlike the replaceable one
     * in bindRemarkInfoToTextRemarkEditText.
     */
    private void handlerCleanableEditText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c4994f7", new Object[]{this});
            return;
        }
        this.mEtRemarkText.addTextChangedListener(new SimpleTextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void afterTextChanged(Editable editable) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("77fdbb29", new Object[]{this, editable});
                    return;
                }
                String obj = editable.toString();
                // The clear button shows only while there is text.
                PackageRemarkFY25Dialog.this.mIvCancelEd.setVisibility(TextUtils.isEmpty(obj) ? 8 : 0);
                PackageRemarkFY25Dialog.this.onRemarkTextChanged(obj);
                // Each change passes force false, so a burst of keystrokes yields one request 300
                // ms after the last.
                PackageRemarkFY25Dialog.this.requestRemarkPictureRecommend(obj, false);
            }
        });
        // The two picture buttons belong to the two keyboard layouts and open the same chooser.
        this.mIvRemarkChoose.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                PackageRemarkFY25Dialog.this.choosePicture();
            }
        });
        this.mIvRemarkChooseHide.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                PackageRemarkFY25Dialog.this.choosePicture();
            }
        });
        // The keyboard is requested 200 ms after setup so the user can type right away.
        showSoftKeyBoardImmediately();
    }

    /**
     * Every call first drops any pending request; force sends at once, otherwise after 300 ms.
     * Example: calls at 0, 100 and 250 ms remove the first two runnables, and only the one posted
     * at 250 ms fires, at 550 ms.
     */
    private void requestRemarkPictureRecommend(final String str, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("deda0d56", new Object[]{this, str, new Boolean(z)});
            return;
        }
        this.requestHandler.removeCallbacksAndMessages(null);
        if (z) {
            ServiceLocator.instance.getLog2().i(TAG, "requestRemarkPictureRecommend, force");
            relRequestRemarkPictureRecommend(str);
            return;
        }
        // Debounce requests while the user is typing
        this.requestHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                ServiceLocator.instance.getLog2().i(PackageRemarkFY25Dialog.TAG, "requestRemarkPictureRecommend, debounce");
                PackageRemarkFY25Dialog.this.relRequestRemarkPictureRecommend(str);
            }
        }, 300L);
    }

    /**
     * Sends the text to the recommendation API; on a response the adapter list is rebuilt in the
     * order original styles, uploaded picture entries, last tapped copy, then new recommendations
     * that are not already shown.
     */
    private void relRequestRemarkPictureRecommend(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("45941fe5", new Object[]{this, str});
        } else {
            RemarkApiClient.getInstance().fetchRemarkPictureRecommend(str, new IRemoteListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                    MtopMilavanLpcRemarkPictureRecommendResponseData data;
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                    } else if (PackageRemarkFY25Dialog.this.isDismissed()) {
                    } else {
                        // Base list without the previous recommendations, which this response
                        // replaces.
                        List arrayList = new ArrayList();
                        arrayList.addAll(PackageRemarkFY25Dialog.this.mOriginfilterImageList);
                        arrayList.addAll(PackageRemarkFY25Dialog.this.mLastCustomPictureList);
                        arrayList.addAll(PackageRemarkFY25Dialog.this.mLastSelectedImage);
                        // A missing, mistyped or empty response shows the base list if it has any
                        // entries (otherwise the adapter keeps its current list) and forgets
                        // earlier recommendations.
                        if (!(baseOutDo instanceof MtopMilavanLpcRemarkPictureRecommendCnResponse) || baseOutDo.getData() == null || (data = ((MtopMilavanLpcRemarkPictureRecommendCnResponse) baseOutDo).getData()) == null || data.remarkPicture == null || data.remarkPicture.isEmpty()) {
                            if (!arrayList.isEmpty()) {
                                PackageRemarkFY25Dialog.this.mAdapter.setItemData(arrayList);
                            }
                            PackageRemarkFY25Dialog.this.mLastRecommendPictureList.clear();
                            return;
                        }
                        List arrayList2 = new ArrayList();
                        // Only the first matching recommendation gets a tip
                        boolean z = false;
                        for (int i2 = 0; i2 < data.remarkPicture.size(); i2++) {
                            String str2 = data.remarkPicture.get(i2);
                            boolean checkImageRepeat = PackageRemarkFY25Dialog.this.checkImageRepeat(str2, PackageRemarkFY25Dialog.this.mLastSelectedImage);
                            // Only the first URL is compared with the last tapped copy: a match
                            // gives that copy the URL as its tip and marks the tip as used, and a
                            // mismatch clears its tip.
                            if (!PackageRemarkFY25Dialog.this.mLastSelectedImage.isEmpty() && PackageRemarkFY25Dialog.this.mLastSelectedImage.get(0) != null && i2 == 0) {
                                if (checkImageRepeat) {
                                    ((ImageRemarkItem) PackageRemarkFY25Dialog.this.mLastSelectedImage.get(0)).tips = str2;
                                    z = true;
                                    StatisticsTracker.ctrlClickEventPlain(PackageRemarkFY25Dialog.PAGE_NAME, "style_select_recommend_show");
                                } else {
                                    ((ImageRemarkItem) PackageRemarkFY25Dialog.this.mLastSelectedImage.get(0)).tips = "";
                                }
                            }
                            // URLs already among the original styles or equal to the last tapped
                            // copy are skipped. Example: with remarkMatch "true" and URLs A, B and
                            // no last tapped copy, A is added with tip A and B with none; if the
                            // last tapped copy is A, that copy gets the tip, A is skipped and B is
                            // added without a tip.
                            if (!PackageRemarkFY25Dialog.this.checkImageRepeat(str2, PackageRemarkFY25Dialog.this.mOriginfilterImageList) && !checkImageRepeat) {
                                ImageRemarkItem imageRemarkItem = new ImageRemarkItem();
                                imageRemarkItem.backgroundImageUrl = str2;
                                imageRemarkItem.id = "recognize";
                                if (!z) {
                                    imageRemarkItem.tips = TextUtils.equals(data.remarkMatch, "true") ? str2 : "";
                                    // The tip counts as used only when remarkMatch is "true";
                                    // otherwise every added item gets an empty tip.
                                    z = TextUtils.equals(data.remarkMatch, "true");
                                    if (z) {
                                        StatisticsTracker.ctrlClickEventPlain(PackageRemarkFY25Dialog.PAGE_NAME, "style_select_recommend_show");
                                    }
                                }
                                arrayList2.add(imageRemarkItem);
                            }
                        }
                        // Stored even when empty, so a rebuild after an upload uses the latest
                        // result.
                        PackageRemarkFY25Dialog.this.mLastRecommendPictureList = arrayList2;
                        // Appends and refreshes only when there are new items and the adapter
                        // already has data; otherwise the adapter keeps its current list.
                        if (!arrayList2.isEmpty() && PackageRemarkFY25Dialog.this.mAdapter.getData() != null) {
                            arrayList.addAll(arrayList2);
                            PackageRemarkFY25Dialog.this.mAdapter.setItemData(arrayList);
                        }
                    }
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object obj) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                    } else if (PackageRemarkFY25Dialog.this.isDismissed()) {
                    } else {
                        List arrayList = new ArrayList();
                        arrayList.addAll(PackageRemarkFY25Dialog.this.mOriginfilterImageList);
                        arrayList.addAll(PackageRemarkFY25Dialog.this.mLastCustomPictureList);
                        arrayList.addAll(PackageRemarkFY25Dialog.this.mLastSelectedImage);
                        if (!arrayList.isEmpty()) {
                            PackageRemarkFY25Dialog.this.mAdapter.setItemData(arrayList);
                        }
                        PackageRemarkFY25Dialog.this.mLastRecommendPictureList.clear();
                    }
                }
            });
        }
    }

    /**
     * Logs the click, resets the one-callback flag and opens the chooser; the picked file is
     * decoded, base64-encoded and sent for recognition, and the keyboard is requested again after
     * completion, cancel or permission denial.
     */
    private void choosePicture() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ffaf7fee", new Object[]{this});
            return;
        }
        StatisticsTracker.ctrlClickOn(PAGE_NAME, "upload_click");
        this.mHasChooseCallback = false;
        new ImageRemarkChooser(this.mContext).chooseImage(false, new ImageRemarkChooser.ChooserImageCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onComplete(final Image image) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("357bc1e2", new Object[]{this, image});
                    return;
                }
                // Handle only the first callback from the chooser
                if (PackageRemarkFY25Dialog.this.mHasChooseCallback) {
                    return;
                }
                PackageRemarkFY25Dialog.this.mHasChooseCallback = true;
                // A null image or path skips recognition but still reopens the keyboard below.
                if (image != null && image.getPath() != null) {
                    String encodeBitmapToBase64 = RemarkUtils.encodeBitmapToBase64(BitmapFactory.decodeFile(image.getPath()));
                    RemarkApiClient.getInstance().recognizePictureEncode(encodeBitmapToBase64, new IRemoteListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
                            MtopMilavanLpcPictureEncodeRecognitionResponseData data;
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
                                return;
                            }
                            if (PackageRemarkFY25Dialog.this.isDismissed()) {
                                return;
                            }
                            // The local path is the fallback when no recognized image URL comes
                            // back.
                            String path = image.getPath();
                            String str = "";
                            if ((baseOutDo instanceof MtopMilavanLpcPictureEncodeRecognitionCnResponse) && baseOutDo.getData() != null && (data = ((MtopMilavanLpcPictureEncodeRecognitionCnResponse) baseOutDo).getData()) != null && !TextUtils.isEmpty(data.goodImageUrl)) {
                                str = data.goodImageUrl;
                            }
                            // Entries from a previous upload are replaced by this result.
                            PackageRemarkFY25Dialog.this.mLastCustomPictureList.clear();
                            // With no recognized URL the preview shows the local photo and only
                            // the "originPhoto" entry is added, selected; with one, the preview
                            // shows it, a selected "custom" entry comes first and the original
                            // photo follows unselected.
                            if (TextUtils.isEmpty(str)) {
                                RemarkUtils.loadImage5(PackageRemarkFY25Dialog.this.mIvImageRemark, path, 0);
                            } else {
                                RemarkUtils.loadImage5(PackageRemarkFY25Dialog.this.mIvImageRemark, str, 0);
                                ImageRemarkItem imageRemarkItem = new ImageRemarkItem();
                                imageRemarkItem.backgroundImageUrl = str;
                                imageRemarkItem.isSelected = true;
                                imageRemarkItem.labelText = "智能识图";
                                imageRemarkItem.id = "custom";
                                PackageRemarkFY25Dialog.this.mLastCustomPictureList.add(imageRemarkItem);
                            }
                            ImageRemarkItem imageRemarkItem2 = new ImageRemarkItem();
                            imageRemarkItem2.backgroundImageUrl = path;
                            imageRemarkItem2.isSelected = TextUtils.isEmpty(str);
                            imageRemarkItem2.labelText = "原图";
                            imageRemarkItem2.id = "originPhoto";
                            PackageRemarkFY25Dialog.this.mLastCustomPictureList.add(imageRemarkItem2);
                            // The last tapped copy is dropped because the upload becomes the
                            // selection.
                            PackageRemarkFY25Dialog.this.mLastSelectedImage.clear();
                            // The list is rebuilt only when the adapter has data and the
                            // recognized URL is not already an original style; if it is, the
                            // preview changes but the adapter list stays as it was.
                            if (PackageRemarkFY25Dialog.this.mAdapter.getData() != null && !PackageRemarkFY25Dialog.this.checkImageRepeat(str, PackageRemarkFY25Dialog.this.mOriginfilterImageList)) {
                                // The original and recommended items are deselected in place, so
                                // only the uploaded entries carry the selection in the rebuilt
                                // list.
                                for (ImageRemarkItem imageRemarkItem3 : PackageRemarkFY25Dialog.this.mOriginfilterImageList) {
                                    imageRemarkItem3.isSelected = false;
                                }
                                for (ImageRemarkItem imageRemarkItem4 : PackageRemarkFY25Dialog.this.mLastRecommendPictureList) {
                                    imageRemarkItem4.isSelected = false;
                                }
                                List arrayList = new ArrayList();
                                arrayList.addAll(PackageRemarkFY25Dialog.this.mOriginfilterImageList);
                                arrayList.addAll(PackageRemarkFY25Dialog.this.mLastCustomPictureList);
                                arrayList.addAll(PackageRemarkFY25Dialog.this.mLastRecommendPictureList);
                                PackageRemarkFY25Dialog.this.mAdapter.setItemData(arrayList);
                            }
                        }

                        @Override
                        public void onError(int i, MtopResponse mtopResponse, Object obj) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, obj});
                            } else {
                                // Failure reuses onSuccess with a null response, so it behaves
                                // like a reply with no recognized image: the preview and the
                                // selected entry use the local photo.
                                onSuccess(i, mtopResponse, null, obj);
                            }
                        }
                    });
                }
                PackageRemarkFY25Dialog.this.showSoftKeyBoard();
            }

            @Override
            public void onCancel() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("379d4540", new Object[]{this});
                    return;
                }
                PackageRemarkFY25Dialog.this.showSoftKeyBoard();
            }

            @Override
            public void onPermissionDenied() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("c7c4250", new Object[]{this});
                    return;
                }
                // A denied permission restores the keyboard and shows a toast.
                PackageRemarkFY25Dialog.this.showSoftKeyBoard();
                ToastUtil.show(PackageRemarkFY25Dialog.this.mContext, "请开启权限后再试~");
            }
        });
    }

    /**
     * Linear scan by backgroundImageUrl using TextUtils.equals, so two nulls count as equal while
     * null and "" do not.
     */
    private boolean checkImageRepeat(String str, List<ImageRemarkItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("960e73b4", new Object[]{this, str, list})).booleanValue();
        }
        for (ImageRemarkItem imageRemarkItem : list) {
            if (TextUtils.equals(imageRemarkItem.backgroundImageUrl, str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing without a context, after dismissal or without a remark. A null item, meaning
     * nothing is selected, makes the preview fall back to the remark image URL, or the package
     * image URL when that is empty.
     */
    private void onSelectedChanged(ImageRemarkItem imageRemarkItem, RemarkInfo remarkInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("634d590a", new Object[]{this, imageRemarkItem, remarkInfo});
        } else if (this.mContext == null || isDismissed() || remarkInfo == null) {
        } else {
            if (imageRemarkItem == null) {
                if (TextUtils.isEmpty(remarkInfo.remarkImageUrl)) {
                    RemarkUtils.loadImage5(this.mIvImageRemark, remarkInfo.packageImageUrl, 0);
                    return;
                } else {
                    RemarkUtils.loadImage5(this.mIvImageRemark, remarkInfo.remarkImageUrl, 0);
                    return;
                }
            }
            // Marks the adapter selection by URL, so any item with the same URL can match.
            this.mAdapter.updateSelected(imageRemarkItem.backgroundImageUrl);
            this.mLastSelectedImage.clear();
            // Styles from the original list need no copy because every rebuild includes them
            // already.
            if (!checkImageRepeat(imageRemarkItem.backgroundImageUrl, this.mOriginfilterImageList)) {
                ImageRemarkItem imageRemarkItem2 = new ImageRemarkItem();
                imageRemarkItem2.backgroundImageUrl = imageRemarkItem.backgroundImageUrl;
                imageRemarkItem2.id = "lastSelected";
                imageRemarkItem2.isSelected = true;
                this.mLastSelectedImage.add(imageRemarkItem2);
            }
            RemarkUtils.loadImage5(this.mIvImageRemark, imageRemarkItem.backgroundImageUrl, 0);
            String str = imageRemarkItem.backgroundColor;
            // A missing background color falls back to a light grey, and 0 is the value passed to
            // parseColorOr as its fallback.
            if (TextUtils.isEmpty(str)) {
                str = "#F2F2F2";
            }
            this.mCardViewImageRemark.setCardBackgroundColor(RemarkUtils.parseColorOr(str, 0));
        }
    }

    /**
     * Dismisses at once without an input remark; otherwise it starts the view model fetch and
     * fills the source chips from remote configuration.
     */
    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        RemarkInfo remarkInfo = this.inputRemarkInfo;
        if (remarkInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        this.packageRemarkPresenter.fetchViewModel(remarkInfo, new PackageRemarkPresenter.FetchViewModelCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onFetch(RemarkViewModel remarkViewModel, boolean z) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a872c4a6", new Object[]{this, remarkViewModel, new Boolean(z)});
                } else if (remarkViewModel != null && remarkViewModel.remarkInfo != null && remarkViewModel.imageStyles != null) {
                    PackageRemarkFY25Dialog.this.renderViewModel(remarkViewModel, z);
                } else {
                    ToastUtil.show(PackageRemarkFY25Dialog.this.mContext, "包裹信息获取失败，请稍后重试~");
                    PackageRemarkFY25Dialog.this.dismissAllowingStateLoss();
                }
            }
        });
        // Source labels come from the "remark_source_fy25" key of the "package" group, with an
        // empty default; a null or empty parse falls back to SOURCE_LIST.
        List<String> parseStringList = RemarkUtils.parseStringList(OrangeConfig.getInstance().getConfig("package", "remark_source_fy25", ""));
        if (parseStringList == null || parseStringList.isEmpty()) {
            parseStringList = SOURCE_LIST;
        }
        ArrayList arrayList = new ArrayList();
        for (String str : parseStringList) {
            RemarkSourceItem remarkSourceItem = new RemarkSourceItem();
            remarkSourceItem.text = str;
            arrayList.add(remarkSourceItem);
        }
        this.mSourceAdapter.setRemarkSourceItems(arrayList);
    }

    /**
     * Skips after dismissal or without a remark. For a non-preload model it clears remarkTempId
     * and snapshots the remark before the text handler can blank it; then text, image styles,
     * source prefix and save handlers are applied in that order.
     */
    private void renderViewModel(RemarkViewModel remarkViewModel, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1f81b299", new Object[]{this, remarkViewModel, new Boolean(z)});
        } else if (isDismissed()) {
        } else {
            RemarkInfo remarkInfo = remarkViewModel.remarkInfo;
            if (remarkInfo == null) {
                return;
            }
            if (!z) {
                remarkInfo.remarkTempId = "";
                this.originRemarkInfo = remarkInfo.cloneInfo();
            }
            this.mTvTitle.setText(remarkViewModel.title);
            // Each later call replaces listeners set by an earlier render instead of adding new
            // ones, except for the text watcher installed once in initView.
            handlerPackageTextRemark(remarkViewModel.textRemark, remarkInfo, z);
            handlerPackageImageRemark(remarkViewModel.imageStyles, remarkInfo);
            handlerPackageSource(remarkInfo);
            handlerOnSave(remarkInfo, z);
        }
    }

    /**
     * Detects an existing "label | " prefix in the saved text and stores it in labelRemarkSource;
     * with several matches the last label in the list wins. Example: "X | blue box" with X in the
     * list gives "X | ".
     */
    private void handlerPackageSource(RemarkInfo remarkInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72529443", new Object[]{this, remarkInfo});
        } else if (remarkInfo == null) {
        } else {
            for (String str : SOURCE_LIST) {
                if (!TextUtils.isEmpty(remarkInfo.remarkText) && remarkInfo.remarkText.startsWith(str + " | ")) {
                    remarkInfo.labelRemarkSource = str + " | ";
                }
            }
            this.mSourceAdapter.setRemarkClickListener(new PackageRemarkSourceAdapter.SourceItemClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClickItem(RemarkSourceItem remarkSourceItem, int i) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("90748d2", new Object[]{this, remarkSourceItem, new Integer(i)});
                        return;
                    }
                    // Replace the previous source prefix with the newly chosen one
                    String charSequence = PackageRemarkFY25Dialog.this.mTextImageRemark.getText().toString();
                    // Example: preview "A | blue box" with labelRemarkSource "A | " becomes "blue
                    // box", and tapping B then yields "B | blue box".
                    if (!TextUtils.isEmpty(remarkInfo.labelRemarkSource) && charSequence.startsWith(remarkInfo.labelRemarkSource)) {
                        charSequence = charSequence.substring(remarkInfo.labelRemarkSource.length());
                    }
                    remarkInfo.labelRemarkSource = remarkSourceItem.text + " | ";
                    // The preview shows the placeholder only when the edit box is empty, so the
                    // result is just the new prefix.
                    if (TextUtils.equals(charSequence, PackageRemarkFY25Dialog.DEFAULT_REMARK)) {
                        PackageRemarkFY25Dialog.this.updateRemarkText(remarkInfo.labelRemarkSource);
                        return;
                    }
                    PackageRemarkFY25Dialog.this.updateRemarkText(remarkInfo.labelRemarkSource + charSequence);
                }
            });
        }
    }

    /**
     * Builds the original style list: "default" items are kept, and any selected non-default item
     * is replaced by a selected "current" item holding the remark's image URL. Example: D1, D2
     * (default) and a selected S with remark image U give D1, D2, current(U).
     */
    private void handlerPackageImageRemark(List<ImageRemarkItem> list, final RemarkInfo remarkInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fada835c", new Object[]{this, list, remarkInfo});
            return;
        }
        boolean z = false;
        ArrayList arrayList = new ArrayList();
        this.mOriginfilterImageList.clear();
        if (list != null) {
            ImageRemarkItem imageRemarkItem = new ImageRemarkItem();
            imageRemarkItem.isSelected = true;
            imageRemarkItem.id = "current";
            // The "current" item is always created selected, so whenever it is added it becomes
            // the adapter's selection.
            imageRemarkItem.backgroundImageUrl = remarkInfo != null ? remarkInfo.remarkImageUrl : "";
            for (ImageRemarkItem imageRemarkItem2 : list) {
                if (imageRemarkItem2 != null) {
                    if (TextUtils.equals(imageRemarkItem2.id, "default")) {
                        arrayList.add(imageRemarkItem2);
                        if (TextUtils.equals(imageRemarkItem.backgroundImageUrl, imageRemarkItem2.backgroundImageUrl)) {
                            z = true;
                        }
                    } else if (imageRemarkItem2.isSelected) {
                        arrayList.add(imageRemarkItem);
                        z = true;
                    }
                }
            }
            // Keep the current image when it is not already in the list
            if (!TextUtils.isEmpty(imageRemarkItem.backgroundImageUrl) && !z) {
                arrayList.add(imageRemarkItem);
            }
        }
        // A null or empty result hides the style row; 8 is GONE and 0 is VISIBLE.
        this.mRvImageStyles.setVisibility(arrayList.isEmpty() ? 8 : 0);
        this.mOriginfilterImageList = arrayList;
        this.mAdapter.setItemData(arrayList);
        this.mAdapter.setOnItemClickListener(new ImageStylesFY25Adapter.OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(ImageRemarkItem imageRemarkItem3, int i) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("b82acda", new Object[]{this, imageRemarkItem3, new Integer(i)});
                } else {
                    PackageRemarkFY25Dialog.this.onStyleItemClick(imageRemarkItem3, remarkInfo);
                }
            }
        });
        // The preview follows whatever the adapter reports as selected, with the fallbacks of
        // onSelectedChanged when none is.
        onSelectedChanged(this.mAdapter.getSelected(), remarkInfo);
        // After 300 ms the row scrolls to the selected item so it is on screen; a negative index
        // means no selection and no scroll.
        this.mRvImageStyles.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                int selectedIndex = PackageRemarkFY25Dialog.this.mAdapter.getSelectedIndex();
                if (selectedIndex < 0) {
                    return;
                }
                PackageRemarkFY25Dialog.this.mRvImageStyles.smoothScrollToPosition(selectedIndex);
            }
        }, 300L);
    }

    /**
     * The save button and the editor action both pass the adapter's selection and the live
     * remarkInfo, which the edit watcher keeps up to date, to saveRemark; in a preload render both
     * only log.
     */
    private void handlerOnSave(final RemarkInfo remarkInfo, final boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("827c3ec2", new Object[]{this, remarkInfo, new Boolean(z)});
            return;
        }
        this.mTvSave.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                if (z) {
                    MilavanLog.i("PackageRemarkDialog#", "click save: preload");
                    return;
                }
                ImageRemarkItem selected = PackageRemarkFY25Dialog.this.mAdapter.getSelected();
                PackageRemarkFY25Dialog.this.packageRemarkPresenter.saveRemark(selected, remarkInfo);
                HashMap hashMap = new HashMap();
                hashMap.put("mailNo", remarkInfo.mailNo);
                hashMap.put("id", PackageRemarkFY25Dialog.this.mAdapter.getSelected() != null ? PackageRemarkFY25Dialog.this.mAdapter.getSelected().id : "");
                // isEdit is true only when the text is non-empty and differs from the snapshot;
                // originRemarkInfo is always set on the non-preload path that reaches this line.
                hashMap.put("isEdit", String.valueOf((TextUtils.isEmpty(remarkInfo.remarkText) || TextUtils.equals(remarkInfo.remarkText, PackageRemarkFY25Dialog.this.originRemarkInfo.remarkText)) ? false : true));
                hashMap.put("url", selected != null ? selected.backgroundImageUrl : "");
                StatisticsTracker.ctrlClick(PackageRemarkFY25Dialog.PAGE_NAME, "save_click", hashMap);
            }
        });
        this.mEtRemarkText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    return ((Boolean) ipChange2.ipc$dispatch("31ef5ab8", new Object[]{this, textView, new Integer(i), keyEvent})).booleanValue();
                }
                // IME "done" action or Enter key down saves the remark
                if (i == 6 || (keyEvent != null && keyEvent.getKeyCode() == 66 && keyEvent.getAction() == 0)) {
                    if (z) {
                        MilavanLog.i("PackageRemarkDialog#", "editor save: preload");
                        return true;
                    }
                    ImageRemarkItem selected = PackageRemarkFY25Dialog.this.mAdapter.getSelected();
                    PackageRemarkFY25Dialog.this.packageRemarkPresenter.saveRemark(selected, remarkInfo);
                    // Returning true consumes the action, so the editor does not handle it
                    // further.
                    return true;
                }
                // Other actions and key events fall through to the default handling.
                return false;
            }
        });
    }

    /**
     * Shows the remark text, requests recommendations for it, shows the mail number and then binds
     * the edit watcher; one fixed content string is treated as no remark and blanked in both the
     * view model and remarkInfo.
     */
    private void handlerPackageTextRemark(TextRemarkVo textRemarkVo, RemarkInfo remarkInfo, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c848f09", new Object[]{this, textRemarkVo, remarkInfo, new Boolean(z)});
            return;
        }
        String str = "";
        if (textRemarkVo != null) {
            str = textRemarkVo.content;
            if (TextUtils.equals(str, "运单号添加的包裹")) {
                textRemarkVo.content = "";
                remarkInfo.remarkText = "";
                str = "";
            }
            updateRemarkText(str);
            // The watcher run by updateRemarkText has just queued a debounced request; this call
            // removes it, sending at once for a non-preload render or queuing a new 300 ms request
            // for a preload one. A null text remark sets no text and sends no request.
            requestRemarkPictureRecommend(str, !z);
        }
        // The mail number row is shown only when a number is present.
        if (!TextUtils.isEmpty(remarkInfo.mailNo)) {
            this.mTextMailNo.setVisibility(0);
            TextView textView = this.mTextMailNo;
            textView.setText("运单号：" + remarkInfo.mailNo);
        } else {
            this.mTextMailNo.setVisibility(8);
        }
        // Bound after the text is set, so the initial setText does not pass through this remark's
        // watcher; from here each edit writes into remarkInfo.remarkText.
        bindRemarkInfoToTextRemarkEditText(remarkInfo);
    }

    /**
     * Ignores null input; otherwise updates the selection and preview and logs the chosen style's
     * id and URL.
     */
    private void onStyleItemClick(ImageRemarkItem imageRemarkItem, RemarkInfo remarkInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("20954861", new Object[]{this, imageRemarkItem, remarkInfo});
        } else if (imageRemarkItem == null || remarkInfo == null) {
        } else {
            onSelectedChanged(imageRemarkItem, remarkInfo);
            HashMap hashMap = new HashMap();
            hashMap.put("mailNo", remarkInfo.mailNo);
            hashMap.put("id", imageRemarkItem.id);
            hashMap.put("url", imageRemarkItem.backgroundImageUrl);
            StatisticsTracker.ctrlClick(PAGE_NAME, "style_select_click", hashMap);
        }
    }

    /**
     * Removes the watcher from a previous render before adding one for this remark, so only the
     * latest rendered RemarkInfo receives edits.
     */
    private void bindRemarkInfoToTextRemarkEditText(final RemarkInfo remarkInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5afdc1d6", new Object[]{this, remarkInfo});
            return;
        }
        TextWatcher textWatcher = this.textRemarkEditTextWatcher;
        if (textWatcher != null) {
            this.mEtRemarkText.removeTextChangedListener(textWatcher);
        }
        this.textRemarkEditTextWatcher = new SimpleTextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void afterTextChanged(Editable editable) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("77fdbb29", new Object[]{this, editable});
                    return;
                }
                String obj = editable.toString();
                RemarkInfo remarkInfo2 = remarkInfo;
                if (remarkInfo2 == null) {
                    return;
                }
                remarkInfo2.remarkText = obj;
            }
        };
        this.mEtRemarkText.addTextChangedListener(this.textRemarkEditTextWatcher);
    }

    /**
     * Stores the callback and shows the dialog only for a FragmentActivity context; for any other
     * context nothing is shown and the callback is never called. Arguments are set before show so
     * onCreate can read them.
     */
    public void showDialog(Context context, RemarkInfo remarkInfo, PackageRemarkManager.RemarkCallback remarkCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d6fd94fa", new Object[]{this, context, remarkInfo, remarkCallback});
            return;
        }
        this.remarkCallback = remarkCallback;
        if (context instanceof FragmentActivity) {
            FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_REMARK_INFO, remarkInfo);
            setArguments(bundle);
            show(supportFragmentManager, "PackageRemarkDialog#");
        }
    }

    /**
     * Posts to the UI thread: hides the keyboard, sets hasDismiss before dismissing so pending
     * callbacks stop, shows the optional message, dismisses with dismissAllowingStateLoss, which
     * tolerates an already saved state, and finally delivers success and remark to the callback if
     * one was given.
     */
    private void notifyResult(final boolean z, final RemarkInfo remarkInfo, final String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d7364cd6", new Object[]{this, new Boolean(z), remarkInfo, str});
        } else {
            UIThreadUtil.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    PackageRemarkFY25Dialog.this.hideSoftKeyBoard();
                    PackageRemarkFY25Dialog.this.hasDismiss = true;
                    if (!TextUtils.isEmpty(str)) {
                        ToastUtil.show(PackageRemarkFY25Dialog.this.mContext, str);
                    }
                    PackageRemarkFY25Dialog.this.dismissAllowingStateLoss();
                    if (PackageRemarkFY25Dialog.this.remarkCallback == null) {
                        return;
                    }
                    PackageRemarkManager.RemarkResult remarkResult = new PackageRemarkManager.RemarkResult();
                    remarkResult.success = z;
                    remarkResult.remarkInfo = remarkInfo;
                    PackageRemarkFY25Dialog.this.remarkCallback.onResult(remarkResult);
                }
            });
        }
    }

    /**
     * Marks the dialog dismissed, releases the presenter and drops any queued recommendation
     * request so it cannot fire after destruction.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }
        super.onDestroy();
        this.hasDismiss = true;
        PackageRemarkPresenter packageRemarkPresenter = this.packageRemarkPresenter;
        if (packageRemarkPresenter != null) {
            packageRemarkPresenter.destroy();
        }
        this.requestHandler.removeCallbacksAndMessages(null);
    }

    /**
     * After 200 ms focuses the edit box and asks the input method manager ("input_method" is the
     * INPUT_METHOD_SERVICE name) to show the keyboard with flag 1, SHOW_IMPLICIT; the task does
     * not check isDismissed.
     */
    private void showSoftKeyBoardImmediately() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8b3eaaf7", new Object[]{this});
        } else {
            this.mEtRemarkText.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    PackageRemarkFY25Dialog.this.mEtRemarkText.requestFocus();
                    ((InputMethodManager) PackageRemarkFY25Dialog.this.mContext.getSystemService("input_method")).showSoftInput(PackageRemarkFY25Dialog.this.mEtRemarkText, 1);
                }
            }, 200L);
        }
    }

    /**
     * Same as showSoftKeyBoardImmediately with a 300 ms delay, used when returning from the
     * picture chooser.
     */
    private void showSoftKeyBoard() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cecab35", new Object[]{this});
        } else {
            this.mEtRemarkText.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    PackageRemarkFY25Dialog.this.mEtRemarkText.requestFocus();
                    ((InputMethodManager) PackageRemarkFY25Dialog.this.mContext.getSystemService("input_method")).showSoftInput(PackageRemarkFY25Dialog.this.mEtRemarkText, 1);
                }
            }, 300L);
        }
    }

    /**
     * Clears focus before hiding the keyboard; any exception is ignored because this runs while
     * the dialog is being dismissed.
     */
    private void hideSoftKeyBoard() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c86c837a", new Object[]{this});
            return;
        }
        try {
            this.mEtRemarkText.clearFocus();
            SystemUtils.hideSoftKeyBoard(this.mContext, this.mEtRemarkText);
        } catch (Throwable unused) {
        }
    }

    /**
     * True once the flag is set, without a context, after the fragment is detached, or when the
     * context is an Activity that is destroyed or finishing; other context types depend on the
     * first three checks alone.
     */
    private boolean isDismissed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a9e1a3aa", new Object[]{this})).booleanValue();
        }
        if (this.hasDismiss || this.mContext == null || isDetached()) {
            return true;
        }
        Context context = this.mContext;
        return (context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) this.mContext).isFinishing());
    }
}
