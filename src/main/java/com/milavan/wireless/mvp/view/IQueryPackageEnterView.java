package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the QueryPackageEnter screen.
 */
public interface IQueryPackageEnterView {
}
