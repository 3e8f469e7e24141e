package com.milavan.wireless.pickup.sms.bean;

import java.io.Serializable;

/**
 * One text message read from the phone for the pickup-code import; uploads report only how many
 * there were.
 */
public class SmsMessage implements Serializable {
}
