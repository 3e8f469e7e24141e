/*
 * View contract to show, hide and fill a switching text area.
 */
package unnamed;

import com.milavan.wireless.homepage.view.TextSwitchDO;

import java.util.List;

public interface TextSwitchView {
    void hideTextSwitch();

    void showTextSwitch();
    void setTextSwitchItems(List<TextSwitchDO> mSwitchItems);
}
