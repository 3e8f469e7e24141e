/*
 * Shows a scene inside a bottom sheet dialog whose height is capped at a share of the screen
 * height. showBottomSheet packs the scene name, config and input into arguments and shows the
 * fragment at once. onCreate reads the config, onCreateDialog sizes the dialog from it, and
 * onCreateView hosts a DefaultCubeXJSFragment in fl_container with the same arguments. Rounded
 * transparent backgrounds come from the config's four corner radii. Once the dialog is showing,
 * setDialogHeight fixes its peek height, and a dismissal is announced on the default EventBus.
 */
package com.milavan.wireless.cubex.mvvm.view.container;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FixBottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cubex.callback.OnDataSetCompleteCallBack;
import com.milavan.wireless.cubex.entity.bean.BottomSheetDismissEvent;
import com.milavan.wireless.cubex.entity.bean.BottomSheetDismissEventWithArg;
import com.milavan.wireless.cubex.mvvm.data.CubeXJSBottomConfigData;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXJSFragment;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import unnamed.DialogDismissEvent;
import unnamed.DrawableFactory;

public class CubexJSBottomSheetFragment extends FixBottomSheetDialogFragment implements OnDataSetCompleteCallBack {
    public static final String TAG = "CubexJSBottomSheetFragment";
    public static final String KEY_SCENE_NAME = "sceneName";
    public static final String KEY_INPUT = "keyInput";
    public static final String KEY_CONFIG = "keyConfig";
    private String sceneName;
    private static String mSceneName;
    /**
     * When the arguments hold no config, this falls back to a default-constructed one. That way
     * onCreateDialog and getGradientDrawable find an object whenever arguments were set.
     */
    private CubeXJSBottomConfigData mCubeXJSBottomConfigData;
    /**
     * Height cap in pixels, computed once in onCreateDialog as screen height times
     * maxHeightPercent; for example, 2000 px at 0.6 gives 1200.
     */
    private int mMaxHeight;
    /**
     * Height last applied to the sheet. It starts equal to mMaxHeight and drops below it only when
     * setDialogHeight gets a smaller positive value.
     */
    private int measureHeight;

    public static boolean isShowing = false;

    /**
     * Records the scene name in a static field. Every instance
     * shares this field, so it always holds the scene of the most recent showBottomSheet call.
     */
    public static void showBottomSheet(FragmentManager fm, String sceneName, CubeXJSBottomConfigData config, String input) {
        mSceneName = sceneName;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCENE_NAME, sceneName);
        bundle.putSerializable(KEY_CONFIG, config);
        bundle.putString("input", input);
        CubexJSBottomSheetFragment sheetFragment = new CubexJSBottomSheetFragment();
        sheetFragment.setArguments(bundle);
        // showNow commits synchronously, so the sheet is added before this method returns.
        sheetFragment.showNow(fm, TAG);
    }

    public String getSceneName() {
        return sceneName;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog exists, so the design library's bottom sheet container can take
        // the configured corner shape as its background.
        Window window = getDialog().getWindow();
        if (window != null) {
            View addressBottomSheet = window.findViewById(R.id.design_bottom_sheet);//获取到能够操作的view
            addressBottomSheet.setBackground(getGradientDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCubeXJSBottomConfigData = (CubeXJSBottomConfigData) bundle.getSerializable(KEY_CONFIG);
            if (mCubeXJSBottomConfigData == null) {
                mCubeXJSBottomConfigData = new CubeXJSBottomConfigData();
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            // Without a context the config-based dialog cannot be built, so the base class dialog
            // is returned and no height cap is computed.
            return super.onCreateDialog(savedInstanceState);
        }
        float heightPercent = mCubeXJSBottomConfigData.maxHeightPercent;
        mMaxHeight = (int) (DensityUtil.getScreenMetrics().heightPixels * heightPercent);
        measureHeight = mMaxHeight;
        // The cap is handed to the dialog when it is constructed, before setDialogHeight ever
        // runs.
        FixHeightBottomDialog dialog = new FixHeightBottomDialog(getContext(), R.style.AppBottomSheet,mMaxHeight);
        dialog.setCanceledOnTouchOutside(mCubeXJSBottomConfigData.canceledOnTouchOutside);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cubex_js_bottom_sheet, container, false);

        GradientDrawable drawable = getGradientDrawable();

        view.findViewById(R.id.fl_container).setBackground(drawable);

        view.setBackground(drawable);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // The scene name is stored only when a view is created; the child receives the
                // whole bundle, including config and input.
                sceneName = bundle.getString(KEY_SCENE_NAME);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                DefaultCubeXJSFragment fragment = new DefaultCubeXJSFragment();
                fragment.setArguments(bundle);
                // Registers this sheet as the child's data-set callback, so the child reports back
                // through onComplete.
                fragment.setDataSetCompleteCallback(this);
                ft.replace(R.id.fl_container, fragment);
                // Committing now, even after state was saved, adds the child before the view is
                // returned. Any failure is only logged, and the sheet still shows its empty
                // container.
                ft.commitNowAllowingStateLoss();
            } catch (Exception e) {
                MilavanLog.e(TAG, "show error:" + e.getMessage());
            }
        }
        return view;
    }

    private GradientDrawable getGradientDrawable() {
        // Each config radius is converted from dp to pixels, in the order top-left, top-right,
        // bottom-left, bottom-right.
        float[] floats = new float[]{DensityUtil.dp2px(getContext(), mCubeXJSBottomConfigData.topLeftRadiusNp),
                DensityUtil.dp2px(getContext(), mCubeXJSBottomConfigData.topRightRadiusNp),
                DensityUtil.dp2px(getContext(), mCubeXJSBottomConfigData.bottomLeftRadiusNp),
                DensityUtil.dp2px(getContext(), mCubeXJSBottomConfigData.bottomRightRadiusNp)};
        return DrawableFactory.createGradientDrawable(
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                Color.TRANSPARENT,
                floats);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Applies the custom enter and exit animation style to the dialog window.
            params.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // setDialogHeight does nothing unless the dialog is showing, so this listener defers
            // the call to that moment.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    setDialogHeight(measureHeight);
                }
            });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Three dismiss events are posted in this order. The second one carries this sheet's own
        // scene name.
        EventBus.getDefault().post(new BottomSheetDismissEvent());
        EventBus.getDefault().post(new BottomSheetDismissEventWithArg(sceneName));
        EventBus.getDefault().post(new DialogDismissEvent());
    }


    private void setDialogHeight(int height) {
        // A zero or negative height, or a dialog not yet visible, leaves the sheet unchanged.
        if (height > 0 && getDialog().isShowing()) {
            FixHeightBottomDialog bottomDialog = (FixHeightBottomDialog) getDialog();
            // Example with mMaxHeight 1200: a height of 800 sets peek and max height to 800 and
            // stores it, while 1500 clamps the peek height to 1200. Called from onShow, the value
            // equals mMaxHeight, so the else branch runs.
            if (height < mMaxHeight) {
                measureHeight = height;
                bottomDialog.setPeekHeight(measureHeight);
                bottomDialog.setMaxHeight(measureHeight);
            } else {
                bottomDialog.setPeekHeight(mMaxHeight);
                measureHeight = mMaxHeight;
            }
        }
    }

    @Override
    public void onComplete(int itemType) {

    }
}
