package com.milavan.minisdk.motp;

import com.milavan.wireless.mini.mtop.CNMiniMtopParams;

/**
 * The mini-app SDK's gateway request parameters (the app's CNMiniMtopParams).
 */
public class MNMtopRequestParams extends CNMiniMtopParams {
}
