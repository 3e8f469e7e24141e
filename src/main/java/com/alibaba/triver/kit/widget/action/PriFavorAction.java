/*
 * Shows a follow button in a mini-app's bar and keeps it matched to the stored favorite state.
 * getView inflates the layout once, connects a click to toggleFavor and, for a logged-in user,
 * sends a check request. Each add, remove or check request reports to a FavorRequestListener
 * tagged with its kind. That listener updates the favored flag, shows toasts, broadcasts changes
 * and refreshes the logo and label. toggleFavor reads favored to decide between an add and a
 * remove request.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVAccountService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.common.IRequestListener;
import com.alibaba.triver.kit.api.proxy.IFollowProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.utils.InternationalUtil;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.action.IFavorAction;
import com.alibaba.triver.kit.impl.FavorProxyImpl;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

public class PriFavorAction extends Action implements IFavorAction {

    private View attentionView;
    private View mView;
    private Context mContext;
    private ImageView attentionLogo;
    private TextView attentionText;

    /**
     * Starts false and changes only in FavorRequestListener.handleResult, so a click before the
     * check answers is sent as a follow request.
     */
    private boolean favored = false; //是否已经关注(加入收藏夹)
    private Page page;

    public PriFavorAction(Page page) {
        this.page = page;
    }

    @Override
    public View getView(Context context) {
        mContext = context;
        // The layout is inflated only on the first call, so the check request below also fires
        // only once; later calls just refresh mContext and return the same view.
        if (mView == null) {
            mView = View.inflate(context, R.layout.triver_attention_pri, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(layoutParams);
            attentionView = mView.findViewById(R.id.attentionBnt);
            attentionLogo = (ImageView) attentionView.findViewById(R.id.attentionLogo);
            attentionText = (TextView) attentionView.findViewById(R.id.attentionTxt);
            attentionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFavor();
                }
            });

            checkFavorStatus();
        }
        return mView;
    }

    private void toggleFavor() {
        if (!favored) {
            CommonUtils.commitEvent(page, "Attention", new Pair<String, String>("miniapp_object_type", "index"));
            TinyApp tinyApp = page.getTinyApp();
            Context context = mContext;
            // The favor params receive an Activity only when the context is one; otherwise they
            // receive null.
            FavorProxyImpl.addFavor(tinyApp,
                    com.alibaba.triver.utils.CommonUtils.buildFavorParams(context instanceof Activity ? (Activity) context : null, page),
                    new FavorRequestListener("add"));
        } else {
            CommonUtils.commitEvent(page, "UnAttention", new Pair<String, String>("miniapp_object_type", "index"));
            FavorProxyImpl.removeFavor(page.getTinyApp(), new FavorRequestListener("remove"));
        }
    }

    /**
     * app stays null unless the tiny app is a TriverAppWrapper, and the login check is given that
     * possibly null app. If no user is logged in, no request is sent and the button keeps its
     * inflated look.
     */
    void checkFavorStatus() {
        App app = null;
        if (page != null) {
            if (page.getTinyApp() instanceof TriverAppWrapper) {
                app = ((TriverAppWrapper) page.getTinyApp()).getApp();
            }

            if (RVProxy.get(RVAccountService.class).isLogin(app)
                    && page != null) {
                FavorProxyImpl.checkFavor(page.getTinyApp(), new FavorRequestListener("check"));
            }
        }
    }

    @Override
    public void setStyle(String statusBarTintColor) {
        // Does nothing before getView has created the views. A dark style picks the dark border
        // and logo with black text; any other style picks the light ones with white text.
        if (attentionView != null) {
            attentionView.setBackgroundResource(isDarkStyle(statusBarTintColor) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
            attentionLogo.setImageResource(isDarkStyle(statusBarTintColor) ? R.drawable.triver_shop_weit_dark : R.drawable.triver_shop_weit);
            attentionText.setTextColor(isDarkStyle(statusBarTintColor) ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void setFavorState(boolean followed) {
        attentionLogo.setVisibility(followed ? View.GONE : View.VISIBLE);
        attentionText.setText(followed ? InternationalUtil.getString(mContext, R.string.triver_kit_followed) : InternationalUtil.getString(mContext, R.string.triver_kit_follow));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        if (this.attentionView != null) {
            this.attentionView.setOnClickListener(listener);
        }
    }

    /**
     * mType is "check", "add" or "remove", fixed when the listener is created, and it decides how
     * each result is applied.
     */
    private class FavorRequestListener implements IRequestListener {
        private String mType;

        private FavorRequestListener(String requestType) {
            this.mType = requestType;
        }

        @Override
        public void onSuccess(Object result) {
            handleResult((Boolean) result);
        }

        public void handleResult(Boolean resultFlag) {
            // A null result is dropped entirely, so neither favored nor the view changes.
            if (resultFlag == null) {
                return;
            }
            // Only check takes the returned flag as the new state; add and remove set favored
            // regardless of the flag, so an add that returns false still marks the app as
            // followed.
            if ("check".equals(mType)) {
                // 校验返回值
                favored = resultFlag;
            } else if ("add".equals(mType)) {
                // 调用关注返回接口
                favored = true;
                syncFavorState(true);
                // After a follow, the service account name chooses the toast: a non-null name
                // gives the long toast that names the account, while a null name or a failed
                // lookup gives the short toast.
                FavorProxyImpl.getServiceAccountName(page.getTinyApp(), new IRequestListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            showLongToast("关注成功，您可以在消息中接收" + result + "的推送");
                        } else {
                            showShortToast("关注成功，您可以在【我的淘宝】-【关注店铺】查看");
                        }
                    }

                    @Override
                    public void onFailure(String resultCode, String errorMsg) {
                        showShortToast("关注成功，您可以在【我的淘宝】-【关注店铺】查看");
                    }
                });
            } else if ("remove".equals(mType)) {
                // 取消收藏返回值
                favored = false;
                showShortToast(InternationalUtil.getString(mContext, R.string.triver_kit_cancel_follow_success));
                syncFavorState(false);
            }
            // Runs for every non-null result, including check, refreshing the logo and label and
            // notifying the follow proxy.
            updateFollowState(favored);
        }


        @Override
        public void onFailure(String resultCode, String errorMsg) {
            // A failure leaves favored and the view unchanged; a failed check shows no toast at
            // all.
            if ("add".equals(mType)) {
                showShortToast(InternationalUtil.getString(mContext, R.string.triver_kit_follow_error_and_retry));
            } else if ("remove".equals(mType)) {
                showShortToast("取消关注异常，请稍后再试");
            }
        }
    }

    private void showShortToast(String text) {
        TBToast toast = TBToast.a(mContext, text);
        Display d = toast.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);
        //toast定位到中间
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    private void showLongToast(String text) {
        TBToast toast = TBToast.a(mContext, text);
        // Unlike the short toast, the text view is widened to at most 1000 px and up to 4 lines to
        // hold the longer message that names the account.
        toast.getTextView().setMaxWidth(1000);
        toast.getTextView().setMaxLines(4);
        Display d = toast.getWindowManager().getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);
        //toast定位到中间
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    private void updateFollowState(boolean favored) {
        // Does the same view update as setFavorState and also passes the state on to the follow
        // proxy.
        attentionLogo.setVisibility(favored ? View.GONE : View.VISIBLE);
        attentionText.setText(favored ? InternationalUtil.getString(mContext, R.string.triver_kit_followed) : InternationalUtil.getString(mContext, R.string.triver_kit_follow));
        notifyFollowProxy(favored);
    }

    private void syncFavorState(boolean favor) {
        // Only add and remove call this, so a check result reaches the follow proxy through
        // updateFollowState but is never broadcast here.
        if (null != page) {
            CommonUtils.notifyFavorChanged(page.getTinyApp(), favor);
        }
    }

    private void notifyFollowProxy(boolean favored) {
        // Errors from the follow proxy are logged instead of thrown, so they cannot interrupt
        // handleResult after the view has been updated.
        try {
            RVProxy.get(IFollowProxy.class).updateFavorStatus(page.getTinyApp(), favored);
        } catch (Exception e) {
            RVLogger.e("PriFavorAction", "updateFollowProxy: ", e);
        }
    }
}
