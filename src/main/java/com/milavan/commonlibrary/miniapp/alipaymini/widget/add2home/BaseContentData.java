package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

/**
 * Data handed to a sheet content generator before it builds its view.
 */
public class BaseContentData {
}
