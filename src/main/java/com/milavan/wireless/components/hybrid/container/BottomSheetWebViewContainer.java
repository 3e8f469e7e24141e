/*
 * Shows a web page inside a bottom-sheet dialog whose height, corner radii, background color and
 * outside-touch behaviour come from a ContainerBottomConfigData. showBottomSheet packs the URL,
 * unique id and config into the arguments and shows the fragment at once. onCreate reads the
 * config back, and onCreateDialog sizes a FixHeightBottomDialog. onCreateView builds the rounded
 * layout and embeds a BaseUCWebViewFragment with the same arguments, then onStart and the show
 * listener finish the sheet's background and peek height. The cap in mMaxHeight and the current
 * height in measureHeight are shared by onCreateDialog, the show listener and setDialogHeight, and
 * dismissal is announced on the default EventBus.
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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.container.config.ContainerBottomConfigData;
import com.milavan.wireless.cubex.mvvm.view.container.FixHeightBottomDialog;
import com.milavan.wireless.components.hybrid.container.event.BottomSheetWebDismissEvent;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import unnamed.DrawableFactory;

public class BottomSheetWebViewContainer extends FixBottomSheetDialogFragment {
    public static final String TAG = "BottomSheetWebviewContainer";
    public static final String KEY_UNIQUE_ID = "key";
    public static final String KEY_CONFIG = "keyConfig";

    /**
     * Static, so it applies to all instances: when it holds an IpChange, each method below
     * forwards its call and arguments to ipc$dispatch and returns that result in place of running
     * its own body.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * Height the show listener hands to setDialogHeight; it starts equal to mMaxHeight in
     * onCreateDialog and changes only when setDialogHeight gets a smaller positive value.
     */
    private int measureHeight;
    /**
     * Largest sheet height in pixels, set in onCreateDialog and used by setDialogHeight as the
     * clamp.
     */
    private int mMaxHeight;

    /**
     * These are static, so they are shared by every instance. getKeyUniqueId reads this
     * instance's arguments instead, and falls back to this field only when there are none.
     */
    private static String mUniqueId;
    private static String url;

    /**
     * Config read from the arguments under KEY_CONFIG in onCreate; getGradientDrawable,
     * onCreateDialog, onCreateView and onStart all dereference it, so onCreate must have set it
     * first.
     */
    private ContainerBottomConfigData mBottomConfigData;

    public BottomSheetWebViewContainer() {

    }

    /**
     * Builds a new drawable on every call: the four corner radii in dp from the config are
     * converted to pixels and passed in top-left, top-right, bottom-left, bottom-right order, with
     * bgColor for both colors.
     */
    private GradientDrawable getGradientDrawable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GradientDrawable) ipChange.ipc$dispatch("d95b109f", new Object[]{this});
        }
        final float topLeftRadius = DensityUtil.dp2px(getContext(), mBottomConfigData.topLeftRadiusNp);
        final float topRightRadius = DensityUtil.dp2px(getContext(), mBottomConfigData.topRightRadiusNp);
        final float bottomLeftRadius = DensityUtil.dp2px(getContext(), mBottomConfigData.bottomLeftRadiusNp);
        final float bottomRightRadius = DensityUtil.dp2px(getContext(), mBottomConfigData.bottomRightRadiusNp);
        try {

            // 解析背景颜色
            String bg = mBottomConfigData.bgColor;
            // A null or empty bgColor falls back to white.
            if (TextUtils.isEmpty(bg)) {
                bg = "#FFFFFF";
            }

            return DrawableFactory.createGradientDrawable(
                    Color.parseColor(bg), Color.parseColor(bg), 0,
                    new float[]{topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius});
        } catch (Exception e) {
            // Color.parseColor throws IllegalArgumentException on an unparseable string such as
            // "red1"; this branch keeps the same radii but passes color 0 for both colors.
            return DrawableFactory.createGradientDrawable(
                    0, 0, 0,
                    new float[]{topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius});
        }
    }

    /**
     * Arguments win whenever they exist, so arguments that lack KEY_UNIQUE_ID return null rather
     * than the static value.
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
     * bundle must be non-null and is changed in place: the id, URL and config are added before it
     * becomes the arguments, so any other entries the caller put there also reach the embedded web
     * fragment. showNow commits synchronously, so the fragment is added before this returns.
     */
    public static void showBottomSheet(FragmentManager fragmentManager, String url, String uniqueId, ContainerBottomConfigData config, Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4cea0d71", new Object[]{fragmentManager, url, uniqueId, config, bundle});
            return;
        }
        // Written before the sheet exists, so a later sheet overwrites the value seen by every
        // instance.
        mUniqueId = uniqueId;
        bundle.putString(KEY_UNIQUE_ID, uniqueId);
        bundle.putString(BaseUCWebViewFragment.URL, url);
        bundle.putSerializable(KEY_CONFIG, config);
        BottomSheetWebViewContainer bsSheet = new BottomSheetWebViewContainer();
        bsSheet.setArguments(bundle);
        bsSheet.showNow(fragmentManager, "BottomSheetWebviewContainer");
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f2d84ca", new Object[]{this});
            return;
        }
        super.onStart();

        final Dialog dialog = getDialog();
        final Window window = dialog.getWindow();

        if (window != null) {
            // The frame found by design_bottom_sheet gets the same rounded drawable so its corners
            // match the content; this is repeated on every onStart.
            final View containerLayout = window.findViewById(R.id.design_bottom_sheet);
            containerLayout.setBackground(getGradientDrawable());
        }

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
            mBottomConfigData = (ContainerBottomConfigData) arguments.getSerializable(KEY_CONFIG);

            // A missing config is replaced by a default ContainerBottomConfigData.
            if (mBottomConfigData == null) {
                mBottomConfigData = new ContainerBottomConfigData();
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

        // Without a context the plain superclass dialog is returned, so the height cap and
        // outside-touch setting are not applied.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }

        final float maxHeightPercent = mBottomConfigData.maxHeightPercent;

        // Screen height times the percent, truncated to int: a 2000-pixel screen with
        // maxHeightPercent 0.6 gives 1200.
        mMaxHeight = (int) (DensityUtil.getScreenMetrics().heightPixels * maxHeightPercent);

        // 圆角需要消费的高度
        mMaxHeight += DensityUtil.dp2px(getContext(), mBottomConfigData.topLeftRadiusNp);
        // onCreateView pads ll_container by these same two radii, top and bottom, so they are
        // added on top of the cap; with 36 pixels each, 1200 + 36 + 36 = 1272.
        mMaxHeight += DensityUtil.dp2px(getContext(), mBottomConfigData.bottomRightRadiusNp);

        // The show listener starts from the full cap, so its first setDialogHeight call takes the
        // else branch and sets the peek height to mMaxHeight.
        measureHeight = mMaxHeight;

        FixHeightBottomDialog container = new FixHeightBottomDialog(
                getContext(), R.style.WebBottomSheet, mMaxHeight);

        container.setCanceledOnTouchOutside(mBottomConfigData.canceledOnTouchOutside);

        return container;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
        }

        // Inflated without attaching to container; the returned view becomes the dialog content.
        final View contentView = inflater.inflate(R.layout.layout_container_web_bottom_sheet, container, false);

        final GradientDrawable roundRectBackground = getGradientDrawable();

        final View containerFl = contentView.findViewById(R.id.ll_container);

        containerFl.setBackground(roundRectBackground);
        // Top and bottom padding equal the top-left and bottom-right radii, keeping the content
        // inside the rounded corners; onCreateDialog adds the same amounts to the height.
        containerFl.setPadding(0,
                DensityUtil.dp2px(getContext(), mBottomConfigData.topLeftRadiusNp),
                0,
                DensityUtil.dp2px(getContext(), mBottomConfigData.bottomRightRadiusNp));

        contentView.setBackground(getGradientDrawable());

        final View childFl = contentView.findViewById(R.id.fl_container);
        // Each view given a background here gets its own GradientDrawable instance.
        childFl.setBackground(getGradientDrawable());

        contentView.setBackground(getGradientDrawable());

        final Bundle arguments = getArguments();

        // The web fragment is added only when arguments exist, and it receives these same
        // arguments, including the URL under BaseUCWebViewFragment.URL.
        if (arguments != null) {
            try {
                // Refreshes the static copies from this instance; the next sheet's onCreateView or
                // showBottomSheet overwrites them.
                mUniqueId = arguments.getString(KEY_UNIQUE_ID);
                url = arguments.getString(BaseUCWebViewFragment.URL);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                BaseUCWebViewFragment webFragment = new BaseUCWebViewFragment();
                webFragment.setArguments(arguments);

                // replace removes any fragment already in fl_container, so only one web fragment
                // is attached there.
                transaction.replace(R.id.fl_container, webFragment);

                // Committed synchronously so the web fragment exists before the view is returned;
                // allowing state loss keeps a commit made after state saving from throwing.
                transaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                // Failures are logged and swallowed; the sheet still shows, but without web
                // content.
                MilavanLog.e(TAG, "show error:" + e.getMessage());
            }
        }

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ee9d22d", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // The height is applied from the show listener, so it runs only once the dialog is
        // actually showing, which setDialogHeight requires.
        final Dialog dialogView = getDialog();
        if (dialogView != null) {
            dialogView.setOnShowListener(new DialogInterface.OnShowListener() {
                public static volatile transient IpChange $ipChange;

                @Override
                public void onShow(DialogInterface dialog) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});

                        return;
                    }
                    // Reads measureHeight at show time, not when the listener is registered.
                    setDialogHeight(measureHeight);
                }
            });
        }
    }

    /**
     * With a cap of 1272: height 800 sets both peek and max height to 800 and stores it in
     * measureHeight; height 1500 sets only the peek height to 1272 and leaves the dialog's max
     * height as constructed.
     */
    private void setDialogHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("32032feb", new Object[]{this, Integer.valueOf(height)});
            return;
        }
        // Zero or negative heights are ignored. getDialog() must be the
        // FixHeightBottomDialog built in onCreateDialog for the cast to hold.
        if (height > 0 && getDialog().isShowing()) {
            final FixHeightBottomDialog dialog = (FixHeightBottomDialog) getDialog();

            if (height < mMaxHeight) {
                measureHeight = height;

                dialog.setPeekHeight(measureHeight);
                dialog.setMaxHeight(measureHeight);
            } else {
                dialog.setPeekHeight(mMaxHeight);
                measureHeight = mMaxHeight;
            }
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

        // Posted after super.onDismiss so subscribers run once the fragment's own dismiss handling
        // is done; the event is built with no arguments.
        EventBus.getDefault().post(new BottomSheetWebDismissEvent());
    }

    /**
     * Lets forwarded code call the superclass version of an overridden method: methodKey's hash
     * selects the matching super$ helper, args are cast in order, void methods return null, and an
     * unknown key throws InstantReloadException naming the key, its hash and this class.
     */
    public static Object ipc$super(BottomSheetWebViewContainer container, String methodKey, Object... args)
            throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -864389723:
                return container.super$onCreateDialog((Bundle) args[0]);
            case -641568046:
                container.super$onCreate((Bundle) args[0]);
                return null;
            case 1860817453:
                container.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            case 2089880052:
                container.super$onDismiss((DialogInterface) args[0]);
                return null;
            case 2133689546:
                container.super$onStart();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()),
                        "com/milavan/wireless/components/hybrid/container/BottomSheetWebViewContainer"));
        }
    }

    /**
     * Each super$ helper exposes exactly one super call so that ipc$super can reach it.
     */
    private Dialog super$onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void super$onStart() {
        super.onStart();
    }

}
