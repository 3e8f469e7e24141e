package com.milavan.wireless.cubex.entity.bean;

/**
 * Posted when a CubeX JS centred dialog closes.
 */
public class CubexJSCenterDismissEvent {
}
