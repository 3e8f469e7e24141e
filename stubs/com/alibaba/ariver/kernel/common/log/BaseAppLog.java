/* Stand-in for the mini-app kernel's app-log record type (the kernel makes the records). */
package com.alibaba.ariver.kernel.common.log;

public class BaseAppLog {
}
