package com.taobao.update.sdk;

public final class BuildConfig {

}
