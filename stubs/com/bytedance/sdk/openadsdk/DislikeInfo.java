// Stand-in for the ByteDance (CSJ) open ad SDK: the dislike reasons offered for a native ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
