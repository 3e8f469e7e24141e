/*
 * Renders a paged list of address records into which one extra divider row can be spliced at
 * insertIndex. getCount grows by one for that row. getView asks getItemType what kind of row a
 * position is and sends item rows to onBindItemViewHolder. That method either shows the divider
 * with insertHint, or binds an address from a position shifted back by one past the divider, drawn
 * in the disabled color. Status rows come from PagedAdapter helpers, and drawing a loading row
 * also asks the loader for a new page.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.widget.view.LoadingErrorView;

public class AddressListAdapter extends PagedAdapter<UserAddressInfoData> {
    /**
     * Position of the divider row; any negative value means no divider. Both getCount and
     * onBindItemViewHolder read it, so it must be set before the list is redrawn.
     */
    public int insertIndex = -1;
    /**
     * Text for the divider row; when empty, the divider view keeps whatever text it already holds.
     */
    public String insertHint = "";
    //是否由寄件发起的
    private boolean mIsFromSender;

    public AddressListAdapter(Context context) {
        super(context);
    }

    public AddressListAdapter(Context context, PageLoader loader) {
        super(context, loader);
    }

    public AddressListAdapter(Context context, PageLoader loader, boolean isListCached) {
        super(context, loader, isListCached);
    }



    public void setIsFromSender(boolean isFromSender){
        mIsFromSender = isFromSender;
    }

    @Override
    public int getCount() {
        // The divider is counted only when insertIndex falls inside the data. Example: five items
        // with insertIndex 2 give a count of 6, while insertIndex 5 or -1 leaves the count at 5.
        if (insertIndex >= 0 && insertIndex < getListCount()) {
            return getListCount() + 1;
        }
        return getListCount();
    }

    @Override
    protected View onBindItemViewHolder(int i, View convertView, ViewGroup viewGroup) {
        AddressViewHolder viewHolder = null;
        // A recycled row is reused only when its tag is an AddressViewHolder; a missing or
        // different tag forces a fresh inflate.
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag != null && tag instanceof AddressViewHolder) {
                viewHolder = (AddressViewHolder)convertView.getTag();
            }
        }

        if (viewHolder == null) {
            viewHolder = new AddressViewHolder();
            // Inflated without a parent, so the XML root's layout params are not resolved against
            // viewGroup; the holder is then stored as the tag for later reuse.
            convertView = LayoutInflater.from(mContext).inflate(AppResources.LayoutRes.list_item_receiver_address, null);
            viewHolder.infoLayout = (LinearLayout)convertView.findViewById(AppResources.IdRes.item_receiver_address_info_layout);
            viewHolder.dividerView = (TextView)convertView.findViewById(AppResources.IdRes.item_receiver_address_info_divider);
            viewHolder.nameView = (TextView)convertView.findViewById(AppResources.IdRes.item_receiver_address_info_name);
            viewHolder.phoneView = (TextView)convertView.findViewById(AppResources.IdRes.item_receiver_address_info_phone);
            viewHolder.detailView = (TextView)convertView.findViewById(AppResources.IdRes.item_receiver_address_info_detail_area);

            convertView.setTag(viewHolder);
        }

        // Each branch sets the visibility of both views, because a recycled row may arrive in the
        // other state.
        if (insertIndex == i) {
            viewHolder.infoLayout.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(insertHint)) {
                viewHolder.dividerView.setText(insertHint);
            }
        } else {
            // Trace with insertIndex 2: position 1 reads item 1, position 3 reads item 2 and
            // position 5 reads item 4, so the divider hides no data item.
            Object item = getItem(i);
            boolean istAfterInsertPosition = false;
            if (insertIndex >= 0 && i > insertIndex) {
                // rows after the inserted row are shifted by one and shown as disabled
                istAfterInsertPosition = true;
                item = getItem(i - 1);
            }
            viewHolder.infoLayout.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.GONE);
            // When the item is null or not an address, the texts and colors are left untouched and
            // keep their earlier values.
            if (item != null && item instanceof UserAddressInfoData) {
                UserAddressInfoData pickupAddressInfoData = (UserAddressInfoData)item;
                String userName = "";
                if (!TextUtils.isEmpty(pickupAddressInfoData.name)) {
                    userName = pickupAddressInfoData.name;
                }
                viewHolder.nameView.setText(userName);
                // The color is set on every bind, not only in the disabled case, because a
                // recycled row may still carry the disabled color.
                if(istAfterInsertPosition){
                    viewHolder.nameView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.address_book_item_disable));
                }else {
                    viewHolder.nameView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.packagelist_item_grey));
                }

                String phone = "";
                // The mobile number is preferred, and the telephone field is used only when the
                // mobile is empty; with neither, the text is empty.
                if (!TextUtils.isEmpty(pickupAddressInfoData.mobilePhone)) {
                    phone = pickupAddressInfoData.mobilePhone;
                } else if (!TextUtils.isEmpty(pickupAddressInfoData.telePhone)) {
                    phone = pickupAddressInfoData.telePhone;
                }
                viewHolder.phoneView.setText(phone);
                if(istAfterInsertPosition){
                    viewHolder.phoneView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.address_book_item_disable));
                }else {
                    viewHolder.phoneView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.packagelist_item_grey));
                }

                // A present areaString replaces the province, city and area names; otherwise those
                // names are joined with no separator. Example: with an empty areaString, names
                // "A", "B", "C" and address "D" give "ABC  D".
                String detailArea = "";
                if (!TextUtils.isEmpty(pickupAddressInfoData.areaString)) {
                    detailArea += pickupAddressInfoData.areaString;
                } else {
                    String prov = "";
                    String city = "";
                    String area = "";
                    if (!TextUtils.isEmpty(pickupAddressInfoData.provName)) {
                        prov = pickupAddressInfoData.provName;
                    }
                    if (!TextUtils.isEmpty(pickupAddressInfoData.cityName)) {
                        city = pickupAddressInfoData.cityName;
                    }
                    if (!TextUtils.isEmpty(pickupAddressInfoData.areaName)) {
                        area = pickupAddressInfoData.areaName;
                    }
                    detailArea += prov + city + area;
                }
                if (!TextUtils.isEmpty(pickupAddressInfoData.address)) {
                    detailArea += "  " + pickupAddressInfoData.address;
                }
                // Both source branches set the same text and colors: disabled after the divider,
                // packagelist_select_normal otherwise.
                if (pickupAddressInfoData.source == 2) {
                    if(istAfterInsertPosition){
                        viewHolder.detailView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.address_book_item_disable));
                        viewHolder.detailView.setText(detailArea);
                    }else {
                        viewHolder.detailView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.packagelist_select_normal));
                        viewHolder.detailView.setText(detailArea);
                    }

                } else {
                    viewHolder.detailView.setText(detailArea);
                    if(istAfterInsertPosition){
                        viewHolder.detailView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.address_book_item_disable));
                    }else {
                        viewHolder.detailView.setTextColor(mContext.getResources().getColor(AppResources.ColorRes.packagelist_select_normal));
                    }

                }
            }
        }
        return convertView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView;
        // Position i reaches the item binder unchanged, and the binder applies the divider shift
        // itself.
        int itemType = getItemType(i);
        switch (itemType){
            case 256:
                convertView = getFooterView(viewGroup);
                break;
            case 16:
                convertView = onBindItemViewHolder(i, view, viewGroup);
                break;
            case 4096:
                convertView = createEmptyView(viewGroup, view);
                break;
            case 1048576:
                convertView = createErrorView(mContext.getResources().getString(AppResources.StringRes.list_error), new LoadingErrorView.RetryListener() {
                    @Override
                    public void loadRetry(View v) {
                        AddressListAdapter.this.retry();
                    }
                }, viewGroup, view);
                break;

            case 0:
                // Each time this row is drawn, the loader is asked for a new page before the
                // loading view is built.
                loader.onLoadNewPage();
                convertView = createLoadingView(i, viewGroup, view);
                break;

            default:
                // Type -1 yields a null view.
                convertView = null;
                break;
        }
        return convertView;
    }

    // item types: 0 loading, 16 item, 256 footer, 4096 empty, 1048576 error, -1 none
    @Override
    public int getItemType(int position) {
        int type = -1;
        // In cached mode, position 0 is a status row chosen in the order error, empty, loading.
        // Positions 1 to mList.size() are items, and later positions are typed -1.
        if (mIsListCached) {
            if (position == 0) {
                //first one
                if (!ismIsError()) {
                    if (mIsEmpty) {
                        type = 4096;
                    } else {
                        type = 0;
                    }
                } else {
                    type = 1048576;
                }

            } else if (position < mList.size() + 1) {
                type = 16;
            } else {
                type = -1;
            }
        } else {
            // Otherwise positions 0 to mList.size() are items, and the next position becomes a
            // status row. Error is checked first, then empty, then loading while not at the end,
            // and a footer shows only at the end with mNeedFooter set.
            if (position < mList.size() + 1) {
                type = 16;
            } else if (ismIsError()) {
                type = 1048576;
            } else if (mIsEmpty) {
                type = 4096;
            } else if (!ismIsEnd()) {
                type = 0;
            } else if (ismIsEnd() && mNeedFooter) {
                type = 256;
            } else {
                type = -1;
            }

        }
        return type;
    }


    /**
     * Caches the row's child views so that reusing a recycled row skips findViewById.
     */
    class AddressViewHolder {
        LinearLayout infoLayout;
        TextView dividerView;
        TextView nameView;
        TextView phoneView;
        TextView detailView;
    }
}
