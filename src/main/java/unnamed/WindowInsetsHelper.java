/*
 * Reads the visible and content insets of a view's window by reflection on the framework's
 * attach-info object, and picks an overlay window type by SDK level. getAttachInfo finds that
 * object: above SDK 28 through the mAttachInfo field of the root view's parent, otherwise through
 * View's own mAttachInfo field. The two inset getters then read mVisibleInsets or mContentInsets
 * from it. Reflection failures are caught, printed only when AnimParameter.DEBUG is set, and
 * turned into null.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.dpl.AnimParameter;

import java.lang.reflect.Field;

/**
 * 通过反射读取 view 所在 window 的 attachInfo 中的 insets 信息。
 */
public class WindowInsetsHelper {

    /**
     * When non-null, setOverlayWindowType hands its call to ipc$dispatch; the reflective methods
     * do not check it.
     */
    public static transient volatile IpChange $ipChange;

    public static final int DEFAULT_DURATION_MS = 100;

    public static void setOverlayWindowType(WindowManager.LayoutParams layoutParams){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("48223878",new Object[]{layoutParams});
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
    }

    /**
     * 获取 view 所在 window 的 visibleInsets，获取失败时返回 null
     */
    @Nullable
    public static Rect getVisibleInsets(@NonNull View decorView) {
        Object attachInfo = getAttachInfo(decorView);
        if (attachInfo == null) {
            return null;
        }
        try {
            Class<?> viewRootClass = attachInfo.getClass();
            Field visibleInsetsFiled = viewRootClass.getDeclaredField("mVisibleInsets");
            visibleInsetsFiled.setAccessible(true);
            Object obj = visibleInsetsFiled.get(attachInfo);
            // The field's own Rect object is returned, not a copy, so it reflects later framework
            // writes and any caller change goes into it.
            if (obj instanceof Rect) {
                Rect visibleInsets = (Rect) obj;
                return visibleInsets;
            }
        } catch (Throwable t) {
            // A missing field, denied access or any other failure ends here, and the method
            // returns null.
            if (AnimParameter.DEBUG) {
                t.printStackTrace();
            }
        }
        return null;
    }

    @Nullable
    public static Rect getContentInsets(@NonNull View decorView) {
        Object attachInfo = getAttachInfo(decorView);
        if (attachInfo == null) {
            return null;
        }
        try {
            Class<?> viewRootClass = attachInfo.getClass();
            Field visibleInsetsFiled = viewRootClass.getDeclaredField("mContentInsets");
            visibleInsetsFiled.setAccessible(true);
            Object obj = visibleInsetsFiled.get(attachInfo);
            if (obj instanceof Rect) {
                Rect visibleInsets = (Rect) obj;
                return visibleInsets;
            }
        } catch (Throwable t) {
            if (AnimParameter.DEBUG) {
                t.printStackTrace();
            }
        }
        return null;
    }

    public static Object getAttachInfo(@NonNull View view) {
        Object attachInfo = null;
        if (Build.VERSION.SDK_INT > 28) {
            View rootView = view.getRootView();
            if (rootView != null) {
                Object viewRootImpl = rootView.getParent();
                // A null parent leaves attachInfo null, which the inset getters turn into a null
                // result.
                if (viewRootImpl != null) {
                    try {
                        Class<?> viewRootClass = viewRootImpl.getClass();
                        Field attachInfoField = viewRootClass.getDeclaredField("mAttachInfo");
                        attachInfoField.setAccessible(true);
                        attachInfo = attachInfoField.get(viewRootImpl);
                    } catch (Throwable t) {
                        if (AnimParameter.DEBUG) {
                            t.printStackTrace();
                        }
                    }
                }
            }
        } else {
            try {
                Class<?> viewRootClass = View.class;
                Field attachInfoField = viewRootClass.getDeclaredField("mAttachInfo");
                attachInfoField.setAccessible(true);
                attachInfo = attachInfoField.get(view);
            } catch (Throwable t) {
                if (AnimParameter.DEBUG) {
                    t.printStackTrace();
                }
            }
        }
        return attachInfo;
    }
}
