/*
 * Draws a horizontal row of category tabs from dto.categoryDTOList and tracks which one is
 * selected in mCurrentIndex. setData rebuilds the tabs, each tagged with its position and given
 * the shared click listener, and on first data tells the CategoryLoadingListener which category id
 * to load. setCurrentIndex moves the selection and reports the new id. Its scroll view can be
 * paired with another SyncHorizontalScrollView through setSyncScrollView.
 */
package com.milavan.wireless.grk.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.grk.rpc.entity.GrkCategoryHeaderItemEntity;
import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.searchpackage.R;

import java.util.List;

public class GrkCategoryAnchorView extends AbsGrkItemView {


    private SyncHorizontalScrollView scrollView;
    private ViewGroup headerContainer;

    /**
     * Set by setData; child k of headerContainer shows entry k.
     */
    public List<GrkCategoryHeaderItemEntity> categoryList;
    private CategoryLoadingListener mLoadingCategoryListener;
    private View.OnClickListener categoryClickListener;
    private int mCurrentIndex;

    public GrkCategoryAnchorView(Context context) {
        super(context);
    }

    public GrkCategoryAnchorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrkCategoryAnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createView() {
        // Attaching to this makes inflate return this view itself, so getView returns the anchor
        // view.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.grk_category_anchor_view_layout, this, true);
        headerContainer = (ViewGroup) itemView.findViewById(R.id.category_items_header);
        scrollView = (SyncHorizontalScrollView) itemView.findViewById(R.id.sync_horizontal_scroll_view);
        return itemView;
    }


    @Override
    public void setData(GrkHomeChannelResultEntity dto) {

        // Null, missing or empty lists leave the current tabs and state unchanged.
        if(dto!=null && dto.categoryDTOList!=null && dto.categoryDTOList.size()>0){
            categoryList = dto.categoryDTOList;
            // Cleared first so repeated setData calls do not stack tabs.
            headerContainer.removeAllViews();
            for(int k=0; k<categoryList.size(); k++){
                GrkCategoryHeaderItemView categoryItemView = new GrkCategoryHeaderItemView(getContext());
                categoryItemView.setText(categoryList.get(k).categoryName);
                categoryItemView.setSelected(k == mCurrentIndex);
                // The tag holds the position, letting the shared click listener read which tab was
                // tapped; the listener is only applied here, so set it before setData.
                categoryItemView.setTag(k);
                categoryItemView.setOnClickListener(categoryClickListener);
                headerContainer.addView(categoryItemView);
            }

            // Reports a category only while dataLoaded is false and a listener is set, then sets
            // dataLoaded, so later calls just rebuild tabs until setHasLoadedData(false).
            if(mLoadingCategoryListener != null && categoryList.size()>0 && !dataLoaded){
                mLoadingCategoryListener.onCategorySelected(categoryList.get(mCurrentIndex).categoryId);
                dataLoaded = true;
            }
        }
    }

    public SyncHorizontalScrollView getSynHorizontalScrollView(){
        return scrollView;
    }

    public void setSyncScrollView(SyncHorizontalScrollView view){
        this.scrollView.setScrollView(view);
    }

    public void setCurrentIndex(int index) {
        // The same index, or no tabs, makes this a no-op, so nothing is reported twice.
        if(mCurrentIndex != index && categoryList != null && categoryList.size() != 0 && headerContainer != null){
            // Going from 0 to 2 deselects tabs 0 and 1, selects tab 2, reports entry 2's id, then
            // stores 2.
            for(int k=0; k<categoryList.size(); k++){
                headerContainer.getChildAt(k).setSelected(k == index);
                if(k == index && mLoadingCategoryListener!=null){
                    mLoadingCategoryListener.onCategorySelected(categoryList.get(k).categoryId);
                }
            }
            mCurrentIndex = index;
        }
    }

    public void setOnItemCategoryClickListener(View.OnClickListener listener){
        this.categoryClickListener = listener;
    }

    public void setLoadingCategoryListener(CategoryLoadingListener loadingCategoryListener){
        this.mLoadingCategoryListener = loadingCategoryListener;
    }

    public interface CategoryLoadingListener{
        void onCategorySelected(String categoryId);
    }


}
