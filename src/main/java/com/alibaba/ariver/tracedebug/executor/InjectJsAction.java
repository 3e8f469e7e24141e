package com.alibaba.ariver.tracedebug.executor;

/**
 * Runs JS in a page.
 */
public interface InjectJsAction {

    /**
     * Evaluates the given JS.
     *
     * @param js the JS to evaluate
     * @return the result of the evaluation
     */
    String evaluateJs(String js);

}
