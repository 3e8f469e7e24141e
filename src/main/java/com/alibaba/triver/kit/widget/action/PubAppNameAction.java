/*
 * Provides a public-style title that shows either a text title or an image title. b(Context)
 * inflates the view once. setName shows the text and hides the image, while cH and b(Drawable)
 * show the image and hide the text. When both end up hidden, refreshFavorAction posts a task that
 * looks up the container's IFavorAction and passes it to the container's b(Action) and then to
 * a(Action, 2).
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.Page;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.Action;
import com.alibaba.triver.kit.api.widget.ITitleView;
import com.alibaba.triver.kit.api.widget.action.IAppNameAction;
import com.alibaba.triver.kit.api.widget.action.IFavorAction;
import com.alibaba.triver.kit.api.widget.action.IImageTitleAction;

import java.lang.ref.WeakReference;

public class PubAppNameAction extends Action implements IAppNameAction, IImageTitleAction {

    private View titleView;
    private TextView mTextView;
    private ImageView mImageView;
    /**
     * Used only to look up and re-register the IFavorAction.
     */
    private ITitleView titleContainer;
    private WeakReference<TinyApp> tinyAppRef;

    public PubAppNameAction(ITitleView titleContainer) {
        this.titleContainer = titleContainer;
    }

    @Override
    public View b(Context context) {
        if (titleView == null) {
            titleView = View.inflate(context, R.layout.triver_pub_title, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    CommonUtils.dip2px(context, 48));
            layoutParams.setMargins(CommonUtils.dip2px(context, 12), 0, 0, 0);
            titleView.setLayoutParams(layoutParams);
            mTextView = (TextView) titleView.findViewById(R.id.tvTitle);
            mImageView = (ImageView) titleView.findViewById(R.id.imgTitleBg);
            mImageView.setAdjustViewBounds(true);

            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null before a(Page) sets it or after the app is collected; both cases are
                    // checked before passing "titleClick" to c.
                    if (tinyAppRef != null && tinyAppRef.get() != null) {
                        tinyAppRef.get().c("titleClick", null);
                    }
                }
            });
        }
        return titleView;
    }

    @Override
    public void a(Page wrapper) {
        super.a(wrapper);
        if (wrapper != null && wrapper.a_5() != null) {
            tinyAppRef = new WeakReference<TinyApp>(wrapper.a_5());
        }
    }

    @Override
    public void setStyle(String style) {
        if (mTextView != null) {
            // "light" gives white text; any other value, including null, gives #333333.
            int color = "light".equals(style) ? Color.WHITE: Color.parseColor("#333333");
            mTextView.setTextColor(color);
        }
    }

    @Override
    public void setName(String name) {
        if (mTextView != null) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(name);
        }
        if(mImageView != null){
            mImageView.setVisibility(View.GONE);
        }
        // An empty or null name also hides the text. The image was already hidden above, so the
        // title is fully empty and the favor action is refreshed.
        if (TextUtils.isEmpty(name) && mTextView != null) {
            mTextView.setVisibility(View.GONE);
            refreshFavorAction();

        }

    }

    @Override
    public void ag(int visibility) {
        if (mTextView != null) {
            mTextView.setVisibility(visibility);
            // Refreshes only when both the text and the image are gone. mImageView is read
            // unchecked, which relies on b(Context) having set it together with mTextView.
            if (visibility == View.GONE && mImageView.getVisibility() == View.GONE) {
                refreshFavorAction();
            }
        }
    }

    @Override
    public void cH(String imgUrl) {
        // Skipped before b(Context). The image load goes through the registered IImageProxy with
        // kp set to "HEIGHT_LIMIT".
        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
            IImageProxy.ImageStrategy strategy = new IImageProxy.ImageStrategy();
            strategy.kp = "HEIGHT_LIMIT";
            RVProxy.get(IImageProxy.class).setImageUrl(
                mImageView, imgUrl, strategy);
        }
        if (mTextView != null) {
            mTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void b(Drawable bitmap) {
        if (mImageView != null) {
            mImageView.setVisibility(View.VISIBLE);
            mImageView.setImageDrawable(bitmap);
        }
        if (mTextView != null) {
            mTextView.setVisibility(View.GONE);
        }
    }

    private void refreshFavorAction() {
        // Posted to the text view's queue, so the container update runs after the current call has
        // returned.
        mTextView.post(new Runnable() {
            @Override
            public void run() {
                IFavorAction favorAction = titleContainer.b(IFavorAction.class);
                // Does nothing when the container has no IFavorAction.
                if (favorAction != null) {
                    titleContainer.b((Action)favorAction);
                    titleContainer.a((Action)favorAction, 2);
                }
            }
        });
    }

}
