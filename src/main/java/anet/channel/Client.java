/*
 * Sends requests through a shared static thread pool: each call wraps its arguments in a Request
 * task, submits it and returns the task's Future. When the task runs, it looks up a Session from
 * SessionCenter by the URL's string form and forwards the request there. If no session is found,
 * the callback gets error code -10 instead. init only passes the context and appkey on to
 * SessionCenter.init.
 */
package anet.channel;

import android.content.Context;

import anet.channel.util.ALog;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 客户端
 * 通过线程池发起请求：获取链接后分发请求
 */
public class Client {
    private static final String TAG = "Client";

    private static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    private static long keepAliveTime = 60;
    private static int corePoolSize = 5;
    private static TimeUnit unit = TimeUnit.SECONDS;
    private static int maximumPoolSize = 10;
    /**
     * The work queue is an unbounded LinkedBlockingQueue, so ThreadPoolExecutor never starts
     * threads beyond the 5 core ones; further tasks wait in the queue, and the maximum of 10 is
     * never reached.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);

    /**
     * 初始化
     *
     * @param context
     * @param appkey
     */
    public void init(Context context, String appkey) {
        SessionCenter.init(context, appkey);
    }

    /**
     * request
     *
     * @param u
     * @param method
     * @param header
     * @param body
     * @param cb
     * @return 返回一个Future, 在异步模式下也可以使用Future来取消本次请求
     */
    public Future request(URL u, Session.Method method, Map<String, String> header, byte[] body, RequestCb cb) {
        return (Future) addReqeust(u, method, header, body, cb);
    }

    private Future addReqeust(URL u, Session.Method method, Map<String, String> header, byte[] body, RequestCb cb) {
        Request r = new Request(u, method, header, body, cb);
        // submit wraps the Runnable in a Future whose get() returns null; cancelling it before a
        // worker picks it up keeps the request from being sent at all.
        return executor.submit(r);
    }

    /**
     * 发起请求
     */
    class Request implements Runnable {
        private URL u;
        private Session.Method method;
        private Map<String, String> header;
        private byte[] body;
        private RequestCb cb = null;

        public Request(URL u, Session.Method method, Map<String, String> header, byte[] body, RequestCb cb) {
            this.u = u;
            this.method = method;
            this.header = header;
            this.body = body;
            this.cb = cb;
        }

        @Override
        public void run() {
            // The whole URL string, including path and query, is the lookup key, so two URLs on
            // the same host are looked up separately.
            Session session = SessionCenter.getInstance().get(u.toString());
            if (session != null) {
                session.request(u, method, header, body, cb);
            } else {
                // cb is used without a null check here, so a missing session with a null callback
                // throws inside the pool thread, and that exception is captured by the Future.
                cb.onException(-10, "get session failed");
                ALog.i(TAG, "get session failed");
            }
        }
    }


}
