/*
 * Declares an empty public class with no fields or methods.
 */
package com.milavan.wireless.pickup.view.widget;

/**
 * Instances can be made only through the implicit no-argument constructor.
 */
public class PickUpListEmptyView {
}
