package com.taobao.milavan.logistic.bifrost.hybrid.utils;

import com.milavan.intranet.library.util.CNWXLibSystemUitl;

/**
 * The logistic hybrid library's system helper: the ttid and app version of the library's
 * CNWXLibSystemUitl under the name the logistic gateway calls use.
 */
public class CNLibSystemUtil extends CNWXLibSystemUitl {
}
