package com.alibaba.android.shareframework.plugin.common;

public final class R {
	public static final class drawable {
		public static final int weibo_share_icon=0x7f020228;
		public static final int tx_weibo_share_icon=0x7f020214;
		public static final int copy_share_icon=0x7f0200ae;
		public static final int qzone_share_icon=0x7f0201d0;
		public static final int sms_share_icon=0x7f020202;
	}

}
