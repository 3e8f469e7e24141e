/*
 * Callback a send-package screen implements to receive a submit result, a submit failure, or a
 * computed price.
 */
package com.milavan.commonsharelibrary.activity.callback;

import com.milavan.commonsharelibrary.event.SentPackageEvent;
import com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO;

public interface ISentPackageView {
	void sumbitSentPackage(SentPackageEvent event);
	void sumbitSentPackageFailed();
	void getSendPackagePrice(GetSentPriceDTO event);
}
