/*
 * Three view callbacks: one takes a GetSentPriceDTO, one takes a SentPackageEvent, and the failure
 * callback takes no arguments.
 */
package com.milavan.commonlibrary.fragment.callback;

import com.milavan.commonlibrary.net.domain.SentPackageEvent;
import com.milavan.commonsharelibrary.net.domain.GetSentPriceDTO;

public interface ISentPackageView {


    void getSendPackagePrice(GetSentPriceDTO priceReturn);

    void sumbitSentPackage(SentPackageEvent event);

    void sumbitSentPackageFailed();
}
