/*
 * View contract for the homepage activity, with no methods.
 */
package com.milavan.wireless.mvp.view;

public interface IHomepageActivityView {
}
