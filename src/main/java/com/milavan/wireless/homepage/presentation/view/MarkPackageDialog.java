/*
 * Shows a fixed-size modal dialog where the user edits a short remark for one package and saves
 * it. The constructor inflates the layout, wires the views in initView and pre-fills the input in
 * initData from the package's own remark or a locally stored one. On save, an optional
 * MarkPackageEvent may close the dialog itself; otherwise the text goes through
 * AddPackageRemarkApi. The reply arrives as an AddPackageRemarkEvent in onEvent, which either
 * stores the remark, tells the listener and dismisses, or shows the error inline.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.hybrid.js.model.AnnotationInfoEntity;
import com.milavan.wireless.components.event.AddPackageRemarkEvent;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.presentation.view.listener.MarkPackageDialogListener;
import com.milavan.wireless.mvp.model.impl.mtop.AddPackageRemarkApi;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 打标/备注对话框
 */
public class MarkPackageDialog extends Dialog {
    /**
     * When set, most methods here forward their call and arguments to this object and return at
     * once, skipping their own body; the constructor, onAttachedToWindow and the click and text
     * listeners have no such check.
     */
    public static  transient volatile IpChange $ipChange;
    /**
     * Routes a named super call back to this instance by the string's hash code: the single known
     * case runs the Dialog version of onDetachedFromWindow, and any other name throws
     * InstantReloadException.
     */
    public static Object ipc$super(MarkPackageDialog instance, String s, Object... args) throws InstantReloadException {
        switch (s.hashCode()) {
            case 949399698:
                instance.super$onDetachedFromWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, s.hashCode(), "com/milavan/wireless/homepage/presentation/view/MarkPackageDialog"));
        }
    }
	private TextView alertText;
    private EditText remarkInput;
    private ConstraintLayout contentLayout;
    private View mRootView;
    private Button saveButton;
    private ImageView closeImage;
    /**
     * Text captured at the last save click; onEvent and saveStorageMark use it, so it is the value
     * that was sent, not what the input holds when the reply arrives.
     */
    private String remark;
    private Handler mHandler;
    private final Context mContext;
    private final EventBus mEventBus;
    private final AnnotationInfoEntity packageInfo;
    private final MarkPackageDialogListener listener;
    private final String TAG = getClass().getSimpleName();
    /**
     * Only used to clamp the cursor in initData; it does not limit how much text can be typed.
     */
    private final int MAX_REMARK_LENGTH = 16;
    /**
     * use to manage the keyboard state
     * 用来管理键盘的打开与关闭
     */
    private final InputMethodManager mInputMethodManager;
	/**
	 * Optional hook set through setSaveCallback; while null, every save goes to the remote API.
	 */
	private MarkPackageEvent saveCallback;

    public MarkPackageDialog(Context context, AnnotationInfoEntity packageInfo, MarkPackageDialogListener listener) {
        super(context);
        mContext = context;
        // Bound to the looper of the thread that builds the dialog; onEvent posts its toast here
        // and onDetachedFromWindow clears what is still pending.
        mHandler = new Handler();
        mEventBus = EventBus.getDefault();
        // Registered in onAttachedToWindow so onEvent gets AddPackageRemarkEvent;
        // onDetachedFromWindow unregisters it.
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.packageInfo = packageInfo;
        this.listener = listener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.package_mark_popup, null);
        contentLayout = (ConstraintLayout) mRootView.findViewById(R.id.package_mark_layout);
        // 310 by 220 dp, converted to pixels for the current screen density.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dp2px(mContext, 310),
            DensityUtil.dp2px(mContext, 220));
        getWindow().setContentView(mRootView, lp);

        // The default window background is cleared and replaced with the transparent drawable so
        // only the inflated layout shows.
        getWindow().setBackgroundDrawable(null);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_shape);
        setCanceledOnTouchOutside(false);

        // initView must run first, because initData writes into remarkInput, which initView looks
        // up.
        initView();
        initData();
    }

    private void initData() {
	    if ($ipChange != null && $ipChange instanceof IpChange) {
		    $ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
		    return;
	    }
        if (packageInfo == null) {
            return;
        }
        // The package's own remark wins; the stored copy is read only when it is null or empty.
        String storageMark = packageInfo.remark;
        if (TextUtils.isEmpty(storageMark)) {
            storageMark = loadSavedRemark();
        }
        if (!TextUtils.isEmpty(storageMark)) {
            remarkInput.setText(storageMark);
            // Puts the cursor at the end but no further than 16: a 20-character remark leaves it
            // at 16, a 5-character one at 5.
            remarkInput.setSelection(Math.min(remarkInput.getText().length(), MAX_REMARK_LENGTH));
        }
    }

    private void initView() {
	    if ($ipChange != null && $ipChange instanceof IpChange) {
		    $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
		    return;
	    }
        remarkInput = (EditText)contentLayout.findViewById(R.id.popup_et);
        alertText = (TextView)contentLayout.findViewById(R.id.popup_alert_tv);
        saveButton = (Button)contentLayout.findViewById(R.id.popup_save_btn);
        saveButton.setEnabled(true);
        saveButton.setSelected(true);
        alertText.setVisibility(View.INVISIBLE);
        closeImage = (ImageView)contentLayout.findViewById(R.id.popup_close_img);
        closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing reports true plus whatever is in the input, saved or not.
				listener.onDialogClick(true, remarkInput.getText().toString());
				MilavanStatistics.ctrlClick("Page_CNHome_Button", "markalert_shut_click");
				dismiss();
			}
		});

        // Runs 800 ms after construction on the main thread through its own handler, so clearing
        // mHandler on detach does not cancel it; the null check guards the view lookup.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (remarkInput != null) {
                    remarkInput.requestFocus();
                    mInputMethodManager.showSoftInput(remarkInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 800);

        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                final int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
				MilavanLog.i(TAG, "afterTextChanged length is " + s.length());
				// Any edit clears the inline error and re-enables save, undoing the disabled state
				// onEvent sets after a failure that carries a message.
				saveButton.setEnabled(true);
				saveButton.setSelected(true);
				alertText.setVisibility(View.INVISIBLE);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MilavanStatistics.ctrlClick("Page_CNHome_Button", "markalert_save_click");
				remark = remarkInput.getText().toString();
				// A callback returning true takes over the save: the dialog closes with no API
				// call, no local storage and no listener call.
				if(saveCallback != null && saveCallback.onSaveClick(remark)) {
					dismiss();
					return;
				}
				// The button keeps this loading label until onEvent gets the outcome.
				saveButton.setText(mContext.getResources().getString(R.string.package_item_mark_save_loading));

				MilavanLog.i(TAG, "save text is" + remark);
				// Long.parseLong throws when packageId is null or not a whole number, so such a
				// package lands in the catch: error toast and dismiss, with no request made.
				try {
					AddPackageRemarkApi.getInstance().addRemark(Long.parseLong(
							packageInfo.packageId), packageInfo.mailNo, packageInfo.cpCode, packageInfo.orderCode, remark, "GUOGUO");
				} catch (Throwable e) {
					MilavanLog.e(TAG, "save error: " + remark, e);
					ToastUtil.show(getContext(), R.string.package_item_mark_save_failure);
					dismiss();
				}
			}
		});
    }

    public void showDialog() {
	    if ($ipChange != null && $ipChange instanceof IpChange) {
		    $ipChange.ipc$dispatch("c637cac", new Object[]{this});
		    return;
	    }
		// Without a package or a listener the dialog is never shown.
		if (packageInfo == null || listener == null) {
			return;
		}
        MilavanStatistics.ctrlShow("Page_CNHome_Button", "markalert_display");
        show();
    }

    private String loadSavedRemark() {
	    if ($ipChange != null && $ipChange instanceof IpChange) {
		    return (String) $ipChange.ipc$dispatch("b114d51f", new Object[]{this});
	    }
        // Looks up by cpCode and mailNo joined with an underscore, for example "C1" and "99" give
        // "C1_99", then falls back to orderCode when that finds nothing.
        String storageMark = SharedPreMarkUtils.getInstance().getLogisticDetailMark(
            packageInfo.cpCode + "_" + packageInfo.mailNo);
        if (TextUtils.isEmpty(storageMark)) {
            storageMark = SharedPreMarkUtils.getInstance().getLogisticDetailMark(packageInfo.orderCode);
        }
        return storageMark;
    }

    private void saveStorageMark() {
	    if ($ipChange != null && $ipChange instanceof IpChange) {
		    $ipChange.ipc$dispatch("a3e48532", new Object[]{this});
		    return;
	    }
        // Writes under the same keys loadSavedRemark reads: the joined key when both cpCode and
        // mailNo are present, otherwise orderCode if present, otherwise nothing is stored.
        if (TextUtils.isEmpty(packageInfo.cpCode) || TextUtils.isEmpty(packageInfo.mailNo)) {
            if (!TextUtils.isEmpty(packageInfo.orderCode)) {
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(packageInfo.orderCode, remark);
            }
        } else {
            SharedPreMarkUtils.getInstance().setLogisticDetailMark(packageInfo.cpCode + "_"
                + packageInfo.mailNo, remark);
        }
    }

    public void onEvent(AddPackageRemarkEvent event) {
	    if ($ipChange != null && $ipChange instanceof IpChange) {
		    $ipChange.ipc$dispatch("55c73b0", new Object[]{this, event});
		    return;
	    }
		// Events arriving while the dialog is hidden are dropped; a shown dialog acts on any
		// AddPackageRemarkEvent, with no check that it belongs to this package.
		if (!isShowing()) {
			return;
		}
        final String finalToast;
		if (event.isSuccess()) {
            finalToast = mContext.getResources().getString(R.string.package_item_mark_save_success);
			// On success the remark is stored locally before the listener gets false with the
			// saved text and the dialog closes.
			saveStorageMark();
			if (listener != null) {
				listener.onDialogClick(false, remark);
			}
			dismiss();
		} else {
			if (TextUtils.isEmpty(event.getErrorDesc())) {
                finalToast = mContext.getResources().getString(R.string.package_item_mark_save_failure);
			} else {
                // An empty string suppresses the toast below; the server's message is shown inline
                // instead, and save stays disabled until the text changes.
                finalToast = "";
				alertText.setText(event.getErrorDesc());
				alertText.setVisibility(View.VISIBLE);
				saveButton.setText(mContext.getResources().getString(R.string.package_item_mark_save));
				saveButton.setEnabled(false);
			}
		}
		if (!TextUtils.isEmpty(finalToast)) {
            // Posted through mHandler rather than shown directly, so a detach that clears the
            // handler also drops a toast not yet shown.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

	                if ($ipChange != null && $ipChange instanceof IpChange) {
		                $ipChange.ipc$dispatch("5c510192", new Object[]{this});
		                return;
	                }
                    ToastUtil.show(getContext(), finalToast);
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered checks keep repeated attach or detach calls from registering twice or
        // unregistering when not registered.
        if (mEventBus != null && !mEventBus.isRegistered(this)) {
            mEventBus.register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
	    if ($ipChange != null && $ipChange instanceof IpChange) {
		    $ipChange.ipc$dispatch("3896b092", new Object[]{this});
		    return;
	    }
        super.onDetachedFromWindow();
        if (mEventBus != null && mEventBus.isRegistered(this)) {
            mEventBus.unregister(this);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

	/**
	 * Hook for the save click; returning true means the caller handled the remark and the dialog
	 * should just close.
	 */
	public static interface MarkPackageEvent {
    	public boolean onSaveClick(String remark);
	}

	public void setSaveCallback(MarkPackageEvent callback) {
		if ($ipChange != null && $ipChange instanceof IpChange) {
			$ipChange.ipc$dispatch("ce5f8605", new Object[]{this, callback});
			return;
		}
		this.saveCallback = callback;
	}

	/**
	 * Gives the static ipc$super a way to reach the Dialog implementation of onDetachedFromWindow.
	 */
	private void super$onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
