/*
 * Renders a package's goods as one list-row item. init supplies a plain ListView as the item's
 * view. setData wraps each goods entry in a LogisticDetailAuctionItemData marked with its first
 * and last position and whether the package holds more than one item. It then installs a new
 * adapter over those wrappers. mView and mContext come from the parent class. getData always
 * returns null.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.LogisticDetailAucationAdapter;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticGoodsItem;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticPackageItem;
import com.milavan.wireless.mtop.business.response.data.LogisticDetailAuctionItemData;

import java.util.ArrayList;
import java.util.List;

public class LogisticDetailGoodsItemView extends AbsLogisticListViewItem {
    public LogisticDetailGoodsItemView(Context context) {
        super(context);
    }
    @Override
    protected View init() {
        return new ListView(mContext);
    }

    @Override
    public void setData(Object data, int position, View contentView) {
        // A null view, null data or a null goods list returns early and leaves whatever the list
        // already shows.
        if (mView == null || data == null) {
            return;
        }
        TBLogisticPackageItem tbLogisticPackageItem = (TBLogisticPackageItem) data;
        if(tbLogisticPackageItem.packageItemList == null){
            return;
        }
        ListView listView = (ListView) mView;
        // Removing the divider means the list shows no separator lines between goods rows.
        listView.setDivider(null);
        List<TBLogisticGoodsItem> list = tbLogisticPackageItem.packageItemList;
        ArrayList<LogisticDetailAuctionItemData> dataSource = new ArrayList<LogisticDetailAuctionItemData>();

        if (list != null && list.size() > 0) {
            int length = list.size();
            // For example, three goods make the first entry isFirst and the third isLast, with all
            // three isNotOnlyOne. A single good is both first and last, and isNotOnlyOne is false.
            boolean isNotOnlyOne = length > 1 ? true : false;

            for (int i = 0; i < length; i++) {
                LogisticDetailAuctionItemData obj = null;
                obj = new LogisticDetailAuctionItemData();
                obj.isNotOnlyOne = isNotOnlyOne;
                if (i == 0) {
                    obj.isFirst = true;
                }
                if (i == length - 1) {
                    obj.isLast = true;
                }
                obj.setData(list.get(i));
                if (obj != null) {
                    dataSource.add(obj);
                }
            }

            LogisticDetailAucationAdapter auctionAdapter = new LogisticDetailAucationAdapter(
                    mContext,
                    R.layout.logistic_detail_auction_item,
                    dataSource);
            if (listView != null) {
                // The previous adapter is told to destory before it is replaced. The cast assumes
                // any existing adapter is this type.
                if (listView.getAdapter() != null) {
                    ((LogisticDetailAucationAdapter) listView.getAdapter()).destory();
                }
                listView.setAdapter(auctionAdapter);
                auctionAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public Object getData() {
        return null;
    }
}
