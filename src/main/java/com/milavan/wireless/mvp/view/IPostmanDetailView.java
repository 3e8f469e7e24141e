package com.milavan.wireless.mvp.view;

/**
 * The PostmanDetail screen as its presenter holds it; the presenter shows nothing on it yet.
 */
public interface IPostmanDetailView {
}
