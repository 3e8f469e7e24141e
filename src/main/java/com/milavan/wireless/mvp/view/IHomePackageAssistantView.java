package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the HomePackageAssistant screen.
 */
public interface IHomePackageAssistantView {
}
