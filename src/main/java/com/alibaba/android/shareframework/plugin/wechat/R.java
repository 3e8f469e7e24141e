package com.alibaba.android.shareframework.plugin.wechat;

public final class R {
	public static final class drawable {
		public static final int wechat_share_icon = 0x7f020226;
		public static final int wechat_timeline_share_icon = 0x7f020227;
	}
}
