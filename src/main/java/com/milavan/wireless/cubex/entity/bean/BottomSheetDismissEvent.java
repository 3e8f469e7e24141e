package com.milavan.wireless.cubex.entity.bean;

/**
 * Posted when a script bottom sheet closes.
 */
public class BottomSheetDismissEvent {
}
