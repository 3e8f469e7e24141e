package com.milavan.wireless.packagelist.presentation;

/**
 * A package list presenter that fixes the height of the list's items (in dp), as an embedded list
 * of a set height does; the empty view then centres itself in that height.
 */
public interface PackageListStylePresenter {
    int getItemHeightDp();
}
