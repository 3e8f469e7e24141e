package com.milavan.wireless.hybrid.model;

/**
 * The title a hybrid page sets, under the name the hybrid services use (same fields as
 * unnamed.TitleModel).
 */
public class TitleModel extends unnamed.TitleModel {
}
