package com.taobao.cainiao.dynamic_logistic.service

/**
 * State of a card's one-time animation on the detail page: INIT until it has played, then END.
 */
enum class AnimationStatus {
    INIT,
    END
}
