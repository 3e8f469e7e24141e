/*
 * A bottom navigation bar that inflates its layout, then on first attach builds one
 * NavigationBarIcon per NavigationTab from Navigation and selects the tab at mNavigationIndex.
 * Clicking an unselected icon logs a tracking event, posts an EventBus event hiding that tab's tip
 * red point, moves the selection and calls the tab click listener. Message counts live in the
 * static dotsRecord array, so counts set before the bar is built are applied when its icons are
 * created. reloadNavigationTabView clears the built flag so the tabs are rebuilt from the current
 * tab list.
 */
package com.milavan.commonlibrary.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.milavan.commonlibrary.R;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.taobao.login4android.Login;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import unnamed.TrackingUtil;
import unnamed.UserDataStorage;
import unnamed.ThemeManager;

public class NavigationBarView extends FrameLayout{
    private Context mContext;

    /**
     * Stops repeated attaches from rebuilding the tabs, and decides whether setMessageCount
     * updates icons or only records the count.
     */
    private boolean isInited = false;

    private tabClickListener mTabClickListener;

    /**
     * Kept in tab order, so entry i is the icon for tab i; cleared and refilled on every render.
     */
    private ArrayList<NavigationBarIcon> icons = new ArrayList<>();

    /**
     * Static, so shared by every instance; five slots, one per tab position 0 to 4, and tabs at
     * position 5 or higher start with a count of 0.
     */
    public static int[] dotsRecord = new int[5];

    /**
     * Defaults to 0; set it before attach to choose the first selected tab.
     */
    private int mNavigationIndex;



    public NavigationBarView(Context context) {
        this(context,null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root adds the layout's children here, where
        // renderNavigationView later finds ll_navigation_tab_layout.
        inflater.inflate(R.layout.libs_view_navigation_bar_layout,this);
    }

    /**
     * Only stores the index; the icons change on the next render or updateSelectState call.
     */
    public void setNavigationIndex(int index){
        mNavigationIndex = index;
    }

    public void reloadNavigationTabView(){
        isInited = false;
        // Calls the attach hook directly so the rebuild happens at once, even while already
        // attached.
        onAttachedToWindow();
    }

    @Override
    protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (!isInited) {
                isInited = true;
                renderNavigationView();
            }
    }

    /**
     * navigation初始化
     */
    private void renderNavigationView() {
        //填充底部导航栏,包括图标和颜色等的配置
        ArrayList<NavigationTab> navigatonTabs = Navigation.getNavigatonTabs();
        final int size = navigatonTabs.size();

        LinearLayout tabLayout = (LinearLayout)this.findViewById(R.id.ll_navigation_tab_layout);
        // Removing old children keeps a rebuild from adding a second set of tabs.
        tabLayout.removeAllViews();

        // The background is replaced only when the path is non-empty and a drawable is read;
        // otherwise the layout's own background stays.
        String navBgPath = Navigation.initNavBg();
        if (!TextUtils.isEmpty(navBgPath)) {
            Drawable background = ThemeManager.readNativePic(navBgPath);
            if (null != background) {
                tabLayout.setBackgroundDrawable(background);
            }
        }
        // Cleared together with the views so icons stays aligned with the tab positions.
        icons.clear();
        for(int i=0;i<size;i++){
            final int indexNav = i;                                       // 当前tab位置
            NavigationTab tab = navigatonTabs.get(i);
            final NavigationBarIcon icon = new NavigationBarIcon(getContext());
            // The count comes from dotsRecord when the position is below 5, and the tip flag from
            // a stored key such as "2_naviagtion_red_dot" for tab 2, defaulting to false.
            icon.init(i,tab.getTitle(),
                    tab.getUnselectedIcon(),
                    tab.getSelectedIcon(),
                    tab.getUnselectedBgIcon(),
                    tab.getSelectedBgIcon(),
                    tab.getTextDrawablePadding(),
                    tab.getUnselectedTextColor(),
                    tab.getSelectedTextColor(),
                    false,
                    i < dotsRecord.length ? dotsRecord[i] : 0,
                    UserDataStorage.getInstance().getBooleanStorage(i+ "_naviagtion_red_dot", false),
                    tab.getDividerColor());
            icon.setEnabled(true);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            // Every icon has weight 1, so the tabs share the layout's space equally.
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Turning off clipping on both levels lets icon content draw past its bounds.
            tabLayout.setClipChildren(false);
            icon.setClipChildren(false);
            tabLayout.addView(icon,layoutParams);
            icons.add(icon);
            icon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click on the already selected tab does nothing: no tracking, no event, no
                    // listener call.
                    if(icon.isSelected()){
                        return;
                    }

                    // Tracking is keyed by position; the home tab reports a different name with
                    // and without a valid session, and positions above 4 log nothing.
                    if (indexNav == NavigationBarIconIndex.ICON_INDEX_HOME_PAGE.value()) {
                        TrackingUtil.ctrlClick("Page_CNTabBar", Login.checkSessionValid() ? "login_home" : "nologin_home");
                    } else if(indexNav == NavigationBarIconIndex.ICON_INDEX_PICKUP_PACKAGE.value()){
                        TrackingUtil.ctrlClick("Page_CNTabBar", "take");
                    } else if(indexNav == NavigationBarIconIndex.ICON_INDEX_SEND_PACKAGE.value()){
                        TrackingUtil.ctrlClick("Page_CNTabBar", "send");
                    } else if (indexNav == NavigationBarIconIndex.ICON_INDEX_STATION.value()) {
                        TrackingUtil.ctrlClick("Page_CNTabBar", "station");
                    } else if (indexNav == NavigationBarIconIndex.ICON_INDEX_USERCENTER.value()) {
                        TrackingUtil.ctrlClick("Page_CNTabBar", "personal");
                    }

                    // Sent before the selection changes, with false to hide that tab's tip red
                    // point.
                    EventBus.getDefault().post(new NavigationBarTipRedPointEvent(indexNav,false));

                    mNavigationIndex = icon.getIndex();
                    // The icons are updated before the listener runs, so the listener sees the new
                    // selection.
                    updateSelectState();

                    if (null != mTabClickListener) {
                        mTabClickListener.onClick(icon.getIndex());
                    }

                    // Turns off the window animation for a pending activity transition, such as
                    // one the listener may have started.
                    if (NavigationBarView.this.getContext() instanceof Activity) {
                        ((Activity) NavigationBarView.this.getContext()).overridePendingTransition(0, 0);
                    }
                }
            });

            // If mNavigationIndex is outside the tab range, no icon starts selected.
            if (i == mNavigationIndex) {
                icon.setIsSelect(true);
            }
        }
    }

    /**
     * Loops up to Navigation's tab count, so icons must already hold that many entries from a
     * render.
     */
    public void updateSelectState(){

        for(int i=0;i<Navigation.getNavigationTabSize();i++){
            icons.get(i).setIsSelect(mNavigationIndex==i);
        }
    }


    /**
     * Plays the entrance animation of the selected icon only; with no icons built, nothing
     * happens.
     */
    public void startShowAnim(){
        if(icons != null) {
            for (NavigationBarIcon icon : icons) {
                if (icon.isSelected()) {
                    icon.startCurrentAnim();
                }
            }
        }


    }


    /**
     * Example: before the build, setMessageCount(2, 3) stores dotsRecord[2] = 3 and the icon shows
     * it when created; ICON_INDEX_ALL (100) sets every tab only once built, since 100 is past the
     * array before then.
     */
    public void setMessageCount(int navigationBarIconIndex, int newMessageCount){
        if(isInited) {
            if (navigationBarIconIndex == NavigationBarIconIndex.ICON_INDEX_ALL.value()) {
                for (int i = 0; i < icons.size(); i++) {
                    if (i < dotsRecord.length) {
                        dotsRecord[i] = newMessageCount;
                    }
                    icons.get(i).setNumberRedDot(newMessageCount);
                }

            } else if (navigationBarIconIndex < icons.size()) {
                dotsRecord[navigationBarIconIndex] = newMessageCount;
                icons.get(navigationBarIconIndex).setNumberRedDot(newMessageCount);
            }
        }else {
            if(navigationBarIconIndex< dotsRecord.length) {
                dotsRecord[navigationBarIconIndex] = newMessageCount;
            }
        }
    }

    /**
     * Unlike message counts, tip red points set before the build are not stored and are lost.
     */
    public void setTipRedPoint(int navigationBarIconIndex, boolean ifShowTipRedPoint){
        if(isInited) {
            if (navigationBarIconIndex == NavigationBarIconIndex.ICON_INDEX_ALL.value()) {
                for (NavigationBarIcon icon : icons) {
                    icon.showTipRedPoint(ifShowTipRedPoint);
                }
            } else if (navigationBarIconIndex < icons.size()) {
                icons.get(navigationBarIconIndex).showTipRedPoint(ifShowTipRedPoint);
            }
        }
    }

    public void setTabClickListener(tabClickListener listener){
        mTabClickListener = listener;
    }

    /**
     * Receives the index of the newly selected tab after the bar has updated its selection.
     */
    public interface  tabClickListener{
        void onClick(int selectedIndex);
    }

    /**
     * Values 0 to 4 are tab positions; 100 is a marker meaning all tabs.
     */
    public enum NavigationBarIconIndex {
        ICON_INDEX_HOME_PAGE(0),
        ICON_INDEX_PICKUP_PACKAGE(1),
        ICON_INDEX_SEND_PACKAGE(2),
        ICON_INDEX_STATION(3),
        ICON_INDEX_USERCENTER(4),
        ICON_INDEX_ALL(100);

        private int value = 0;
        private NavigationBarIconIndex(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }

        /**
         * Any unknown number maps to the home page, so valueOf(7) returns ICON_INDEX_HOME_PAGE.
         */
        public static NavigationBarIconIndex valueOf(int value) {
            switch (value) {
                case 0:
                    return ICON_INDEX_HOME_PAGE;
                case 1:
                    return ICON_INDEX_PICKUP_PACKAGE;
                case 2:
                    return ICON_INDEX_SEND_PACKAGE;
                case 3:
                    return ICON_INDEX_STATION;
                case 4:
                    return ICON_INDEX_USERCENTER;
                case 100:
                    return ICON_INDEX_ALL;
                default:
                    return ICON_INDEX_HOME_PAGE;
            }
        }
    }

}
