package unnamed;

import com.milavan.wireless.postman.presentation.view.IPostmanPayOrderView;

/**
 * The postman order pay page as its presenter drives it: the order pay view, and the Alipay
 * step (the signed order string to pay with, or why signing failed).
 */
public interface PostmanPayView extends IPostmanPayOrderView {

    void callAlipay(String signedOrder);

    void getAlipaySignError(String code, String msg);
}
