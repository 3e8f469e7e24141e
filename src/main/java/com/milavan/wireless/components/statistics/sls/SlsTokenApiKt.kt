/*
 * Declares only a file-private log tag for the token API.
 */
package com.milavan.wireless.components.statistics.sls

private const val TAG = "SlsTokenApi"
