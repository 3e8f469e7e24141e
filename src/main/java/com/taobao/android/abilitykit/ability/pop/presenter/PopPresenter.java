/*
 * Runs one pop-up's life cycle. showPop registers the presenter by popId in a static map, wraps
 * the container's view in a full-screen PopupWindow and shows it. dismiss then closes the window
 * either directly or through the container's exit animation, which also ends by closing the
 * window. The map and lastPopId are shared by all presenters, so showing a pop-up whose id is
 * already open closes the old one first. The static dismiss, getPresenter and dismissAll act on
 * whatever is registered. The window's dismiss listener drops the entry and passes dismissParams
 * to the listener.
 */
package com.taobao.android.abilitykit.ability.pop.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.ability.pop.model.PopParams;
import com.taobao.android.abilitykit.ability.pop.render.AKPopContainer;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopContainer;
import com.taobao.android.abilitykit.ability.pop.render.IAKPopRender;
import com.taobao.android.abilitykit.DefaultWidgetNode;
import com.taobao.android.abilitykit.AbilityContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 负责管理弹窗的状态
 * <p>
 * 1. 蒙层动画。
 * 2. container 容器展示/ 隐藏动画
 */
public class PopPresenter<PARAMS extends PopParams, CONTEXT extends AbilityContext> implements IAKPopMgr, IAKPopContainer.Callback {

    private static final String TAG = "AKPopMgr";

    /**
     * 当前展示中的弹窗，用于进行互斥
     */
    protected static Map<String, PopPresenter> popsById = new HashMap<String, PopPresenter>();

    /**
     * Id of the most recently shown pop-up. The static dismiss falls back to it for an empty id;
     * if that pop-up has already closed, the map lookup fails and false is returned.
     */
    protected static String lastPopId = null;

    protected IAKPopContainer container;

    /**
     * 数据渲染层
     */
    protected IAKPopRender render;

    /**
     * 当前展示参数
     */
    protected PARAMS params;

    /**
     * 关闭事件监听
     */
    protected IAKPopMgr.IAkPopDismissListener dismissListener;

    /**
     * 关闭弹窗的参数
     * 由于关闭动画过程中进行返回，引起弹窗找不到对象
     */
    protected JSONObject dismissParams;

    protected String popId;

    protected PopupWindow mPopupWindow;

    @Override
    public void show(@NonNull DefaultWidgetNode context, @NonNull PopParams popParams, @Nullable View clickView, int bottomMarginPx) {
        // Both casts are unchecked, so the node and params given here must match the presenter's
        // type parameters.
        showPop((CONTEXT) context, (PARAMS) popParams, clickView, bottomMarginPx);
    }

    /**
     * Takes the entry out of the map before closing it without animation. Returns whether a
     * registered pop-up was found for the id.
     */
    public static boolean dismiss(final String popId, final JSONObject params) {
        String id = popId;
        if (TextUtils.isEmpty(id)) {
            id = lastPopId;
        }
        if (id != null && popsById.containsKey(id)) {
            final PopPresenter presenter = popsById.remove(id);
            presenter.dismiss(params, false);
            return true;
        }
        return false;
    }

    public static PopPresenter getPresenter(final String popId) {
        if (popId == null) {
            return null;
        }
        return popsById.get(popId);
    }

    public static void dismissAll() {
        // 遍历副本，避免遍历过程中修改 Map
        for (String popId : new ArrayList<String>(popsById.keySet())) {
            final PopPresenter presenter = popsById.remove(popId);
            if (presenter != null) {
                // Null params mean that each dismiss listener receives null.
                presenter.dismiss(null, false);
            }
        }
    }

    /**
     * 弹窗展示
     *
     * @param abilityContext 组件上下文管理
     * @param params         数据模型
     * @param clickView      展示弹窗是点击的View,用户生成popupWindow
     * @param bottomMargin   底部margin
     */
    public void showPop(@NonNull CONTEXT abilityContext, @NonNull PARAMS params, @Nullable View clickView, int bottomMargin) {
        // An empty popId returns before anything is registered or shown.
        popId = params.popId;
        if (TextUtils.isEmpty(popId)) {
            return;
        }

        // 如果已经有popId为当前值的弹窗，则先关闭指定的弹窗
        final PopPresenter presenter = popsById.remove(popId);
        // An earlier pop-up with the same id is closed without animation before this presenter
        // takes its map slot.
        if (presenter != null) {
            presenter.dismiss(null, false);
        }
        popsById.put(popId, this);
        lastPopId = popId;

        final Context context = abilityContext.getContext();
        if (context == null) {
            return;
        }
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final ViewGroup containerView;
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only a positive margin lifts the container off the window's bottom edge, and window
        // clipping is turned off together with it.
        if (bottomMargin > 0) {
            mPopupWindow.setClippingEnabled(false);
            layoutParams.bottomMargin = bottomMargin;
        }
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // This callback closes the window when the container's exit animation ends or its render
        // fails, which then runs the dismiss listener set below.
        containerView = container.onCreateView(abilityContext, params, clickView, new IAKPopContainer.Callback() {
            @Override
            public void onDismissAnimationEnd() {
                mPopupWindow.dismiss();
            }
        }, render);
        final FrameLayout parentViewGroup = new FrameLayout(context);
        parentViewGroup.addView(containerView, layoutParams);

        mPopupWindow.setContentView(parentViewGroup);
        // Runs however the window closes. It drops the map entry for popId and hands the listener
        // the last dismissParams, which stay null unless dismiss recorded some.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popId != null) {
                    popsById.remove(popId);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss(dismissParams);
                }
            }
        });

        try {
            // With a click view the window drops down from it; otherwise it is placed at offset
            // 0,0 using the context's view.
            if (clickView != null) {
                mPopupWindow.showAsDropDown(clickView);
            } else {
                mPopupWindow.showAtLocation(abilityContext.getView(), Gravity.NO_GRAVITY, 0, 0);
            }
        } catch (Exception e) {
            // show fail, release the id and report the dismiss here
            if (popsById.get(popId) == this) {
                popsById.remove(popId);
            }
            if (dismissListener != null) {
                dismissListener.onDismiss(dismissParams);
            }
        }
    }


    // Implementation of IAKPopMgr
    @Override
    public void dismiss(@Nullable final JSONObject params, final boolean animated) {
        // Saved before closing, so that the dismiss listener still reports these params even when
        // it runs only after the exit animation.
        dismissParams = params;
        if (animated) {
            // 执行关闭动画，动画结束后，执行popwindow的窗口关闭动作
            container.doDismissAnimation();
        } else {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void changeSize(float width, float height) {
        // With AKPopContainer only the height fraction takes effect, and values outside (0, 1] are
        // ignored.
        container.changeSize(width, height);
    }

    @Override
    public void setOnDismissListener(@Nullable IAkPopDismissListener listener) {
        dismissListener = listener;
    }

    // Implementation of IAKPopContainer.Callback
    @Override
    public void onDismissAnimationEnd() {
        // 关闭弹窗所有信息，执行popwindow的窗口关闭动作
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    // Builder functions

    public static class Builder<BUILDER_PARAMS extends PopParams, BUILDER_CONTEXT extends DefaultWidgetNode> {

        protected Context mContext;

        /**
         * 弹窗展示管理器。
         */
        protected PopPresenter presenter;

        /**
         * A bare presenter is created at once; the setters fill its fields and build checks them.
         */
        public Builder(Context context) {
            mContext = context;
            presenter = new PopPresenter();
        }

        /**
         * Supplies an AKPopContainer when none was set. It throws when no render was set, because
         * the container calls the render to produce the content.
         */
        public PopPresenter build() {
            if (presenter.container == null) {
                presenter.container = new AKPopContainer(mContext);
            }

            if (presenter.render == null) {
                throw new RuntimeException("pop no render");
            }

            return presenter;
        }

        public Builder setParams(final BUILDER_PARAMS params) {
            presenter.params = params;
            return this;
        }

        public Builder setContainer(final IAKPopContainer<BUILDER_PARAMS, BUILDER_CONTEXT> container) {
            presenter.container = container;
            return this;
        }

        public Builder setRender(final IAKPopRender<BUILDER_PARAMS, BUILDER_CONTEXT> render) {
            presenter.render = render;
            return this;
        }

        public Builder setDismissListener(@Nullable final IAkPopDismissListener dismissListener) {
            presenter.dismissListener = dismissListener;
            return this;
        }
    }

}
