package com.milavan.wireless.mvp.model.orange;

import java.io.Serializable;
import java.util.List;

/**
 * One portal entry; spm and key go to visual logging, not display. itemType 1 is a small entry,
 * any other value a big one.
 */
public class SendPackagePortalItem implements Serializable{
	public String spm;//热区位置
	public String key;//热区key（spm 数据跟visaulog处理需要）
	public String title;//主书
	public String desc;//副主题
	public String cornerIconUrl;
	public String iconUrl;
	public String url;//跳转url
	public boolean needLogin;
	public int itemType; //图标类型
	public boolean hasDivider;
	public boolean haveEntryArrow;
	public boolean isH5;
	public String titleRightiIconUrl;
	public String operationText;
	public String operationUrl;
	public List<SendPackagePortalTipsItem> tips;

}
