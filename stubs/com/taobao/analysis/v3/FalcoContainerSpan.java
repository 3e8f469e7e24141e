// Stand-in for the tracing SDK's span of a container (full-link tracing); nothing is traced here.
package com.taobao.analysis.v3;

public interface FalcoContainerSpan {
}
