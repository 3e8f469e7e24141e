/*
 * Holds one main-thread block as a report bean: the time it was seen, the stack trace text as
 * body, and a key. The constructor appends the lowercase hex MD5 of the body to the given key, so
 * the same stack on the same page yields the same key. If hashing fails, the key stays as it was
 * passed in.
 */
package com.ali.telescope.internal.plugins.mainthreadblock;

import com.ali.telescope.base.report.IReportErrorBean;
import com.ali.telescope.internal.report.ReportType;

import java.security.MessageDigest;

public class MainThreadBlockReport implements IReportErrorBean {
    private long time;
    private String body;
    private String key;
    /**
     * Stays null unless setThrowable is called.
     */
    private Throwable throwable = null;
    @Override
    public short getType() {
        return ReportType.MAIN_THREAD_BLOCK;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getKey() {
        return key;
    }

    public MainThreadBlockReport(long time, String body , String key) {
        this.time = time;
        this.body = body;
        this.key = key;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The bytes use the platform default charset; a null body throws here, is caught, and
            // leaves the key unchanged.
            messageDigest.update(body.getBytes());

            byte[] md5Bytes = messageDigest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : md5Bytes) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, so the key gains
                // "_" plus 32 characters.
                hex.append(String.format("%02x", b));
            }
            this.key = key + "_" + hex.toString();
        } catch (Exception exp) {

        }
    }

    @Override
    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String getErrorType() {
        return "HA_MAIN_THREAD_BLOCK";
    }
}
