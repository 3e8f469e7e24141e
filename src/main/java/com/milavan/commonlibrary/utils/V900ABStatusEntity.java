package com.milavan.commonlibrary.utils;

/**
 * The home page's current AB state, as HomePageAbManager keeps it (nothing reads it yet).
 */
public class V900ABStatusEntity {
}
