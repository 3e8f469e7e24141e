package unnamed;

import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 * The logistic module's DX template function (registered on the logistic engine by
 * LogisticDxManager and LogisticDetailFeedsAdapter). What it computes is not known from its
 * callers; it hands the template its first argument unchanged, or null without arguments.
 */
public class LogisticDxFunctionParser extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long DX_PARSER_ID = -3676452239468022282L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        if (args == null || args.length == 0) {
            return null;
        }
        return args[0];
    }
}
