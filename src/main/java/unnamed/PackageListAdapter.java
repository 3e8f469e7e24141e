/*
 * Paged list adapter for package rows: each PackageNativeDataItem is turned into a view by one
 * PackageItemViewFactory, which also builds the empty, loading and error placeholders. The
 * presenter, tab-click and item-slide listeners are not used here directly but handed on to that
 * factory. The last row that the factory returns as a PackageAnchorView is kept so callers can
 * reach it through getAnchorView.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.newpackagelist.view.adapter.PackageInfoItemView;
import com.milavan.wireless.widget.view.LoadingErrorView;

import java.util.List;

public class PackageListAdapter extends PagedListAdapter<PackageNativeDataItem> {
    /**
     * One factory serves every row and holds the listeners passed through the setters below.
     */
    private PackageItemViewFactory viewFactory = new PackageItemViewFactory();
    private Context mContext;
    private PackageButtonListener presenter;
    /**
     * The most recent anchor row that was bound; null until one is bound, and it is not cleared
     * when other rows are bound.
     */
    private PackageAnchorView anchorView;

    private final String TAG = this.getClass().getSimpleName();

    public PackageListAdapter(Context context) {
        super(context);

        mContext = context;
    }

    public PackageListAdapter(Context context, OnLoadNewPageListener loadNewPageListener) {
        super(context, loadNewPageListener);

        mContext = context;
    }

    public PackageListAdapter(Context context, OnLoadNewPageListener loadNewPageListener,
                              boolean includeCacher) {
        super(context, loadNewPageListener, includeCacher);

        mContext = context;
    }

    public void setPresenter(PackageButtonListener presenter){
        this.presenter = presenter;
        viewFactory.setPresenter(presenter);
    }

    @Override
    public void bindData(List<PackageNativeDataItem> dataList, boolean isCachedData) {
        super.bindData(dataList, isCachedData);
    }

    @Override
    protected View onBindItemViewHolder(int index, View convertView, ViewGroup parentView) {
        // A non-null PackageNativeDataItem gets its view from the factory. A null item, any other
        // item type or an exception from the factory falls back to returning convertView
        // unchanged, and exceptions are only logged as warnings.
        Object itemData = getItem(index);
        View returnView = null;
        try {
            if (null != itemData) {  // 如果都不适用，直接用列表里的。
                if (itemData instanceof PackageNativeDataItem) {
                    returnView = viewFactory.getItemView(mContext, convertView, parentView, (PackageNativeDataItem) itemData);

                    // Re-recorded on every bind, so after recycling this is whichever anchor row
                    // was bound last.
                    if (returnView instanceof PackageAnchorView) {
                        anchorView = (PackageAnchorView) returnView;
                    }

                    return returnView;
                }


            }
        }catch (Exception e) {
            Log.w(TAG, "get package list item view error", e);
        }
        return convertView;
    }

    @Override
    protected View getEmptyView(ViewGroup parentView, View convertView) {
        // The empty, loading and error placeholders are built entirely by the factory.
        return viewFactory.getEmptyView(parentView, convertView);
    }

    @Override
    protected View getLoadingView(int index, ViewGroup parentView, View convertView) {
        return viewFactory.getLoadingView(index, parentView, convertView);
    }

    @Override
    protected View getErrorView(String errorInfo, LoadingErrorView.ErrorStatus errorStatus, ViewGroup parentView, View convertView) {
        return viewFactory.getErrorView(errorInfo, errorStatus, parentView, convertView);
    }

    public void setOnTabClickListener(View.OnClickListener onTabClickListener) {
        viewFactory.setOnTabClickListener(onTabClickListener);
    }

    public void setItemSlideListener(PackageInfoItemView.ItemSlideListener listener) {
        viewFactory.setItemSlideListener(listener);
    }

    public PackageAnchorView getAnchorView() {
        return anchorView;
    }

    /** Told when the open-box button of a package row is clicked. */
    public interface AdapterListener {
        void onOpenBoxListener(com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO packageInfo);
    }
}
