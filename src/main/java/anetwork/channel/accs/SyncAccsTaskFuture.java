/*
 * Collects the headers, body bytes, final status and statistics that AccsTask writes into it while
 * the request runs, and hands them out as one NetworkResponse once onFinish() opens a one-shot
 * latch. Only the timed get() is supported; the untimed one throws.
 */
package anetwork.channel.accs;

import anetwork.channel.Response;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.entity.Result;
import anetwork.channel.statist.StatisticData;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SyncAccsTaskFuture implements Future<Response> {

    private AccsTask        accsTask;
    private boolean       isCanceled;
    private boolean       isDone;
    /**
     * Counted down once by onFinish(), which releases any thread waiting in the timed get().
     */
    private CountDownLatch   countDownLatch = new CountDownLatch(1);
    private Result           result         = new Result();
    private ByteArrayOutputStream bos;
    private StatisticData statisticData;

    public SyncAccsTaskFuture(AccsTask accsTask) {
        this.accsTask = accsTask;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        accsTask.cancelTask();
        isCanceled = true;
        return true;
    }

    @Override
    public boolean isCancelled() {
        return isCanceled;
    }

    @Override
    public boolean isDone() {
        return isDone;
    }

    @Override
    public Response get() throws InterruptedException, ExecutionException {
        throw new RuntimeException("NOT SUPPORT!");
    }

    @Override
    public Response get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // If the wait times out, a TimeoutException is thrown instead of building a response.
        if (!countDownLatch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        // Built from whatever was collected; if no body was written, result.out is left untouched.
        Response response = new NetworkResponse(result.httpCode, result.out, result.header);
        ((NetworkResponse)response).setStatisticData(statisticData);
        return response;
    }

    public void setHttpCode(int httpCode) {
        result.httpCode = httpCode;
    }

    public void setHeader(Map<String, List<String>> header) {
        result.header = header;
    }

    /**
     * Chunks are appended in arrival order; the buffer is created on the first write, so a
     * response without a body never allocates it.
     */
    public void writeData(byte[] data, int len) {
        if (bos == null) {
            bos = new ByteArrayOutputStream(1024);
        }
        bos.write(data, 0, len);
    }

    /**
     * The body and statistics are stored before the latch is counted down, so a thread released
     * from get() sees the complete result.
     */
    public void onFinish(StatisticData data) {
        statisticData = data;
        if (bos != null) {
            result.out = bos.toByteArray();
        }
        isDone = true;
        countDownLatch.countDown();
    }
}
