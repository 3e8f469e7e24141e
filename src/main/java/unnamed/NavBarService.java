package unnamed;

import android.app.Activity;
import android.view.View;

import com.taobao.windmill.bundle.container.frame.NavigatorBarAnimType;
import com.taobao.windmill.bundle.container.widget.WMLNavBar;

/**
 * Joins a page's title bar to its container: back goes back in the container's pages and close
 * closes the container.
 */
public class NavBarService {

    /** The kind of title the next setTitle puts on a bar (3: a page's own title). */
    private int mType;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /** Puts the title on the bar. */
    public void setTitle(WMLNavBar navBar, String title) {
        if (navBar != null) {
            navBar.setTitle(title);
        }
    }

    /** Shows the bar (no animation is drawn); false for a bar this container does not draw. */
    public boolean showNavBar(NavBar navBar, NavigatorBarAnimType animType) {
        return setVisible(navBar, View.VISIBLE);
    }

    /** Hides the bar (no animation is drawn); false for a bar this container does not draw. */
    public boolean hideNavBar(NavBar navBar, NavigatorBarAnimType animType) {
        return setVisible(navBar, View.GONE);
    }

    private boolean setVisible(NavBar navBar, int visibility) {
        if (!(navBar instanceof WMLNavBar)) {
            return false;
        }
        ((WMLNavBar) navBar).setVisibility(visibility);
        return true;
    }

    public boolean setTitleText(NavBar navBar, String title) {
        if (!(navBar instanceof WMLNavBar)) {
            return false;
        }
        setTitle((WMLNavBar) navBar, title);
        return true;
    }

    /** The title's picture: the bar keeps its address as its logo. */
    public boolean setTitleImage(NavBar navBar, String image) {
        if (!(navBar instanceof WMLNavBar)) {
            return false;
        }
        ((WMLNavBar) navBar).setLogo(image);
        return true;
    }

    public boolean setLeftText(NavBar navBar, ContainerContext context, String text, View.OnClickListener listener) {
        if (!(navBar instanceof WMLNavBar)) {
            return false;
        }
        ((WMLNavBar) navBar).setLeftItem(text, listener);
        return true;
    }

    /** The bar draws no pictures: an icon's address shows as the item's text. */
    public boolean setLeftIcon(NavBar navBar, ContainerContext context, String icon, View.OnClickListener listener) {
        return setLeftText(navBar, context, icon, listener);
    }

    public boolean setRightText(NavBar navBar, ContainerContext context, String text, View.OnClickListener listener) {
        if (!(navBar instanceof WMLNavBar)) {
            return false;
        }
        ((WMLNavBar) navBar).setRightItem(text, listener);
        return true;
    }

    /** The bar draws no pictures: an icon's address shows as the item's text. */
    public boolean setRightIcon(NavBar navBar, ContainerContext context, String icon, View.OnClickListener listener) {
        return setRightText(navBar, context, icon, listener);
    }

    /** The bar's colour ("#rrggbb"); false for a bar this container does not draw. */
    public boolean setBackgroundColor(NavBar navBar, String color) {
        if (!(navBar instanceof WMLNavBar)) {
            return false;
        }
        ((WMLNavBar) navBar).setBackgroundColor(DeviceUtil.parseColor(color));
        return true;
    }

    /** The bar draws no pictures, so a background picture is not supported. */
    public boolean setBackgroundImage(NavBar navBar, String url) {
        return false;
    }

    /** The words' colour: "light" or "dark"; false for another style. */
    public boolean setTextStyle(NavBar navBar, String style) {
        return navBar instanceof WMLNavBar && ((WMLNavBar) navBar).setTextStyle(style);
    }

    /** Back to the page's own window settings. */
    public void resetStyle(NavBar navBar) {
        if (navBar instanceof WMLNavBar) {
            ((WMLNavBar) navBar).loadData();
        }
    }

    public void bindNavBar(WMLNavBar navBar, final ContainerContext context) {
        if (navBar == null || context == null) {
            return;
        }
        navBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.getRouter() != null) {
                    context.getRouter().navigateBack();
                }
            }
        });
        navBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
