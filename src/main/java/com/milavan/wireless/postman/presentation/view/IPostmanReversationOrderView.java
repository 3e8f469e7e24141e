/*
 * A take-order view that adds nothing to IPostmanBaseTakeOrderView.
 */
package com.milavan.wireless.postman.presentation.view;

public interface IPostmanReversationOrderView extends IPostmanBaseTakeOrderView {

}
