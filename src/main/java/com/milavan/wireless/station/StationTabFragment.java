package com.milavan.wireless.station;

import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment;

/**
 * The station tab of the home page: the CubeX scene named by its "sceneName" argument.
 */
public class StationTabFragment extends DefaultCubeXFragment {
}
