/*
 * Subclass of TestFragment that adds no members of its own.
 */
package com.milavan.wireless.mvp.activities.fragments;

public class MyFragment extends TestFragment {
}
