package com.milavan.wireless.homepage;

import com.milavan.wireless.widget.adapter.CNMergeAdapter;

/**
 * The home list's merge adapter: the package group and the nearby stations, one after the other.
 */
public class HomePageMergeAdapter extends CNMergeAdapter {
}
