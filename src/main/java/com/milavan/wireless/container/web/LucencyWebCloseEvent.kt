package com.milavan.wireless.container.web

/**
 * Posted on the event bus when a lucency web dialog closes; alertBizType names the alert that
 * opened it.
 */
class LucencyWebCloseEvent(val alertBizType: String?)
