// Stand-in for the share SDK (com.ut.share): the Weibo share channel and the Weibo SDK handler
// that takes Weibo's activity results.
package com.ut.share.executor;

import android.content.Intent;

public class WeiboExecutor extends BaseExecutor {

    /** The Weibo SDK's handler of the result Weibo hands back. */
    public static class WeiboHandler {
        public void a(int requestCode, int resultCode, Intent data) {
        }
    }

    private final WeiboHandler weibo = new WeiboHandler();

    public WeiboHandler getWeibo() {
        return weibo;
    }
}
