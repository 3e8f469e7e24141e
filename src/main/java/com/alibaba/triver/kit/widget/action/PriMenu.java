/*
 * Shows the mini-app menu as a full-width popup holding the app logo and name, a close button and
 * a grid of selectable items. Builder collects the title, the logo, the fixed items and up to four
 * custom items. build2 creates the popup and calls setupMenu, which inflates the layout,
 * configures the window and passes every item to addMenuItems. addMenuItems inflates one cell per
 * item, loads its icon from a resource or a URL, and sends taps to the SelectMenuListener with the
 * chosen MenuItemObj. The close button dismisses the popup through onClick.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import java.util.ArrayList;
import java.util.List;

public class PriMenu extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    private TUrlImageView logoView;
    private TextView appNameView;
    private GridLayout commonMenuContainer;
    private GridLayout customMenuContainer;
    private View dividerView;
    private ImageView mClose;

    public PriMenu(Context context) {
        super(context);
        this.mContext = context;
    }

    public PriMenu(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
    }

    public PriMenu(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.mContext  = context;
    }

    /**
     * items must not be null because it is iterated without a check. customItems may be null or
     * empty.
     */
    protected void setupMenu(Context context, String appLogo, CharSequence title, List<MenuItemObj> items, List<MenuItemObj> customItems,
                             SelectMenuListener listener) {

        View menuRoot = LayoutInflater.from(context).inflate(R.layout.triver_miniapp_primenu, null, false);
        menuRoot.setBackgroundResource(R.drawable.triver_miniapp_primenu_bg);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menuRoot.setLayoutParams(layoutParams);
        // On API 19+ the top padding equals the status-bar height, minus 3dp when
        // CommonUtils.get("ro.miui.notch") returns "1". For example, 72px at density 3 gives 72 -
        // 9 = 63px. The bottom padding is always 20dp.
        int paddingTop = 0;
        if (Build.VERSION.SDK_INT >= 19) {
            paddingTop += CommonUtils.getStatusBarHeight(context);
            if ("1".equals(CommonUtils.get("ro.miui.notch"))) {
                paddingTop -= CommonUtils.dip2px(context, 3);
            }
        }
        menuRoot.setPadding(0, paddingTop, 0, CommonUtils.dip2px(context, 20));
        setContentView(menuRoot);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.triver_primenu_anim_style);
        // Focusable and outside-touchable, so the popup takes key input and a touch outside it
        // dismisses it.
        setOutsideTouchable(true);
        setFocusable(true);
        setClippingEnabled(false);
        appNameView = (TextView) menuRoot.findViewById(R.id.app_name);
        logoView = (TUrlImageView) menuRoot.findViewById(R.id.app_logo);
        mClose = (ImageView) menuRoot.findViewById(R.id.close);
        mClose.setOnClickListener(this);
        // Posted so the hit rect is read after the close button has been laid out. The rect is
        // then grown by 10dp on every side and installed as a TouchDelegate on the root, enlarging
        // the tap area.
        mClose.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                mClose.getHitRect(rect);
                rect.left -= CommonUtils.dip2px(mContext, 10);
                rect.right += CommonUtils.dip2px(mContext, 10);
                rect.top -= CommonUtils.dip2px(mContext, 10);
                rect.bottom += CommonUtils.dip2px(mContext, 10);
                menuRoot.setTouchDelegate(new TouchDelegate(rect, mClose));
            }
        });
        commonMenuContainer = (GridLayout) menuRoot.findViewById(R.id.common_menu_container);
        customMenuContainer = (GridLayout) menuRoot.findViewById(R.id.custom_menu_container);
        dividerView = (View) menuRoot.findViewById(R.id.custom_menu_divider);
        // The custom grid and its divider stay hidden. Custom items are appended after the fixed
        // ones and placed in the common grid instead.
        customMenuContainer.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        appNameView.setText(title);
        logoView.setImageUrl(appLogo);
        logoView.addFeature(new RoundFeature());


        List<MenuItemObj> allItems = new ArrayList<MenuItemObj>();
      for (final MenuItemObj item : items) {
          allItems.add(item);
      }
      if (customItems != null && !customItems.isEmpty()) {
          for (final MenuItemObj item : customItems) {
              allItems.add(item);
          }
      }

        addMenuItems(context, commonMenuContainer, allItems, listener);
    }

    private void addMenuItems(Context context, GridLayout container, List<MenuItemObj> items,
                              final SelectMenuListener listener) {
        if (items == null || items.isEmpty()) {
            return;
        }

        // Cells from index columnCount onward get a 20dp top margin. With 4 columns, cells 0 to 3
        // have none, and cell 4 and later get 20dp.
        int columnCount = container.getColumnCount();
        for (int index = 0;index < items.size(); index ++) {
            final MenuItemObj item = items.get(index);
            View layout = LayoutInflater.from(context).inflate(R.layout.triver_miniapp_primenu_item, commonMenuContainer, false);
            if (index >= columnCount) {
                LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.container);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
                marginLayoutParams.topMargin = CommonUtils.dip2px(context, 20);
                layout.setLayoutParams(marginLayoutParams);
            }
            TextView textView = (TextView) layout.findViewById(R.id.text);
            ImageView imageView = (ImageView) layout.findViewById(R.id.icon);
            textView.setText(item.name);
            // A resource id above zero wins over a logo URL. iconResId defaults to -1, so custom
            // items fall through to their URL, and an item with neither keeps the layout's default
            // icon.
            if (item.iconResId > 0) {
                imageView.setImageResource(item.iconResId);
            } else if (item.logo != null) {
                try {
                    Uri uri = Uri.parse(item.logo);
                    if (TextUtils.isEmpty(uri.getScheme())) {
                        uri = uri.buildUpon().scheme("http").build();
                    }
                    RVProxy.get(IImageProxy.class).setImageUrl(imageView,
                        uri.toString(), null);
                } catch (Exception e) {
                    RVLogger.e("Triver.PriMenu", e);
                }
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMenuItemSelected(item);
                    }
                }
            });

            // A HOME item is inserted at index 0, so it appears first whatever its position in the
            // list. Other items keep list order.
            if (item.menuType == IMenuAction.MENU_TYPE.HOME) {
                container.addView(layout, 0);
            } else {
                container.addView(layout);
            }
        }

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.close) {
            dismiss();
        }

    }

    public static class MenuItemObj {
        public String name = null;
        public String logo = null;
        public String keyword = null;
        public boolean closeOnSelect;
        /**
         * -1 marks "no resource icon"; only values above zero are used.
         */
        public int iconResId = -1;
        public String eventName = null;
        public IMenuAction.MENU_TYPE menuType = null;
    }

    public interface SelectMenuListener {
        void onMenuItemSelected(MenuItemObj item);
    }

    public static class Builder {

        protected CharSequence title;
        protected String appLogo;
        protected List<MenuItemObj> items = new ArrayList<MenuItemObj>();
        protected SelectMenuListener listener;
        protected List<MenuItemObj> customItems = new ArrayList<MenuItemObj>();

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setAppLogo(String logoUrl) {
            this.appLogo = logoUrl;
            return this;
        }


        public Builder clearCustomItems() {
            customItems.clear();
            return this;
        }

        public Builder addCustomItem(String name, String logoUrl, String keyword,
                                     String eventName, boolean closeOnSelect) {
            // Custom items beyond the fourth are silently ignored.
            if (customItems.size() >= 4) {
                return this;
            }
            MenuItemObj customItem = new MenuItemObj();
            customItem.name = name;
            customItem.logo = logoUrl;
            customItem.keyword = keyword;
            customItem.closeOnSelect = closeOnSelect;
            customItem.eventName = eventName;
            customItems.add(customItem);
            return this;
        }

        public Builder addItem(String name, int resId, IMenuAction.MENU_TYPE menuType){
            MenuItemObj item = new MenuItemObj();
            item.name = name;
            item.iconResId = resId;
            item.menuType = menuType;
            items.add(item);
            return this;
        }

        /**
         * Removes only the first item with the given type. The loop breaks right after removing,
         * so the shifted list is never indexed.
         */
        public Builder removeItem(IMenuAction.MENU_TYPE menuType) {
            int len = items.size();
            for(int i = 0; i< len ; i++) {
                MenuItemObj item = items.get(i);
                if (item.menuType == menuType) {
                    items.remove(i);
                    break;
                }
            }
            return this;
        }

        public Builder setListener(SelectMenuListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new popup from the builder's current state.
         */
        protected PriMenu build2(Context context) {
            PriMenu menu = new PriMenu(context);
            menu.setupMenu(context, appLogo, title, items, customItems, listener);
            return menu;
        }

    }



}
