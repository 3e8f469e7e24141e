package com.milavan.wireless.mtop.response;

/**
 * The answer to ignoring a recommended user: whether it was done.
 */
public class IgnoreResultData extends MtopResponse<CommonResultBean> {
}
