// Stand-in for the maker's downloader SDK: a batch of Requests on the shared queue (api.b), one
// DownloadListener for all: progress as the mean of the items', onFinish once, true if all succeeded.
package com.taobao.downloader.request;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.api.RequestQueue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d {
    private final List<Request> requests;
    private final boolean mainThread;
    private final DownloadListener listener;
    private final Map<Request, Integer> percents = new HashMap<>();
    private f poster;
    private int finished;
    private boolean allSuccess = true;

    public d(List<Request> requests, boolean mainThread, DownloadListener listener) {
        this.requests = requests;
        this.mainThread = mainThread;
        this.listener = listener;
    }

    public void start() {
        RequestQueue queue = com.taobao.downloader.api.b.bHB().bHC();
        for (Request request : requests) {
            f events = new f(request, mainThread, listener, this);
            poster = events;
            request.jlF = events;
            if (queue != null) queue.b(request);
            else events.onError(RequestQueue.ERROR_NETWORK, "downloader not initialised");
        }
    }

    synchronized void progress(Request request, int percent) {
        percents.put(request, percent);
        int sum = 0;
        for (int p : percents.values()) sum += p;
        int mean = sum / requests.size();
        poster.post(() -> listener.onDownloadProgress(mean));
    }

    synchronized void finished(boolean success) {
        allSuccess &= success;
        if (++finished == requests.size()) {
            boolean all = allSuccess;
            poster.post(() -> listener.onFinish(all));
        }
    }
}
