/* Stand-in for the mini-app kernel's map model: a multi-search request. */
package com.alipay.mobile.map.model.multisearch;

public class MultiSearchRequest {
}
