package com.example.yangzhao.uatracesdk;

public final class BuildConfig {
}
