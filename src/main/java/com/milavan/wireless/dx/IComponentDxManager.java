package com.milavan.wireless.dx;

import java.util.List;

/**
 * A class, named in the CubeX configuration, that lists the DX event handlers its component
 * provides; it is made by reflection through its no-argument constructor.
 */
public interface IComponentDxManager {

    List<AnimParameter> getActionList();
}
