package com.taobao.wireless.tbShortUrl.helper;

import android.os.AsyncTask;

import com.taobao.wireless.tbShortUrl.entity.CodeResult;
import com.taobao.wireless.tbShortUrl.util.ShortUrlUtil;

/**
 * Encodes a link through the original short-link server off the calling thread
 * (ShortUrlUtil.encodeShortUrlByTimeOutAction); the caller waits for the result with its own limit.
 */
public class HttpAsyncTask extends AsyncTask<Object, Void, CodeResult> {
    private final String codeUrl;
    private final Integer parseType;
    private final Long timeOut;

    public HttpAsyncTask(String codeUrl, Integer parseType, Long timeOut) {
        this.codeUrl = codeUrl;
        this.parseType = parseType;
        this.timeOut = timeOut;
    }

    @Override
    protected CodeResult doInBackground(Object... params) {
        return ShortUrlUtil.encodeShortUrlByTimeOutAction(codeUrl, timeOut, parseType);
    }
}
