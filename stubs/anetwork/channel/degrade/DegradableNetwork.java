// Stand-in for the maker's network SDK (anetwork.channel.degrade.DegradableNetwork): sends the
// request over plain HttpURLConnection (GET, with the request's headers; redirects followed) and
// reports the status, headers, body and a statistics record. No fast-protocol channel is here to
// degrade from. A failure answers status -1 with the error.
package anetwork.channel.degrade;

import android.content.Context;
import android.os.Handler;

import anetwork.channel.Header;
import anetwork.channel.Network;
import anetwork.channel.NetworkCallBack;
import anetwork.channel.NetworkEvent;
import anetwork.channel.NetworkListener;
import anetwork.channel.Request;
import anetwork.channel.Response;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.entity.ConnTypeEnum;
import anetwork.channel.statist.StatisticData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DegradableNetwork implements Network {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public DegradableNetwork(Context context) {
    }

    @Override
    public Response syncSend(Request request, Object context) {
        NetworkResponse response = new NetworkResponse();
        StatisticData stat = new StatisticData();
        stat.connType = ConnTypeEnum.HTTP;
        long start = System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrlString()).openConnection();
            conn.setInstanceFollowRedirects(true);
            List<Header> headers = request.getHeaders();
            if (headers != null) {
                for (Header header : headers) {
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
            }
            int code = conn.getResponseCode();
            response.setStatusCode(code);
            response.setDesc(conn.getResponseMessage());
            response.setConnHeadFields(new HashMap<String, List<String>>(conn.getHeaderFields()));
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            response.setBytedata(body);
            stat.totalSize = body.length;
            stat.isRequestSuccess = code >= 200 && code < 300;
        } catch (Exception e) {
            response.setStatusCode(-1);
            response.setDesc(e.toString());
            response.setError(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        stat.oneWayTime_AEngine = System.currentTimeMillis() - start;
        stat.rtt = stat.oneWayTime_AEngine;
        response.setStatisticData(stat);
        return response;
    }

    /**
     * Sends on a worker thread, then calls the listener's callbacks in order (code, stream, one
     * progress chunk with the whole body, finish), on the handler's thread when one is given.
     */
    @Override
    public Future<Response> asyncSend(final Request request, final Object context, final Handler handler,
                                      final NetworkListener listener) {
        return EXECUTOR.submit(new Callable<Response>() {
            @Override
            public Response call() {
                final Response response = syncSend(request, context);
                Runnable deliver = new Runnable() {
                    @Override
                    public void run() {
                        deliver(response, context, listener);
                    }
                };
                if (handler != null) {
                    handler.post(deliver);
                } else {
                    deliver.run();
                }
                return response;
            }
        });
    }

    private static void deliver(final Response response, Object context, NetworkListener listener) {
        final byte[] body = response.getBytedata() == null ? new byte[0] : response.getBytedata();
        if (response.getStatusCode() > 0) {
            if (listener instanceof NetworkCallBack.ResponseCodeListener) {
                ((NetworkCallBack.ResponseCodeListener) listener).onResponseCode(response.getStatusCode(),
                        response.getConnHeadFields(), context);
            }
            if (listener instanceof NetworkCallBack.InputStreamListener) {
                ((NetworkCallBack.InputStreamListener) listener).onInputStreamGet(new BytesInputStream(body), context);
            }
            if (listener instanceof NetworkCallBack.ProgressListener && body.length > 0) {
                ((NetworkCallBack.ProgressListener) listener).onDataReceived(new NetworkEvent.ProgressEvent() {
                    public int getIndex() {
                        return 0;
                    }

                    public int getSize() {
                        return body.length;
                    }

                    public int getTotal() {
                        return body.length;
                    }

                    public byte[] getBytedata() {
                        return body;
                    }

                    public String getDesc() {
                        return response.getDesc();
                    }
                }, context);
            }
        }
        if (listener instanceof NetworkCallBack.FinishListener) {
            ((NetworkCallBack.FinishListener) listener).onFinished(new NetworkEvent.FinishEvent() {
                public int getHttpCode() {
                    return response.getStatusCode();
                }

                public String getDesc() {
                    return response.getDesc();
                }

                public StatisticData getStatisticData() {
                    return response.getStatisticData();
                }
            }, context);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The received body handed on as the SDK's stream type. */
    private static class BytesInputStream implements ParcelableInputStream {
        private final int length;
        private final InputStream in;

        BytesInputStream(byte[] body) {
            this.length = body.length;
            this.in = new ByteArrayInputStream(body);
        }

        public int length() {
            return length;
        }

        public int readByte() {
            try {
                return in.read();
            } catch (IOException e) {
                return -1;
            }
        }

        public int read(byte[] buffer) {
            try {
                return in.read(buffer);
            } catch (IOException e) {
                return -1;
            }
        }

        public void close() {
        }
    }
}
