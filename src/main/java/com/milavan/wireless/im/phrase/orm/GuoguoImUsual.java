/*
 * Maps one row of table guoguo_im_usual_msg_usual onto fields through @Column annotations that use
 * the column-name constants declared here. PhraseStore builds and reads these rows and converts
 * them to and from FavoritePhrase. The ids are boxed Long here, while FavoritePhrase uses
 * primitive long.
 */
package com.milavan.wireless.im.phrase.orm;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

import java.util.Date;

/**
 * 常用语
 *
 */

@Table(value = "guoguo_im_usual_msg_usual")
public class GuoguoImUsual extends BaseDO {
    public static transient volatile IpChange $ipChange;
    /**
     * PhraseStore writes the literals "source", "gmt_create" and "usual_id" in its queries rather
     * than these constants, so renaming a column here means changing those strings as well.
     */
    public static final String SOURCE = "source";
    public static final String CONTENT = "content";
    public static final String GMT_MODIFIED = "gmt_modified";
    public static final String GMT_CREATE = "gmt_create";
    public static final String USER_ID = "user_id";
    public static final String USUAL_ID = "usual_id";

    @Column(value = USUAL_ID)
    public Long usualId;

    @Column(value = SOURCE)
    public String source;

    @Column(value = CONTENT)
    public String content;

    @Column(value = GMT_CREATE)
    public Date gmtCreate;

    @Column(value = GMT_MODIFIED)
    public Date gmtModified;

    @Column(value = USER_ID)
    public Long userId;

    /**
     * Always throws InstantReloadException naming the unmatched key s, its hash code and this
     * class's path. A null s throws NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(GuoguoImUsual usual, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/im/phrase/orm/GuoguoImUsual"));
    }

}
