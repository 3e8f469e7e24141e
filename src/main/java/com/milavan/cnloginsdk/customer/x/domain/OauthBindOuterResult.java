package com.milavan.cnloginsdk.customer.x.domain;

/**
 * The answer of binding an outside account; its outcome is the ResponseResult around it.
 */
public class OauthBindOuterResult {
}
