package com.milavan.wireless.packagelist.luckydraw.entity

/**
 * The texts of the entrance animation, once its settings allow it to show.
 */
data class LuckyDrawAnimatorConfig(
    val animatorTitle: String,
    val animatorSubtitle: String?,
    val animatorSubtitleHighlight: String?
)
