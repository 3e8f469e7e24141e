package com.milavan.wireless.location;

public final class R {
}
