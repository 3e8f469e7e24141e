/*
 * Shows a single shared feedback panel that lets the user block a recommended item or its whole
 * category, sending that choice to the server and to user tracing. Callers get the panel from
 * create, store the ids with setIds, then call show to attach it over an anchor view. show also
 * asks the server for the category name, and the category option is made visible only when a
 * non-empty name comes back. A click on either option starts its block request without waiting for
 * a reply, logs a click event, and only then notifies the registered listener.
 */
package com.velrinix.wrieless.advertisement.ui.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrinix.wrieless.advertisement.ui.recommend.mtop.MtopMilavanNbcommerceRecommendCategoryNameQueryRequest;
import com.velrinix.wrieless.advertisement.ui.recommend.mtop.MtopMilavanNbcommerceRecommendCategoryNameQueryResponse;
import com.velrinix.wrieless.advertisement.ui.recommend.mtop.MtopMilavanNbcommerceRecommendFeedbackForbidCategoryRequest;
import com.velrinix.wrieless.advertisement.ui.recommend.mtop.MtopMilavanNbcommerceRecommendFeedbackForbidCategoryResponse;
import com.velrinix.wrieless.advertisement.ui.recommend.mtop.MtopMilavanNbcommerceRecommendFeedbackForbidItemRequest;
import com.velrinix.wrieless.advertisement.ui.recommend.mtop.MtopMilavanNbcommerceRecommendFeedbackForbidItemResponse;
import com.velrinix.wrieless.advertisenment.api.service.util.UserTraceHelper;
import com.milavan.wireless.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class RecommendFeedBackView {
    /**
     * Compared by identity in create to decide whether the panel must be rebuilt, and passed as
     * the request context for every server call.
     */
    private Context mContext;
    private View mView;
    private TextView deleteItemView;
    private TextView deleteCategoryView;
    private long mItemId;
    private long categoryId;
    public onDeleteClickListener deleteClickListener;
    /**
     * Holds the panel for the last context passed to create.
     */
    private static RecommendFeedBackView instance;

    /**
     * The view is built on the first call and again whenever the context differs, after the
     * earlier view is hidden. Otherwise later calls return that instance and ignore their parent.
     * getInstance returns null until this has run.
     */
    public static RecommendFeedBackView create(Context context, ViewGroup parent) {
        if (instance == null || instance.mContext != context) {
            if (instance != null) {
                instance.hide();
            }
            instance = new RecommendFeedBackView(context, parent);
        }
        return instance;
    }

    public static RecommendFeedBackView getInstance() {
        return instance;
    }

    private RecommendFeedBackView(Context context, ViewGroup parent) {
        mContext = context;
        // The view is not attached here; show adds it later with its own layout params.
        mView = LayoutInflater.from(context).inflate(R.layout.recommend_feedback, parent, false);
        deleteItemView = (TextView) mView.findViewById(R.id.deleteItem);
        // The request and the trace read mItemId before the listener runs, so a listener that
        // changes the ids or hides the panel does not change what is sent.
        deleteItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forbidItem();
                if (deleteClickListener != null) {
                    deleteClickListener.onDeleteItem();
                }
            }
        });

        deleteCategoryView = (TextView) mView.findViewById(R.id.deleteCategory);
        deleteCategoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forbidCategory();
                if (deleteClickListener != null) {
                    deleteClickListener.onDeleteCategory();
                }
            }
        });

    }

    public View getView() {
        return mView;
    }

    public void setDeleteClickListener(onDeleteClickListener listener) {
        deleteClickListener = listener;
    }

    /**
     * Empty or null strings become 0, and that 0 is still sent in later requests; a non-numeric
     * string makes Long.valueOf throw NumberFormatException. Example: setIds("123", "") gives item
     * 123 and category 0.
     */
    public void setIds(String itemId, String categoryId) {

        if (!TextUtils.isEmpty(itemId)) {
            mItemId = Long.valueOf(itemId);
        } else {
            mItemId = 0;
        }
        if (!TextUtils.isEmpty(categoryId)) {
            this.categoryId = Long.valueOf(categoryId);
        } else {
            this.categoryId = 0;
        }
    }

    /**
     * Does nothing while the panel is detached. The category option is hidden here so the next
     * show keeps it hidden until its own name query succeeds, and a name from an earlier category
     * never reappears.
     */
    public void hide() {
        if (mView != null && mView.getParent() != null) {
            if (deleteCategoryView != null) {
                deleteCategoryView.setVisibility(View.GONE);
            }
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    /**
     * Call this only while the panel is detached, either before the first show or after hide,
     * because addView throws IllegalStateException for a view that already has a parent. The panel
     * takes the anchor's current width and height, which are 0 if the anchor has not been laid out
     * yet.
     */
    public void show(ViewGroup parentView, View view) {
        queryCategoryName();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getWidth(), view.getHeight());
        params.gravity = Gravity.CENTER_HORIZONTAL;
        parentView.addView(mView, params);
        UserTraceHelper.show2("Page_Recommend", "recommend_feedback_display", null);
    }

    /**
     * Runs asynchronously, so the reply can arrive after the panel is already on screen. On
     * success with a non-empty name, the option gets the formatted block_category text and is made
     * visible. Errors are ignored and leave the option's visibility unchanged.
     */
    private void queryCategoryName() {
        MtopMilavanNbcommerceRecommendCategoryNameQueryRequest request = new MtopMilavanNbcommerceRecommendCategoryNameQueryRequest();
        request.setCategoryId(categoryId);

        RemoteBusiness remoteBusiness = RemoteBusiness.build(request)
                .registeListener(new IRemoteBaseListener() {
                    @Override
                    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                        MtopMilavanNbcommerceRecommendCategoryNameQueryResponse response = (MtopMilavanNbcommerceRecommendCategoryNameQueryResponse) baseOutDo;
                        if (deleteCategoryView != null
                                && mContext != null
                                && response != null
                                && response.getData() != null && !TextUtils.isEmpty(response.getData().result)) {
                            deleteCategoryView.setText(mContext.getResources().getString(R.string.block_category, response.getData().result));
                            deleteCategoryView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(int i, MtopResponse mtopResponse, Object o) {

                    }

                    @Override
                    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {

                    }
                });
        remoteBusiness.reqContext(mContext);
        remoteBusiness.startRequest(0, MtopMilavanNbcommerceRecommendCategoryNameQueryResponse.class);
    }

    /**
     * No listener is registered, so the request's outcome is never observed and the click flow
     * continues regardless. The trace event has the same name as the one in forbidItem; it is told
     * apart by type "1" and by also carrying catId.
     */
    private void forbidCategory() {
        MtopMilavanNbcommerceRecommendFeedbackForbidCategoryRequest request = new MtopMilavanNbcommerceRecommendFeedbackForbidCategoryRequest();
        request.setCategoryId(categoryId);
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request)
                .registeListener(null);
        remoteBusiness.reqContext(mContext);
        remoteBusiness.startRequest(0, MtopMilavanNbcommerceRecommendFeedbackForbidCategoryResponse.class);
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("itemId", Long.toString(mItemId));
        param.put("catId", Long.toString(categoryId));
        UserTraceHelper.click2("Page_Recommend", "recommend_feedback_click", param);
    }

    /**
     * Follows the same pattern as forbidCategory but with type "0", and its trace carries only
     * itemId.
     */
    private void forbidItem() {
        MtopMilavanNbcommerceRecommendFeedbackForbidItemRequest request = new MtopMilavanNbcommerceRecommendFeedbackForbidItemRequest();
        request.setItemId(mItemId);
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request)
                .registeListener(null);
        remoteBusiness.reqContext(mContext);
        remoteBusiness.startRequest(0, MtopMilavanNbcommerceRecommendFeedbackForbidItemResponse.class);
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "0");
        param.put("itemId", Long.toString(mItemId));
        UserTraceHelper.click2("Page_Recommend", "recommend_feedback_click", param);
    }

    /**
     * Each method is called right after its matching request has been started, not after the
     * request completes.
     */
    public interface onDeleteClickListener {
        void onDeleteItem();

        void onDeleteCategory();
    }
}
