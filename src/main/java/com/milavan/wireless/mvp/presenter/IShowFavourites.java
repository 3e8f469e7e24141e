package com.milavan.wireless.mvp.presenter;

/**
 * Takes the favourites content that FavouritesPresenter found for the personal center header.
 */
public interface IShowFavourites {

    void onShow(String items);
}
