package unnamed;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

/**
 * A page that owns a presenter: its base page registers the presenter on the event bus while the
 * page lives.
 */
public interface PresenterOwner {

    BasePresenter getPresenter();
}
