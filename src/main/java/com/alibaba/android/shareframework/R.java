package com.alibaba.android.shareframework;

public final class R {
}
