package com.milavan.wireless.homepage.presentation.view.base;

/**
 * A notification guide dialog as the guide manager shows it, whatever kind of dialog stands
 * behind it.
 */
public interface INotifyDialog {
    void show();

    void dismiss();
}
