/*
 * Holds a user's nickname and user id, stored under the JSON keys nickname and user_id, and copies
 * them from a login context. Two instances are equal when both fields match, with null matching
 * null. hashCode combines the same two fields, so equal instances hash alike.
 */
package com.taobao.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tao.remotebusiness.login.LoginContext;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    @JSONField(name = "nickname")
    public String nickname;

    @JSONField(name = "user_id")
    public String userId;

    /**
     * Kept out of serialized JSON; true only when both fields are non-empty.
     */
    @JSONField(serialize = false)
    public boolean isValid() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickname);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof LoginInfo)) {
            return false;
        }
        final LoginInfo that = (LoginInfo)o;
        return !(!TextUtils.equals(that.nickname, this.nickname) || !TextUtils.equals(that.userId, this.userId));
    }

    @Override
    public int hashCode() {
        int result = nickname != null ? nickname.hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        return result;
    }

    /**
     * A null context yields an empty instance whose isValid is false, never null.
     */
    public static LoginInfo from(LoginContext context) {
        LoginInfo info = new LoginInfo();
        if (context!= null) {
            info.nickname = context.nickname;
            info.userId = context.userId;
        }
        return info;
    }
}
