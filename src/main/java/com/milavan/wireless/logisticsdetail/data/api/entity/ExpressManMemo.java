/*
 * Plain MTOP data object with two display flags, a memo text and an icon string; it has no
 * behaviour.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExpressManMemo implements IMTOPDataObject {

    public boolean isShowExpressManMemo;
    public String expressManMemoText;
    public boolean isShowExpressManMemoButton;
    public String memoIcon;
}
