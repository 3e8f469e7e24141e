package com.milavan.wireless.packagelist.luckydraw.entity

/**
 * An EventBus request to the lucky-draw flow, e.g. "ShowLuckyDrawDialog" with the package's
 * mailNo and cpCode once another reward of that package was shown.
 */
class LuckyDrawEvent(val name: String?, val params: Map<String, String>?)
