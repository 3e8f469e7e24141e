package unnamed;

import com.milavan.wireless.ggcabinet.presentation.view.IOpenBoxView;

/**
 * The slide-to-open cabinet page as its presenter sees it: told whether the door opened.
 */
public interface OneKeyOpenBoxView extends IOpenBoxView {
}
