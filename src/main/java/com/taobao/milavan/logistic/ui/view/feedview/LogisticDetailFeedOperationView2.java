/*
 * Shows a single icon fetched from a URL and hides it when the URL is empty. setIcon records the
 * latest URL in mCurrentUrl and starts an asynchronous load through ImageLoadServiceProxy. The
 * completion callback posts to the UI thread and applies the bitmap only if its URL is still the
 * latest one, so late results from earlier requests are dropped. A failed load changes nothing,
 * and the icon keeps whatever state it already had.
 */
package com.taobao.milavan.logistic.ui.view.feedview;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.service.ImageLoadService;

import unnamed.ImageLoadServiceProxy;

public class LogisticDetailFeedOperationView2 extends LinearLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Public, so code outside this class can reach the icon view directly.
     */
    public ImageView mIcon;
    /**
     * URL of the most recent request, or null after an empty URL. Completed loads are checked
     * against it before touching the icon.
     */
    private String mCurrentUrl;

    public LogisticDetailFeedOperationView2(Context context) {
        super(context);
        initView(context);
    }

    public LogisticDetailFeedOperationView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LogisticDetailFeedOperationView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f359fd6c", new Object[]{this, context});
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.logistic_detail_feed_opteration_view_2, this);
        this.mIcon = (ImageView) root.findViewById(R.id.logistic_detail_feed_operation_temporality_icon);
    }

    public void setIcon(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c95a84c", new Object[]{this, url});
        } else if (TextUtils.isEmpty(url)) {
            this.mCurrentUrl = null;
            // 8 is View.GONE, so the icon takes no space and any earlier bitmap stays hidden.
            this.mIcon.setVisibility(8);
        } else {
            this.mCurrentUrl = url;
            // Final copy captured by the callbacks, compared later against mCurrentUrl.
            final String requestUrl = url;
            ImageLoadServiceProxy.getInstance().loadImage(url, new ImageLoadService.ImageLoadCallback() {
                public static transient volatile IpChange $ipChange;

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onCompleted(String url, Bitmap bitmap) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("26ec7411", new Object[]{this, url, bitmap});
                        return;
                    }
                    // Android views may only be changed on the main thread, so the bitmap is
                    // applied through runOnUiThread.
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                return;
                            }
                            // Example: after setIcon("a") and then setIcon("b"), a late result for
                            // "a" has requestUrl "a" but mCurrentUrl "b", so it is ignored. After
                            // setIcon(null), mCurrentUrl is null, so any pending result is ignored
                            // and the icon stays gone.
                            if (!TextUtils.equals(requestUrl, LogisticDetailFeedOperationView2.this.mCurrentUrl)) {
                                return;
                            }
                            // 0 is View.VISIBLE. This is needed because an earlier empty URL may
                            // have set the icon to GONE.
                            LogisticDetailFeedOperationView2.this.mIcon.setVisibility(0);
                            LogisticDetailFeedOperationView2.this.mIcon.setImageBitmap(bitmap);
                        }
                    });
                }

                @Override // com.taobao.milavan.service.ImageLoadService.ImageLoadCallback
                public void onFailed(Throwable t) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("36700252", new Object[]{this, t});
                    }
                }
            });
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code.
     */
    public static Object ipc$super(LogisticDetailFeedOperationView2 view, String name, Object... args)
            throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()),
                "com/taobao/cainiao/logistic/ui/view/feedview/LogisticDetailFeedOperationView2"));
    }
}
