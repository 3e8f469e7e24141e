// Stand-in for the maker's downloader SDK: the settings of a RequestQueue (threads, folder, file
// names, connection class, retry policy). Its builder a_2 comes in the two sets of names callers use.
package com.taobao.downloader.api;

import com.taobao.downloader.inner.IFileNameGenerator;
import com.taobao.downloader.inner.INetConnection;
import com.taobao.downloader.inner.IRetryPolicy;

public class c {
    public int threadPoolSize = 2;
    public String cachePath;
    public Request.Network network = Request.Network.MOBILE;
    public IFileNameGenerator fileNameGenerator;
    public Class<? extends INetConnection> netConnection = HucConnection.class;
    public IRetryPolicy retryPolicy;
    /** flags a caller sets through lw/lx/hB and nothing here reads */
    public boolean lw, lx, hB;

    public static class a_2 {
        private final c config = new c();

        public a_2 zh(int threads) { config.threadPoolSize = Math.max(1, threads); return this; }
        public a_2 Cp(String cachePath) { config.cachePath = cachePath; return this; }
        public a_2 a(Request.Network network) { config.network = network; return this; }
        public a_2 a(IFileNameGenerator generator) { config.fileNameGenerator = generator; return this; }
        public a_2 a(IRetryPolicy policy) { config.retryPolicy = policy; return this; }
        public a_2 aN(Class<? extends INetConnection> connection) { config.netConnection = connection; return this; }
        public a_2 lw(boolean flag) { config.lw = flag; return this; }
        public a_2 lx(boolean flag) { config.lx = flag; return this; }
        public a_2 hB(boolean flag) { config.hB = flag; return this; }
        public c bHF() { return config; }
        public c aSy() { return config; }
    }
}
