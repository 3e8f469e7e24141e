package com.milavan.wireless.mini.mtop;

/**
 * A gateway request of the mini app side: its api, version, login need and data, as
 * CNMiniMtopParams holds them.
 */
public class MtopRequest extends CNMiniMtopParams {
}
