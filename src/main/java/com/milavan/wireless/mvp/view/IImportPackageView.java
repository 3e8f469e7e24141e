package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the ImportPackage screen.
 */
public interface IImportPackageView {
}
