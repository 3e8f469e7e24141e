/*
 * Renders one rights-and-interests entry (an icon, a title, a description and an optional action
 * button) from a RightsAndInterestsEntity. The constructor inflates the child views once through
 * init, and setData then shows or hides each part depending on whether its field is filled. The
 * button routes to its target url and sends a click event. A display event is sent once per
 * instance, on the first setData call that gets past the null check, guarded by displayTracked.
 */
package com.taobao.cainiao.logistic.ui.view;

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
import com.taobao.milavan.logistic.response.model.RightsAndInterestsEntity;
import com.taobao.milavan.logistic.util.LogisticViewUtils;

import java.util.HashMap;

import unnamed.RouterProxy;
import unnamed.SpmTracker;

public class LogisticDetailRightsAndInterestsItemView extends LinearLayout {
    /**
     * The instanceof test fails on null, so init and setData run their own bodies only while this
     * field is unset; otherwise they hand their arguments to ipc$dispatch and skip the body.
     */
    public static transient volatile IpChange $ipChange;

    private ImageView rightsImageView;
    private TextView mTitleView;
    private TextView descriptionView;
    private TextView actionView;
    /**
     * Starts true in the constructor and is cleared after the first display event, so later
     * setData calls on the same view send no further display events.
     */
    private boolean displayTracked;

    public LogisticDetailRightsAndInterestsItemView(Context context) {
        this(context, null);
    }

    public LogisticDetailRightsAndInterestsItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailRightsAndInterestsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before init so the flag is ready before any data is bound.
        displayTracked = true;
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // Passing this as the root attaches the inflated children to this LinearLayout, which
            // is what lets the findViewById calls below find them.
            LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_rights_and_interests_item_layout, this);
            rightsImageView = (ImageView) findViewById(R.id.logistic_detail_rights_image);
            mTitleView = (TextView) findViewById(R.id.logistic_detail_title_view);
            descriptionView = (TextView) findViewById(R.id.logistic_detail_description_view);
            actionView = (TextView) findViewById(R.id.logistic_detail_action_view);
        } else {
            ipChange.ipc$dispatch("fede197", new Object[]{this});
        }
    }

    public void setData(final RightsAndInterestsEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3f84764f", new Object[]{this, entity});
            return;
        }
        // A null entity leaves every child as it was and also skips the display event, so
        // displayTracked stays true.
        if (entity == null) {
            return;
        }
        // When there is no icon url, no image call is made and the ImageView keeps what it already
        // showed.
        if (entity.image != null && !TextUtils.isEmpty(entity.image.iconUrl)) {
            LogisticViewUtils.loadScaledImage(rightsImageView, entity.image.iconUrl, false, 0);
        }

        if (!TextUtils.isEmpty(entity.title)) {
            mTitleView.setVisibility(VISIBLE);
            mTitleView.setText(entity.title);
        } else {
            mTitleView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(entity.desc)) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(entity.desc);
        } else {
            descriptionView.setVisibility(GONE);
        }

        // The button appears only when it has a title. A click listener is attached only if there
        // is also a target url.
        if (entity.button != null && !TextUtils.isEmpty(entity.button.title)) {
            actionView.setVisibility(VISIBLE);
            actionView.setText(entity.button.title);
            if (!TextUtils.isEmpty(entity.button.targetUrl)) {
                actionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads entity.button.targetUrl at click time from the final entity
                        // captured by this setData call.
                        RouterProxy.getInstance().navigation(getContext(), entity.button.targetUrl);

                        HashMap<String, String> trackMap = new HashMap<String, String>();
                        // bizCode may be null; HashMap stores a null value without complaint.
                        trackMap.put("bizCode", entity.bizCode);
                        SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_rights_item_click", trackMap);
                    }
                });
            } else {
                // Clears any listener left by an earlier setData, so a button without a url no
                // longer routes anywhere.
                actionView.setOnClickListener(null);
            }
        } else {
            actionView.setVisibility(GONE);
        }
        if (displayTracked) {
            HashMap<String, String> trackMap = new HashMap<String, String>();
            trackMap.put("bizCode", entity.bizCode);
            // Display is reported through the field-click call, while the button tap above uses
            // the control-props call.
            SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail_rights_item_display", trackMap);
            displayTracked = false;
        }
    }

    // Instant Run hook for calling super methods; this class forwards none.
    public static Object ipc$super(LogisticDetailRightsAndInterestsItemView view, String methodName, Object... args)
            throws InstantReloadException {
        // Always throws, naming the requested method and its hash code, because no method name is
        // matched here.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/cainiao/logistic/ui/view/LogisticDetailRightsAndInterestsItemView"));
    }
}
