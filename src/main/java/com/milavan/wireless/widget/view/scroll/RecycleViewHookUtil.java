/*
 * Calls a RecyclerView's internal flinger through reflection to start a smooth scroll, without
 * going through the public API. The layout manager and the frozen flag are read first, and the
 * call is skipped if there is no layout manager or layout is frozen. Each reflection or invocation
 * failure goes to an optional static handler and is otherwise dropped.
 */
package com.milavan.wireless.widget.view.scroll;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.animation.Interpolator;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于 hook RecyclerView 滑动时的动画
 */

public class RecycleViewHookUtil {
    private static final String TAG = "RecycleViewHookUtil";

    /**
     * The nested-scroll layout calls this with zero distances just before each manual scrollBy, so
     * the flinger is handed a zero-length smooth scroll.
     */
    public static void smoothScrollRecyclerView(RecyclerView recyclerView, int dx, int dy) {
        try {
            Field layoutFiled = RecyclerView.class.getDeclaredField("mLayout");
            layoutFiled.setAccessible(true);
            RecyclerView.LayoutManager layout;
            try {
                layout = (RecyclerView.LayoutManager) layoutFiled.get(recyclerView);
            } catch (IllegalAccessException e) {
                reportError(e);
                return;
            }
            // Without a layout manager there is nothing to scroll, so the call ends quietly.
            if (layout == null) {
                // LayoutManager找不到就算了
                return;
            }

            Field layoutFrozenFiled = RecyclerView.class.getDeclaredField("mLayoutFrozen");
            layoutFrozenFiled.setAccessible(true);
            boolean layoutFrozen;
            try {
                layoutFrozen = (Boolean) layoutFrozenFiled.get(recyclerView);
            } catch (IllegalAccessException e) {
                reportError(e);
                return;
            }
            // A frozen layout suppresses scrolling, so no smooth scroll is started.
            if (layoutFrozen) {
                return;
            }
            // Distances along an axis the layout manager cannot scroll are zeroed, so only a
            // permitted axis moves.
            if (!layout.canScrollHorizontally()) {
                dx = 0;
            }
            if (!layout.canScrollVertically()) {
                dy = 0;
            }

            Field viewFlingerFiled = RecyclerView.class.getDeclaredField("mViewFlinger");
            viewFlingerFiled.setAccessible(true);
            try {
                final Class<?> mViewFlingerCls;
                try {
                    // The flinger's class is resolved from the declared field type, so its
                    // non-public smoothScrollBy can be looked up.
                    mViewFlingerCls = Class.forName(viewFlingerFiled.getType().getName());
                } catch (ClassNotFoundException e) {
                    reportError(e);
                    return;
                }

                Method smoothScrollByMethod = mViewFlingerCls.getDeclaredMethod("smoothScrollBy", Integer.TYPE, Integer.TYPE, Interpolator.class);
                smoothScrollByMethod.setAccessible(true);
                Log.d("MySmoothScrollBy", "dx=" + dx + " dy=" + dy);
                try {
                    // A null interpolator is passed as the third argument.
                    smoothScrollByMethod.invoke(viewFlingerFiled.get(recyclerView), dx, dy, null);
                } catch (IllegalAccessException e) {
                    reportError(e);
                } catch (InvocationTargetException e) {
                    reportError(e);
                }
            } catch (NoSuchMethodException e) {
                reportError(e);
            }
        } catch (NoSuchFieldException e) {
            reportError(e);
        } catch (Throwable e) {
            reportError(e);
        }
    }

    /**
     * Errors are dropped silently unless a handler has been registered.
     */
    private static void reportError(Throwable e) {
        RecycleViewHookUtilExceptionHandler handler = RecycleViewHookUtil.exceptionHandler;
        if (handler != null) {
            handler.onError(e);
        }
    }

    public static class RecycleViewHookUtilException extends RuntimeException {
        public RecycleViewHookUtilException(Throwable t) {
            super(t);
        }
    }

    /**
     * Renders the printed stack trace into a string; the writer is closed in finally even if
     * printing throws.
     */
    private static String getStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            return sw.toString();
        } finally {
            pw.close();
        }
    }

    /**
     * Static and shared by every caller; it stays null until setExceptionHandler is called.
     */
    private static RecycleViewHookUtilExceptionHandler exceptionHandler;

    public static void setExceptionHandler(RecycleViewHookUtilExceptionHandler exceptionHandler) {
        RecycleViewHookUtil.exceptionHandler = exceptionHandler;
    }

    public interface RecycleViewHookUtilExceptionHandler {
        void onError(Throwable e);
    }
}
