/*
 * Builds one tappable subtitle row for a logistics detail screen. The constructors inflate a
 * layout and bind its child views in initView. setData then fills the title, value, optional icon
 * and arrow from a LogisticsSubTitleData and attaches a click handler. That handler can open an
 * OfficeTemplateDialog and report an event mark to the JS manager, and one tap may do both.
 * setData depends on the fields that initView assigns, so it only works after construction.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.milavan.logistic.js.entity.LogisticsSubTitleData;
import com.taobao.milavan.logistic.ui.view.component.OfficeTemplateDialog;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

import unnamed.LogUtil2;

public class ServiceBaseInfoSubTitleTeamView extends LinearLayout {
    /**
     * Static hook shared by all instances. When it holds an IpChange, each method below passes its
     * receiver and arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private LinearLayout mLayout;
    private TextView mTitleTv;
    private ImageView iconImage;
    private TextView valueTv;
    private ImageView linkArrowIv;

    /**
     * Kept so the anonymous click listener can reach the constructing context through
     * getViewContext.
     */
    private Context mContext;

    public ServiceBaseInfoSubTitleTeamView(Context context) {
        this(context, null);
    }

    public ServiceBaseInfoSubTitleTeamView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so initView runs exactly once per instance before any
     * setData call.
     */
    public ServiceBaseInfoSubTitleTeamView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Static accessor the click listener uses to read mContext. With the hook set, it returns the
     * dispatch result cast to Context instead.
     */
    public static Context getViewContext(ServiceBaseInfoSubTitleTeamView subTitleTeamView) {
        return $ipChange instanceof IpChange ? (Context)$ipChange.ipc$dispatch("3eb3ccae", new Object[]{subTitleTeamView}):subTitleTeamView.mContext;
    }

    private void initView() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        } else {
            // Inflating with this as the root attaches the layout's children to this LinearLayout,
            // which is why the findViewById calls below can locate them.
            LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_service_info_subtitle_team, this);
            mLayout = (LinearLayout) findViewById(R.id.layout_subtitle_single);
            mTitleTv = (TextView) findViewById(R.id.tv_subtitle_single_title);
            iconImage = (ImageView) findViewById(R.id.iv_subtitle_single_image);
            valueTv = (TextView) findViewById(R.id.tv_subtitle_single_value);

            linkArrowIv = (ImageView) findViewById(R.id.image_link_arrow);
        }
    }

    public void setData(final LogisticsSubTitleData subTitleData, final LogisticDetailJsManager jsManager) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("51afc8ce", new Object[]{this, subTitleData, jsManager});
        } else if (subTitleData == null) {
            this.setVisibility(View.GONE);
        } else {
            // A missing title object keeps whatever text the title view already showed.
            if (subTitleData.title != null) {
                mTitleTv.setText(subTitleData.title.text);
            }

            // The value is set even when it is null or empty, so an earlier value is always
            // replaced.
            valueTv.setText(subTitleData.titleValue);
            // The icon is shown only for a non-empty URL. A null or "" URL hides it and skips
            // loading.
            if (!TextUtils.isEmpty(subTitleData.iconUrl)) {
                iconImage.setVisibility(View.VISIBLE);
                loadIcon(iconImage, subTitleData.iconUrl);
            } else {
                iconImage.setVisibility(View.GONE);
            }

            linkArrowIv.setVisibility(subTitleData.showLinkArrow ? View.VISIBLE : View.GONE);

            // The listener goes on the inner layout, not on this view. It replaces any listener
            // set by an earlier setData and captures this call's data and manager.
            mLayout.setOnClickListener(new OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    } else {
                        // The dialog opens when the URL is non-empty and contains "card" anywhere,
                        // for example "a/card/1". This check does not stop the event report below.
                        if(!TextUtils.isEmpty(subTitleData.subTitleUrl) && subTitleData.subTitleUrl.contains("card")) {
                            // The dialog content comes from the package held by the
                            // LogisticDetailState singleton, not from subTitleData.
                            OfficeTemplateDialog dialog = new OfficeTemplateDialog(ServiceBaseInfoSubTitleTeamView.getViewContext(ServiceBaseInfoSubTitleTeamView.this), 0);
                            dialog.setData(LogisticDetailState.getInstance().getPackageDO(), jsManager);
                            dialog.showIfReady();
                        }
                        // The event is sent only when a manager exists and eventMark is non-empty,
                        // whether or not the dialog opened.
                        if (jsManager != null && !TextUtils.isEmpty(subTitleData.eventMark)) {
                            jsManager.packageButtonClick(subTitleData.eventMark);
                        }

                    }
                }
            });
        }
    }

    private void loadIcon(final ImageView imageView, final String url) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("abfba173", new Object[]{this, imageView, url});
        } else {
            // Writes the URL to the error log on every call, then loads a scaled image, passing
            // the default icon drawable as the last argument.
            String logMsg = "subTitle trying to draw too large:" + url;
            LogUtil2.e("logistic_detail_tag", logMsg);
            LogisticViewUtils.loadScaledImage(imageView, url, false, R.drawable.logistic_detail_cp_default_icon);
        }
    }

    // Super-call dispatch for the hot-patch runtime; no method is handled here.
    public static Object ipc$super(ServiceBaseInfoSubTitleTeamView view, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/taobao/milavan/logistic/ui/jsnewview/componnet/ServiceBaseInfoSubTitleTeamView"));
    }
}
