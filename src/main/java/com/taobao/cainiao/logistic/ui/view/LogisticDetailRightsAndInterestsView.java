/*
 * Renders a list of rights-and-interests entries in one of three lazily inflated layouts, chosen
 * by list size. Three or more entries fill a three-slot row, two fill a two-slot row, and one gets
 * a detailed single card with icon, title, description and action. setData reads the list from the
 * data map, hides any layout inflated earlier, then hands off to the matching setter. Each setter
 * inflates its ViewStub only on first use and caches the resulting container. A display event
 * carrying the entry count is logged on every non-empty setData, while the single card logs its
 * own item display only once per view instance, through mFirstShow.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.response.model.RightsAndInterestsEntity;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailUIUtil;
import com.taobao.cainiao.service.ImageLoadService;
import com.taobao.cainiao.service.support.ImageLoaderSupport;
import com.taobao.cainiao.service.support.RouterSupport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权益，权益模块有三种类型
 */
public class LogisticDetailRightsAndInterestsView extends AbsLogisticListViewItem{

    /**
     * Stubs for the three row layouts, found in init; each is inflated at most once, by the setter
     * for its size, because that setter checks the cached container field first.
     */
    private ViewStub mThreeOfLine;
    private ViewStub mTwoOfLine;
    private ViewStub mOneOfLine;

    /**
     * Containers obtained by inflating the stubs; null until their layout is first needed, which
     * setData relies on when hiding layouts shown earlier.
     */
    private ViewGroup mThreeOfLineViewGroup;
    private ViewGroup mTwoOfLineViewGroup;
    private ViewGroup mOneOfLineViewGroup;

    /**
     * Lets the single-card item display event fire only on the first setOneItemData call for this
     * view, even across repeated setData calls.
     */
    private boolean mFirstShow = true;

    public LogisticDetailRightsAndInterestsView(Context context) {
        super(context);
    }

    @Override
    protected View init() {
        // The stubs are looked up once here and kept, so later inflation does not have to search
        // the tree again.
        View view = LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_rights_and_interests_layout,null);
        mThreeOfLine = (ViewStub)view.findViewById(R.id.three_of_line);
        mTwoOfLine = (ViewStub)view.findViewById(R.id.two_of_line);
        mOneOfLine = (ViewStub)view.findViewById(R.id.one_of_line);
        return view;
    }

    @Override
    public Object getData() {
        return null;
    }

    /**
     * 根据权益数量选择对应的布局并设置数据
     */
    @Override
    public void setData(Map<String, Object> data) {

        // Returns without any change on a missing view, null map, absent key, or null or empty
        // list, so whichever layout was shown before stays visible.
        if(mView == null || data == null){
            return;
        }

        if(!data.containsKey("rights_and_interests")){
            return;
        }

        // A value that is not a List throws ClassCastException here; wrong element types only fail
        // later, when entries are read.
        List<RightsAndInterestsEntity> rights_and_interests =
                (List<RightsAndInterestsEntity>)data.get("rights_and_interests");

        if(rights_and_interests != null && rights_and_interests.size() > 0){

            // Every inflated layout is hidden first, so switching sizes across calls, e.g. from
            // three entries to one, leaves only the newly chosen layout visible.
            if(mThreeOfLineViewGroup != null) mThreeOfLineViewGroup.setVisibility(View.GONE);
            if(mTwoOfLineViewGroup != null) mTwoOfLineViewGroup.setVisibility(View.GONE);
            if(mOneOfLineViewGroup != null) mOneOfLineViewGroup.setVisibility(View.GONE);
            // Five entries take the three-slot path and only the first three are shown; exactly
            // one entry goes to the detailed card.
            if(rights_and_interests.size() >= 3){
                setThreeItemData(rights_and_interests);
            }else if(rights_and_interests.size() == 2){
                setTwoItemData(rights_and_interests);
            }else{
                setOneItemData(rights_and_interests.get(0));
            }

            // The index value is the full list size, not the number shown, so five entries log "5"
            // although three are displayed.
            HashMap<String,String> utMap = new HashMap<>();
            utMap.put("index",String.valueOf(rights_and_interests.size()));
            MilavanStatistics.ctrlShow("Page_CNMailDetail","detail_rights_display",utMap);
        }
    }

    /**
     * 一行三个item的布局
     */
    private void setThreeItemData(List<RightsAndInterestsEntity> rights_and_interests) {
        // Inflating a ViewStub replaces it in the hierarchy and can be done only once, so the
        // container is cached and reused on later calls.
        if(mThreeOfLineViewGroup == null){
            mThreeOfLineViewGroup = (ViewGroup)mThreeOfLine.inflate().findViewById(R.id.three_container);
        }
        mThreeOfLineViewGroup.setVisibility(View.VISIBLE);

        // Each slot is a LogisticDetailRightsAndInterestsItemView found by id inside the
        // container, and it fills itself from its entity; the caller guarantees at least three
        // entries.
        LogisticDetailRightsAndInterestsItemView firstItem = (LogisticDetailRightsAndInterestsItemView)mThreeOfLineViewGroup.findViewById(R.id.first_item);
        firstItem.setData(rights_and_interests.get(0));

        LogisticDetailRightsAndInterestsItemView secondItem = (LogisticDetailRightsAndInterestsItemView)mThreeOfLineViewGroup.findViewById(R.id.second_item);
        secondItem.setData(rights_and_interests.get(1));

        LogisticDetailRightsAndInterestsItemView three_item = (LogisticDetailRightsAndInterestsItemView)mThreeOfLineViewGroup.findViewById(R.id.three_item);
        three_item.setData(rights_and_interests.get(2));
    }

    /**
     * 一行两个item的布局
     */
    private void setTwoItemData(List<RightsAndInterestsEntity> rights_and_interests) {
        // Same lazy inflation as the three-slot layout; the caller guarantees exactly two entries
        // here.
        if(mTwoOfLineViewGroup == null){
            mTwoOfLineViewGroup = (ViewGroup)mTwoOfLine.inflate().findViewById(R.id.two_container);
        }
        mTwoOfLineViewGroup.setVisibility(View.VISIBLE);

        LogisticDetailRightsAndInterestsItemView firstItem = (LogisticDetailRightsAndInterestsItemView)mTwoOfLineViewGroup.findViewById(R.id.first_item);
        firstItem.setData(rights_and_interests.get(0));

        LogisticDetailRightsAndInterestsItemView secondItem = (LogisticDetailRightsAndInterestsItemView)mTwoOfLineViewGroup.findViewById(R.id.second_item);
        secondItem.setData(rights_and_interests.get(1));
    }

    /**
     * 一行一个item的布局
     */
    private void setOneItemData(final RightsAndInterestsEntity entity) {

        if(mOneOfLineViewGroup == null){
            mOneOfLineViewGroup = (ViewGroup)mOneOfLine.inflate().findViewById(R.id.one_container);
        }
        mOneOfLineViewGroup.setVisibility(View.VISIBLE);

        // The icon is fetched asynchronously; without an icon URL the image view keeps whatever it
        // showed before.
        if(entity.image != null && !TextUtils.isEmpty(entity.image.iconUrl)){
            ImageLoaderSupport.getInstance().loadImage(entity.image.iconUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String url, final Bitmap bitmap) {
                    // The bitmap is posted to the UI thread before the view is touched; a null
                    // bitmap or a failed load leaves the icon unchanged.
                    LogisticDetailUIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(bitmap != null){
                                ImageView iconImageView = (ImageView)mOneOfLineViewGroup.findViewById(R.id.rights_icon);
                                iconImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable error) {

                }
            });

        }

        TextView titleTextView = (TextView)mOneOfLineViewGroup.findViewById(R.id.rights_title);
        // Title and description are hidden when empty rather than left with text from an earlier
        // entity.
        if(!TextUtils.isEmpty(entity.title)){
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(entity.title);
        }else{
            titleTextView.setVisibility(View.GONE);
        }

        TextView descriptionTextView = (TextView)mOneOfLineViewGroup.findViewById(R.id.rights_description);
        if(!TextUtils.isEmpty(entity.desc)){
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(entity.desc);
        }else{
            descriptionTextView.setVisibility(View.GONE);
        }

        TextView actionView = (TextView)mOneOfLineViewGroup.findViewById(R.id.action_text);

        // The action text shows only when the button has a title; without a target URL its click
        // listener is cleared, so a listener set for an earlier entity no longer navigates.
        if(entity.button != null && !TextUtils.isEmpty(entity.button.title)){
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(entity.button.title);
            if(!TextUtils.isEmpty(entity.button.targetUrl)){
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates first, then logs the click with the entity's bizCode; the
                        // entity is captured, so each listener uses the entity it was created for.
                        RouterSupport.getInstance().navigation(mContext,entity.button.targetUrl);
                        HashMap<String,String> utMap = new HashMap<String, String>();
                        utMap.put("bizCode",entity.bizCode);
                        MilavanStatistics.ctrlClick("Page_CNMailDetail",
                                "detail_rights_item_click",utMap);
                    }
                });
            }else{
                actionView.setOnClickListener(null);
            }
        }else{
            actionView.setVisibility(View.GONE);
        }

        // Flipping the flag to false means later calls, even with a different entity, log no item
        // display.
        if(mFirstShow){
            mFirstShow = !mFirstShow;

            HashMap<String,String> utMap = new HashMap<String, String>();
            utMap.put("bizCode",entity.bizCode);
            MilavanStatistics.ctrlShow("Page_CNMailDetail",
                    "detail_rights_item_display",utMap);
        }
    }

}
