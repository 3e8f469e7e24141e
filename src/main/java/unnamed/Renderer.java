package unnamed;

import android.content.Context;
import android.view.View;

import com.taobao.windmill.rt.runtime.AppInstance;

/**
 * Draws one page of a mini app for its runtime: the page's id and view, and the listeners that
 * hear how the drawing went.
 */
public interface Renderer {

    String getPageId();

    void setContext(Context context);

    /** The page's view; null until it has been drawn. */
    View getRootView();

    void setRenderListener(RenderListener listener);

    void addRenderListener(RenderListener listener);

    /** Goes back within the page (its own history); false when it has none to go back to. */
    boolean goBack();

    interface RenderListener {
        void onContentView(View view);

        void onRenderSuccess(String instanceId, View view, int width, int height, Object... extras);

        void onRenderProgress(String instanceId, int renderedHeight, int height);

        void onException(String instanceId, String errCode, String msg);

        void onRenderError(String instanceId, String errCode, String msg);

        String onFetchLocal(String path, AppInstance.WMLocalResType resType);

        void onTitleChanged(String jsUrl, String title);

        void onUCError(String instanceId, String errorCode, String message);
    }
}
