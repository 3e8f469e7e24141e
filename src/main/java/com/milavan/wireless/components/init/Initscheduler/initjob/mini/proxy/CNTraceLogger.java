/*
 * Routes TraceLogger calls into MilavanLog at the matching level. Every method first reads the
 * static $ipChange field. When that field holds an IpChange, the call and its arguments go to
 * ipc$dispatch under a fixed per-method string id, and the local body is skipped. Otherwise
 * verbose, debug, info, and the two-argument warn and error pass tag and message to MilavanLog.
 * The overloads that take a Throwable, and both print methods, have no body outside the dispatch
 * branch.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.proxy;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

/**
 * Bridges TraceLogger calls to MilavanLog. Verbose and debug both go to MilavanLog.d, since no
 * separate verbose level is used here.
 */
public class CNTraceLogger implements TraceLogger {
    /**
     * Each method copies this volatile field into a local once. A concurrent change therefore
     * cannot send one call down both the dispatch path and the local body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void verbose(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The Object array holds the receiver first, then the arguments in declaration order.
            // The return right after keeps the MilavanLog line from also running.
            ipChange.ipc$dispatch("921d919d", new Object[]{this, tag, msg});
            return;
        }
        MilavanLog.d(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9757c96e", new Object[]{this, tag, msg});
            return;
        }
        MilavanLog.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f161e0c9", new Object[]{this, tag, msg});
            return;
        }
        MilavanLog.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c21b56a1", new Object[]{this, tag, msg});
            return;
        }
        MilavanLog.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4a936c23", new Object[]{this, tag, msg});
            return;
        }
        MilavanLog.e(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // This overload only acts when a dispatcher is installed, and writes nothing to
            // MilavanLog otherwise.
            ipChange.ipc$dispatch("2c88bb2", new Object[]{this, tag, msg, e});
        }
    }

    @Override
    public void error(String tag, Throwable e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // With $ipChange null the tag and Throwable are dropped, so no exception reaches
            // MilavanLog through this overload.
            ipChange.ipc$dispatch("b012e6fc", new Object[]{this, tag, e});
        }
    }

    /**
     * Both print overloads behave like the Throwable overloads: with $ipChange null they return
     * without writing anything.
     */
    @Override
    public void print(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f20a03c8", new Object[]{this, tag, msg});
        }
    }

    @Override
    public void print(String tag, Throwable e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("91cbf137", new Object[]{this, tag, e});
        }
    }

    @Override
    public void warn(String tag, String msg, Throwable e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // With $ipChange null this overload writes nothing, unlike the two-argument warn,
            // which forwards to MilavanLog.w.
            ipChange.ipc$dispatch("c808bbf4", new Object[]{this, tag, msg, e});
        }
    }

    @Override
    public void warn(String tag, Throwable e) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a1c403be", new Object[]{this, tag, e});
        }
    }
}
