package com.milavan.wireless.feedback.adapter;

/**
 * What sends the feedback module's gateway requests; the app gives one through
 * Config.setRequestAdapter.
 */
public interface IMTOPRequestAdapter {
}
