package com.milavan.wireless.cdss.common;

public final class R {}
