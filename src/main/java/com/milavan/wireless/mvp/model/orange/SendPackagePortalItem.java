package com.milavan.wireless.mvp.model.orange;

import java.io.Serializable;

/**
 * One portal entry; spm and key go to visual logging, not display.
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
	public String itemType; //图标类型

}
