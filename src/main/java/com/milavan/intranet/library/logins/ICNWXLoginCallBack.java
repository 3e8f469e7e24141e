package com.milavan.intranet.library.logins;

import com.taobao.milavan.logistic.bifrost.hybrid.utils.ICNLoginCallBack;

/**
 * The intranet library's name for the login callback: the events of {@link ICNLoginCallBack}.
 */
public interface ICNWXLoginCallBack extends ICNLoginCallBack {
}
