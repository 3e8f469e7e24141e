/*
 * Declares an empty public class in the apk package, with no fields or methods.
 */
package com.taobao.update.apk;

public class NotificationRecordStorage {
}
