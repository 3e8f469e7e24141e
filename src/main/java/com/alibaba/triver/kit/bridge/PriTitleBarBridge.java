/*
 * Implements the showMenuTip bridge call, which shows a one-time popup tip, with optional icon and
 * text, under the page's custom right-hand title-bar text button. Checks run in order (title bar
 * type, desc, existing button, one-tip-per-page flag, trusted icon domain, live activity), and
 * each failure gets its own error. The method then inflates the tip, shows it near the top right
 * and posts two layout passes: one centres the triangle under the button and calls
 * addGaussianBlur, the other widens the close button's touch area. The tip closes on click or
 * after four seconds.
 */
package com.alibaba.triver.kit.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.triver.content.TriverTitleBar;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.common.DomainNameController;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.utils.TRiverUtils;
import com.alibaba.triver.kit.api.widget.ITitleBar;
import com.alibaba.triver.kit.widget.action.PriRightTextAction;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

@Keep
public class PriTitleBarBridge implements BridgeExtension {

    public static final String SHOW_MENU_TIP = "showMenuTip";

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.UI)
    public BridgeResponse showMenuTip(@BindingParam("icon") String icon, @BindingParam("desc") String desc,
                                      @BindingNode(value = Page.class) Page page,
                                      @BindingNode(App.class) App app,
                                      @BindingApiContext ApiContext apiContext) {
        // Only a TriverTitleBar is supported. Anything else, or a missing page or page context, is
        // refused with FORBIDDEN_ERROR.
        if (page == null || page.getPageContext() == null || !(page.getPageContext().getTitleBar() instanceof TriverTitleBar)) {
            return BridgeResponse.FORBIDDEN_ERROR;
        }
        ITitleBar titleBar = ((TriverTitleBar) page.getPageContext().getTitleBar()).getTitleBarView();
        // With no title bar view there is nothing to anchor to, so the call reports success
        // without showing a tip.
        if (titleBar == null) {
            return BridgeResponse.SUCCESS;
        }

        if (TextUtils.isEmpty(desc)) {
            return BridgeResponse.newError(2, "参数错误：缺少desc");
        }
        if (titleBar.getAction(PriRightTextAction.class) == null) {
            return BridgeResponse.newError(101, "当前页面没有设置自定义按钮");
        }
        // The flag written at the end makes a second call on the same page fail with 102. If the
        // page has no scene params, the flag is never stored and the tip can show again.
        if (page.getSceneParams() != null && page.getSceneParams().getBoolean(SHOW_MENU_TIP)) {
            return BridgeResponse.newError(102, "当前页面仅能显示一次Tip");
        }
        // The icon URL is checked only when an icon is given and the app requires trusted domains.
        if (!TextUtils.isEmpty(icon) && TRiverUtils.requiresTrustedDomain(app)) {
            boolean inWhitelist = DomainNameController.isTrustedDomain(icon, app, apiContext.getPluginId());
            if (!inWhitelist) {
                return BridgeResponse.newError(4, "无权调用该接口：icon url 需使用可信域名");
            }
        }
        // Checked before inflating, because the activity is the context for both the view and the
        // popup.
        if (apiContext.getActivity() == null || apiContext.getActivity().isFinishing()) {
            return BridgeResponse.newError(5, "no Activity Context");
        }
        View view = View.inflate(apiContext.getActivity(), R.layout.triver_pri_show_menu_tip, null);
        View triangle = view.findViewById(R.id.triangle);
        View container = view.findViewById(R.id.container);
        TUrlImageView logo = (TUrlImageView) view.findViewById(R.id.icon);
        TextView descText = (TextView) view.findViewById(R.id.desc);
        View leaveNow = view.findViewById(R.id.exit);
        if (!TextUtils.isEmpty(icon)) {
            logo.setImageUrl(icon);
            logo.addFeature(new RoundFeature());
        }
        descText.setText(desc);

        final PopupWindow popupWindow = new PopupWindow(apiContext.getActivity());
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        final View anchorView = titleBar.getAction(PriRightTextAction.class).getTextView();
        // Measured with UNSPECIFIED specs so the content reports its natural size before it is
        // shown.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect bounds = new Rect();
        anchorView.getGlobalVisibleRect(bounds);
        // The tip's top sits 9 dp below the bottom of the button's visible area, and its right
        // edge sits 9 dp from the window's right. For example, a button ending at y=150 px on a
        // density-3 screen puts the tip at y=177.
        int y = bounds.bottom + CommonUtils.dip2px(apiContext.getAppContext(), 9);

        if (apiContext.getActivity() == null || apiContext.getActivity().isFinishing()) {
            return BridgeResponse.newError(5, "no Activity Context");
        }

        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, CommonUtils.dip2px(apiContext.getAppContext(), 9), y);
        // Posted so it runs after the popup's first layout, when the triangle and the button both
        // have screen positions to compare.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] anchorViewLocation = new int[2];
                anchorView.getLocationOnScreen(anchorViewLocation);

                int[] triangleLocation = new int[2];
                triangle.getLocationOnScreen(triangleLocation);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) triangle.getLayoutParams();
                // The left margin becomes the button's centre minus the triangle's centre, for
                // example 1000 − 940 = 60 px.
                params.leftMargin = anchorViewLocation[0] + anchorView.getWidth() / 2 - (triangleLocation[0] + triangle.getWidth() / 2);
                triangle.setLayoutParams(params);

                addGaussianBlur(apiContext.getActivity(), container);
            }
        });

        view.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                leaveNow.getGlobalVisibleRect(rect);
                Rect containerRect = new Rect();
                container.getGlobalVisibleRect(containerRect);
                // Converts the close button's screen rectangle into the container's coordinates,
                // which is the space TouchDelegate bounds are measured in, then widens it by 3 dp
                // on each side.
                rect.offset(-containerRect.left, -containerRect.top);
                rect.bottom += com.alibaba.triver.utils.CommonUtils.dp2px(3);
                rect.right += com.alibaba.triver.utils.CommonUtils.dp2px(3);
                rect.left -= com.alibaba.triver.utils.CommonUtils.dp2px(3);
                rect.top -= com.alibaba.triver.utils.CommonUtils.dp2px(3);

                container.setTouchDelegate(new TouchDelegate(rect, leaveNow));
            }
        });
        leaveNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apiContext != null && apiContext.getActivity().isFinishing()) {
                    return;
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Auto-dismisses after 4000 ms if the tip is still showing, and is skipped when the
        // activity is already finishing.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (apiContext != null && apiContext.getActivity().isFinishing()) {
                    return;
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }, 4000);

        // Set only after the popup has been shown, so a call that failed a check earlier does not
        // use up the page's one tip.
        if (page.getSceneParams() != null) {
            page.getSceneParams().putBoolean(SHOW_MENU_TIP, true);
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * Runs on the UI thread after the triangle is positioned, and receives the activity and the
     * tip's container view.
     */
    protected void addGaussianBlur(Context context, View view) {
        // Hook for subclasses; no blur is applied by default.
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        return null;
    }
}
