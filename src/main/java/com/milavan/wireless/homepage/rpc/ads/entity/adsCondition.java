package com.milavan.wireless.homepage.rpc.ads.entity;

import java.io.Serializable;

/**
 * The ad schedule sync request's condition; the request sends it empty, as JSON.
 */
public class adsCondition implements Serializable {
}
