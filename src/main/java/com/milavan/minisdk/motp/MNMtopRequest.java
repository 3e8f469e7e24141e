package com.milavan.minisdk.motp;

import com.milavan.wireless.mini.mtop.CNMiniMtopRequest;

/**
 * Sends a mini-app SDK gateway request (the app's CNMiniMtopRequest).
 */
public class MNMtopRequest extends CNMiniMtopRequest {
}
