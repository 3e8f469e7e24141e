package com.milavan.wireless.cdss.config.common;

public final class R {}
