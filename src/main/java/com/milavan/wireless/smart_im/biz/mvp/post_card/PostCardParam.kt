/*
 * Pairs a post ID with its business type, both non-null Long values.
 */
package com.milavan.wireless.smart_im.biz.mvp.post_card

import android.support.annotation.Keep

import java.io.Serializable

@Keep
data class PostCardParam(
    val postId: Long,
    val businessType: Long,
) : Serializable
