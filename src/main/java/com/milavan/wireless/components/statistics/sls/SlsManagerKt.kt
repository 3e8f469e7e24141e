/*
 * Declares file-private constants: a log tag, the log service endpoint host, project and logstore
 * names, and OPEN_SLS_KEY.
 */
package com.milavan.wireless.components.statistics.sls

private const val TAG = "SlsManager"

private const val SLS_ENDPOINT = "cn-zhangjiakou.log.aliyuncs.com"
private const val LOG_PROJECT = "milavan-app-logs"
private const val LOG_STORE = "app-logstore"
private const val OPEN_SLS_KEY = "open_sls"
