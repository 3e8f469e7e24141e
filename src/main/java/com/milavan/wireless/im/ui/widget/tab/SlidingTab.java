/*
 * Builds one tab of the sliding tab bar from a caller-chosen layout that holds an icon and a
 * title, and swaps the icon as the tab is selected. setCustomView must run first, because it
 * inflates the layout into this view and finds both children. Before it runs, setTitle,
 * setTabStyle and setSelected find no views and do nothing beyond the superclass state change.
 * setTabStyle stores an icon array and a title color that setSelected reads on each later
 * selection change.
 */
package com.milavan.wireless.im.ui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SlidingTab extends LinearLayout implements TabSpec{
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "SlidingTab";
    private int mTabViewLayoutId;
    private int mTabViewImageViewId;
    private int mTabViewTextViewId;
    /**
     * Holds a color value, not a resource id, since it is handed straight to
     * TextView.setTextColor.
     */
    private int mTextColorId;
    /**
     * Stays null until setTabStyle accepts a style, and while it is null setSelected leaves the
     * icon and title untouched.
     */
    private int[] mImgResIds;
    private ImageView mIcon;
    private TextView mTitle;

    public SlidingTab(Context context) {
        super(context);
    }

    public SlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
            return;
        }
        // Inflating with this view as root attaches the layout's views as children of this tab,
        // which is where the two lookups below search.
        LayoutInflater.from(context).inflate(mTabViewLayoutId, this);
        mIcon = (ImageView) findViewById(mTabViewImageViewId);
        mTitle = (TextView) findViewById(mTabViewTextViewId);
    }

    public void setCustomView(int tabViewLayoutId, int tabViewImageViewId, int tabViewTextViewId) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a90fba04", new Object[]{this, Integer.valueOf(tabViewLayoutId), Integer.valueOf(tabViewImageViewId), Integer.valueOf(tabViewTextViewId)});
            return;
        }
        mTabViewLayoutId = tabViewLayoutId;
        mTabViewImageViewId = tabViewImageViewId;
        mTabViewTextViewId = tabViewTextViewId;
        // The ids are stored before init because init reads them from the fields.
        init(getContext());
    }

    @Override
    public void setTitle(String title) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
            return;
        }
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Override
    public void setTabStyle(int[] imgResIds, int textColorId) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("76413070", new Object[]{this, imgResIds, Integer.valueOf(textColorId)});
            return;
        }
        if (null == mIcon) {
            return;
        }
        // Each guard returns before anything is stored. A call with no icon view, color 0, or a
        // null or empty icon array therefore keeps whatever style the tab already had.
        if (0 == textColorId) {
            return;
        }
        if (null == imgResIds || 0 == imgResIds.length) {
            return;
        }
        mTextColorId = textColorId;
        mImgResIds = imgResIds;
        mTitle.setTextColor(mTextColorId);
        // Index 0 is the unselected icon and is shown right away. If it is 0, the current image is
        // left as it is.
        if (null != mImgResIds && 0 != mImgResIds[0]) {
            mIcon.setImageResource(mImgResIds[0]);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        if( $ipChange != null
                && $ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("a4325830", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        // The superclass call comes before the guards, so the view's selected state changes even
        // when the tab has no icon view or no style.
        super.setSelected(selected);
        if (null == mIcon) {
            return;
        }
        if (null == mImgResIds) {
            return;
        }
        // Index 1 is the selected icon; with a single entry, index 0 is used for both states.
        mIcon.setImageResource(selected && mImgResIds.length > 1 ? mImgResIds[1] : mImgResIds[0]);
        // The same color is used for both states; it is reapplied here, not switched.
        mTitle.setTextColor(mTextColorId);
    }

    public static Object ipc$super(SlidingTab tab, String name, Object... args) throws InstantReloadException {
        // Only the one name whose hash code matches is routed: it reaches the LinearLayout
        // setSelected through super$setSelected with args[0] unboxed. Any other name throws an
        // InstantReloadException.
        if (name.hashCode() != -1540204496) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/widget/tab/SlidingTab"));
        }
        tab.super$setSelected((Boolean) args[0]);
        return null;
    }

    /**
     * Gives the hook a way to reach the superclass setSelected, which the override above otherwise
     * hides.
     */
    private void super$setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
