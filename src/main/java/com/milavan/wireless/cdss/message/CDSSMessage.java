package com.milavan.wireless.cdss.message;

/**
 * The data sync channel's message, under the name the older cdss handlers use: the same id, type,
 * sender, send time and business data.
 */
public class CDSSMessage extends com.milavan.wireless.components.cdss.message.CDSSMessage {
}
