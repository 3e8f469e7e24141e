/*
 * Holds one login session's identity, tokens, expiry times, cookies and SSO domains as public
 * mutable fields. update copies another session's values into this object, and toString renders
 * every field into one string, with listToString and arrayToString formatting the cookie list and
 * the domain array.
 */
package com.taobao.login4android.session;

import com.taobao.login4android.session.cookies.LoginCookie;

import java.util.ArrayList;
import java.util.List;

public class SecureSession {
    public String mAutoLoginToken;
    /**
     * Starts as an empty list, and update refills it in place rather than replacing it, so holders
     * of this list see later updates.
     */
    public List<LoginCookie> mCookie = new ArrayList<>();
    public String mEcode;
    public String mEventTrace;
    public String mHavanaSsoToken;
    public long mHavanaSsoTokenExpiredTime;
    public String mHeadPicLink;
    public int mInjectCookieCount;
    public boolean mIsCommentUsed;
    public long mLoginTime;
    public String mNick;
    public String mOldNick;
    public String mOldSid;
    public String mOldUserId;
    public long mSessionExpiredTime;
    public String mSid;
    public String[] mSsoDomainList;
    public String mSsoToken;
    public String mUserId;
    public String mUserName;

    /**
     * Does nothing for null input. Plain fields are overwritten unconditionally, so a null or zero
     * value in newSession replaces the current one. Cookies and SSO domains are replaced only when
     * the source actually has them.
     */
    public void update(SecureSession newSession) {
        if (newSession != null) {
            this.mUserId = newSession.mUserId;
            this.mSid = newSession.mSid;
            this.mSessionExpiredTime = newSession.mSessionExpiredTime;
            this.mHavanaSsoTokenExpiredTime = newSession.mHavanaSsoTokenExpiredTime;
            this.mEcode = newSession.mEcode;
            this.mNick = newSession.mNick;
            this.mUserName = newSession.mUserName;
            this.mIsCommentUsed = newSession.mIsCommentUsed;
            this.mLoginTime = newSession.mLoginTime;
            this.mHeadPicLink = newSession.mHeadPicLink;
            this.mOldSid = newSession.mOldSid;
            this.mOldUserId = newSession.mOldUserId;
            this.mOldNick = newSession.mOldNick;
            this.mInjectCookieCount = newSession.mInjectCookieCount;
            // A null cookie list in the source keeps the current cookies, while an empty non-null
            // list clears them.
            if (newSession.mCookie != null) {
                this.mCookie.clear();
                this.mCookie.addAll(newSession.mCookie);
            }
            this.mAutoLoginToken = newSession.mAutoLoginToken;
            this.mSsoToken = newSession.mSsoToken;
            this.mHavanaSsoToken = newSession.mHavanaSsoToken;
            // A null or zero-length domain list keeps the existing array. Otherwise a new array is
            // filled element by element, so later writes into newSession's array do not show up
            // here.
            if (newSession.mSsoDomainList != null && newSession.mSsoDomainList.length > 0) {
                this.mSsoDomainList = new String[newSession.mSsoDomainList.length];
                for (int i = 0; i < newSession.mSsoDomainList.length; i++) {
                    this.mSsoDomainList[i] = newSession.mSsoDomainList[i];
                }
            }
            this.mEventTrace = newSession.mEventTrace;
        }
    }

    @Override
    public String toString() {
        return "<userid=" + this.mUserId + ",name=" + this.mUserName + ",sid=" + this.mSid + ",headpic=" + this.mHeadPicLink + ",sessionExpire=" + this.mSessionExpiredTime + ",ecode=" + this.mEcode + ",nick=" + this.mNick + ",mLoginTime=" + this.mLoginTime + ",mIsCommentUsed=" + this.mIsCommentUsed + ",oldSid=" + this.mOldSid + ",oldNick=" + this.mOldNick + ",oldUSerId=" + this.mOldUserId + ",mInjectCookieCount=" + this.mInjectCookieCount + ",oldNick=" + this.mOldNick + ",mAutoLoginToken=" + this.mAutoLoginToken + ",ssoToken=" + this.mSsoToken + ",mHavanaSsoToken=" + this.mHavanaSsoToken + ",havanaExpire=" + this.mHavanaSsoTokenExpiredTime + ",mSsoDomainList=" + arrayToString(this.mSsoDomainList) + ",eventTrace = " + this.mEventTrace + ",cookie=" + listToString(this.mCookie) + ">";
    }

    /**
     * Appends "$" after every cookie, including the last. For example, cookies a and b give
     * "<a$b$>", an empty list gives "<>", and null gives "<null>".
     */
    public String listToString(List<LoginCookie> tag) {
        if (tag == null) {
            return "<null>";
        }
        String returnStr = "<";
        for (LoginCookie t : tag) {
            returnStr = returnStr + t.toString() + "$";
        }
        return returnStr + ">";
    }

    /**
     * Appends a comma after every element, including the last, and null elements print as "null".
     * For example, {"x","y"} gives "[x,y,]", an empty array gives "[]", and a null array gives
     * "[null]".
     */
    public String arrayToString(String[] array) {
        if (array == null) {
            return "[null]";
        }
        String result = "[";
        for (String a : array) {
            result = result + a + ",";
        }
        return result + "]";
    }
}
