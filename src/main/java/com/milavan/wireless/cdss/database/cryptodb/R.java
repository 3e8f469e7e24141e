package com.milavan.wireless.cdss.database.cryptodb;

public final class R {}
