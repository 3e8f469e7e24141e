/*
 * Subclasses MeizuPushReceiver without overriding anything, so all push handling is inherited.
 */
package com.milavan.wireless;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MyPushMsgReceiver extends MeizuPushReceiver {
}
