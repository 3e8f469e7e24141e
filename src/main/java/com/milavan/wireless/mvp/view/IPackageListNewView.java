package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the PackageListNew screen.
 */
public interface IPackageListNewView {
}
