/*
 * Defines a single string constant that is visible only within this file.
 */
package com.milavan.wireless.pickup.mvvm

private const val TAG = "PickUpEmptyViewModel"
