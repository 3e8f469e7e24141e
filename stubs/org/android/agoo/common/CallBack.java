/*
 * Stand-in for the maker's push SDK (agoo): the callback of the older bind and unbind calls, the
 * same as com.taobao.agoo.ICallback under its older name.
 */
package org.android.agoo.common;

import com.taobao.agoo.ICallback;

public abstract class CallBack extends ICallback {
}
