/*
 * Resizes an activity's content view whenever the visible window area changes, so the layout
 * shrinks above a soft keyboard and grows back when it closes. assistActivity builds an instance
 * that registers a global layout listener on the first child of the content frame; each layout
 * pass compares the visible frame's bottom with the last one seen and, on a change, rewrites that
 * child's layout height and requests a new layout. The navigation bar height is measured once at
 * construction and subtracted on every resize, as is the status bar height on API 19 and above.
 */
package com.milavan.wireless.utils.hardware;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.DensityUtil;

import java.lang.reflect.Method;

/**
 * 针对输入框在界面下时，跳转页面回来页面布局错乱问题的解决方案
 */

public class AndroidBug5497Workaround {


    //记录虚拟按键的高度
    private int virtualKeybordHeight = 0;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity); 
	} 
	private View mChildOfContent; 
	private int usableHeightPrevious; 
	private FrameLayout.LayoutParams frameLayoutParams; 

	/**
	 * Must run after the activity's content view is set, because it takes child 0 of
	 * android.R.id.content; the registered listener keeps the instance reachable.
	 */
	private AndroidBug5497Workaround(Activity activity) { 
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content); 
		mChildOfContent = content.getChildAt(0); 
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			public void onGlobalLayout() { 
				possiblyResizeChildOfContent(); 
			} 
		});
		
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        getVirtuakeyHight(activity);
    } 

    private void possiblyResizeChildOfContent() { 
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first layout pass always resizes.
        if (usableHeightNow != usableHeightPrevious) {
        	int rootViewHeight = mChildOfContent.getRootView().getHeight();
        	int heightDifference = rootViewHeight - usableHeightNow;
        	// Example: root height 2000 and visible bottom 1200 give a difference of 800, over
        	// 2000/4 = 500, so the height becomes 1200; a bottom of 1950 gives 50 and restores
        	// 2000.
        	if (heightDifference > (rootViewHeight / 4)) {
        		// keyboard probably just became visible
        		frameLayoutParams.height = rootViewHeight - heightDifference;
        	} else {
        		// keyboard probably just became hidden
        		frameLayoutParams.height = rootViewHeight;
        	}

            //API19以上contentView的高度是不包含状态栏高度的
            if (Build.VERSION.SDK_INT >= 19) {
                frameLayoutParams.height -= DensityUtil.getStatusBarHeight(MilavanApplication.getInstance());
            }

            //去掉虚拟按键的高度，实际内容区域的高度不包括虚拟按键区域
            frameLayoutParams.height -= virtualKeybordHeight;

            mChildOfContent.requestLayout();
        	usableHeightPrevious = usableHeightNow;
        }
    } 

    private int computeUsableHeight() {
        Rect r = new Rect(); 
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * 获取应用当前实际显示的高度，包括虚拟按键区域高度
     */
    private int getHasVirtualKey(Activity activity){
        int dpi = 0;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Class c;
        try {
            c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            // If the reflective call fails the result stays 0, which clamps the computed
            // navigation bar height to 0.
            dpi=displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 获取应用显示的内容区域高度（不包括虚拟按键区域）
     */
    private int  getNoHasVirtualKey(Activity activity) {
        int dpi = activity.getWindowManager().getDefaultDisplay().getHeight();
        return dpi;
    }

    /**
     * 计算虚拟按键区域的高度
     * @param context
     */
    private void getVirtuakeyHight(Activity context){
        // Example: a real height of 2340 and a display height of 2200 give 140; a negative
        // difference is clamped to 0.
        virtualKeybordHeight = Math.max(0, getHasVirtualKey(context)-getNoHasVirtualKey(context));
    }
}
