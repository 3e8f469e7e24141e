/*
 * A memory cache that keeps nothing: every IImageMemCache method is empty. get never invokes its
 * callback, and put, remove, setBitmapPool and trimMemory have no effect.
 */
package com.taobao.phenix.impl;

import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.bitmaps.BitmapPool;
import com.taobao.phenix.intf.IImageMemCache;

/**
 * Implementation of memory cache for Phenix.
 */
public class SPhenixMemCache implements IImageMemCache {

    @Override
    public void put(String key, BitmapDrawable drawable) {
    }

    @Override
    public void remove(String key) {
    }

    @Override
    public void get(String key, IGotDrawable callback) {
    }

    @Override
    public void setBitmapPool(BitmapPool pool) {
    }

    @Override
    public void trimMemory(int level) {
    }
}
