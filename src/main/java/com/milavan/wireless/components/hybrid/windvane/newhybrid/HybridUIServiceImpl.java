/*
 * Applies title and right-button changes requested by hybrid pages to whichever bar the host owns.
 * An IBaseWebviewInterface context has its TitleBarView updated, and a CNWXPageActivity has its
 * CNWXTopBar title or right TextView changed directly; the IBaseWebviewInterface check runs first.
 * Both public setters report a param error for a null context or model and success otherwise. When
 * lp names an image, the button is filled in from the image loader's callback, so success may be
 * sent before it appears. Taps on the right button fire a "rightBarItem" event into the given web
 * view with empty data.
 */
package com.milavan.wireless.components.hybrid.windvane.newhybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.android.cnweexsdk.base.CNWXPageActivity;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.hybrid.model.RightBarModel;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;
import unnamed.TitleModel;
import com.milavan.wireless.hybrid.service.UiService;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;

import unnamed.CallbackHelper;
import unnamed.ImageLoader2;
import unnamed.RightBarItemModel;
import unnamed.TitleBarService;

/**
 * One object serves both UiService, whose methods take a callback, and TitleBarService, the older
 * forms that delegate with a null callback.
 */
public class HybridUIServiceImpl implements UiService, TitleBarService {

    /**
     * The older bridge's form (CNUI through TitleBarManager): no callback, the plug-in answers.
     */
    @Override
    public boolean setTiTle(Context context, TitleModel titleModel) {
        return setTiTle(context, titleModel, null);
    }

    /**
     * The older bridge's right item has a title and show but no image link.
     */
    @Override
    public boolean setRightBarItem(Context context, IWVWebView webView, RightBarItemModel rightBarItemModel) {
        RightBarModel rightBarModel = new RightBarModel();
        rightBarModel.title = rightBarItemModel.title;
        rightBarModel.show = rightBarItemModel.show;
        return setRightBarItem(context, webView, rightBarModel, null);
    }

    /**
     * Reports a param error when the context or model is null. A context that is neither
     * IBaseWebviewInterface nor CNWXPageActivity changes nothing but still gets success.
     */
    @Override
    public boolean setTiTle(Context mContext, TitleModel titleModel, WVCallBackContext wvCallBackContext) {
        if (mContext == null || titleModel == null) {
            CallbackHelper.callError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, wvCallBackContext);
            return false;
        } else {
            if (mContext instanceof IBaseWebviewInterface) {
                TitleBarView titleBarView = ((IBaseWebviewInterface)mContext).getTitleBarView();

                // An IBaseWebviewInterface context is assumed to be an Activity, so this cast fails
                // otherwise. The title is also stored in the intent under "title", and an intent
                // is created first if there is none.
                if (((Activity)mContext).getIntent() == null) {
                    ((Activity)mContext).setIntent(new Intent());
                }

                ((Activity)mContext).getIntent().putExtra("title", titleModel.title);


                titleBarView.updateTitle(titleModel.title);
            } else if (mContext instanceof CNWXPageActivity) {
                CNWXTopBar topBar = ((CNWXPageActivity) mContext).getTopBar();
                if (topBar != null) {
                    // Only the top bar's title text changes. A missing top bar is skipped without
                    // error, and success is still reported below.
                    topBar.getTitle().setText(titleModel.title);
                }
            }

            CallbackHelper.callSuccess(wvCallBackContext);
            return true;
        }
    }

    @Override
    public boolean setRightBarItem(Context mContext, IWVWebView mWebView, RightBarModel rightBarModel, WVCallBackContext wvCallBackContext) {
        // Same null rule as setTiTle: an error callback and a false result for a null context or
        // model.
        if (mContext == null || rightBarModel == null) {
            CallbackHelper.callError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_PARAM_ERR, wvCallBackContext);
            return false;
        } else {
            if (mContext instanceof IBaseWebviewInterface) {
                TitleBarView rightBarView = ((IBaseWebviewInterface) mContext).getTitleBarView();
                // The bar is passed on even when getTitleBarView returns null; setWindVaneRightBar
                // then changes nothing.
                setWindVaneRightBar(mContext, mWebView, rightBarModel, rightBarView);
            } else if (mContext instanceof CNWXPageActivity) {
                CNWXTopBar topBar = ((CNWXPageActivity) mContext).getTopBar();
                if (topBar != null) {
                    TextView rightBarView = topBar.getRightBtn();
                    setWeexRightBar(mContext, mWebView, rightBarModel, rightBarView);
                }
            }
            // Success is sent as soon as the helper returns. That can be before an image-backed
            // button is drawn, and it is sent even when no bar was found.
            CallbackHelper.callSuccess(wvCallBackContext);
            return true;
        }
    }

    /**
     * Does nothing for a null bar. When show is set, the right tip margin becomes 15 dp. An empty
     * or null lp gives a text button at once; otherwise the image is loaded and the button is set
     * with it from the loader's callback. When show is not set, the button is cleared to no text,
     * resource or listener, and the right placeholder is turned on.
     */
    private void setWindVaneRightBar(final Context mContext, final IWVWebView mWebView, final RightBarModel rightBarModel, final TitleBarView titleBarView) {
        if (titleBarView != null) {

            if (rightBarModel.show) {
                titleBarView.setRightTipsMargin(0, 0, DensityUtil.dp2px(mContext, 15.0F), 0);
                if (TextUtils.isEmpty(rightBarModel.lp)) {
                    titleBarView.updateRightButton(rightBarModel.title, null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap fires the rightBarItem event with empty data into the web
                            // view captured when the button was set.
                            WVCallBackContext.fireEvent(mWebView, "rightBarItem", "");
                        }
                    });
                } else {
                    // The drawable is built inside the loader's callback, and the view update is
                    // posted through runOnUiThread. The cast there needs the context to be an
                    // Activity.
                    ImageLoader2.getInstance().loadImage(rightBarModel.lp, new ILoadCallback() {
                        @Override
                        public void onCompleted(Bitmap bitmap, String s) {
                            Bitmap bmp = BitmapUtils.getDensityBitmap(mContext, bitmap);
                            final BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bmp);
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    titleBarView.updateRightButton(rightBarModel.title, bitmapDrawable, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WVCallBackContext.fireEvent(mWebView, "rightBarItem", "");
                                        }
                                    });
                                }
                            });
                        }

                        // A failed load is ignored: the right button keeps whatever it showed
                        // before, and the page gets no error because success was already sent.
                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });
                }
            } else {
                //不显示
                titleBarView.updateRightButtonWithRes("", 0, null);
                titleBarView.setRightPlaceholder(true);
            }
        }
    }

    /**
     * Same contract as setWindVaneRightBar, but it works on the top bar's right TextView. Showing
     * makes it visible, and the image becomes the TextView's right compound drawable beside the
     * title text. Hiding sets it to GONE. A null TextView leaves everything unchanged.
     */
    private void setWeexRightBar(final Context mContext,
                                 final IWVWebView mWebView,
                                 final RightBarModel rightBarModel,
                                 final TextView rightBarView) {
        if (rightBarView != null) {
            if (rightBarModel.show) {
                rightBarView.setVisibility(View.VISIBLE);

                // Only RelativeLayout params are edited, pinning the view to the parent's right
                // edge with a 15 dp margin. Other parents keep their layout. setLayoutParams
                // re-applies the edited params so the change takes effect.
                if (rightBarView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightBarView.getLayoutParams();
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.rightMargin = DensityUtil.dp2px(mContext, 15.0F);
                    rightBarView.setLayoutParams(params);
                }

                if (TextUtils.isEmpty(rightBarModel.lp)) {
                    rightBarView.setText(rightBarModel.title);
                    rightBarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WVCallBackContext.fireEvent(mWebView, "rightBarItem", "");
                        }
                    });
                } else {
                    ImageLoader2.getInstance().loadImage(rightBarModel.lp, new ILoadCallback() {
                        @Override
                        public void onCompleted(Bitmap bitmap, String s) {
                            Bitmap bmp = BitmapUtils.getDensityBitmap(mContext, bitmap);
                            final BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bmp);
                            ((Activity)mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    rightBarView.setText(rightBarModel.title);
                                    // setCompoundDrawables draws nothing without bounds, so they
                                    // are set first to the drawable's minimum width and height.
                                    bitmapDrawable.setBounds(0, 0,
                                            bitmapDrawable.getMinimumWidth(),
                                            bitmapDrawable.getMinimumHeight());
                                    rightBarView.setCompoundDrawables(null, null, bitmapDrawable, null);
                                    rightBarView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WVCallBackContext.fireEvent(mWebView, "rightBarItem", "");
                                        }
                                    });
                                }
                            });
                        }

                        // Load failure is ignored here, as in the WindVane variant.
                        @Override
                        public void onFailed(Throwable throwable) {

                        }
                    });
                }
            } else {
                // GONE removes the button from the layout. The next request with show set makes it
                // visible again.
                rightBarView.setVisibility(View.GONE);
            }
        }
    }
}
