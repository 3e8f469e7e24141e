/*
 * Carries the mailNo and cpCode of a successful rating, both public and set at construction.
 */
package com.milavan.wireless.eventbus.event;

/**!
* @PackageName com.milavan.wireless.eventbus.event
* @Description 评分成功
*/

public class EvaluationSuccessEvent {
    public String mailNo = null;
    public String cpCode = null;

    public EvaluationSuccessEvent(String mailNo, String cpCode) {
        this.mailNo = mailNo;
        this.cpCode = cpCode;
    }
}
