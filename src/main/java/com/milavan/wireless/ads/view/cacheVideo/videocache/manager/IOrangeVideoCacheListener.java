package com.milavan.wireless.ads.view.cacheVideo.videocache.manager;

/**
 * Set on the video preload manager when video caching is switched on by config; without it no
 * video URL is cached.
 */
public interface IOrangeVideoCacheListener {
}
