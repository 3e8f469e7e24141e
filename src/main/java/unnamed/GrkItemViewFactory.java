package unnamed;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.grk.rpc.entity.GrkHomeChannelResultEntity;
import com.milavan.wireless.grk.view.adapter.GrkAdapter;
import com.milavan.wireless.grk.view.entity.GrkItemViewType;
import com.milavan.wireless.grk.view.widget.AbsGrkItemView;
import com.milavan.wireless.grk.view.widget.GrkAdvertisingItem;
import com.milavan.wireless.grk.view.widget.GrkCategoryAnchorView;
import com.milavan.wireless.grk.view.widget.GrkEntryItemView;
import com.milavan.wireless.grk.view.widget.GrkSpecialChooseView;
import com.milavan.wireless.grk.view.widget.GrkStaggeredItemView;
import com.milavan.wireless.grk.view.widget.horizontalview.GrkBrandHorizontalView;
import com.milavan.wireless.grk.view.widget.horizontalview.GrkGoodsHorizontalView;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the channel views of the quick-shopping page by channel type. The category anchor in the
 * list scrolls together with the floating one the page keeps above the list.
 */
public class GrkItemViewFactory {

    private Context mContext;
    private GrkCategoryAnchorView mFloatAnchorView;
    private GrkCategoryAnchorView mListAnchorView;
    private View.OnClickListener mCategoryClickListener;
    private GrkCategoryAnchorView.CategoryLoadingListener mLoadingCategoryListener;
    private final List<AbsGrkItemView> mCreatedViews = new ArrayList<AbsGrkItemView>();

    public void setContext(Context context) {
        mContext = context;
    }

    public void setCategoryAnchorView(GrkCategoryAnchorView floatAnchorView) {
        mFloatAnchorView = floatAnchorView;
    }

    /** The category anchor inside the list, once the list has made it. */
    public GrkCategoryAnchorView getCategoryAnchorView() {
        return mListAnchorView;
    }

    public void setOnItemCategoryClickListener(View.OnClickListener listener) {
        mCategoryClickListener = listener;
        if (mListAnchorView != null) {
            mListAnchorView.setOnItemCategoryClickListener(listener);
        }
    }

    public void setLoadingCategoryListener(GrkCategoryAnchorView.CategoryLoadingListener listener) {
        mLoadingCategoryListener = listener;
        if (mListAnchorView != null) {
            mListAnchorView.setLoadingCategoryListener(listener);
        }
    }

    /** The next bind of every view made so far loads its data again. */
    public void resetAllItemViewLoadedDataStatus() {
        for (AbsGrkItemView view : mCreatedViews) {
            view.setHasLoadedData(false);
        }
    }

    public GrkAdapter.GrkViewHolder createViewHolder(int viewType) {
        AbsGrkItemView view;
        switch (GrkItemViewType.create(viewType)) {
            case AdvertisingItem:
                view = new GrkAdvertisingItem(mContext);
                break;
            case BrandHorizontalItem:
                view = new GrkBrandHorizontalView(mContext);
                break;
            case GoodsHorizontalItem:
                view = new GrkGoodsHorizontalView(mContext);
                break;
            case CategoryAnchorItem:
                view = createListAnchorView();
                break;
            case EntryItem:
                view = new GrkEntryItemView(mContext);
                break;
            case StaggeredItem:
                view = new GrkStaggeredItemView(mContext);
                break;
            case SpecialChooseItem:
                view = new GrkSpecialChooseView(mContext);
                break;
            default:
                view = new UnknownItemView(mContext);
                break;
        }
        mCreatedViews.add(view);
        return new GrkAdapter.GrkViewHolder(view);
    }

    private GrkCategoryAnchorView createListAnchorView() {
        mListAnchorView = new GrkCategoryAnchorView(mContext);
        mListAnchorView.setOnItemCategoryClickListener(mCategoryClickListener);
        mListAnchorView.setLoadingCategoryListener(mLoadingCategoryListener);
        if (mFloatAnchorView != null) {
            mListAnchorView.setSyncScrollView(mFloatAnchorView.getSynHorizontalScrollView());
            mFloatAnchorView.setSyncScrollView(mListAnchorView.getSynHorizontalScrollView());
        }
        return mListAnchorView;
    }

    /** A channel type this version does not know shows nothing. */
    private static class UnknownItemView extends AbsGrkItemView {
        UnknownItemView(Context context) {
            super(context);
        }

        @Override
        protected View createView() {
            return this;
        }

        @Override
        public void setData(GrkHomeChannelResultEntity dto) {
        }
    }
}
