package com.milavan.wireless.cdss.database.adapter;

public final class R {}
