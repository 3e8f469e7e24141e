package com.taobao.update.bundle;

public final class BuildConfig {
}
