package com.milavan.wireless.mvp.model;

/**
 * The service that fetches the start-up banners (InjectContainer keeps one); nothing calls it yet.
 */
public interface IStartUpBannersService {
}
