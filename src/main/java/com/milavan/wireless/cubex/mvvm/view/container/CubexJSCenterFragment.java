/*
 * Shows a scene in a centered dialog instead of a bottom sheet. showCenter bundles the scene name,
 * config and input and shows the fragment at once. onCreate reads the config, onCreateDialog
 * builds a title-less AppCompatDialog, and onCreateView hosts a DefaultCubeXJSFragment in
 * fl_container with the same arguments. onActivityCreated then sizes the window from the config's
 * width and height percentages and sets its dim amount and rounded transparent background.
 * Dismissal posts a CubexJSCenterDismissEvent on the default EventBus.
 */
package com.milavan.wireless.cubex.mvvm.view.container;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FixAppCompatDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cubex.entity.bean.CubexJSCenterDismissEvent;
import com.milavan.wireless.cubex.mvvm.data.CubeXJSCenterConfigData;
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXJSFragment;
import com.milavan.wireless.utils.DensityUtil;

import de.greenrobot.event.EventBus;

import unnamed.DrawableFactory;

public class CubexJSCenterFragment extends FixAppCompatDialogFragment {

    public static final String TAG = "CubexJSCenterFragment";
    public static final String KEY_SCENE_NAME = "sceneName";
    public static final String KEY_INPUT = "keyInput";
    public static final String KEY_CONFIG = "keyConfig";
    private String sceneName;
    /**
     * Holds the center config despite the field name. It is replaced by a default instance when
     * the arguments hold none.
     */
    private CubeXJSCenterConfigData mCubeXJSBottomConfigData;

    public static void showCenter(FragmentManager fm, String sceneName, CubeXJSCenterConfigData config, String input) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SCENE_NAME, sceneName);
        bundle.putSerializable(KEY_CONFIG, config);
        bundle.putString("input", input);
        CubexJSCenterFragment sheetFragment = new CubexJSCenterFragment();
        sheetFragment.setArguments(bundle);
        // showNow adds the dialog synchronously, before this method returns.
        sheetFragment.showNow(fm, TAG);
    }

    public String getSceneName() {
        return sceneName;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCubeXJSBottomConfigData = (CubeXJSCenterConfigData) bundle.getSerializable(KEY_CONFIG);
            if (mCubeXJSBottomConfigData == null) {
                mCubeXJSBottomConfigData = new CubeXJSCenterConfigData();
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        AppCompatDialog appCompatDialog = new AppCompatDialog(getActivity(), getTheme());
        // The no-title feature must be requested before any content is set, and content comes
        // later, when the fragment attaches its view.
        appCompatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        appCompatDialog.setCanceledOnTouchOutside(mCubeXJSBottomConfigData.canceledOnTouchOutside);
        return appCompatDialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_cubex_js_center, container, false);

        GradientDrawable drawable = getGradientDrawable();

        view.findViewById(R.id.fl_container).setBackground(drawable);

        view.setBackground(drawable);

        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // The scene name is stored only when a view is created; the child gets the full
                // bundle, including config and input.
                sceneName = bundle.getString(KEY_SCENE_NAME);
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                DefaultCubeXJSFragment fragment = new DefaultCubeXJSFragment();
                fragment.setArguments(bundle);
                ft.replace(R.id.fl_container, fragment);
                // Commits immediately so the child exists when the view is returned; an exception
                // is only logged and leaves the container empty.
                ft.commitNowAllowingStateLoss();
            } catch (Exception e) {
                MilavanLog.e(TAG, "show error:" + e.getMessage());
            }
        }
        return view;
    }

    private GradientDrawable getGradientDrawable() {
        // Corner radii are converted from dp to pixels in the order top-left, top-right,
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

    /**
     * 该方法处理dialog的宽高，透明度等
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Screen width and height in pixels come from the service locator's device info and
            // serve as the base for both percentages.
            int widthPixel = ServiceLocator.instance.getDevice2().getWidthPixel();
            int heightPixel = ServiceLocator.instance.getDevice2().getHeightPixel();
            float maxHeightPercent = mCubeXJSBottomConfigData.maxHeightPercent;
            // A non-positive percent means no fixed height, so the window wraps its content.
            // Example: 0.5 of a 1920 px screen gives 960.
            if (maxHeightPercent > 0) {
                wlp.height = (int) (maxHeightPercent * heightPixel);
            } else {
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            float maxWidthPercent = mCubeXJSBottomConfigData.maxWidthPercent;
            // Width falls back to 70 percent of the screen when the percent is not positive; a
            // 1080 px screen then gives 756.
            if (maxWidthPercent > 0) {
                wlp.width = (int) (maxWidthPercent * widthPixel);
            } else {
                wlp.width = (int) (0.7f * widthPixel);
            }
            float opacity = mCubeXJSBottomConfigData.bgOpacity;
            // The dim amount changes only for a positive opacity; otherwise the window keeps its
            // existing dim.
            if (opacity > 0) {
                window.setDimAmount(opacity);
            }
            // The window's own background takes the same configured corner shape as the hosted
            // views.
            window.setBackgroundDrawable(getGradientDrawable());
            // The size computed above takes effect only when the attributes are written back here.
            window.setAttributes(wlp);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().post(new CubexJSCenterDismissEvent());
    }

}
