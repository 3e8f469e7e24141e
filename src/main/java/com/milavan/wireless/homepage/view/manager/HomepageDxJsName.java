package com.milavan.wireless.homepage.view.manager;

/**
 * Marks a JS manager that serves the home page's DX cards.
 */
public interface HomepageDxJsName {
}
