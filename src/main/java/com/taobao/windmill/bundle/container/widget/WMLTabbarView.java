/*
 * Builds a horizontal bottom tab bar from a tab page model. loadTabs creates one inflated item per
 * tab, each taking an equal share of the width, and keeps the items in a list indexed like the
 * model's tab list. Taps and clickTab both go through one click handler, which reports the index,
 * model and relaunch flag to the listener but does not change the highlight; callers apply that
 * with setSelected. Later calls repaint colors, icons, text and the count or dot badge of single
 * items. Icon paths that are not web URLs are first resolved to local files through the hosting
 * page's bundle reader.
 */
package com.taobao.windmill.bundle.container.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.windmill.bundle.container.core.WMLAppManifest;
import com.taobao.windmill.container.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContainerPage;
import unnamed.BundleReader;
import unnamed.DeviceUtil;
import unnamed.ImageLoader4;
import unnamed.ServiceContainer;

public class WMLTabbarView extends LinearLayout {

  /**
   * Set only by setSelected; the click handler compares against it to ignore taps on the current
   * tab.
   */
  private TabItemView selectedTabView;
  private ImageLoader4 imageLoader;
  /**
   * Built by loadTabs in the same order as pageModel.tabs, so one position indexes both lists;
   * null until loadTabs sees at least one tab.
   */
  private List<TabItemView> tabViews;
  private WMLAppManifest.TabPageModel pageModel;
  private OnTabChangeListener tabChangeListener;

  public WMLTabbarView(Context context) {
    super(context);
    setOrientation(LinearLayout.HORIZONTAL);
  }

  public WMLTabbarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(LinearLayout.HORIZONTAL);
  }


  public void setOnTabChangeListener(OnTabChangeListener tabChangeListener) {
    this.tabChangeListener = tabChangeListener;
  }

  public void loadTabs(WMLAppManifest.TabPageModel pageModel) {

    this.pageModel = pageModel;
    // Fetched before the empty check because the TabItemView methods call it directly when binding
    // and selecting icons.
    this.imageLoader = ServiceContainer.getInstance().getService(ImageLoader4.class);
    //设置只是背景颜色
    if (pageModel != null) {
      setBackgroundColor(DeviceUtil.parseColor(pageModel.getBackgroundColor()));
    }

    // With no tabs only the background is set and tabViews is not created, so later clickTab calls
    // have no list to index.
    if (pageModel == null || pageModel.tabs == null || pageModel.tabs.isEmpty()) {
      return;
    }
    final int tabCount = pageModel.tabs.size();
    tabViews = new ArrayList<>(tabCount);
    for (int i = 0; i < tabCount; i++) {

      WMLAppManifest.TabItemModel model = pageModel.tabs.get(i);

      TabItemView tabView = new TabItemView(getContext());
      tabView.bindModel(model);

      View view = tabView.getView();
      // Weight 1 on every item divides the bar's width equally among the tabs.
      addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
      view.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // Tapping the tab that setSelected last highlighted does nothing, so the listener is not
          // fired again for the current tab.
          if (selectedTabView != null && v == selectedTabView.getView()) {
            //点击自己无效
            return;
          }
          // The tag holds {position, relaunch flag}; the flag is null for ordinary taps until
          // clickTab writes a Boolean, and anything that is not a Boolean counts as false.
          Object[] tabValue = (Object[]) v.getTag();
          int position = (int) tabValue[0];
          Object isReLaunch = tabValue[1];
          boolean isReal = false;
          if (isReLaunch instanceof Boolean) {
            isReal = (boolean) isReLaunch;
          }
          if (tabChangeListener != null) {
            // The handler only reports the choice; highlighting the new tab is left to a later
            // setSelected call.
            tabChangeListener.onTabSelected(position, WMLTabbarView.this.pageModel.tabs.get(position), isReal);
          }
        }
      });
      view.setTag(new Object[] {i, null});

      tabViews.add(tabView);
    }

  }


  /**
   * Routes a programmatic selection through the same click handler as a tap, passing isReLaunch
   * via the view's tag. The flag stays stored, so later taps on this tab report the same value.
   * Needs tabViews from loadTabs and a position inside it.
   */
  public void clickTab(int position, boolean isReLaunch) {
    TabItemView tabView = tabViews.get(position);
    if (tabView != null) {
      Object[] tabTag = (Object[]) tabView.getView().getTag();
      tabTag[1] = isReLaunch;
      tabView.getView().setTag(tabTag);
      // Has no effect on the already selected tab, since the handler returns early for it.
      tabView.getView().callOnClick();
    }
  }

  /**
   * 获取当前tab位置
   */
  public int getCurrentIndex() {
    // Stays -1 until setSelected has highlighted a tab; the position is read from the view's tag,
    // not found by searching tabViews.
    int position = -1;
    if (selectedTabView != null) {
      Object[] tabValue = (Object[]) selectedTabView.getView().getTag();
      position = (int) tabValue[0];
    }
    return position;
  }

  /**
   * 设置某个选中
   *
   * @param selectedIndex index,
   */
  public void setSelected(int selectedIndex) {

    // Loops over the model's tabs, so tabViews must hold at least as many items; an index outside
    // the range unselects every item but leaves selectedTabView pointing at the old one.
    int tabSize = pageModel.tabs.size();
    for (int i = 0; i < tabSize; i++) {
      TabItemView tabItemView = tabViews.get(i);
      WMLAppManifest.TabItemModel tabModel = pageModel.tabs.get(i);
      if (selectedIndex == i) {
        tabItemView.applySelected(tabModel);
        selectedTabView = tabItemView;
      } else {
        tabItemView.applyUnselected(tabModel);
      }
    }
  }

  /**
   * 获取某个Tab item
   */
  public WMLAppManifest.TabItemModel getTabItem(int index) {
    // An index at or past the end returns null instead of throwing.
    if (pageModel != null && pageModel.tabs != null && pageModel.tabs.size() > index) {
      return pageModel.tabs.get(index);
    }
    return null;
  }

  /**
   * 动态更新某个tabItem
   */
  public void updateTab(int index, WMLAppManifest.TabItemModel model) {
    // Out-of-range indexes and a null model are ignored; refreshState keeps the item's selected or
    // unselected look.
    if (tabViews != null && tabViews.size() > index && model != null) {
      tabViews.get(index).refreshState(model);
    }
  }

  /**
   * 更新整个tab颜色状态
   */
  public void updateColors(String textColor, String backgroundColor, String selectTextColor) {
    // Null or empty arguments keep the current value; non-empty ones overwrite the shared
    // tabBarModel fields in place, so pageModel must already be loaded.
    if (!TextUtils.isEmpty(textColor)) {
      //非选中
      pageModel.tabBarModel.textColor = textColor;
    }
    if (!TextUtils.isEmpty(selectTextColor)) {
      //选中
      pageModel.tabBarModel.selectedColor = selectTextColor;
    }
    if (!TextUtils.isEmpty(backgroundColor)) {
      pageModel.tabBarModel.backgroundColor = backgroundColor;
    }
    setBackgroundColor(DeviceUtil.parseColor(pageModel.getBackgroundColor()));

    if (tabViews == null) {
      return;
    }
    // Only text colors are repainted here; icons keep the image they last received.
    for (TabItemView tabItemView : tabViews) {
      if (selectedTabView == tabItemView) {
        //选中颜色
        tabItemView.nameView.setTextColor(DeviceUtil.parseColor(pageModel.getSelectedTextColor()));
      } else {
        tabItemView.nameView.setTextColor(DeviceUtil.parseColor(pageModel.getTextColor()));
      }
    }
  }

  /**
   * 设置消息数目
   *
   * @param index index
   * @param count count,如果传递0表示消除红点
   */
  public void setMessageCount(int index, int count) {
    if (tabViews != null && tabViews.size() > index) {
      tabViews.get(index).setMessageCount(count);
    }
  }

  /**
   * 没有数字，只是小红点
   *
   * @param index index
   * @param visiable visiable
   */
  public void setMessageDot(int index, boolean visiable) {
    if (tabViews != null && tabViews.size() > index) {
      tabViews.get(index).setMessageDot2(visiable);
    }
  }


  /**
   * Inner class that reads the outer imageLoader and pageModel, so it only works after loadTabs
   * has set both.
   */
  public class TabItemView {

    private Context mContext;
    //整个组件
    private View mView;
    //图标
    private ImageView mIconView;
    //名称
    private TextView nameView;

    /**
     * 消息数目
     */
    private TextView messageView;

    /**
     * Only the badge view is looked up here; the icon and name views are found in bindModel, which
     * must run before applySelected, applyUnselected or the color updates.
     */
    public TabItemView(Context context) {
      this.mContext = context;
      mView = View.inflate(mContext, R.layout.wml_tabview, null);
      messageView = (TextView) mView.findViewById(R.id.wml_message_view);
    }

    public void bindModel(WMLAppManifest.TabItemModel model) {
      mIconView = (ImageView) mView.findViewById(R.id.wml_tab_image);
      imageLoader.loadImage(mIconView, resolveLocalPath(model.getIconPath()), null);

      nameView = (TextView) mView.findViewById(R.id.wml_tab_name);
      nameView.setText(model.getItemText());
      // Every item starts with the unselected text color; setSelected applies the selected one.
      nameView.setTextColor(DeviceUtil.parseColor(pageModel.getTextColor()));
    }

    /**
     * 根据tab数据刷新
     */
    public void refreshState(WMLAppManifest.TabItemModel model) {
      // Chooses the selected icon and color only for the highlighted item, like applySelected and
      // applyUnselected, but also replaces the label text.
      if (selectedTabView == this) {
        if (imageLoader != null) {
          imageLoader.loadImage(mIconView, resolveLocalPath(model.getSelectedIconPath()), null);
        }
        if (nameView != null) {
          nameView.setText(model.getItemText());
          nameView.setTextColor(DeviceUtil.parseColor(pageModel.getSelectedTextColor()));
        }
      } else {
        if (imageLoader != null) {
          imageLoader.loadImage(mIconView, resolveLocalPath(model.getIconPath()), null);
        }
        if (nameView != null) {
          nameView.setText(model.getItemText());
          nameView.setTextColor(DeviceUtil.parseColor(pageModel.getTextColor()));
        }
      }
    }

    public View getView() {
      return mView;
    }


    public void applySelected(WMLAppManifest.TabItemModel model) {
      imageLoader.loadImage(mIconView, resolveLocalPath(model.getSelectedIconPath()), null);
      nameView.setTextColor(DeviceUtil.parseColor(pageModel.getSelectedTextColor()));
    }

    public void applyUnselected(WMLAppManifest.TabItemModel model) {
      imageLoader.loadImage(mIconView, resolveLocalPath(model.getIconPath()), null);
      nameView.setTextColor(DeviceUtil.parseColor(pageModel.getTextColor()));
    }

    /**
     * 设置消息数目
     */
    public void setMessageCount(int count) {
      // Zero or negative hides the badge. 1 to 98 show the number, e.g. 5 shows "5"; 99 or more
      // shows "99+", because the check is count < 99. A visible badge is 16dp tall and as wide as
      // its text.
      if (count <= 0) {
        messageView.setText("");
        messageView.setBackgroundResource(0);
        messageView.setVisibility(View.GONE);
      } else if (count < 99) {
        messageView.setText(count + "");
        messageView.setBackgroundResource(R.drawable.wml_message_more_bg);
        messageView.setVisibility(View.VISIBLE);

        int size = DeviceUtil.dip2px(mContext, 16F);
        MarginLayoutParams layoutParams = (MarginLayoutParams) messageView.getLayoutParams();
        layoutParams.height = size;
        //设置宽度自适应
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        messageView.setLayoutParams(layoutParams);
      } else {
        messageView.setText("99+");
        messageView.setBackgroundResource(R.drawable.wml_message_more_bg);
        messageView.setVisibility(View.VISIBLE);

        int size = DeviceUtil.dip2px(mContext, 16f);
        MarginLayoutParams layoutParams = (MarginLayoutParams) messageView.getLayoutParams();
        layoutParams.height = size;
        //设置宽度自适应
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        messageView.setLayoutParams(layoutParams);
      }
    }

    /**
     * 设置红点
     */
    public void setMessageDot2(boolean visible) {
      // Shares messageView with the count badge, so showing the dot replaces any number with an
      // empty 8dp square, and hiding it also clears a count.
      if (visible) {
        messageView.setText("");
        messageView.setBackgroundResource(R.drawable.wml_message_dot_bg);
        messageView.setVisibility(View.VISIBLE);

        int size = DeviceUtil.dip2px(mContext, 8f);
        MarginLayoutParams layoutParams = (MarginLayoutParams) messageView.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width = size;
        messageView.setLayoutParams(layoutParams);
      } else {
        messageView.setText("");
        messageView.setBackgroundResource(0);
        messageView.setVisibility(View.GONE);

      }
    }
  }

  /**
   * Paths that are empty, start with "http" (so https too) or are used outside a ContainerPage
   * pass through unchanged. Otherwise the page's bundle reader maps them, e.g. a relative icon
   * path becomes the local path it returns; a null reader or an empty result keeps the original
   * path.
   */
  private String resolveLocalPath(String imagePath) {
    String path = imagePath;
    if (!TextUtils.isEmpty(imagePath) && !imagePath.startsWith("http") && getContext() instanceof ContainerPage) {
      BundleReader fileLoader = ((ContainerPage) getContext()).getFileLoader();
      if (fileLoader != null) {
        String localPath = fileLoader.getLocalPath(imagePath);
        if (!TextUtils.isEmpty(localPath)) {
          path = localPath;
        }
      }
    }
    return path;
  }

  /**
   * tab view点击监听事件
   */
  public interface OnTabChangeListener {
    /**
     * isReLaunch is false for user taps unless an earlier clickTab stored true for that tab.
     */
    void onTabSelected(int currentIndex, WMLAppManifest.TabItemModel itemModel, boolean isReLaunch);
  }
}
