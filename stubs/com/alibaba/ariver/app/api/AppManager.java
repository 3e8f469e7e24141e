/* Stand-in for the mini-app kernel (a host program): the stack of mini apps it runs; no renderer here, so it holds the apps something pushed. */
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.Stack;

@DefaultImpl("com.alibaba.ariver.app.api.AppManager$Default")
public interface AppManager extends Proxiable {

    Stack<App> getAppStack();

    class Default implements AppManager {
        private final Stack<App> stack = new Stack<>();

        @Override
        public Stack<App> getAppStack() {
            return stack;
        }
    }
}
