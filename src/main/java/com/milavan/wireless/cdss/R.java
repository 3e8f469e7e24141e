package com.milavan.wireless.cdss;

public final class R {}
