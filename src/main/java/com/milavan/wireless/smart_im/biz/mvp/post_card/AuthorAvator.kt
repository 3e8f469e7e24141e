package com.milavan.wireless.smart_im.biz.mvp.post_card

import android.support.annotation.Keep

import java.io.Serializable

/**
 * 头像类
 **/
@Keep
data class AuthorAvator(
    val avatarType: Int?,
    val avatarUrl: String?,
    val nickname: String,
) : Serializable
