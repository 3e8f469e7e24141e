/* Stand-in for the mini-app kit's follow proxy type, served through RVProxy (the kit's own
 * implementation keeps follows as favorites): follow, unfollow and check a mini app, and the
 * follow bar. */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.TinyApp;
import com.alibaba.triver.kit.api.widget.ITitleBar;

import java.util.HashMap;

public interface IFollowProxy extends Proxiable {

    interface IFollowListener {
        void onSuccess(Boolean followed);

        void onFailed(String code, String msg);
    }

    void doFollow(TinyApp app, String type, ITitleBar titleBar, IFollowListener listener);

    void unFollow(TinyApp app, ITitleBar titleBar, IFollowListener listener);

    void checkFollowStatus(TinyApp app, IFollowListener listener);

    boolean isFavored(TinyApp app);

    void updateFavorStatus(TinyApp app, Boolean favor);

    void showFollowBar(Context context, TinyApp app, View targetDialog, HashMap extraData, IFollowListener listener);

    void hideFollowBar(HashMap extraData, IFollowListener listener);
}
