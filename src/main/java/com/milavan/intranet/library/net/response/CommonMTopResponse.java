package com.milavan.intranet.library.net.response;

/**
 * The common gateway answer under the intranet library's name: the same envelope as the common
 * library's, its data kept as the raw result.
 */
public class CommonMTopResponse extends com.milavan.commonlibrary.weex.net.mtop.common.CommonMTopResponse {
}
