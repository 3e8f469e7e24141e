/*
 * Switches header and footer on or off and receives their layout changes, orientation and insets.
 */
package unnamed;

import android.graphics.Rect;

public interface SwipeStateListener {
    void setHeaderEnabled(boolean enabled);

    void setFooterEnabled(boolean enabled);

    void onHeaderLayout(boolean changed, int orientation, Rect headerInsets);

    void onFooterLayout(boolean changed, int orientation, Rect footerInsets);
}
