package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the LaunchAppeal screen.
 */
public interface ILaunchAppealView {
}
