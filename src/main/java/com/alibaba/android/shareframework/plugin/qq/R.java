package com.alibaba.android.shareframework.plugin.qq;

public final class R {
	public static final class drawable {
		public static final int share_icon = 0x7f0201f2;
	}
}
