/*
 * Builds a bar of tappable icons inside the inflated navigation_bar layout the first time the view
 * is attached to a window. Titles, images, colours, backgrounds, red-point mode and message counts
 * come from NavigationIndexResolver's icon configs. Each icon gets an equal share of the
 * container, and the icon whose position equals navigationIndex is marked selected, so
 * setNavigationIndex has to be called before attachment to take effect. setMessageCount updates an
 * icon's count, writes it to NavigationIndexResolver and notifies the registered
 * NavigationBarListener.
 */
package com.milavan.commonsharelibrary.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

import unnamed.ResourceIds;
import unnamed.NavigationIndexResolver;
import unnamed.NavigationIconClickListener;
import unnamed.NavigationIcon;
import unnamed.StringUtil;
import unnamed.ThemeSwitcher;

public class NavigationBarView extends FrameLayout {
    /**
     * Static access to a view's listener; it is null until setNavigationBarListener has been
     * called.
     */
    public static NavigationBarListener getNavigationBarListener(NavigationBarView view){
        return view.listener;
    }
    public NavigationBarView(Context context) {
        super(context);
        // All three constructors inflate the same layout into this frame, so the container looked
        // up in onAttachedToWindow already exists when the view is attached.
        LayoutInflater.from(context).inflate(ResourceIds.layout.navigation_bar,this);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceIds.layout.navigation_bar,this);
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(ResourceIds.layout.navigation_bar,this);
    }

    public void setNavigationBarListener(NavigationBarListener listener){
        this.listener = listener;
    }
    /**
     * Read only while the icons are built on first attach; a call after that changes no icon's
     * selected state.
     */
    public void setNavigationIndex(int index){
        navigationIndex = index;
    }

    private final String TAG = "NavigationBarActivity";
    /**
     * Guards the one-time build. It is set before building, so attaching again after a detach does
     * not add a second set of icons.
     */
    private boolean iconsInitialized = false;
    /**
     * Icons in the same order as the resolver's configs, so a list position is the index that
     * setMessageCount expects.
     */
    private ArrayList<NavigationBarIcon> icons = new ArrayList<NavigationBarIcon>();
    private int navigationIndex;
    private NavigationBarListener listener;
    private boolean pendingLayout = true;
    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
        if(!iconsInitialized){

            iconsInitialized = true;
            ArrayList<NavigationIcon> iconInfos = NavigationIndexResolver.getIconConfigs();
            final int iconCount = iconInfos.size();
            LinearLayout iconContainer = (LinearLayout)findViewById(ResourceIds.id.navigation_bar_container);
            String bgName = NavigationIndexResolver.getBackgroundName();
            // The container background is replaced only when a name is configured and
            // ThemeSwitcher resolves it to a drawable; otherwise the layout's own background
            // stays.
            if(!StringUtil.isEmpty(bgName)){
                Drawable navBarBackground = ThemeSwitcher.getDrawable(bgName);
                if(navBarBackground != null){
                    iconContainer.setBackgroundDrawable(navBarBackground);
                }
            }
            for(int i = 0; i < iconCount; i++){
            	// Any position past 3 becomes ICON_INDEX_HOME_PAGE, because fromIndex falls back
            	// to it.
            	NavigationBarIconIndex iconIndex = NavigationBarIconIndex.fromIndex(i);
                NavigationIcon oneIcon = iconInfos.get(i);
                NavigationBarIcon navIcon = new NavigationBarIcon(getContext());
                navIcon.setup(
                        oneIcon.getTitle(),
                        oneIcon.getNormalImage(),
                        oneIcon.getSelectedImage(),
                        oneIcon.getNormalTextColor(),
                        oneIcon.getSelectedTextColor(),
                        oneIcon.getNormalBackground(),
                        oneIcon.getSelectedBackground(),
                        false
                );//生成标准icon
                navIcon.setEnabled(true);
                navIcon.setMode((oneIcon.isRedPointMode())?
                                NavigationBarIcon.NavigationBarIconMsgMode.RED_POINT_INDICATOR :
                                NavigationBarIcon.NavigationBarIconMsgMode.DEFAULT
                );
                navIcon.setNum(oneIcon.getMessageCount());

                //add to layout
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // Every icon gets the same weight, so the container's space is split equally, e.g.
                // four icons take a quarter each.
                layoutParams.weight = 1.0f;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                iconContainer.addView(navIcon,layoutParams);
                icons.add(navIcon);
                //set onclick listener
                navIcon.setOnClickListener(new NavigationIconClickListener(this, navIcon, oneIcon, iconIndex));
                // Compared against the raw position, so a navigationIndex outside 0 to iconCount-1
                // leaves no icon selected.
                if (i == navigationIndex){
                    navIcon.updateSelectedState(true);
                }
            }
        }
    }

    /**
     * Names the four bar positions; each constant's value is its position in the container, 0 to
     * 3.
     */
    public enum NavigationBarIconIndex{
    	ICON_INDEX_HOME_PAGE(0),
        ICON_INDEX_EXPLORE(1),
        ICON_INDEX_STATION(2),
        ICON_INDEX_USERCENTER(3);
    	
    	private int value;
    	NavigationBarIconIndex(int value){
    		this.value = value;
    	}
    	
    	public int getValue(){
    		return value;
    	}
    	
    	/**
    	 * Any value other than 0 to 3, negatives included, yields ICON_INDEX_HOME_PAGE.
    	 */
    	public static NavigationBarIconIndex fromIndex(int value){
    		switch(value){
    		case 0:
                return ICON_INDEX_HOME_PAGE;
            case 1:
                return ICON_INDEX_EXPLORE;
            case 2:
                return ICON_INDEX_STATION;
    		case 3:
    			return ICON_INDEX_USERCENTER;
    		}
            return ICON_INDEX_HOME_PAGE;
    	}
    }
    /**
     * 设置消息数
     * @param num
     * @param index
     */
    public void setMessageCount(int index, int num){
        // Calls made before the first attach, or with an index at or past the icon count, do
        // nothing, so neither the resolver nor the listener sees them.
        if(iconsInitialized && index < icons.size()){
            NavigationBarIcon icon = icons.get(index);
            icon.setNum(num);

            NavigationIndexResolver.setMessageCount(
                    index,
                    num
                );

            if(listener != null){
                // The listener gets the enum form of the index, so an index above 3 is reported as
                // ICON_INDEX_HOME_PAGE.
                listener.onMessageCountChanged(NavigationBarIconIndex.fromIndex(index), num);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    /**
     * Callback registered through setNavigationBarListener; onMessageCountChanged fires from
     * setMessageCount after the icon and the resolver have been updated.
     */
    public interface NavigationBarListener {
        public void onMessageCountChanged(NavigationBarIconIndex iconIndex, int num);
        public void onNavigationReset();
    }
}
