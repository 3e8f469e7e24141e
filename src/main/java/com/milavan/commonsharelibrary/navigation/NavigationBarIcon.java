/*
 * Navigation-bar item view that inflates its own layout and holds the label, icons, backgrounds
 * and colors for its selected and normal states. setup stores them and forces one state update.
 * updateSelectedState applies a state only when it changes. With a custom theme enabled, it reads
 * icons and backgrounds as image file paths and uses colors directly. Otherwise it looks icons up
 * as drawable resources by name and treats colors as color resource ids.
 */
package com.milavan.commonsharelibrary.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.milavan.commonsharelibrary.base.CommonLibraryApplication;
import com.milavan.commonsharelibrary.utils.DroidUtils;

import java.io.File;

import unnamed.ResourceIds;
import unnamed.ThemeSwitcher;

public class NavigationBarIcon extends FrameLayout {
	private static int iconCount = 0;

	private static boolean debugEnabled = false;

	public enum NavigationBarIconMsgMode {
		DEFAULT, RED_POINT_INDICATOR
	};
    private NavigationBarIconMsgMode msgMode = NavigationBarIconMsgMode.DEFAULT;

    private boolean selected = false;

    private Object selectedBackground;
    private Object normalBackground;

	/**
	 * These hold Integer 0 until setup. updateSelectedState casts them to String, so setup must
	 * pass strings before any state change.
	 */
	private Object selectedIcon = 0;
	private Object normalIcon = 0;

	/**
	 * In the custom-theme branch these are used as color values directly; in the other branch they
	 * are passed to getColor as resource ids.
	 */
	private int normalColor = 0;
	private int selectedColor = 0;

	private boolean supportsState = false;

	private String label;

    public enum IconSourceType {DRAWABLE_NAME, TYPEFACE};
    private IconSourceType iconSourceType = IconSourceType.DRAWABLE_NAME;

    public NavigationBarIcon(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds.layout.navigation_bar_icon, this);
    }

    public NavigationBarIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds.layout.navigation_bar_icon, this);
    }

    public NavigationBarIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds.layout.navigation_bar_icon, this);
    }

    public void setup(String label, Object selectedIcon, Object normalIcon, Object sBackground, Object nBackground, int nColor, int sColor, boolean isSelected) {
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        this.selectedBackground = sBackground;
        this.normalBackground = nBackground;
        this.normalColor = nColor;
        this.selectedColor = sColor;
        this.label = label;
        // The label also becomes the content description, so accessibility services read it.
        this.setContentDescription(label);
        TextView textView = (TextView) this.findViewById(ResourceIds.id.icon_label);
        textView.setIncludeFontPadding(false);
        if (textView != null) {
            textView.setText(label);
        }
        // force the state update below to run
        this.selected = !isSelected;
        // For example, setup(..., true, ...) first sets selected to false, so this call sees a
        // change and applies the selected look.
        this.updateSelectedState(isSelected);
    }

    public void setMode(NavigationBarIconMsgMode mode) {
        this.msgMode = mode;
    }


    public void setSupport11(boolean support, boolean force) {
    }

    /**
     * drawableName is a file path, not a resource name. decodeFile gives null for a missing or
     * undecodable file, and a drawable is still wrapped around that null bitmap; only an exception
     * returns null.
     */
    public Drawable loadBitmapDrawable(String drawableName) {
        Log.i("theme_test", "readNativePic : " + drawableName);
        Drawable drawable;
        try {
            new File(drawableName).exists();
            Bitmap bitmapTemp = BitmapFactory.decodeFile(drawableName);
            Log.i("theme_test", "bitmapTemp = null?  : " + (bitmapTemp == null));
            drawable = new BitmapDrawable(bitmapTemp);
        } catch (Exception e) {
            Log.i("theme_test", "exception get  ", e);
            e.printStackTrace();
            drawable = null;
        }
        return drawable;
    }

    public Drawable getStateDrawable(boolean selected, String normalDrawableName, String selectedDrawableName) {
        Log.i("theme_test", "getStateDrawable call call ");
        Drawable drawable = null;
        try {
            // Loads selectedDrawableName when selected is true and normalDrawableName otherwise;
            // the result is null if loading threw.
            drawable = loadBitmapDrawable(selected ? selectedDrawableName : normalDrawableName);
            Log.i("theme_test", "drawableNormal == null ? " + (drawable == null));
        } catch (Exception e) {
            Log.i("theme_test", "getStateDrawable exception .", e);
            e.printStackTrace();
        }
        return drawable;
    }

    protected void updateSelectedState(boolean newSelected) {
        // View's selected state is updated on every call. The icon, background and color work
        // below runs only when the stored flag actually changes.
        setSelected(newSelected);
        if (selected != newSelected) {
            selected = newSelected;
            TextView labelView = (TextView) this.findViewById(ResourceIds.id.icon_label);
            if (labelView != null) {
                if (ThemeSwitcher.getInstance(CommonLibraryApplication.instance()).isCustomThemeEnabled()) {
                    Drawable backgroundDrawable = getStateDrawable(selected, (String) selectedBackground, (String) normalBackground);
                    // The background's bounds are set to a 100 dp square, converted to pixels for
                    // the application context.
                    backgroundDrawable.setBounds(0, 0, DroidUtils.dipToPx(CommonLibraryApplication.instance().getApplicationContext(), 100f), DroidUtils.dipToPx(CommonLibraryApplication.instance().getApplicationContext(), 100f));
                    setBackgroundDrawable(backgroundDrawable);

                    Drawable leftDrawable = getStateDrawable(selected, (String) selectedIcon, (String) normalIcon);
                    // setCompoundDrawables uses these explicit 25 dp bounds, unlike the
                    // intrinsic-bounds call in the other branch.
                    leftDrawable.setBounds(0, 0, DroidUtils.dipToPx(CommonLibraryApplication.instance().getApplicationContext(), 25f), DroidUtils.dipToPx(CommonLibraryApplication.instance().getApplicationContext(), 25f));

                    labelView.setCompoundDrawables(null, leftDrawable, null, null);
                    labelView.setTextColor(selected ? selectedColor : normalColor);
                } else {

                    // Icon names are resolved as drawable resources in the app's package.
                    // getIdentifier returns 0 for an unknown name, and 0 means no drawable in the
                    // compound-drawable call below.
                    int normal = CommonLibraryApplication.instance().getResources().getIdentifier((String) normalIcon, "drawable", CommonLibraryApplication.instance().getPackageName());
                    int selected_ = CommonLibraryApplication.instance().getResources().getIdentifier((String) selectedIcon, "drawable", CommonLibraryApplication.instance().getPackageName());

                    labelView.setCompoundDrawablesWithIntrinsicBounds(0, selected ? normal : selected_, 0, 0);
                    labelView.setTextColor(getResources().getColor(selected ? selectedColor : normalColor));
                }
            }
        }
    }


    @Override
    public boolean isSelected() {
        // Reports the field that updateSelectedState keeps, not View's internal selected flag. It
        // matches the last state applied through setup or updateSelectedState.
        return selected;
    }

    public void setNum(int num) {
    }
}
