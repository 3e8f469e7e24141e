package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the LaunchAppeal screen.
 */
public interface ILaunchAppealView {

    void showCreateAppealFailure();

    void showCreateAppealSuccess();

    void handleDeletePhoto(String path);
}
