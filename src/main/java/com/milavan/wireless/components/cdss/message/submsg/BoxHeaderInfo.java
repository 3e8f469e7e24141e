package com.milavan.wireless.components.cdss.message.submsg;

/**
 * The header of a box message (cdss.message.submsg.BoxHeaderInfo) under the name this package uses.
 */
public class BoxHeaderInfo extends com.milavan.wireless.cdss.message.submsg.BoxHeaderInfo {
}
