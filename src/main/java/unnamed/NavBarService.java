package unnamed;

import android.app.Activity;
import android.view.View;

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
