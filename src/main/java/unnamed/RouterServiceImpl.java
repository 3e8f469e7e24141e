/*
 * Sends navigation requests to the Router. Each request is built from the given context and opens
 * the path as a URI, optionally with extras and a request code for a result. Finish transitions
 * are handed to ActivityTransitionHelper.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.milavan.commonlibrary.router.Router;
import com.taobao.milavan.service.RouterService;

public class RouterServiceImpl implements RouterService {
    @Override
    public void navigation(Context context, String path) {
        Router.from(context).toUri(path);
    }

    @Override
    public void navigation(Context context, String path, Bundle extras, int requestCode) {
        Router.from(context).withExtras(extras).forResult(requestCode).toUri(path);
    }

    @Override
    public void setFinishTransition(Activity activity) {
        ActivityTransitionHelper.INSTANCE.setFinishTransition(activity);
    }

    @Override
    public void navigation(Context context, String path, Bundle extras) {
        Router.from(context).withExtras(extras).toUri(path);
    }


}
