/*
 * Configures the right-hand buttons, red badge, search box and "more" sheet of a goods-detail
 * title bar, and plays a chained animation that flies an image toward that bar. Each setup method
 * matches the current page URL against URLs or URL lists read from remote config and returns
 * whether it claimed the page; the click listeners it installs load another page into the given
 * fragment, set a title and post tracking events. refreshWaitPayBadge sends a count query whose
 * callback writes hasWaitPayOrders, and the order-button listeners read that flag when clicked to
 * choose the unpaid or the full order list. Every method first checks its $ipChange hook and, when
 * the hook holds an IpChange, passes its arguments to ipc$dispatch instead of running its own
 * body.
 */
package com.milavan.wireless.mvp.activities.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.service.SessionService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.bean.request.MtopOrderTaobaoCountv2Request;
import com.milavan.wireless.ads.bean.response.MtopOrderTaobaoCountv2Response;
import com.milavan.wireless.ads.bean.response.MtopOrderTaobaoCountv2ResponseData;
import com.milavan.wireless.ads.view.GoodsDetailTitleBarView;
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandActionItemData;
import com.milavan.wireless.ads.view.guide_ads.bean.GuideAdsFlowItemDetailHeaderInfo;
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.dpl.widget.CNRedPointView;
import com.milavan.wireless.dpl.widget.bottomsheet.adapter.CNBottomSheetShareAdapter;
import com.milavan.wireless.dpl.widget.bottomsheet.builder.ShareBuilder;
import com.milavan.wireless.dpl.widget.bottomsheet.entity.ShareItem2;
import com.milavan.wireless.dpl.widget.bottomsheet.sheet.ICNBottomSheet;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.phenix.animate.PhenixAnimatedDrawable;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.jetbrains.annotations.Nullable;

import unnamed.StatisticsTracker;

/**
 * Instances hold per-page state in hasWaitPayOrders and sheet, while moreMenuItems and the URL
 * constants are static and shared by every instance.
 */
public class DetailTitleBarHelper {
    /**
     * When this holds an IpChange, each method of the outer class forwards to ipc$dispatch with a
     * key string and its arguments, and returns that result. Each anonymous class below declares
     * its own field of the same name, which shadows this one, so each class's hook is checked on
     * its own.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Tag used for every error and info log line written by this class.
     */
    private static final String TAG = "b";
    /**
     * Static lazy cache filled by getMoreMenuItems, so every instance and both "more" sheets share
     * one list object.
     */
    private static ArrayList<ShareItem2> moreMenuItems;
    /**
     * 购物车页面链接
     */
    public static final String cartPageUrl = OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_title_shopping_cart_page", "https://main.m.taobao.com/cart/index.html?spm=a2141.7c.navi.cart");
    /**
     * 订单页面链接
     */
    public static final String orderPageUrl = OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_title_order_page", "https://h5.m.taobao.com/mlapp/olist.html?tabCode=all&hybrid=true");
    /**
     * Comes from the same remote-config lookup as the other page URLs, under the "advertise"
     * namespace with a built-in default. The order buttons load it instead of orderPageUrl when
     * hasWaitPayOrders is true. Like every static final here, it is read once when the class
     * initialises, so later config changes do not reach it while the class stays loaded.
     */
    public static final String payOrderPageUrl = OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_title_pay_order_page", "https://h5.m.taobao.com/mlapp/olist.html?tabCode=waitPay&hybrid=true");
    /**
     * 收藏页面链接
     */
    public static final String collectPageUrl = OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_collect_page", "https://market.m.taobao.com/apps/market/favorite/index.html?spm=a21k45.26461518.favorite.1&scm=20140623.1.2.1&wh_weex=true&wx_navbar_hidden=true&wx_navbar_transparent=true");
    /**
     * 搜索查件
     */
    public static final String searchPageUrl = OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_search_page", "https://page.example/mcn/feeds-search/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES#/?sceneCode=detailNavigationBar&showSearch=true&source=detailNavigationBar&pid=36");
    /**
     * 购物车页面白名单
     */
    public static final String cartPageList = OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_title_shopping_cart_page_list", "[\"//main.m.taobao.com/cart/index.html?spm=a2141.7c.navi.cart\"]");
    /**
     * 订单页面白名单
     */
    public static final String orderPageList = OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_title_order_page_list", "[\"//tm.m.taobao.com/list.htm?spm=a21k45.26461518.order.1&OrderListType=total_orders\",\"//h5.m.taobao.com/mlapp/olist.html\"]");
    /**
     * 子页面列表
     */
    public static final String subPageList = OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_title_subitem_page_list", "[\"://h5.m.taobao.com/app/rate/www/rate-list/index.html\",\"://market.m.taobao.com/app/mtb/item-buyer-show/pages/index\",\"://web.m.taobao.com/app/mtb/ask-everyone/list\",\"://market.m.taobao.com/app/tb-chatting/chat-universal-page/pages/index/index.html\"]");

    /**
     * Set only by the success callback of refreshWaitPayBadge and read when an order button is
     * clicked. It stays false until a count above zero arrives, so clicks made before the reply
     * load orderPageUrl.
     */
    private boolean hasWaitPayOrders = false;



    /**
     * Does no setup: hasWaitPayOrders starts false, sheet starts null, and the shared menu list is
     * built on first use.
     */
    public DetailTitleBarHelper() {

    }
    /**
     * 更多菜单的ActionSheet Tag
     */
    private final String actionSheetTag = "CNActionSheet";

    /**
     * The last bottom sheet built by either "more" button, kept so a menu item's click handler can
     * dismiss it after loading its page.
     */
    private ICNBottomSheet sheet = null;

    /**
     * Raw-typed evaluator for the fly animation. It interpolates between two PointF values through
     * AnimParameter.getBezierPoint.
     */
    private TypeEvaluator<PointF> pointEvaluator = new TypeEvaluator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("6810f25a", new Object[]{this, new Float(fraction), startValue, endValue});
            }
            // Values that are not PointF make this cast throw ClassCastException, so the animator
            // feeding this evaluator must be built from PointF values only.
            return evaluatePoint(fraction, (PointF) startValue, (PointF) endValue);
        }

        public PointF evaluatePoint(float fraction, PointF p1, PointF p2){
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PointF) ipChange.ipc$dispatch("dcb9c6f", new Object[]{this, new Float(fraction), p1, p2});
            }
            // The middle control point is the plain midpoint of the two ends. For example, p1
            // (100, 400) and p2 (934, 50) give p3 (517, 225).
            PointF p3 = new PointF((p1.x + p2.x) / 2, (p1.y + p2.y) / 2);
            return AnimParameter.getBezierPoint(fraction, p1, p3, p2);
        }
    };

    /**
     * Runs the first two stages of a four-stage chain. Stage one fades the view in while it
     * shrinks from 2.082 times its size to 1 over 250 ms, and stage two pulses it to 1.142 and
     * back over 250 ms. Stage two then starts playFlyAnimation, which runs for 500 ms and fades
     * out over 250 ms before playCartIconAnimation, about 1250 ms in all. Android calls
     * onAnimationEnd after onAnimationCancel, so cancelling a stage still starts the next one.
     */
    public void playEntranceAnimation(final ImageView view, final GoodsDetailTitleBarView titleBarView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c00e77b", new Object[]{this, view, titleBarView});
            return;
        }
        // The entrance fades in from fully transparent while both axes shrink from 2.082 down to
        // natural size, so the view appears to drop into place.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleX", 2.082f, 1f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "scaleY", 2.082f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim1, anim2, anim3);
        // Setting the duration on the set overrides each child's own duration, so all three
        // animators take 250 ms.
        set.setDuration(250);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                    return;
                }
                // Three keyframes give a short swell to 1.142 and a return to 1, so the view ends
                // at natural size before its position is read for the fly stage.
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.142f, 1f);
                ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.142f, 1f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(anim2, anim3);
                set.setDuration(250);
                set.addListener(new Animator.AnimatorListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                            return;
                        }
                        // The next stage starts only after the pulse ends, because
                        // playFlyAnimation reads the view's current window position as its start
                        // point.
                        playFlyAnimation(view, titleBarView);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                        }
                    }
                });
                set.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
    }

    /**
     * Moves the view from where it is now to a point near the title bar's right button. Over 500
     * ms it shrinks to 0.3 and fades to 0.31 alpha, then fades to 0 over 250 ms and hands off to
     * playCartIconAnimation.
     */
    private void playFlyAnimation(final ImageView imageView, final GoodsDetailTitleBarView titleBarView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a1a22a1a", new Object[]{this, imageView, titleBarView});
            return;
        }
        // getLocationInWindow fills x into slot 0 and y into slot 1 of the view's top-left corner,
        // and that corner becomes the path's start point.
        int[] location = new int[2] ;
        imageView.getLocationInWindow(location);
        PointF pointF1 = new PointF(location[0], location[1]);
        // The array stays {0, 0} when titleBarView or its right button is null, so the target then
        // falls back to (34, 10).
        int[] location1 = new int[2];
        if (titleBarView != null && titleBarView.getRightBtn() != null) {
            titleBarView.getRightBtn().getLocationInWindow(location1);
        }
        // Offsets the target from the button's corner by 34 px right, and halves the button's y
        // before adding 10. For example, a button at (900, 80) gives the target (934, 50).
        PointF pointF2 = new PointF(location1[0] + 34, location1[1] / 2f + 10);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.3f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.3f);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(imageView, "alpha",1f, 0.31f);
        // A ValueAnimator with no target property. It produces PointF values through
        // pointEvaluator, and the update listener below applies them to the view.
        ValueAnimator anim3 = ObjectAnimator.ofObject(pointEvaluator, pointF1, pointF2);
        anim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, animation});
                    return;
                }
                // Each frame moves the view by its X and Y properties to the evaluated curve
                // point.
                PointF animPoint = (PointF) animation.getAnimatedValue();
                imageView.setX(animPoint.x);
                imageView.setY(animPoint.y);
            }
        });
        // The four animators run together, and the setDuration(500) call made later, before start,
        // applies to all of them.
        set.playTogether(anim1, anim2, anim3, anim4);
        set.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                    return;
                }
                // Starts at 0.31, the alpha the fly stage ended on, so the fade continues without
                // a jump.
                ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "alpha", 0.31f, 0.0f);
                anim.setDuration(250);
                anim.addListener(new Animator.AnimatorListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a405721", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8024e25a", new Object[]{this, animation});
                            return;
                        }
                        // The swap to the animated icon waits until the flying view is fully
                        // transparent.
                        playCartIconAnimation(imageView, titleBarView);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                        }
                    }
                });
                anim.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("90a3af63", new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("4388ea84", new Object[]{this, animation});
                }
            }
        });
        set.setDuration(500);
        set.start();
    }

    /**
     * The last stage: hides the flying view and plays an animated image once on the second right
     * button. It does nothing when the bar is null, has no window token, or has no second right
     * button.
     */
    private void playCartIconAnimation(ImageView v1, GoodsDetailTitleBarView titleBarView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e7436cb9", new Object[]{this, v1, titleBarView});
            return;
        }
        // A null window token means the bar is not attached to a window, so nothing is loaded for
        // a page that is already gone.
        if (titleBarView != null && titleBarView.getWindowToken() != null && titleBarView.getRightBtnTwo() != null) {
            // Sets alpha to 0 instead of visibility, so the view's layout space is left as it is.
            v1.setAlpha(0f);
            titleBarView.getRightBtnTwo().setScaleType(ImageView.ScaleType.CENTER_CROP);
            Drawable drawable = ImageLoaderFacade.getInstance().loadAnimateImage(titleBarView.getRightBtnTwo(), R.raw.ic_feed_detail_title_shopping_cart);
            // Loop and restart control apply only to PhenixAnimatedDrawable. For any other
            // drawable type, whatever loadAnimateImage set on the button is left as it is.
            if (drawable instanceof PhenixAnimatedDrawable) {
                PhenixAnimatedDrawable d2 = (PhenixAnimatedDrawable) drawable;
                // Stopping first, then setting the loop count to 1, then starting again makes the
                // animation play once from its beginning.
                d2.stop();
                d2.setLoopCount(1);
                titleBarView.getRightBtnTwo().setImageDrawable(d2);
                d2.start();
            }
        }
    }

    /**
     * Returns the shared static list and builds it when it is null or empty. It holds one
     * footprint entry whose jump URL comes from remote config. The caller receives the shared list
     * itself, so changing it affects every instance.
     */
    public ArrayList<ShareItem2> getMoreMenuItems() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ArrayList<ShareItem2>) ipChange.ipc$dispatch("6d0f60a2", new Object[]{this});
        }
        // An emptied list counts as missing and is replaced with a fresh one-item list.
        if (moreMenuItems == null || moreMenuItems.isEmpty()) {
            moreMenuItems = new ArrayList<ShareItem2>();
            ShareItem2 item = new ShareItem2();
            item.setName("我的足迹");
            item.setIconUrl("https://gw.alicdn.com/imgextra/i2/O1CN01RN5MQf1D4hMZjvrDS_!!6000000000163-2-tps-100-100.png");
            item.setJumpUrl(OrangeConfigManager.getInstance().getConfig("advertise", "feed_detail_footprint_page", "https://market.m.taobao.com/apps/market/footprint/index.html?spm=a21k45.26461518.favorite.3&scm=20140623.1.2.2&wh_weex=true&data_prefetch=true&api=2"));
            moreMenuItems.add(item);
        }

        return moreMenuItems;
    }

    /**
     * Asks the server how many unpaid orders the signed-in user has. It then records whether there
     * are any in hasWaitPayOrders and shows or hides rpRed through updateRedPoints. The reply
     * arrives later in a callback, so this method returns before the badge changes.
     */
    public void refreshWaitPayBadge(final CNRedPointView rpRed, final GoodsDetailTitleBarView titleBarView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d3b5a49", new Object[]{this, rpRed, titleBarView});
            return;
        }
        // No request is sent when the session service is missing or the session it checks is
        // invalid. In that case hasWaitPayOrders keeps its previous value.
        if (AliMemberSDK.getService(SessionService.class) == null) {
            return;
        }

        if (!AliMemberSDK.getService(SessionService.class).isSessionValid("taobao")) {
            return;
        }

        MtopOrderTaobaoCountv2Request request = new MtopOrderTaobaoCountv2Request();
        // Asks only for the wait-pay tab, and the callback reads just the first item of the result
        // list.
        request.setTabCodes("waitPay");

        MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainTBMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("7aa9dc19", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                // Replies of any other type, a null data object, or a null or empty result list
                // change nothing, so the flag and the badge keep their old state.
                if (baseOutDo instanceof MtopOrderTaobaoCountv2Response) {
                    if (baseOutDo.getData() == null) {
                        return;
                    }

                    List<MtopOrderTaobaoCountv2ResponseData.OrderTaobaoCountItemResult> result = ((MtopOrderTaobaoCountv2Response) baseOutDo).getData().result;
                    if (result == null || result.isEmpty()) {
                        return;
                    }

                    // If count is not a valid integer, the parse throws, the error is logged and
                    // count stays 0, which clears the flag and hides the badge. For example, "3"
                    // gives 3, which sets the flag and shows the badge.
                    int count = 0;
                    try {
                        count = Integer.parseInt(result.get(0).count);
                    } catch (Exception e) {
                        MilavanLog.e(TAG, "order parse error, error msg =" +e.getMessage());
                    }

                    // Written before the badge update so that an order click after this point
                    // picks payOrderPageUrl.
                    hasWaitPayOrders = count > 0;

                    // needHide is true when count is 0 or less, so rpRed is hidden exactly when
                    // there is nothing to pay.
                    updateRedPoints(rpRed, titleBarView,  count > 0 ? false : true);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d8806274", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // Errors are only logged and leave the flag and the badge untouched.
                MilavanLog.e(TAG, "response error " + mtopResponse.getRetMsg());
            }
        });
        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopOrderTaobaoCountv2Response.class);
    }

    /**
     * Reports whether the URL contains any entry of the subPageList JSON array. The entries are
     * plain substrings, so a match can occur anywhere in the URL, including its query string.
     */
    public boolean isSubPage(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("af7df68c", new Object[]{this, url})).booleanValue();
        }
        try {
            // The list is parsed again on every call. A parse failure, or a null URL that makes
            // contains throw, is logged by the catch and the method returns false.
            JSONArray list = JSONArray.parseArray(subPageList);
            if (list == null || list.isEmpty()) {
                return false;
            }

            for (int i = 0; i < list.size(); i++) {
                if (url.contains(list.getString(i))) {
                    return true;
                }
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "detail sub page list parse error, error msg = " +e.getMessage());
        }

        return false;
    }

    /**
     * 根据当前页面的URL判断是否显示牛皮导航条上的按钮
     */
    public boolean setupTitleBarButtons(final String url, final GoodsDetailTitleBarView titleBarView, final BaseUCWebViewFragment fragment){
        // Claims the page when its URL contains an entry of cartPageList. It then hides the first,
        // second and fourth right buttons, starts the unpaid-order badge refresh and turns the
        // third button into an order entry. It returns true on the first matching entry and false
        // on no match, an empty list or any exception. hideExpandRPTitle runs before the check, so
        // it happens even when the method returns false.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1fe77400", new Object[]{this, url, titleBarView, fragment})).booleanValue();
        }
        // A null bar returns false before hideExpandRPTitle or any parsing runs.
        if (titleBarView == null) {
            return false;
        }

        //screen rp view
        titleBarView.hideExpandRPTitle();
        try {
            // A null or empty parsed list means no cart page can match.
            JSONArray list = JSONArray.parseArray(cartPageList);
            if (list == null || list.isEmpty()) {
                return false;
            }
            for (int i = 0; i < list.size(); i++) {
                if (url.contains(list.getString(i))) {
                    // The badge request goes out first, and its asynchronous reply later updates
                    // both the third button's red point and hasWaitPayOrders.
                    refreshWaitPayBadge(titleBarView.getRightBtnThreeRedPoint(), titleBarView);
                    titleBarView.getRightBtn().setVisibility(View.GONE);
                    titleBarView.getRightBtnTwo().setVisibility(View.GONE);
                    titleBarView.getRightBtnFour().setVisibility(View.GONE);

                    //setup search button
                    titleBarView.updateSearchContent(true, null);

                    // Hides the right button container, and the order button's click shows it
                    // again.
                    titleBarView.setRightBtnContainerVisible(false);
                    trackOrderDisplay(url);
                    // The listener reads hasWaitPayOrders when clicked, not when installed, so a
                    // count reply that arrives after setup still decides which order list loads.
                    titleBarView.setRightBtnThreeImage(R.drawable.ic_feed_detail_title_to_buy, new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                return;
                            }
                            titleBarView.setRightBtnContainerVisible(true);
                            titleBarView.setTitleRes(R.string.feed_detail_page_title_order);
                            fragment.loadUrl(hasWaitPayOrders ? payOrderPageUrl : orderPageUrl);
                            trackOrderClick(url);
                        }
                    });
                    trackMoreDisplay(url);
                    return true;
                }
            }
        } catch (Exception e) {
            // Parse errors and exceptions thrown by the bar's getters all end here and make the
            // method return false.
            MilavanLog.e(TAG, "detail shopping cart page list parse error, error msg = " +e.getMessage());
        }

        return false;
    }

    /**
     * 根据当前页面的URL判断是否显示牛皮导航条上的按钮
     */
    public boolean setupOrderPageTitleBar(final String url, final GoodsDetailTitleBarView titleBarView, final BaseUCWebViewFragment fragment){
        // Mirrors setupTitleBarButtons for pages in orderPageList. It hides the first, third and
        // fourth buttons, hides the red points, and turns the second button into a cart entry that
        // loads cartPageUrl. No badge request is made here. The return value and the failure cases
        // follow the same rules.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8fcc4d9f", new Object[]{this, url, titleBarView, fragment})).booleanValue();
        }
        if (titleBarView == null) {
            return false;
        }

        //screen rp view
        titleBarView.hideExpandRPTitle();
        try {
            JSONArray list = JSONArray.parseArray(orderPageList);
            if (list == null || list.isEmpty()) {
                return false;
            }

            for (int i = 0; i < list.size(); i++) {
                if (url.contains(list.getString(i))) {
                    titleBarView.getRightBtn().setVisibility(View.GONE);
                    titleBarView.getRightBtnThree().setVisibility(View.GONE);
                    titleBarView.getRightBtnFour().setVisibility(View.GONE);

                    //setup search button
                    titleBarView.updateSearchContent(true, null);

                    // Passing true hides the given red point, and updateRedPoints always hides the
                    // second and third buttons' red points as well.
                    updateRedPoints(titleBarView.getRightBtnThreeRedPoint(), titleBarView, true);

                    titleBarView.setRightBtnContainerVisible(false);
                    trackCartDisplay(url);
                    // The click shows the button container again, sets the cart title and loads
                    // cartPageUrl into the same fragment.
                    titleBarView.setRightBtnTwoImage(R.drawable.ic_feed_detail_title_shopping_cart, new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                                return;
                            }
                            titleBarView.setRightBtnContainerVisible(true);
                            titleBarView.setTitleRes(R.string.feed_detail_page_title_shopping_cart);
                            fragment.loadUrl(cartPageUrl);
                            trackCartClick(url);
                        }
                    });
                    trackMoreDisplay(url);
                    return true;
                }
            }

        } catch (Exception e) {
            MilavanLog.e(TAG, "detail order page list parse error, error msg = " +e.getMessage());
        }

        return false;
    }

    /**
     * Claims only a URL equal to collectPageUrl. It shows the button container with all four right
     * buttons hidden, and returns true. The match is exact through TextUtils.equals, which accepts
     * null, so the same page with extra query parameters is not claimed.
     */
    public boolean setupCollectPageTitleBar(final String url, final GoodsDetailTitleBarView titleBarView){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e358cf6f", new Object[]{this, url, titleBarView})).booleanValue();
        }
        if (titleBarView == null) {
            return false;
        }

        //screen rp view
        titleBarView.hideExpandRPTitle();
        try {
            if (TextUtils.equals(url, collectPageUrl)) {
                // The container is made visible even though every button inside it is hidden next,
                // which differs from the cart and order pages, where the container is hidden.
                titleBarView.setRightBtnContainerVisible(true);
                titleBarView.getRightBtn().setVisibility(View.GONE);
                titleBarView.getRightBtnTwo().setVisibility(View.GONE);
                titleBarView.getRightBtnThree().setVisibility(View.GONE);
                titleBarView.getRightBtnFour().setVisibility(View.GONE);

                //setup search button
                titleBarView.updateSearchContent(true, null);
                return true;
            }

        } catch (Exception e) {
            MilavanLog.e(TAG, "detail order page list parse error, error msg = " +e.getMessage());
        }

        return false;
    }

    /**
     * 广告专区设置导航栏头
     */
    public boolean setupGuideAdsHeader(String url, GoodsDetailTitleBarView titleBarView, String result) {
        // Shows a header built from the page's result string. It runs only when the URL contains
        // the "guideAdsFlowItemDetailHeaderInfo" marker and the result is non-empty. It returns
        // true only when the nested header object was found, converted and passed to
        // showGuideAdsHeader. Parse errors are logged and give false.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("fb5f1479", new Object[]{this, url, titleBarView, result})).booleanValue();
        }

        if (titleBarView == null) {
            return false;
        }

        // Both checks must pass. A matching URL with an empty result skips parsing and returns
        // false.
        if (url.contains("guideAdsFlowItemDetailHeaderInfo") && !TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonResult = JSON.parseObject(result);

                if (jsonResult == null) {
                    return false;
                }
                // The header must sit under the key "guideAdsFlowItemDetailHeaderInfo" at the top
                // level of result. Any other shape gives null and returns false.
                JSONObject guideAdsFlowItemDetailInfo = jsonResult.getJSONObject("guideAdsFlowItemDetailHeaderInfo");

                if (guideAdsFlowItemDetailInfo == null) {
                    return false;
                }

                // Serialises the nested object back to text and binds it to
                // GuideAdsFlowItemDetailHeaderInfo, so fastjson's field mapping decides which keys
                // reach the header.
                GuideAdsFlowItemDetailHeaderInfo guideAdsFlowItemDetailHeaderInfo = JSON.parseObject(guideAdsFlowItemDetailInfo.toJSONString(), GuideAdsFlowItemDetailHeaderInfo.class);
                titleBarView.showGuideAdsHeader(guideAdsFlowItemDetailHeaderInfo);
                return true;
            } catch (Exception e) {
                MilavanLog.e(TAG, "detail order page list parse error, error msg = " +e.getMessage());
            }
        }

        return false;
    }

    /**
     * Shows the expanded red-packet title only for the price type "cpc" with a non-null progress
     * string. It parses that string and, when showExpandRPTitle accepts the data, records an
     * exposure and makes the fourth button open the "more" sheet. titleBarView is used without a
     * null check, unlike the other setup methods.
     */
    public boolean setupExpandRpTitleBar(GoodsDetailTitleBarView titleBarView, String inExpandProgressStr, String priceType, String url, BaseUCWebViewFragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("4181c728", new Object[]{this, titleBarView, inExpandProgressStr, priceType, url, fragment})).booleanValue();
        }

        // Compared with TextUtils.equals, so a null priceType or any other value returns false
        // before any parsing.
        if (!TextUtils.equals(priceType, "cpc")) {
            MilavanLog.i(TAG, "isInExpandProgress priceType is not cpc");
            return false;
        } else if (inExpandProgressStr == null) {
            MilavanLog.i(TAG, "isInExpandProgress inExpandProgressStr is null");
            return false;
        }

        AdRpBallQueryExpandActionItemData data = null;
        try {
            // A parse failure is logged and leaves data null, which the else branch below turns
            // into false.
            data = JSON.parseObject(inExpandProgressStr, AdRpBallQueryExpandActionItemData.class);
        } catch (Exception e) {
            MilavanLog.e(TAG, "isInExpandProgress parse error, error msg = " + e.getMessage());
        }

        if (data != null) {
            // A title that is null or empty ends the method with false, without calling
            // showExpandRPTitle.
            if (TextUtils.isEmpty(data.title)) {
                MilavanLog.e(TAG, "setExpandRpTitleBarContent data.title is null");
                return false;
            }

            // Exposure tracking and the "more" listener are installed only when showExpandRPTitle
            // returns true.
            if (titleBarView.showExpandRPTitle(data)) {

                UserTrackHolder.detailTitleBar.expandRpTitle.expose();
                titleBarView.setRightBtnFourImage(R.drawable.icon_feed_detail_more_setting, new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                            return;
                        }
                        // 已有 ActionSheet 显示时不再重复弹出
                        if (fragment.getFragmentManager() != null && (fragment.getFragmentManager().findFragmentByTag(actionSheetTag) == null || !fragment.getFragmentManager().findFragmentByTag(actionSheetTag).isAdded())) {
                            // Runs only when the fragment has a fragment manager and the manager
                            // finds no fragment tagged actionSheetTag, or finds one that is not
                            // added. This keeps repeated taps from stacking sheets.
                            ShareBuilder sb = new ShareBuilder(fragment.getContext());
                            // Stored in the field so that the item click handler, which runs after
                            // this assignment, can dismiss the sheet it belongs to.
                            sheet = sb
                                    .setTitle("更多")
                                    .setIconListLineOne(getMoreMenuItems(), new CNBottomSheetShareAdapter.IconClickListener() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override
                                        public void onClick(int position,@Nullable ShareItem2 item) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange instanceof IpChange) {
                                                ipChange.ipc$dispatch("fba19afd", new Object[]{this, new Integer(position), item});
                                                return;
                                            }
                                            // A null item is ignored, so the sheet stays open and
                                            // nothing is tracked.
                                            if (item == null) {
                                                return;
                                            }

                                            // Loads the item's jump URL into the same fragment
                                            // before tracking and dismissing.
                                            fragment.loadUrl(item.getJumpUrl());
                                            HashMap<String, String> params = new HashMap<>();
                                            params.put("url", url);
                                            // Position 0 is the footprint entry, the only item
                                            // getMoreMenuItems adds, so only that position has a
                                            // click event.
                                            if (position == 0) {
                                                StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "navigation_more_footprint_click", params);
                                            }

                                            // The field may by then hold a newer sheet, because
                                            // each opening reassigns it.
                                            if (sheet != null) {
                                                sheet.dismiss();
                                            }
                                        }
                                    }).showClose(true).createBottomSheet();
                            // The sheet is shown with the same fragment manager that the guard
                            // checked.
                            sheet.show(fragment.getFragmentManager());
                            HashMap<String, String> params = new HashMap<>();
                            params.put("url", url);
                            // Records the "more" click and a footprint display each time the sheet
                            // opens, with the page URL as the only parameter.
                            StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "navigation_more_click", params);
                            StatisticsTracker.ctrlClickEventWithMap("Page_CNAdsFeedsTrade", "navigation_more_footprint_display", params);
                        }
                    }
                });
            }


        } else {
            MilavanLog.e(TAG, "setExpandRpTitleBarContent data is null");
            return false;
        }

        // Reached whenever the data has a title, so the method returns true even when
        // showExpandRPTitle refused the data and no button was installed.
        return true;
    }

    /**
     * Calls hideExpandRPTitle directly. Unlike the setup methods, it does not check titleBarView
     * for null.
     */
    public void hideExpandRpTitleInternal(GoodsDetailTitleBarView titleBarView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("dca7f5d4", new Object[]{this, titleBarView});
            return;
        }
        titleBarView.hideExpandRPTitle();
    }

    /**
     * Fills the first three right buttons for a normal detail page: collect on the first, cart on
     * the second, orders on the third. Each click shows the button container, calls
     * updateSearchContent(true, null), sets its title and loads its page into the fragment. A null
     * bar returns before any tracking or view change.
     */
    public void setupCartPageTitleBar(final GoodsDetailTitleBarView titleBarView, final String url, final BaseUCWebViewFragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3c898590", new Object[]{this, titleBarView, url, fragment});
            return;
        }
        if (titleBarView == null) {
            return;
        }
        trackCollectDisplay();
        //CollectIcon
        titleBarView.setRightBtnImage(R.drawable.ic_feed_detail_title_collect, new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Every listener in this method calls setRightBtnContainerVisible(true) and
                // updateSearchContent(true, null) before loading its page, so the bar looks the
                // same whichever button was used.
                titleBarView.setRightBtnContainerVisible(true);
                titleBarView.updateSearchContent(true, null);
                titleBarView.setTitleRes(R.string.feed_detail_page_title_collect);
                // collectPageUrl is the exact string setupCollectPageTitleBar compares against, so
                // a later call to that method with this URL claims the page.
                fragment.loadUrl(collectPageUrl);
                trackCollectClick();
            }
        });

        trackOrderDisplay(url);
        titleBarView.setRightBtnTwoImage(R.drawable.ic_feed_detail_title_shopping_cart, new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // Loads cartPageUrl and records a cart click with the URL seen at setup time, not
                // the cart page URL.
                titleBarView.setRightBtnContainerVisible(true);
                titleBarView.updateSearchContent(true, null);
                titleBarView.setTitleRes(R.string.feed_detail_page_title_shopping_cart);
                fragment.loadUrl(cartPageUrl);
                trackCartClick(url);

            }
        });

                //setup order button
        trackCartDisplay(url);
        // The order button is installed last. Its listener picks the page from hasWaitPayOrders
        // when clicked, so its target follows any badge refresh that finishes after setup.
        titleBarView.setRightBtnThreeImage(R.drawable.ic_feed_detail_title_to_buy, new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                titleBarView.setRightBtnContainerVisible(true);
                //setup search button
                titleBarView.updateSearchContent(true, null);
                titleBarView.setTitleRes(R.string.feed_detail_page_title_order);
                // A true flag loads the wait-pay list and a false one loads the full list. Both
                // URLs come from remote config.
                fragment.loadUrl(hasWaitPayOrders ? payOrderPageUrl : orderPageUrl);
                trackOrderClick(url);

            }
        });
    }

    /**
     * Puts the search box into the mode selected by passing false and installs a click handler
     * that opens a search route. The display is tracked as soon as the handler is installed, not
     * when the box is clicked. titleBarView is used without a null check.
     */
    public void setupSearchButton(final GoodsDetailTitleBarView titleBarView, final BaseUCWebViewFragment fragment, final String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4573350", new Object[]{this, titleBarView, fragment, url});
            return;
        }
        // The other setup methods call updateSearchContent with true and a null listener. Only
        // this call passes false together with a handler.
        titleBarView.updateSearchContent(false, new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }
                // A null fragment makes the click do nothing, because the router needs its
                // context.
                if (fragment == null) {
                    return;
                }
                Bundle arg = new Bundle();

                // These two extras are fixed values sent with every search launch, whatever the
                // page.
                arg.putString("querySourceId", "926");
                arg.putString("scene", "1");
                // The URL captured at setup is parsed again on each click, and only its query
                // parameters are read.
                Uri uri = Uri.parse(url);
                // cnPid and sceneCode are each copied only when present and non-empty. For
                // example, "...?sceneCode=abc" adds sceneCode=abc and no cnPid.
                if (uri.getQueryParameter("cnPid") != null && !TextUtils.isEmpty(uri.getQueryParameter("cnPid"))) {
                    arg.putString("cnPid", uri.getQueryParameter("cnPid"));
                }
                String sceneCode = uri.getQueryParameter("sceneCode");
                if (sceneCode != null && !TextUtils.isEmpty(sceneCode)) {
                    arg.putString("sceneCode", sceneCode);
                }
                // Opens the route through Router with the extras bundle attached, and the search
                // click is tracked after that.
                Router.from(fragment.getContext()).withExtras(arg).toUri("guoguo://go/querypackage");

                trackSearchBarClick();

            }
        });

        trackSearchBarDisplay();
    }

    /**
     * needShow false hides the fourth button. needShow true tracks its display and installs a
     * listener that opens the shared "more" sheet. The three branches are chained with else-if, so
     * the dispatch branch needs no return.
     */
    public void setupMoreButton(boolean needShow, final GoodsDetailTitleBarView titleBarView, final String url, final BaseUCWebViewFragment fragment) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2ca030c", new Object[]{this, new Boolean(needShow), titleBarView, url, fragment});
        } else if (!needShow) {
            // Only the visibility is changed. Any listener installed earlier stays attached to the
            // hidden button.
            titleBarView.getRightBtnFour().setVisibility(View.GONE);
        } else {
            trackMoreDisplay(url);
            titleBarView.setRightBtnFourImage(R.drawable.icon_feed_detail_more_setting, new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }
                    // 已有 ActionSheet 显示时不再重复弹出
                    if (fragment.getFragmentManager() != null && (fragment.getFragmentManager().findFragmentByTag(actionSheetTag) == null || !fragment.getFragmentManager().findFragmentByTag(actionSheetTag).isAdded())) {
                        // Same open guard as in setupExpandRpTitleBar. The manager must exist and
                        // must hold no added fragment tagged actionSheetTag.
                        ShareBuilder sb = new ShareBuilder(fragment.getContext());
                        // Shares the sheet field with setupExpandRpTitleBar, so the most recently
                        // opened sheet from either button is the one the item handler dismisses.
                        sheet = sb
                                .setTitle("更多")
                                .setIconListLineOne(getMoreMenuItems(), new CNBottomSheetShareAdapter.IconClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void onClick(int position,@Nullable ShareItem2 item) {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange instanceof IpChange) {
                                            ipChange.ipc$dispatch("fba19afd", new Object[]{this, new Integer(position), item});
                                            return;
                                        }
                                        if (item == null) {
                                            return;
                                        }

                                        fragment.loadUrl(item.getJumpUrl());
                                        HashMap<String, String> params = new HashMap<String, String>();
                                        params.put("url", url);
                                        // Only the footprint entry at position 0 has a click
                                        // event, but every item still loads its page and closes
                                        // the sheet.
                                        if (position == 0) {
                                            StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "navigation_more_footprint_click", params);
                                        }
                                        if (sheet != null) {
                                            sheet.dismiss();
                                        }
                                    }
                                }).showClose(true).createBottomSheet();
                        // Shown right after creation, then the "more" click and the footprint
                        // display are tracked together.
                        sheet.show(fragment.getFragmentManager());
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("url", url);
                        StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "navigation_more_click", params);
                        StatisticsTracker.ctrlClickEventWithMap("Page_CNAdsFeedsTrade", "navigation_more_footprint_display", params);
                    }
                }
            });
        }
    }

    /**
     * Records the search-box display with no parameters under the same page name that the other
     * tracking helpers use.
     */
    private void trackSearchBarDisplay() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84eac849", new Object[]{this});
            return;
        }
        StatisticsTracker.ctrlClickEventPlain("Page_CNAdsFeedsTrade", "navigation_search_bar_display");
    }

    /**
     * Records a search-box click with no parameters. It is called from setupSearchButton's
     * listener after the route is opened.
     */
    private void trackSearchBarClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("84f8dfca", new Object[]{this});
            return;
        }
        StatisticsTracker.ctrlClickOn("Page_CNAdsFeedsTrade", "navigation_search_bar_click");
    }

    /**
     * Records the collect button's display with no URL, unlike the cart, order and "more" display
     * events.
     */
    private void trackCollectDisplay() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8506f74b", new Object[]{this});
            return;
        }
        StatisticsTracker.ctrlClickEventPlain("Page_CNAdsFeedsTrade", "navigation_collect_display");
    }

    /**
     * Records a collect button click with no parameters, after collectPageUrl has been loaded.
     */
    private void trackCollectClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("85150ecc", new Object[]{this});
            return;
        }
        StatisticsTracker.ctrlClickOn("Page_CNAdsFeedsTrade", "navigation_collect_click");
    }

    /**
     * Records the cart display with the page URL as the only parameter.
     */
    private void trackCartDisplay(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f9af8fc9", new Object[]{this, url});
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNAdsFeedsTrade", "navigation_cart_display", params);
    }

    /**
     * Records the order display with the page URL as its only parameter, and uses the same
     * map-based call as the cart display.
     */
    private void trackOrderDisplay(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43e1290a", new Object[]{this, url});
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNAdsFeedsTrade", "navigation_order_display", params);
    }

    /**
     * Records a "more" display with the page URL. The setup methods call it even when they hide
     * the fourth button themselves.
     */
    private void trackMoreDisplay(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e12c24b", new Object[]{this, url});
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        StatisticsTracker.ctrlClickEventWithMap("Page_CNAdsFeedsTrade", "navigation_more_display", params);
    }

    /**
     * Records a cart click. The url is the one captured when the listener was installed, so it
     * names the page the click came from.
     */
    private void trackCartClick(final String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8445b8c", new Object[]{this, url});
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "navigation_cart_click", params);
    }

    /**
     * Records an order click with the page URL captured at setup, whichever order list was loaded.
     */
    private void trackOrderClick(final String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ca78e0e", new Object[]{this, url});
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        StatisticsTracker.ctrlClick("Page_CNAdsFeedsTrade", "navigation_order_click", params);
    }

    /**
     * Hides the second and third buttons' red points, then shows or hides rpRered according to
     * needHide. A null bar does nothing.
     */
    public void updateRedPoints(CNRedPointView rpRered, GoodsDetailTitleBarView titleBarView, boolean needHide) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a30a1ab", new Object[]{this, rpRered, titleBarView, new Boolean(needHide)});
        } else if (titleBarView == null) {
        } else {
            // Both fixed red points are always cleared first, so at most rpRered can be visible
            // afterwards.
            titleBarView.getRightBtnTwoRedPoint().setVisibility(View.GONE);
            titleBarView.getRightBtnThreeRedPoint().setVisibility(View.GONE);
            // When rpRered is the third button's red point, as in refreshWaitPayBadge's call, it
            // is hidden first and then shown again if needHide is false.
            rpRered.setVisibility(needHide ? View.GONE : View.VISIBLE);
            rpRered.setData("");
        }
    }
}
