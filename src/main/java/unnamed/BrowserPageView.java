/*
 * Operations a browser page offers its host: its content view and render timing, page input and
 * current URL, alias and left-button handling, key events, back-navigation catchers identified by
 * handler and callback ids, and spm values.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public interface BrowserPageView {

    View getBrowserContentView();

    void measureEndRender();

    String getPageInput();

    void setAliasName(String aliasName);

    void setComeBackHandler(boolean comeBackHandler, String handlerId);

    void setComeBackHandlerId(String handlerId);

    void setComeBackHandlerCallback(String callbackId);

    void setNativeGoBackCatcher(boolean result, String handlerId);

    void setNativeGoBackCatcherId(String handlerId);

    boolean onKeyDown(int keyCode, KeyEvent event);

    void setNativeGoBackCatcherCallback(String callbackId);

    String getSpmCnt();

    void setSpmCnt(String leftSpmCnt, String rightSpmCnt);

    String getCurrentUrl();

    void hideLeftButton();

}
