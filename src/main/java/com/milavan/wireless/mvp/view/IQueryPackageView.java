package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the QueryPackage screen.
 */
public interface IQueryPackageView {
}
