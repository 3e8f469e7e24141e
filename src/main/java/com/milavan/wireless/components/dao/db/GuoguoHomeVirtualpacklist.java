/*
 * Maps one row of guoguo_home_virtualpacklist_pack_info onto public fields, each bound via @Column
 * to the column name held in the matching constant above it. It carries only data: text, image and
 * link strings, a package id and a modification date.
 */
package com.milavan.wireless.components.dao.db;

import com.milavan.wireless.cdss.orm.annotation.Column;
import com.milavan.wireless.cdss.orm.annotation.Table;
import com.milavan.wireless.cdss.orm.model.BaseDO;

import java.util.Date;

@Table("guoguo_home_virtualpacklist_pack_info")
public class GuoguoHomeVirtualpacklist extends BaseDO {
    public static final String CONTENT = "content";
    public static final String TAG_PIC = "tag_pic";
    public static final String STATUS_CODE = "status_code";
    public static final String CLICK_URL = "click_url";
    public static final String IMG_URL = "img_url";
    public static final String LOGISTICS_GMT_MODIFIED = "logistics_gmt_modified";
    public static final String SHOW_TEXT = "show_text";
    public static final String PACKAGE_ID = "package_id";
    public static final String SUB_TITLE = "sub_title";
    public static final String TITLE = "title";
    public static final String PKG_SOURCE = "pkg_source";
    @Column(CONTENT)
    public String content;
    @Column(TAG_PIC)
    public String tagPic;
    @Column(STATUS_CODE)
    public String statusCode;
    @Column(CLICK_URL)
    public String clickUrl;
    @Column(IMG_URL)
    public String imgUrl;
    /**
     * This is the only Date-typed column; every other field here is a String except packageId.
     */
    @Column(LOGISTICS_GMT_MODIFIED)
    public Date logisticsGmtModified;
    @Column(SHOW_TEXT)
    public String showText;
    /**
     * packageId is a boxed Long, so a row without one reads back as null, and unboxing it into a
     * long would throw.
     */
    @Column(PACKAGE_ID)
    public Long packageId;
    @Column(SUB_TITLE)
    public String subTitle;
    @Column(TITLE)
    public String title;
    @Column(PKG_SOURCE)
    public String pkgSource;
}
