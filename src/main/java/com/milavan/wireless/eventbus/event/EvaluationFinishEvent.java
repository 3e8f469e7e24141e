/*
 * Carries a service evaluation outcome with its order code and a result code limited to fail,
 * success or duplicate.
 */
package com.milavan.wireless.eventbus.event;

/**!
* @PackageName com.milavan.wireless.eventbus.event
* @Description 服务评价完成如网络不稳等
*/

public class EvaluationFinishEvent extends BaseEvent {
    public static final int RESULT_FAIL = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_DUPLICATE = 2;

    public String mOrderCode;
    public int result = RESULT_FAIL;

    public EvaluationFinishEvent(boolean isSuccess, int result, String orderCode) {
        super(isSuccess);
        this.mOrderCode = orderCode;
        // Any other code is ignored and result stays RESULT_FAIL; for example, passing 5 leaves
        // result at 0.
        if(result == RESULT_FAIL || result == RESULT_SUCCESS || result == RESULT_DUPLICATE)
            this.result = result;
    }
}
