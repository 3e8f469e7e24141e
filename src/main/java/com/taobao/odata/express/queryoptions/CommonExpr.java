/*
 * Renders a filter expression tree. Each node holds a first element and, optionally, a connector
 * and a right-hand CommonExpr, and the nested right operands form a chain written depth-first into
 * the shared builder. Filter calls it for the $filter value.
 */
package com.taobao.odata.express.queryoptions;

import com.taobao.odata.core.InterContext;
import com.taobao.odata.core.ODataExpression;
import com.taobao.odata.express.PRIMITIVELITERAL;

public class CommonExpr extends ODataExpression {
    private ODataExpression fElement;

    /**
     * Right-hand operand, joined to fElement by mConnector.
     */
    private CommonExpr scommonExpr;

    /**
     * Operator written between fElement and scommonExpr.
     */
    private String mConnector;

    public ODataExpression getfElement() {
        return fElement;
    }

    public CommonExpr setfElement(ODataExpression fElement) {
        this.fElement = fElement;
        return this;
    }

    public CommonExpr getScommonExpr() {
        return scommonExpr;
    }

    public CommonExpr setScommonExpr(CommonExpr scommonExpr) {
        this.scommonExpr = scommonExpr;
        return this;
    }

    public String getmConnector() {
        return mConnector;
    }

    public CommonExpr setmConnector(String mConnector) {
        this.mConnector = mConnector;
        return this;
    }

    @Override
    public void interpreter(InterContext action) {
        // A lone nested CommonExpr is wrapped in parentheses to keep its grouping. A lone
        // MemberExpr or PRIMITIVELITERAL is written bare.
        if (fElement instanceof CommonExpr && scommonExpr == null) {
            action.builder().append("(");
            fElement.interpreter(action);
            action.builder().append(")");
        } else if (fElement instanceof MemberExpr && scommonExpr == null) {
            fElement.interpreter(action);
        } else if (fElement instanceof PRIMITIVELITERAL && scommonExpr == null) {
            fElement.interpreter(action);
        } else {
            // Whenever scommonExpr is set, or fElement is another type, the binary form is
            // written, and it needs scommonExpr set. %20 is a URL-encoded space, so Price gt 5
            // becomes (Price%20gt%205). A right operand that has its own connector nests a further
            // pair of parentheses.
            action.builder().append("(");
            fElement.interpreter(action);
            action.builder().append("%20");
            action.builder().append(mConnector);
            action.builder().append("%20");
            scommonExpr.interpreter(action);
            action.builder().append(")");
        }
    }
}
