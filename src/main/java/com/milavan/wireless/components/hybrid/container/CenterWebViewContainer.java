/*
 * Shows a web page in a dialog window whose height, width, dim, corner radii, background color and
 * outside-touch behaviour come from a ContainerCenterConfigData. showCenter puts the URL, unique
 * id and config into the arguments and shows the fragment immediately. onCreate reads the config
 * back, onCreateDialog builds a FixHeightBottomDialog capped at a percent of screen height, and
 * onCreateView wraps an embedded BaseUCWebViewFragment in rounded backgrounds. onActivityCreated
 * then sizes the window and sets its dim and background, and dismissal is announced on the default
 * EventBus.
 */
package com.milavan.wireless.components.hybrid.container;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FixBottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.container.config.ContainerCenterConfigData;
import com.milavan.wireless.cubex.mvvm.view.container.FixHeightBottomDialog;
import com.milavan.wireless.components.hybrid.container.event.CenterWebViewDismissEvent;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import unnamed.DrawableFactory;

public class CenterWebViewContainer extends FixBottomSheetDialogFragment {
    public static final String TAG = "CenterWebViewContainer";
    public static final String KEY_UNIQUE_ID = "key";
    public static final String KEY_CONFIG = "keyConfig";

    /**
     * Static hook shared by all instances: when it holds an IpChange, each method returns the
     * result of ipc$dispatch instead of running its body.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * Cap in pixels passed to the dialog's constructor; unlike in the bottom-sheet container, no
     * corner radii are added to it.
     */
    private int mMaxHeight;

    /**
     * These are static, so they are shared by every instance. getKeyUniqueId reads this
     * instance's arguments instead, and falls back to this field only when there are none.
     */
    private static String mUniqueId;
    private static String url;

    /**
     * Set from the arguments in onCreate; every later lifecycle method and getGradientDrawable
     * dereference it.
     */
    private ContainerCenterConfigData mCenterConfigData;

    public CenterWebViewContainer() {

    }

    /**
     * Returns a fresh drawable per call, with radii converted from dp in top-left, top-right,
     * bottom-left, bottom-right order; a null or empty bgColor becomes white.
     */
    private GradientDrawable getGradientDrawable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GradientDrawable) ipChange.ipc$dispatch("d95b109f", new Object[]{this});
        }
        final float topLeftRadius = DensityUtil.dp2px(getContext(), mCenterConfigData.topLeftRadiusNp);
        final float topRightRadius = DensityUtil.dp2px(getContext(), mCenterConfigData.topRightRadiusNp);
        final float bottomLeftRadius = DensityUtil.dp2px(getContext(), mCenterConfigData.bottomLeftRadiusNp);
        final float bottomRightRadius = DensityUtil.dp2px(getContext(), mCenterConfigData.bottomRightRadiusNp);

        try {

            // 解析背景颜色
            String bg = mCenterConfigData.bgColor;
            if (TextUtils.isEmpty(bg)) {
                bg = "#FFFFFF";
            }

            return DrawableFactory.createGradientDrawable(
                    Color.parseColor(bg), Color.parseColor(bg), 0,
                    new float[]{topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius});
        } catch (Exception e) {
            // Reached when Color.parseColor rejects bgColor; the radii stay, and color 0 is used
            // for both colors.
            return DrawableFactory.createGradientDrawable(
                    0, 0, 0,
                    new float[]{topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius});
        }
    }

    /**
     * Arguments win over the static value even when they lack KEY_UNIQUE_ID, in which case null is
     * returned.
     */
    public String getKeyUniqueId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c2f87f04", new Object[]{this});
        }
        final Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(KEY_UNIQUE_ID) : mUniqueId;
    }

    /**
     * bundle must be non-null and is filled in place, so its other entries also travel to the web
     * fragment; showNow commits at once, so the fragment is added before this returns.
     */
    public static void showCenter(FragmentManager fragmentManager, String url, String uniqueId, ContainerCenterConfigData config, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("adb3ac56", new Object[]{fragmentManager, url, uniqueId, config, bundle});
            return;
        }
        // Static, so a later showCenter or onCreateView replaces it for every instance.
        mUniqueId = uniqueId;
        bundle.putString(KEY_UNIQUE_ID, uniqueId);
        bundle.putString(BaseUCWebViewFragment.URL, url);
        bundle.putSerializable(KEY_CONFIG, config);
        CenterWebViewContainer center = new CenterWebViewContainer();
        center.setArguments(bundle);
        center.showNow(fragmentManager, "CenterWebViewContainer");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();

        if (arguments != null) {
            mCenterConfigData = (ContainerCenterConfigData) arguments.getSerializable(KEY_CONFIG);

            // A missing config falls back to a default ContainerCenterConfigData.
            if (mCenterConfigData == null) {
                mCenterConfigData = new ContainerCenterConfigData();
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Dialog) ipChange.ipc$dispatch("cc7a75a5", new Object[]{this, savedInstanceState});
        }

        final Context context = getContext();

        // Without a context the superclass dialog is used, skipping the cap and the outside-touch
        // setting.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        final float maxHeightPercent = mCenterConfigData.maxHeightPercent;

        // Truncated product: 2000 pixels times 0.5 gives a 1000-pixel cap, and a percent of 0
        // gives 0.
        mMaxHeight = (int) (DensityUtil.getScreenMetrics().heightPixels * maxHeightPercent);

        FixHeightBottomDialog container = new FixHeightBottomDialog(
                getContext(), R.style.WebBottomSheet, mMaxHeight);

        container.setCanceledOnTouchOutside(mCenterConfigData.canceledOnTouchOutside);

        return container;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        final View contentView = inflater.inflate(R.layout.layout_container_web_bottom_sheet, container, false);

        final GradientDrawable roundRectBackground = getGradientDrawable();


        final View childFl = contentView.findViewById(R.id.fl_container);
        final View containerFl = contentView.findViewById(R.id.ll_container);
        containerFl.setBackground(roundRectBackground);
        // Padding matches the top-left and bottom-right radii so the content stays clear of the
        // rounded corners.
        containerFl.setPadding(0,
                DensityUtil.dp2px(getContext(), mCenterConfigData.topLeftRadiusNp),
                0,
                DensityUtil.dp2px(getContext(), mCenterConfigData.bottomRightRadiusNp));

        // Each of the three views gets its own drawable instance with the same look.
        childFl.setBackground(getGradientDrawable());

        contentView.setBackground(getGradientDrawable());

        final Bundle arguments = getArguments();

        // The web fragment is created only when arguments exist, and it receives the same bundle,
        // including the URL under BaseUCWebViewFragment.URL.
        if (arguments != null) {
            try {
                mUniqueId = arguments.getString(KEY_UNIQUE_ID);
                url = arguments.getString(BaseUCWebViewFragment.URL);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                BaseUCWebViewFragment webFragment = new BaseUCWebViewFragment();
                webFragment.setArguments(arguments);

                // replace leaves at most one web fragment in fl_container.
                transaction.replace(R.id.fl_container, webFragment);

                // Synchronous commit so the fragment is attached before the view is returned;
                // state loss is allowed so a late commit does not throw.
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                // Errors are logged and swallowed; the dialog still shows, without web content.
                MilavanLog.e(TAG, "show error:" + e.getMessage());
            }
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3bbdbeb3", new Object[]{this, savedInstanceState});
            return;
        }
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();

        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            // Window size uses the device dimensions from ServiceLocator, not the DensityUtil
            // screen metrics used in onCreateDialog.
            final int widthPixels = ServiceLocator.instance.getDevice2().getWidthPixel();
            final int heightPixels = ServiceLocator.instance.getDevice2().getHeightPixel();

            final float _maxHeightPercent = mCenterConfigData.maxHeightPercent;
            // A positive percent fixes the height, for example 2340 * 0.5 = 1170 pixels; zero or
            // negative lets the window wrap its content.
            if (_maxHeightPercent > 0) {
                params.height = (int) (heightPixels * _maxHeightPercent);
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            final float _maxWidthPercent = mCenterConfigData.maxWidthPercent;

            // A positive percent fixes the width; otherwise it defaults to 70%, for example 1080 *
            // 0.7 = 756 pixels.
            if (_maxWidthPercent > 0) {
                params.width = (int) (widthPixels * _maxWidthPercent);
            } else {
                params.width = (int) (widthPixels * 0.7f);
            }

            final float opacity = mCenterConfigData.bgOpacity;
            // The dim is changed only for a positive bgOpacity; otherwise the window keeps its
            // existing dim amount.
            if (opacity > 0) {
                window.setDimAmount(opacity); //黑暗度
            }

            // The window itself gets a rounded drawable so its corners match the content views.
            window.setBackgroundDrawable(getGradientDrawable());

            // Edits to params take effect only once they are written back here.
            window.setAttributes(params);

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
            return;
        }
        super.onDismiss(dialog);

        // Posted after super.onDismiss, so subscribers hear of the dismissal only after the
        // fragment has handled it.
        EventBus.getDefault().post(new CenterWebViewDismissEvent());
    }

    /**
     * Routes forwarded code to superclass methods: the hash of methodKey picks a super$ helper,
     * args are cast in order, void methods return null, and unknown keys throw
     * InstantReloadException with the key, its hash and this class.
     */
    public static Object ipc$super(CenterWebViewContainer container, String methodKey, Object... args)
            throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -864389723:
                return container.super$onCreateDialog((Bundle) args[0]);
            case -641568046:
                container.super$onCreate((Bundle) args[0]);
                return null;
            case 1002290867:
                container.super$onActivityCreated((Bundle) args[0]);
                return null;
            case 2089880052:
                container.super$onDismiss((DialogInterface) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()),
                        "com/milavan/wireless/components/hybrid/container/CenterWebViewContainer"));
        }
    }

    /**
     * Each super$ helper wraps one super call so that ipc$super can invoke it.
     */
    private Dialog super$onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
