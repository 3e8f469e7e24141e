package com.milavan.wireless.mini.mtop;

/**
 * A gateway answer of the mini app side, its data parsed into T, as CNMiniMtopResponse holds it.
 */
public class MtopResponse<T> extends CNMiniMtopResponse<T> {
}
