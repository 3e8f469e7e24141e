package unnamed;

import android.app.Activity;
import android.view.View;

import com.taobao.windmill.bundle.container.widget.WMLNavBar;

/**
 * Joins a page's title bar to its container: back goes back in the container's pages and close
 * closes the container.
 */
public class NavBarService {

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
