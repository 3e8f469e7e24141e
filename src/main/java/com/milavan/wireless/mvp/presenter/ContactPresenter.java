/*
 * A presenter with no members of its own beyond BasePresenter.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class ContactPresenter extends BasePresenter {
}
