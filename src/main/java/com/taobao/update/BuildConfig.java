package com.taobao.update;

public final class BuildConfig {

}
