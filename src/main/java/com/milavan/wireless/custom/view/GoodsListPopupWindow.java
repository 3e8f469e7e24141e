/*
 * Shows a full-width popup that lists goods items under a title with their count; tapping a row
 * logs a click and opens that item's URL in a web view. The outer class owns mData and
 * mIsTaoPackage, and the inner adapter reads both on every getView. updateData fills them,
 * refreshes the adapter, then resizes the list so it never shows more than four rows. The
 * constructor must run initPopupUI before initListView, because the list and title views are
 * looked up inside the inflated root.
 */
package com.milavan.wireless.custom.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.mtop.business.datamodel.TBLogisticGoodsItem;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ThumbnailsUtil;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsListPopupWindow extends PopupWindow{

    Context mContext;

    private View mRootView;
    private LayoutInflater mInflater;
    private ListView mListView;
    private TextView mTitleView;
    private boolean mIsTaoPackage;
    public GoodsListPopupWindow(Context context){
        super(context);
        mContext = context;
        initPopupUI(context);
        initListView();
    }
    private void initPopupUI(Context context){
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = mInflater.inflate(R.layout.goods_list_popupwindow, null);
        this.setContentView(mRootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // The background is a fully transparent color (alpha 0), so the popup draws only the
        // inflated layout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // update() applies the size, touch and focus settings above if the popup is already
        // showing.
        this.update();
        getContentView().setFocusableInTouchMode(true);
        getContentView().setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimationZoom);
    }

    private void initListView(){
        mListView = (ListView) mRootView.findViewById(R.id.popupwindow_goods_list);
        mTitleView = (TextView) mRootView.findViewById(R.id.popupwindow_goods_list_title);
        mGoodsListAdapter = new GoodsListAdapter(mRootView.getContext());
        mListView.setAdapter(mGoodsListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MilavanStatistics.ctrlClick("detail_clickgoods");
                // The position indexes mData directly. This is the same list the adapter renders,
                // so a tapped row maps to its own item.
                WVNavhelper.gotoWVWebView(mContext, mData.get(position).itemUrl);
            }
        });
    }

    /**
     * updateData clears and refills this list in place rather than replacing it. The adapter
     * therefore sees new items through the same reference.
     */
    ArrayList<TBLogisticGoodsItem> mData = new ArrayList<TBLogisticGoodsItem>();
    GoodsListAdapter mGoodsListAdapter;

    public void updateData(List<TBLogisticGoodsItem> items,boolean isTaoPackage){
        mIsTaoPackage = isTaoPackage;
        // A null list keeps the previous rows and title. The flag is still stored and the adapter
        // still refreshes, so existing rows re-render with the new flag.
        if (items != null){
            mData.clear();
            mData.addAll(items);
            // The count fills the string resource's format argument; for example, 3 items put 3
            // into the title.
            mTitleView.setText(mContext.getString(R.string.logistics_detail_bag_count_text,items.size()));
        }
        mGoodsListAdapter.notifyDataSetChanged();
       // Caps the list at four rows' height. With four rows or fewer, the list wraps its
       // rows.
       setListViewHeightBasedOnItems(mListView,4);
    }

    public void destroy()
    {
        mRootView = null;
        mGoodsListAdapter = null;
    }
    /**
     * 动态设置ListView的高度
     *
     * @param listView
     * @param maxItemCount 最多显示几个item
     * @return false if the list has no adapter
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView,int maxItemCount) {

            android.widget.ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {

                int numberOfItems = 0;
                int count = listAdapter.getCount();
                // Only lists longer than the limit get a fixed height. For example, 6 items with a
                // limit of 4 give four rows plus three dividers. A list of 4 items or fewer
                // returns early with WRAP_CONTENT.
                if (count > maxItemCount){
                    numberOfItems = maxItemCount;
                }else{
                    ViewGroup.LayoutParams wrapParams = listView.getLayoutParams();
                    wrapParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    listView.setLayoutParams(wrapParams);
                    return true;
                }

                // Get total height of all items.
                int totalItemsHeight = 0;
                // The loop runs only on the over-limit path, so maxItemCount equals numberOfItems
                // here. Each row is built without a recycled view and measured with unspecified
                // specs (0, 0), so it reports its natural height.
                for (int itemPos = 0; itemPos < maxItemCount; itemPos++) {
                    View item = listAdapter.getView(itemPos, null, listView);
                    item.measure(0, 0);
                    totalItemsHeight += item.getMeasuredHeight();
                }

                // Get total height of all item dividers.
                int totalDividersHeight = listView.getDividerHeight() *
                        (numberOfItems - 1);

                // Set list height.
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // For example, four 100px rows and a 2px divider give 400 + 3 × 2 = 406px.
                params.height = totalItemsHeight + totalDividersHeight;
                listView.setLayoutParams(params);
                listView.requestLayout();

                return true;

            } else {
                return false;
            }

        }

    /**
     * The adapter is an inner class because getCount and getView read the outer mData and
     * mIsTaoPackage.
     */
    public class GoodsListAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public GoodsListAdapter(Context context){
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return mData == null ? 0 :mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the goods item. The click listener reads items from
            // mData instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * ButterKnife fills the annotated fields from the row view when the holder is constructed.
         */
        class  ViewHolder{
            @Bind(R.id.waiting_receipt_goods_pic) public ImageView goodsPic;
            @Bind(R.id.waiting_receipt_itemcontent) public TextView title;
            @Bind(R.id.flag_taobao)
            public View flagTaobao;
            public ViewHolder(View contentView){
                ButterKnife.bind(this,contentView);
            }

        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A new row inflates the layout and stores its holder in the tag. A recycled row
            // reuses the holder from its tag, so the views are looked up once per row view.
            if (convertView == null){
                convertView = mLayoutInflater.inflate(R.layout.logistic_detail_goods_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The freshly built object is replaced at once by the list element at this position.
            TBLogisticGoodsItem data = new TBLogisticGoodsItem();
            data = mData.get(position);
            // A 200-sized CDN thumbnail URL is derived from the item's picture, and the default
            // logo is passed for both fallback image arguments.
            String customCdnThumbURL = ThumbnailsUtil.getCustomCdnThumbURL(data.itemPic,200);
            ImageLoaderHelper.getInstance().displayRemoteImage(
                    customCdnThumbURL,viewHolder.goodsPic, R.drawable.icon_cplogo_default,R.drawable.icon_cplogo_default);
            // Every row shows the same flag visibility, taken from the last updateData call.
            viewHolder.flagTaobao.setVisibility(mIsTaoPackage ? View.VISIBLE : View.GONE);
            viewHolder.title.setText(data.title);
            return convertView;
        }
    }
}
