package unnamed;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

/**
 * The presenter type that the personal and notify-setting screens name in getPresenter: the app's
 * base presenter under another name.
 */
public class MvpPresenter extends BasePresenter {
}
