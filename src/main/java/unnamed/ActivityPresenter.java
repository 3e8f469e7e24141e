package unnamed;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

/**
 * The presenter of a page that is a plain activity.
 */
public class ActivityPresenter extends BasePresenter {
}
