package com.milavan.commonlibrary.miniapp.pissarro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.taobao.android.pissarro.adaptive.download.DownloadListener;
import com.taobao.android.pissarro.adaptive.download.Options;
import com.taobao.android.pissarro.external.Environment;
import com.taobao.downloader.Downloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A Pissarro sticker download (the downloader that PissarroAdapter registers) goes through the
 * shared downloader and lands in the file that getCacheFile names, reported as finished.
 */
@RunWith(RobolectricTestRunner.class)
public class TBDownloaderTest {

    @Test
    public void stickerDownloadLandsInItsCacheFile() throws Exception {
        final byte[] body = "sticker".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sticker.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Downloader.init(app);
            PissarroAdapter.inject();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/sticker.png";
            Options options = new Options(app, url);
            final String[] finished = new String[2];
            final CountDownLatch done = new CountDownLatch(1);
            Environment.instance().getDownloader().download(options, new DownloadListener() {
                @Override
                public void onDownloadError(String u, String errorMsg) {
                    finished[1] = errorMsg == null ? "error" : errorMsg;
                    done.countDown();
                }

                @Override
                public void onDownloadFinish(String u, String filePath) {
                    finished[0] = filePath;
                    done.countDown();
                }
            });
            done.await(20, TimeUnit.SECONDS);

            assertNull(finished[1]);
            File expected = Environment.instance().getDownloader().getCacheFile(options);
            assertEquals(expected.getAbsolutePath(), finished[0]);
            assertArrayEquals(body, Files.readAllBytes(expected.toPath()));
        } finally {
            server.stop(0);
        }
    }
}
