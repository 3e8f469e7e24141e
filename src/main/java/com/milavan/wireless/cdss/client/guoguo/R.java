package com.milavan.wireless.cdss.client.guoguo;

public final class R {}
