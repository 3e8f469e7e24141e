/*
 * Writes one sort key: a MemberExpr, optionally followed by WSPs output and a modifier string.
 * OrderList joins several of these keys.
 */
package com.taobao.odata.express.queryoptions;

import android.text.TextUtils;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;
import com.taobao.odata.express.WSPs;

public class OrderByItem extends ODataExpression {
    private MemberExpr memberExpr;
    private String orderMod;

    @Override
    public void interpreter(InterContext action) {
        memberExpr.interpreter(action);
        // TextUtils.isEmpty treats null and the empty string alike, so with no modifier only the
        // member is written. With orderMod set to desc, the output is the member, then the WSPs
        // output, then desc.
        if (!TextUtils.isEmpty(orderMod)) {
            WSPs.interpreter(action);
            action.builder().append(orderMod);
        }
    }

    public MemberExpr getMemberExpr() {
        return memberExpr;
    }

    public OrderByItem setMemberExpr(MemberExpr memberExpr) {
        this.memberExpr = memberExpr;
        return this;
    }

    public String getOrderMod() {
        return orderMod;
    }

    public OrderByItem setOrderMod(String orderMod) {
        this.orderMod = orderMod;
        return this;
    }
}
