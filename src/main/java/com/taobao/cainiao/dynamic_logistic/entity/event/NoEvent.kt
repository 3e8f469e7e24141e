package com.taobao.cainiao.dynamic_logistic.entity.event

/**
 * An event that nothing posts: lets a page register with the EventBus, which wants one
 * onEvent method.
 */
class NoEvent
