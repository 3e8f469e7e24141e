/*
 * Carries a memo text, an icon value and two display flags as one IMTOPDataObject response
 * payload.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ExpressManMemo implements IMTOPDataObject {
    public String expressManMemoText;
    public boolean isShowExpressManMemo;
    public boolean isShowExpressManMemoButton;
    public String memoIcon;
}
