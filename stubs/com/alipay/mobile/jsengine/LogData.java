/* Stand-in for the V8 JS engine's log record type, handed to the host's Delegate.log. */
package com.alipay.mobile.jsengine;

public class LogData {
}
