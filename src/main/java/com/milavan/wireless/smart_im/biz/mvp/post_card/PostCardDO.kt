/*
 * Holds one post card's status, author avatar, optional title, text, picture and link, with its
 * mutable parameter pair.
 */
package com.milavan.wireless.smart_im.biz.mvp.post_card

import android.support.annotation.Keep

import java.io.Serializable

@Keep
data class PostCardDO(
    var param: PostCardParam?,
    val status: String,
    val authorAvatar: AuthorAvator,

    val title: String = "",
    val content: String? = "",
    val postPicUrl: String? = "",
    val jumpUrl: String? = ""
) : Serializable
