package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.api.basic.network.NetworkOptions;
import com.taobao.windmill.rt.file.WMLFileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * The mini-app network bridge's work: an HTTP request made from the page's options, a file upload
 * through the gateway's upload service or as an HTTP form, and a file download into the app's
 * temporary folder. Each runs off the calling thread.
 */
public class NetworkHelper {

    /** The biz code uploads go under on the gateway's upload service. */
    private static final String UPLOAD_BIZ_CODE = "windmill";

    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    public interface Callback {
        /** A map with the HTTP "status" (-1 when no answer came), "data" and "headers". */
        void onResult(Object result);
    }

    public static void sendRequest(final JSONObject params, final Callback callback, Executor executor) {
        (executor != null ? executor : DEFAULT_EXECUTOR).execute(new Runnable() {
            @Override
            public void run() {
                Object result = request(params);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    private static Map<String, Object> request(JSONObject params) {
        Map<String, Object> result = new HashMap<>();
        NetworkOptions.Builder builder = new NetworkOptions.Builder()
                .setUrl(params.getString("url"))
                .setMethod(params.getString("method"))
                .setType(params.getString("type"))
                .setTimeout(params.getIntValue("timeout"));
        JSONObject headers = params.getJSONObject("headers") != null ? params.getJSONObject("headers") : params.getJSONObject("header");
        if (headers != null) {
            for (String name : headers.keySet()) {
                builder.addHeader(name, headers.getString(name));
            }
        }
        Object data = params.get("data");
        if (data != null) {
            builder.setBody(data instanceof String ? (String) data : JSON.toJSONString(data));
        }
        NetworkOptions options = builder.build();
        HttpURLConnection connection = null;
        try {
            String method = TextUtils.isEmpty(options.getMethod()) ? "GET" : options.getMethod().toUpperCase();
            connection = (HttpURLConnection) new URL(options.getUrl()).openConnection();
            connection.setRequestMethod(method);
            int timeout = params.getIntValue("timeout") > 0 ? params.getIntValue("timeout") : 3000;
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            for (Map.Entry<String, String> header : options.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (options.getBody() != null && !"GET".equals(method)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(options.getBody().getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : new String(readAll(in), "UTF-8");
            Object responseData = body;
            if (options.getType() == NetworkOptions.Type.json) {
                try {
                    responseData = JSON.parse(body);
                } catch (RuntimeException e) {
                    responseData = body;
                }
            }
            result.put("status", status);
            result.put("data", responseData);
            result.put("headers", flatten(connection.getHeaderFields()));
        } catch (Exception e) {
            result.put("status", -1);
            result.put("errorMessage", String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /** Uploads the file through the gateway's upload service; the answer is its "url". */
    public static void upload(final BridgeCallback context, String filePath, JSONObject header) {
        UploadFileInfo fileInfo = new UploadFileInfo();
        fileInfo.setFilePath(filePath);
        fileInfo.setBizCode(UPLOAD_BIZ_CODE);
        FileUploadMgr.getInstance().addTask(fileInfo, new FileUploadBaseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFinish(UploadFileInfo info, String url) {
                Map<String, Object> data = new HashMap<>();
                data.put("url", url);
                context.success(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg, String data) {
                Map<String, Object> err = new HashMap<>();
                err.put("error", errorCode);
                err.put("errorMessage", errorMsg);
                context.fail(err);
            }
        });
    }

    /** Posts the file, with the form fields, as a multipart form under the field fileName. */
    public static void uploadForm(final BridgeCallback context, final Map formData, final String filePath, final String fileName,
                                  final String fileType, final String url, final JSONObject header) {
        DEFAULT_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String boundary = "----WindmillForm" + System.currentTimeMillis();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    if (header != null) {
                        for (String name : header.keySet()) {
                            connection.setRequestProperty(name, header.getString(name));
                        }
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        if (formData != null) {
                            for (Object key : formData.keySet()) {
                                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                                        + formData.get(key) + "\r\n").getBytes("UTF-8"));
                            }
                        }
                        File file = new File(filePath);
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileName
                                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: " + fileType + "\r\n\r\n").getBytes("UTF-8"));
                        try (InputStream in = new FileInputStream(file)) {
                            out.write(readAll(in));
                        }
                        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    Map<String, Object> data = new HashMap<>();
                    data.put("statusCode", status);
                    data.put("data", in == null ? "" : new String(readAll(in), "UTF-8"));
                    if (status >= 400) {
                        context.fail(data);
                    } else {
                        context.success(data);
                    }
                } catch (IOException e) {
                    Map<String, Object> err = new HashMap<>();
                    err.put("error", 13);
                    err.put("errorMessage", String.valueOf(e.getMessage()));
                    context.fail(err);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Downloads the URL into the app's temporary folder; the answer is the file's "filePath". */
    public static void downloadFile(final BridgeCallback context, final String url) {
        DEFAULT_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    int status = connection.getResponseCode();
                    if (status >= 400) {
                        throw new IOException("HTTP " + status);
                    }
                    String name = new File(new URL(url).getPath()).getName();
                    File dir = new File(WMLFileManager.getInstance().getTmpDir());
                    dir.mkdirs();
                    File target = File.createTempFile("download_", TextUtils.isEmpty(name) ? null : "_" + name, dir);
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                    Map<String, Object> data = new HashMap<>();
                    data.put("filePath", target.getAbsolutePath());
                    context.success(data);
                } catch (IOException e) {
                    Map<String, Object> err = new HashMap<>();
                    err.put("error", 12);
                    err.put("errorMessage", String.valueOf(e.getMessage()));
                    context.fail(err);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> flatten(Map<String, List<String>> fields) {
        Map<String, String> headers = new HashMap<>();
        if (fields != null) {
            for (Map.Entry<String, List<String>> field : fields.entrySet()) {
                if (field.getKey() != null && field.getValue() != null && !field.getValue().isEmpty()) {
                    headers.put(field.getKey(), TextUtils.join(",", field.getValue()));
                }
            }
        }
        return headers;
    }
}
