/* Stand-in for the mini-app kernel's executor service, served through RVProxy: an executor per kind. */
package com.alibaba.ariver.kernel.common.service.executor;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

import java.util.concurrent.Executor;

@DefaultImpl("com.alibaba.ariver.kernel.common.service.executor.DefaultExecutorService")
public interface RVExecutorService extends Proxiable {

    Executor getExecutor(ExecutorType type);
}
