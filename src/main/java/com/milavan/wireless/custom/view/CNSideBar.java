/*
 * Popup side menu: a vertical layout with an arrow image above a list of entries, shown in a
 * focusable PopupWindow near the activity's top-right corner. Builder collects the items and the
 * click listener and passes them to the constructor, which builds the arrow and list once.
 * SideBarAdapter renders each CNSideBarItem as an icon plus a title. It picks a bundled icon for
 * certain company codes when no icon URL is set, and otherwise loads a remote image. Tapping a
 * list entry dismisses the popup before the entry reaches OnSileBarItemClickListener, and a touch
 * that lands on the bar itself also dismisses it.
 */
package com.milavan.wireless.custom.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DroidUtils;
import com.milavan.wireless.utils.imageloader.ImageLoaderHelper;
import com.pnf.dex2jar0;

import java.util.List;

/**
 * 自定义侧边栏
 */
public class CNSideBar extends LinearLayout {

    /**
     * item实体，有icon、标题、标签
     */
    public static class CNSideBarItem {
        /**
         * Shown as the row text. For company code "TB" with no icon, the adapter fills an empty
         * title and writes it back onto the item.
         */
        public String title;
        /**
         *加载网络图标
         */
        public String titleIcon;
        public String clickTag;
        public String jumpUrl;
        /**
         * 公司
         */
        public String companyCode;

        public String loginUrl;
        public String domainName;
        public boolean cookieGet;
    }

    /**
     * 构造者
     */
    public static class Builder {
        private Context context;
        private List<CNSideBarItem> items;
        private OnSileBarItemClickListener itemClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<CNSideBarItem> items) {
            this.items = items;
            return this;
        }

        public Builder setItemClickListener(OnSileBarItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public CNSideBar create() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            CNSideBar cnSideBar = new CNSideBar(context, items);
            cnSideBar.setItemClickListener(itemClickListener);
            return cnSideBar;
        }
    }

    public void setItemClickListener(OnSileBarItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private Context mContext;
    /**
     * Set by show and cleared by dismiss.
     */
    private PopupWindow mPopupWindow;
    private List<CNSideBarItem> mItems;

    OnSileBarItemClickListener mOnItemClickListener;

    public CNSideBar(Context context, List<CNSideBarItem> items) {
        super(context);
        mContext = context;
        mItems = items;
        initContentView();
    }

    /**
     * 显示侧边栏
     */
    public void show() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // mContext must be an Activity for the cast below. Each call builds a new PopupWindow, 180
        // dp wide and wrap-content tall, and the final true makes it focusable.
        mPopupWindow = new PopupWindow(this,
                DroidUtils.convertDipToPixel(mContext, 180),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setAnimationStyle(R.style.style_anim_sidebar);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);

        // Anchored to the window's decor view with TOP and RIGHT gravity, offset by 5 dp
        // horizontally and 64 dp vertically.
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow()
                .getDecorView(), Gravity.CENTER | Gravity.TOP | Gravity.RIGHT,
                DroidUtils.convertDipToPixel(mContext, 5), DroidUtils
                        .convertDipToPixel(mContext, 64));

    }

    /**
     * 隐藏侧边栏
     */
    public void dismiss() {
        // Clearing the field makes any further call do nothing until show runs again.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private void initContentView() {
        // Added first, so in the vertical layout the arrow sits above the list.
        initArrow();
        // With null or empty items, no list is built and the bar shows only the arrow.
        if (mItems != null && mItems.size() != 0)
            initList();

        setGravity(Gravity.CENTER | Gravity.TOP | Gravity.RIGHT);
        setOrientation(LinearLayout.VERTICAL);
        // Fires for touches handled by the bar itself rather than by a list row, such as on the
        // arrow. Returning false leaves the event unconsumed.
        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    private void initArrow() {
        ImageView arrow = new ImageView(mContext);
        arrow.setImageResource(R.drawable.widget_sidebar_arrow);
        // With the layout aligned right, 20 dp of right padding keeps the arrow that far in from
        // the right edge.
        arrow.setPadding(0, 0, DroidUtils.convertDipToPixel(mContext, 20),
                DroidUtils.convertDipToPixel(mContext, -1));
        addView(arrow);
    }

    private void initList() {
        ListView listView = new ListView(mContext);
        LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(listViewLP);
        listView.setBackgroundResource(R.drawable.widget_sidebar_shape);
        // A transparent cache hint and no scrolling cache stop the list from painting a solid
        // colour over its shaped background while scrolling.
        listView.setCacheColorHint(android.graphics.Color.TRANSPARENT);
        listView.setScrollingCacheEnabled(false);
        // A colour resource loaded as a drawable, drawn one pixel high between rows.
        listView.setDivider(mContext.getResources().getDrawable(
                R.color.widget_sidebar_item_divider));
        listView.setDividerHeight(1);
        listView.setSelected(false);

        SideBarAdapter adapter = new SideBarAdapter(mContext, mItems);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the listener runs after the popup is gone.
                dismiss();
                if(mOnItemClickListener != null) {
                    // The entry is read by position from the list's own adapter, which holds the
                    // same list passed to the constructor.
                    SideBarAdapter adapter = (SideBarAdapter)parent.getAdapter();
                    mOnItemClickListener.onItemClick((CNSideBarItem)adapter.getItem(position));
                }

            }
        });
        addView(listView);
    }

    /**
     * SideBar Adapter
     */
    class SideBarAdapter extends BaseAdapter {

        private Context context;
        private List<CNSideBarItem> items;

        public SideBarAdapter(Context context, List<CNSideBarItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            // items is non-null here, because initList creates the adapter only for a non-empty
            // list.
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            ViewHolder viewHolder;
            View view = convertView;
            // Each row is inflated once and then reused. The ViewHolder kept in the tag holds the
            // bound children, so recycled rows skip the lookups.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.widget_sidebar_list_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            CNSideBarItem item = items.get(position);
            // Check order: an empty titleIcon with company code "TB", "JD" or "HISTORY_RECORD"
            // picks a bundled icon. Every other case, including an empty titleIcon with some other
            // code, goes to the remote loader with binding_icon for both drawable arguments.
            if(TextUtils.isEmpty(item.titleIcon) && "TB".equals(item.companyCode)) {
                viewHolder.iconIV.setImageDrawable(getResources().getDrawable(R.drawable.taobao_icon));
                if(TextUtils.isEmpty(item.title)) {
                    // The default title is stored on the item itself, so it persists in the shared
                    // list and is what the click listener later receives.
                    item.title = getResources().getString(R.string.package_list_tb);
                }
            } else if(TextUtils.isEmpty(item.titleIcon) && "JD".equals(item.companyCode)) {
                viewHolder.iconIV.setImageDrawable(getResources().getDrawable(R.drawable.jd_icon));
            }else if(TextUtils.isEmpty(item.titleIcon) && "HISTORY_RECORD".equals(item.companyCode)) {
                viewHolder.iconIV.setImageDrawable(getResources().getDrawable(R.drawable.history_icon));
            }else {
                ImageLoaderHelper.getInstance().displayRemoteImage(item.titleIcon, viewHolder.iconIV, R.drawable.binding_icon, R.drawable.binding_icon);
            }

            // Runs after the icon branch, so the filled-in "TB" title is the one displayed.
            viewHolder.titleTV.setText(item.title);
            return view;
        }

        class ViewHolder {
            @Bind(R.id.icon_iv)
            ImageView iconIV;

            @Bind(R.id.title_tv)
            TextView titleTV;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
    public interface OnSileBarItemClickListener {
        public void onItemClick(CNSideBarItem item);
    }
}
