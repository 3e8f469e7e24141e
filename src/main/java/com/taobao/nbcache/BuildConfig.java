package com.taobao.nbcache;

public final class BuildConfig {

}
