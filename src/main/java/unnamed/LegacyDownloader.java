/*
 * Offers an older download API on top of the request queue. download turns a batch's items into
 * Request objects tagged "compat-" plus a new sequence number. It starts several of them through
 * d, or gives a single one an f listener and queues it. That number is the task id that cancel,
 * pause, resume and updateRequest match against each active request's tag. fetch first reads
 * mRequests from the class named by TB_DOWNLOADER_CLASS via reflection and requeues a request with
 * the same URL; if none matches, it falls back to download.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.api.RequestQueue;
import com.taobao.downloader.inner.IRetryPolicy;
import com.taobao.downloader.request.DownloadListener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 兼容旧接口类
 */
@Deprecated
public class LegacyDownloader {

    private static final String TB_DOWNLOADER_CLASS = "com.taobao.downloader.TbDownloader";

    private static final String TAG = "CompatLoader";

    /**
     * Task ids shared by download and fetch start at 1, so -1 can signal failure.
     */
    private final AtomicInteger requestSeq = new AtomicInteger(0);

    /**
     * Requests started here, found by tag in cancel, pause, resume and updateRequest. The set is
     * copy-on-write, so those loops can iterate while another thread adds to it.
     */
    private Set<Request> activeRequests = new CopyOnWriteArraySet<Request>();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile LegacyDownloader instance;

    private LegacyDownloader() {
        // Reading RequestQueue.obj forces the RequestQueue class to initialize. Any error is
        // swallowed so the constructor never throws.
        try {
            // 新版请求队列先初始化
            Object object = RequestQueue.obj;
        } catch (Throwable e) {}
    }

    @Deprecated
    public static LegacyDownloader getInstance() {
        if (instance == null) {
            synchronized (LegacyDownloader.class) {
                if (instance == null) {
                    instance = new LegacyDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 以默认配置初始化下载模块
     */
    @Deprecated
    public static void init(Context context) {
        // Passes the context and a configuration built with lw(false) to the api.b singleton. It
        // then stores the application context, which buildRequests needs when a batch names no
        // temporary directory.
        com.taobao.downloader.api.b.bHB().a(context, new com.taobao.downloader.api.c.a_2().lw(false).bHF());
        DownloaderContext.context = context.getApplicationContext();
    }

    @Deprecated
    public int download(com.taobao.downloader.request.a_2 batch, DownloadListener listener) {
        // A null batch or one with no items returns -1 without using up a sequence number.
        if (batch == null || batch.jmD.isEmpty()) {
            com.taobao.downloader.util.b.e(TAG, "download", null, "request is empty");
            return -1;
        }
        // 构建并发送请求
        int seq = this.requestSeq.incrementAndGet();
        // The id is taken before building. A batch whose items all lack URLs still uses up an id
        // and then returns -1 from the last branch.
        List<Request> requestList = buildRequests(batch, seq);
        activeRequests.addAll(requestList);
        // Several requests go together to a new d, with batch.jmE.jmV and the listener, and start
        // at once. A single request gets an f wrapper as its jlF and goes straight into the queue.
        if (requestList.size() > 1) {
            // 多请求
            new com.taobao.downloader.request.d(requestList, batch.jmE.jmV, listener).start();
            return seq;
        } else if (requestList.size() == 1) {
            // 单请求
            Request request = requestList.get(0);
            request.jlF = new com.taobao.downloader.request.f(request, batch.jmE.jmV, listener);
            RequestQueue queue = com.taobao.downloader.api.b.bHB().bHC();
            // Without a queue the request is only logged. The id is still returned and the request
            // stays in activeRequests.
            if (queue != null) {
                queue.b(request);
            } else {
                // 队列未初始化时丢弃请求
                com.taobao.downloader.util.b.e(TAG, "download fail", null, "reason", "fail as DLFactory not init", "request", request);
            }
            return seq;
        } else {
            return -1;
        }
    }

    private List<Request> buildRequests(com.taobao.downloader.request.a_2 batch, int seq) {
        List<Request> requestList = new ArrayList<Request>();
        for (com.taobao.downloader.request.b item : batch.jmD) {
            // Items with an empty URL are skipped, so the list can be shorter than batch.jmD.
            if (TextUtils.isEmpty(item.url)) {
                continue;
            }
            // Final copy for the anonymous retry policy below, which reads retryTimes when it is
            // called rather than now.
            final com.taobao.downloader.request.a_2 batch0 = batch;
            // 如果未指定文件名，默认为url对应的资源名
            String name = null;
            if (TextUtils.isEmpty(item.name)) {
                try {
                    URL url = new URL(item.url);
                    name = new File(url.getFile()).getName();
                } catch (MalformedURLException e) {
                    ;
                }
            } else {
                name = item.name;
            }
            // 若不指定临时目录，则使用默认下载路径
            String tmpPath = null;
            // Without jmU, the path returned by c.bx for "download-sdk/tmp" is used. This needs
            // init to have stored a context; otherwise the RuntimeException aborts the whole
            // batch.
            if (TextUtils.isEmpty(batch.jmE.jmU)) {
                if (DownloaderContext.context == null) {
                    throw new RuntimeException("context is null");
                }
                tmpPath = com.taobao.downloader.util.c.bx(DownloaderContext.context, "download-sdk/tmp");
            } else {
                tmpPath = batch.jmE.jmU;
            }
            Request.a_2 builder = new Request.a_2()
                    .On(item.url)
                    .Oo(name)
                    .Os(tmpPath)
                    .Op(item.md5)
                    .gZ(item.size)
                    .Or(tagFor(seq))
                    .Oq(batch.jmE.bizId)
                    .lC(batch.jmE.useCache)
                    .a(toPriority(batch.jmE.bizId))
                    .b(toNetwork(batch.jmE.network));
            Request request = builder.bHQ();
            request.foreground = batch.jmE.foreground;
            // Keeps the batch's retry count but fixes both timeouts at 2500, below
            // DefaultRetryPolicy's 10 * 1000.
            request.jlu = new IRetryPolicy() {
                @Override
                public int getRetryCount() {
                    return batch0.jmE.retryTimes;
                }

                @Override
                public int getConnectTimeout() {
                    return CONNECT_TIMEOUT;
                }

                @Override
                public int getReadTimeout() {
                    return READ_TIMEOUT;
                }
            };
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * 若TbDownloader中已有相同url的请求则复用，否则新建下载
     */
    @Deprecated
    public int fetch(String url, String bizId, DownloadListener listener) {
        com.taobao.downloader.util.b.e(TAG, "fetch @Deprecated, use DLFactory instead", null, "url", url, "biz", bizId);
        if (TextUtils.isEmpty(url)) return -1;

        // Any failure in the reflective lookup or the loop, such as a missing class or field, is
        // swallowed, and a new request is created instead.
        try {
            // 从TbDownloader取出已有请求
            List<Request> requests = (List<Request>) com.taobao.downloader.util.d.gO(TB_DOWNLOADER_CLASS, "mRequests");
            for (Request r:requests) {
                if (url.equals(r.url)) {
                    // The first request with an equal URL gets a fresh id as its tag and a new
                    // listener, so ids handed out earlier no longer match it.
                    int seq = requestSeq.incrementAndGet();
                    r.tag = tagFor(seq);
                    activeRequests.add(r);
                    r.jlF = new com.taobao.downloader.request.f(r, false, listener);
                    RequestQueue queue = com.taobao.downloader.api.b.bHB().bHC();
                    if (queue != null) {
                        queue.b(r);
                    } else {
                        // 队列未初始化时丢弃请求
                        com.taobao.downloader.util.b.e(TAG, "fetch fail", null, "reason", "fail as DLFactory not init", "request", r);
                    }
                    return seq;
                }
            }
        } catch (Throwable ex) {
            ;
        }

        // 创建新请求
        com.taobao.downloader.request.a_2 batch = new com.taobao.downloader.request.a_2(url);
        // Only the URL and bizId come from the caller; all other options stay as new a_2(url) left
        // them.
        batch.jmE.bizId = bizId;
        return download(batch, listener);
    }

    @Deprecated
    public void cancel(int taskId) {
        // Each matching request is stopped but stays in activeRequests, so resume can still find
        // it by the same id.
        for (Request request:this.activeRequests) {
            if (tagFor(taskId).equals(request.tag)) {
                request.stop();
            }
        }
    }

    @Deprecated
    public void pause(int taskId) {
        for (Request request:this.activeRequests) {
            if (tagFor(taskId).equals(request.tag)) {
                request.stop();
            }
        }
    }

    @Deprecated
    public void resume(int taskId) {
        for (Request request:this.activeRequests) {
            if (tagFor(taskId).equals(request.tag)) {
                request.resume();
            }
        }
    }

    @Deprecated
    public String generateFileName(String seed, com.taobao.downloader.request.b item) {
         return com.taobao.downloader.util.c.a(seed, item);
    }

    @Deprecated
    public void updateRequest(int taskId, com.taobao.downloader.request.c option) {
        // Foreground and network are set before the status is applied. Status 0 resumes, 1 and 2
        // stop, and any other value changes only those two fields.
        for (Request request:this.activeRequests) {
            if (tagFor(taskId).equals(request.tag)) {
                request.foreground = option.jmF;
                request.jlr = toNetwork(option.jmG);
                switch (option.status) {
                    case 0:
                        request.resume();
                        break;
                    case 1:
                        request.stop();
                        break;
                    case 2:
                        request.stop();
                }
            }
        }
    }

    private String tagFor(int taskId) {
        // For example id 7 gives "compat-7". The loops rebuild this string for every request they
        // check.
        return String.format("compat-%s", taskId);
    }

    private Request.Network toNetwork(int network) {
        // Only 2 and 7 map to MOBILE; every other value, including 0, maps to WIFI.
        if (network == 2 || network == 7) {
            return Request.Network.MOBILE;
        } else return Request.Network.WIFI;
    }

    private Request.Priority toPriority(String bizId) {
        // 通过反射调用 BizIdConstants.getPriorityByBiz
        int priority = 10;
        try {
            // 10 is kept when the call throws or returns null, because unboxing null also ends in
            // the catch. Only 0, 10 and 20 have their own Priority; any other number gives NORMAL.
            priority = (Integer) com.taobao.downloader.util.d.invokeStaticMethod("com.taobao.downloader.BizIdConstants", "getPriorityByBiz", new Class[]{String.class}, bizId);
        } catch (Throwable e) {}
        switch (priority) {
            case 0: return Request.Priority.LOW;
            case 10: return Request.Priority.NORMAL;
            case 20: return Request.Priority.HIGH;
            default:  return Request.Priority.NORMAL;
        }
    }

    /**
     * Used by every request from buildRequests, through its anonymous retry policy.
     */
    private static final int CONNECT_TIMEOUT = 2500;
    private static final int READ_TIMEOUT = 2500;

}
