package com.milavan.minisdk.motp;

import com.milavan.wireless.mini.mtop.CNMiniMtopResponse;

/**
 * The mini-app SDK's gateway answer (the app's CNMiniMtopResponse).
 */
public class MNMtopResponse<T> extends CNMiniMtopResponse<T> {
}
