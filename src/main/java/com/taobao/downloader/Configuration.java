package com.taobao.downloader;

import com.taobao.downloader.adpater.Monitor;
import com.taobao.downloader.download.protocol.DLConnection;

import java.util.List;

/**
 * The downloader's settings, set by the app before use: the executor of its work, the monitor,
 * a DNS resolver and remote switches (none by default), the connection class to use when the
 * switches allow, the current network type and how many tasks run at once.
 */
public class Configuration {

    public interface ThreadExecutor {
        void execute(Runnable task, boolean jump);
    }

    public interface DnsResolver {
        List<String> resolve(String host);
    }

    public interface RemoteConfig {
        String getConfig(String key);
    }

    public static ThreadExecutor threadExecutor;
    public static Monitor monitor;
    public static DnsResolver dnsResolver;
    public static RemoteConfig remoteConfig;
    public static Class<? extends DLConnection> connectionClass;
    public static int networkType;
    public static int maxParallelTasks = 3;
}
