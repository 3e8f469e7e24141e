package com.velrinix.wrieless.advertisenment.api;

public final class R {

    private R() {}

}
