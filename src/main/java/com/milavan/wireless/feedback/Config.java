/*
 * Holds setup values for the feedback module: a logger adapter, an MTOP request adapter, a ttid
 * and a WUA flag. The setters for the adapters and the ttid return this so they can be chained.
 * setUseWua returns void, so in a chain it has to be the last call. Each setter first checks the
 * static $ipChange field and, when it is set, hands its arguments to ipc$dispatch instead of
 * storing them.
 */
package com.milavan.wireless.feedback;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.feedback.adapter.ILoggerAdapter;
import com.milavan.wireless.feedback.adapter.IMTOPRequestAdapter;

public class Config {
    public static transient volatile IpChange $ipChange;
    private ILoggerAdapter loggerAdapter;
    private IMTOPRequestAdapter requestAdapter;
    private String ttid;
    /**
     * Defaults to true, so WUA stays on unless setUseWua(false) is called.
     */
    private boolean useWua = true;

    public Config setLoggerAdapter(ILoggerAdapter iLoggerAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Config) ipChange.ipc$dispatch("78ad2042", new Object[]{this, iLoggerAdapter});
        }
        this.loggerAdapter = iLoggerAdapter;
        return this;
    }

    public Config setTtid(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Config) ipChange.ipc$dispatch("b1b7404d", new Object[]{this, str});
        }
        this.ttid = str;
        return this;
    }

    public void setUseWua(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.useWua = z;
        } else {
            // The primitive is boxed because the dispatch arguments travel in an Object array.
            ipChange.ipc$dispatch("dba030af", new Object[]{this, new Boolean(z)});
        }
    }

    public Config setRequestAdapter(IMTOPRequestAdapter iMTOPRequestAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Config) ipChange.ipc$dispatch("dd63b617", new Object[]{this, iMTOPRequestAdapter});
        }
        this.requestAdapter = iMTOPRequestAdapter;
        return this;
    }
}
