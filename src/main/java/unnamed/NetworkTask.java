/*
 * Runs one Request on whatever thread calls run, and orders tasks by their requests. run calls
 * onStart on the request's jlF, then lets a new RequestExecutor process it, then sets the final
 * status. Still STARTED becomes COMPLETED; PAUSED or CANCELED only finish; a LoaderException
 * stores its code and message and sets FAILED. A separate step then sends a quality record to a_2
 * for completed or failed requests.
 */
package unnamed;

import com.taobao.downloader.api.Request;
import com.taobao.downloader.util.LoaderException;

import java.net.URL;

/**
 * 请求执行任务
 */
public class NetworkTask implements Comparable, Runnable {

    private static final String TAG = "NetworkTask";

    private final Request request;

    public NetworkTask(Request request) {
        this.request = request;
    }

    public void run() {
        try {
            if (com.taobao.downloader.util.b.isPrintLog(1)) {
                com.taobao.downloader.util.b.d(TAG, "run start", this.request.getSeq());
            }

            this.request.jlF.onStart();
            // 开始下载
            RequestExecutor executor = new RequestExecutor();
            executor.e(request);
            // 仍为STARTED则视为完成
            if (request.bHJ() == Request.Status.STARTED) {
                // Success is counted per URL and per bizId before the status changes to COMPLETED.
                com.taobao.downloader.util.a_2.commitSuccess("download-sdk", "url_rate", this.request.url);
                com.taobao.downloader.util.a_2.commitSuccess("download-sdk", "biz_rate", this.request.bizId);
                // 更新状态为完成
                this.request.a(Request.Status.COMPLETED);
                this.request.finish();
            } else if (this.request.bHJ() == Request.Status.PAUSED
                    || this.request.bHJ() == Request.Status.CANCELED) {
                this.request.finish();
            }

            if (com.taobao.downloader.util.b.isPrintLog(1)) {
                com.taobao.downloader.util.b.d(TAG, "run end", this.request.getSeq(), "status", this.request.bHJ());
            }
        } catch (LoaderException lex) {
            // Only LoaderException is caught here. Any other exception leaves run without
            // finishing the request or sending statistics.
            lex.printStackTrace();

            com.taobao.downloader.util.b.e(TAG, "run fail", request.getSeq(), "errorCode", lex.getErrorCode(), "errorMsg", lex.getMessage());

            com.taobao.downloader.util.a_2.commitFail("download-sdk", "url_rate", this.request.url, String.valueOf(lex.getErrorCode()), lex.getMessage());
            com.taobao.downloader.util.a_2.commitFail("download-sdk", "biz_rate", this.request.bizId, String.valueOf(lex.getErrorCode()), lex.getMessage());
            // 回填失败原因
            RequestResult result = this.request.bHN();
            result.errorCode = lex.getErrorCode();
            result.errorMsg = lex.getMessage();
            // 更新状态为失败
            this.request.a(Request.Status.FAILED);
            this.request.finish();
        }
        // 统计Request
        try {
            // Only COMPLETED or FAILED requests send statistics. Any error here, such as a
            // malformed URL, is swallowed and cannot change the request.
            if (this.request.bHJ() == Request.Status.COMPLETED
                    || this.request.bHJ() == Request.Status.FAILED) {
                com.taobao.downloader.util.a_2.a_3 stat = new com.taobao.downloader.util.a_2.a_3();
                stat.url = this.request.url;
                URL url = new URL(this.request.url);
                stat.host = url.getHost();
                stat.jnd = "https".equals(url.getProtocol());
                stat.success = this.request.bHJ() == Request.Status.COMPLETED;
                stat.jne = com.taobao.downloader.util.d.ha(this.request.bHN().downloadSize);
                stat.biz = this.request.bizId;

                // Negative sizes count as 0.
                long downloadSize = this.request.bHN().downloadSize > 0 ? this.request.bHN().downloadSize : 0;
                stat.jnf = downloadSize;
                stat.jlO = this.request.jlO;

                stat.totalTime = System.currentTimeMillis() - this.request.bHM();
                // Integer rate with elapsed time floored at one whole second. For example
                // 5,000,000 over 2,500 ms gives 5000 / max(2, 1) = 2500.
                stat.speed = downloadSize / 1000 / Math.max(stat.totalTime / 1000, 1);
                // Done in double, so a totalTime of 0 yields Infinity or NaN instead of throwing.
                stat.jng = stat.jlO / 1024.0 / (stat.totalTime / 1000.0);
                stat.jnh = this.request.bHK();
                stat.connectTime = this.request.connectTime;
                stat.downloadTime = this.request.downloadTime;
                if (this.request.bHJ() == Request.Status.FAILED) {
                    stat.errorCode = String.valueOf(this.request.bHN().errorCode);
                    stat.errorMsg = this.request.bHN().errorMsg;
                }
                com.taobao.downloader.util.a_2.commitStat("download-sdk", "quality", stat);
            }
        } catch (Throwable ex) {
            ;
        }
    }

    public int compareRequest(NetworkTask that) {
        // Ordering comes entirely from Request.a. compareTo casts, so only another NetworkTask may
        // be compared.
        return this.request.a(that.request);
    }

    @Override
    public int compareTo(Object another) {
        return compareRequest((NetworkTask) another);
    }

}
