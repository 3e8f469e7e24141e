package com.milavan.wireless.gaode;

public final class R {

    private R() {
    }
}
