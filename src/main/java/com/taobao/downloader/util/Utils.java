/*
 * Static helpers for the downloader: MD5 of files and strings, sequence numbers, running work on
 * the configured executor or a background thread, reporting to the configured monitor, DNS host
 * rewriting, and picking the connection type, buffer size and temp-dir mode. Behaviour is switched
 * by static Configuration fields, several of them only when both a connection class and a remote
 * config are set.
 */
package com.taobao.downloader.util;

import android.annotation.TargetApi;
import android.os.Process;
import android.text.TextUtils;

import com.taobao.downloader.Configuration;
import com.taobao.downloader.adpater.Monitor;
import com.taobao.downloader.download.huc.HUCConnection;
import com.taobao.downloader.download.protocol.Config;
import com.taobao.downloader.download.protocol.DLConnection;
import com.taobao.downloader.request.Item;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.List;

public class Utils {
	/**
	 * Lowercase digits, so hashes match the lowercased expected value in checkMd5.
	 */
	private static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f' };
    private static int counter = 0;

    /**
     * An empty or null expected hash always passes; otherwise a file that cannot be read hashes to
     * null and fails the comparison.
     */
    public static boolean checkMd5(String expected, String filePath) {
    	if (TextUtils.isEmpty(expected)) {
			return true;
		}

    	String fileMd5 = fileMd5(filePath);
		return expected.toLowerCase().equals(fileMd5);
	}

    /**
     * Returns null for a null name or on any exception; hashes the file in 100 KB chunks, sleeping
     * 1 ms after each.
     */
    public static String fileMd5(String filename) {

        String ret = null;

        if (filename != null) {
            FileInputStream fis = null;
            FileChannel ch = null;
            try {
                MessageDigest messagedigest = MessageDigest.getInstance("MD5");
                File f = new File(filename);
                fis = new FileInputStream(f);
                ch = fis.getChannel();
                ByteBuffer byteBuffer = ByteBuffer.allocate(100 * 1024);
                int len;
                while ((len = ch.read(byteBuffer)) != -1) {
                    messagedigest.update(byteBuffer.array(), 0, len);
                    byteBuffer.position(0);
                    Thread.sleep(1);
                }
                ret = toHexString(messagedigest.digest());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ch != null) {
                    try {
                        ch.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        return ret;
    }

    /**
     * Hashes the bytes of the platform default charset; any failure, including a null argument,
     * yields an empty string.
     */
    public static String md5(String str){
    	try{
    		return toHexString(MessageDigest.getInstance("MD5").digest(str.getBytes()));
    	}catch(Throwable t){
    	}
    	return "";
    }

    /**
     * Reads exactly 16 bytes, the MD5 digest length; byte 0xA3 gives "a3", the mask discarding the
     * sign-extended bits of the shifted value.
     */
    private static final String toHexString(byte b[]) {
        char str[] = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte byte0 = b[i];
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    }

    /**
     * Values run from 0 to Integer.MAX_VALUE - 1 and then wrap to 0, so the increment never
     * overflows.
     */
    public synchronized static int nextSeq() {
        if (counter >= Integer.MAX_VALUE) {
            counter = 0;
        }
        return counter++;
    }

	@TargetApi(3)
	public static void post(final Runnable task, boolean jump) {
    	if (Configuration.threadExecutor != null) {
			Configuration.threadExecutor.execute(task, jump);
		} else {

			new Thread(new Runnable() {
				@Override
				public void run() {
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					task.run();
				}
			}).start();

		}
	}

	/**
	 * Any throwable from the monitor is swallowed, so reporting never interrupts the caller.
	 */
	public static void reportMonitor(String module, String point){
		try {

			if (Configuration.monitor != null && Configuration.monitor instanceof Monitor) {
				Configuration.monitor.report("download-sdk", module, point);
			}
		} catch (Throwable e) {

		}
	}

	public static void reportStat(String module, String monitorPoint, String code, String msg) {
		if (Configuration.monitor != null) {
			Configuration.monitor.reportError("download-sdk", module, monitorPoint, code, msg);
		}
	}

	public static void reportDownloadStat(DownloadStat stat){
		if (Configuration.monitor != null){
			try{
				Configuration.monitor.reportStat(stat);
			} catch (Throwable t){
				Log.error("stat", "on exception", t);
			}
		}
	}

	/**
	 * Replaces the first match of host or host:port with an IP chosen round-robin by index; with
	 * IPs [a, b] and index 3, b is used and "x.com:8080" becomes just b, dropping the port. No
	 * resolver, no IPs, an empty IP or any throwable leaves the url unchanged.
	 */
	public static String rewriteUrlHost(String url, int index){

		if(Configuration.dnsResolver != null) {
			try {
				URL newUrl = new URL(url);
				String host = newUrl.getHost();
				int port = newUrl.getPort();
				String connect = host;

				if(port != -1){
					connect = host + ":" + port;
				}

				List<String> ips = Configuration.dnsResolver.resolve(host);

				if(!ips.isEmpty()){
					String ip = ips.get(index % ips.size());

					if(!TextUtils.isEmpty(ip)){
						url = url.replaceFirst(connect, ip);
					}
				}
			} catch (Throwable t){
				t.printStackTrace();
			}
		}

		return url;
	}


	/**
	 * Uses HUCConnection unless a connection class and remote config both exist, the remote switch
	 * is not "0", the item is under 10 MB (10,485,760 bytes) and the request is neither ranged nor
	 * a retry; only then is the configured class instantiated, falling back to HUCConnection if
	 * reflection fails.
	 */
	public static DLConnection createConnection(Item config, Config downloadConfig){

		DLConnection dl_connection = null;

		if(Configuration.connectionClass != null && Configuration.remoteConfig != null){

			if("0".equals(Configuration.remoteConfig.getConfig("dlconnection_anet")) || config.size >= 10 * 1024 * 1024 || downloadConfig.isRange() ||downloadConfig.isRetry()){
				dl_connection = new HUCConnection();
			} else {
				try {
					dl_connection = Configuration.connectionClass.newInstance();
				} catch (InstantiationException e) {
					e.printStackTrace();
					dl_connection = new HUCConnection();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					dl_connection = new HUCConnection();
				}
			}
		} else {
			// always use HUC as default
			dl_connection = new HUCConnection();
		}

		return dl_connection;
	}

	/**
	 * The remote value replaces Config.bufferSize only when it is non-empty and all digits, and
	 * only under the same connection-class and remote-config gate as createConnection.
	 */
	public static int getBufferSize(){
		int size = Config.bufferSize;

		if(Configuration.connectionClass != null && Configuration.remoteConfig != null){
			String config = Configuration.remoteConfig.getConfig("dl_buffersize");
			if(!TextUtils.isEmpty(config) && TextUtils.isDigitsOnly(config)){
				size = Integer.valueOf(config);
			}
		}

		return size;
	}

	/**
	 * A failed rename is reported with code 14 and replaced by copy then source delete; any
	 * throwable, such as a missing source when the copy opens it, is reported with code 13 and
	 * returns false.
	 */
	public static boolean moveFile(File src, File target){
		boolean success = true;
		try{
			if(!renameFile(src, target)){
				reportStat("dd", "", "14", "rename error");
				copyStream(new FileInputStream(src), target);
				src.delete();
			}
		} catch (Throwable t){
			Log.error("mv", "mv exception", t);
			reportStat("dd", "", "13", t.getClass().getSimpleName());
			success = false;
		}

		return success;
	}

	/**
	 * Returns false without touching anything when src is missing; an existing target is deleted
	 * and missing parents created first, each failure reported (15, 16) and ending the attempt,
	 * while an unwritable parent is reported (17) and made writable before the rename is still
	 * tried.
	 */
	private static boolean renameFile(File src, File target){

		boolean success = false;
		if(src.exists()){
			if(target.exists() && !target.delete()){
				reportStat("dd", "", "15", "del error");
				Log.warn("rename", "delete fail st index " );
			} else {
				if(!target.getParentFile().exists() && !target.getParentFile().mkdirs()){
					reportStat("dd", "", "16", "mkdir error");
					Log.warn("rename", "mkdir fail at index " );
				} else {

					if (!target.getParentFile().canWrite()) {
						reportStat("dd", "", "17", "not writable");
						target.getParentFile().setWritable(true);
					}

					success = src.renameTo(target);
					if(!success){
						Log.warn("rename", "remane fail at index " );
					}
				}

			}
		}

		return success;
	}

	/**
	 * Takes ownership of inputStream and closes it even on failure, along with the output; copies
	 * through a 1 KB buffer.
	 */
	private static void copyStream(InputStream inputStream, File target) throws IOException {
		FileOutputStream outputStream = null;
		FileChannel fc = null;
		try {
			outputStream = new FileOutputStream(target);
			fc = outputStream.getChannel();
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buf)) > 0) {
				ByteBuffer bb = ByteBuffer.wrap(buf, 0, len);
				fc.write(bb);
			}
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			if (fc != null) {
				try {
					fc.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}


	/**
	 * True unless both a connection class and remote config are set and "uniform_tmpdir" is
	 * exactly "0"; any other value gives true.
	 */
	public static boolean useUniformTmpDir() {
		if (Configuration.connectionClass == null || Configuration.remoteConfig == null || !"0".equals(Configuration.remoteConfig.getConfig("uniform_tmpdir"))) {
			return true;
		}
		return false;
	}
}
