package com.milavan.wireless.dorado.channel;

public final class R {}
