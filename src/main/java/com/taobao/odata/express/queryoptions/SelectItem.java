/*
 * Wraps one MemberExpr naming a selected property and renders it by delegating to that member.
 * Select joins several of these with commas, and memberExpr must be set first.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;

public class SelectItem extends ODataExpression {
    private MemberExpr memberExpr;

    @Override
    public void interpreter(InterContext action) {
        memberExpr.interpreter(action);
    }

    public MemberExpr getMemberExpr() {
        return memberExpr;
    }

    public SelectItem setMemberExpr(MemberExpr memberExpr) {
        this.memberExpr = memberExpr;
        return this;
    }
}
