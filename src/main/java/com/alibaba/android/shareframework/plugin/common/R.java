package com.alibaba.android.shareframework.plugin.common;

public final class R {

    private R() {}

    /**
     * 分享插件图标资源
     */
    public static final class drawable {

        public static final int copy_share_icon = com.milavan.wireless.R.drawable.copy_share_icon;

        public static final int weibo_share_icon = com.milavan.wireless.R.drawable.weibo_share_icon;

        public static final int qzone_share_icon = com.milavan.wireless.R.drawable.qzone_share_icon;

        public static final int tx_weibo_share_icon = com.milavan.wireless.R.drawable
            .tx_weibo_share_icon;

        public static final int sms_share_icon = com.milavan.wireless.R.drawable.sms_share_icon;

        private drawable() {}
    }

}
