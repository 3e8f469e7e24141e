/*
 * Plain in-memory model of one saved phrase, which PhraseStore fills from table rows and turns
 * back into them.
 */
package com.milavan.wireless.im.phrase;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Date;

/**
 * 常用语收藏
 *
 */
public class FavoritePhrase {
    public static transient volatile IpChange $ipChange;
    public long usualId;
    public String source;
    public String content;
    public Date gmtCreate;
    public Date gmtModified;
    public long userId;
}
