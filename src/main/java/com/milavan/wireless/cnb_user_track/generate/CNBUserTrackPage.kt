/*
 * Lists the tracked pages as enum constants, each wrapping a PageInfo, and maps a page-name string
 * back to its constant by a linear scan, with unknown as the default.
 */
package com.milavan.wireless.cnb_user_track.generate

enum class CNBUserTrackPage (val info: PageInfo) {
	// 未知页面
	unknown(PageInfo("unknown", "Page_unknown", "未知")),

	home(PageInfo("home", "Page_CNHome", "首页")),
	logisticsDetail(PageInfo("logisticsDetail", "Page_CNMailDetail", "物流详情")),
	mainSearch(PageInfo("mainSearch", "Page_CNMailSearch", "主搜")),
	pickup(PageInfo("pickup", "Page_CNpickpackage", "取件")),
	identityCode(PageInfo("identityCode", "Page_CNIdentity_code", "身份码")),
	scan(PageInfo("scan", "Page_CNScan", "扫码")),
	myPage(PageInfo("myPage", "Page_my", "我的页面")),
	mySetting(PageInfo("mySetting", "Page_my_setting", "我的设置")),
	newDetail(PageInfo("newDetail", "Page_NewDetail", "商业化 ND 页面")),
	searchAds(PageInfo("searchAds", "Page_CNSearchAds", "商业化搜索联想页面")),
  liveVideo(PageInfo("liveVideo", "Page_CNLive_Video", "好看短视频")),
	messageCenter(PageInfo("messageCenter", "Page_MessageCenter", "消息中心")),
	searchPackage(PageInfo("searchPackage", "Page_SearchPackage", "包裹搜索")),
	packageImport(PageInfo("packageImport", "Page_CNMailImport", "包裹导入")),
	allPackages(PageInfo("allPackages", "Page_AllPackageList", "全部包裹")),
	sandboxManagement(PageInfo("sandboxManagement", "Page_CNSandboxManagement", "沙盒管理")),

	smartIMPrivate(PageInfo("smartIMPrivate", "Page_Smart_IM_Private", "鸟市私聊页")),

	webView(PageInfo("webView", "Page_CNWebView", "Web容器")),
  MiniGame(PageInfo("MiniGame", "Page_CNMiniGame", "小游戏容器")),
	;

  /**
   * All three aliases delegate to fromPageName, so each of them, fromPageId included, matches only
   * against info.pageName.
   */
  companion object PageLookup {
      fun fromPageId(pageName: String) = fromPageName(pageName)
      fun byName(pageName: String) = fromPageName(pageName)
      fun of(pageName: String) = fromPageName(pageName)
      // Falls back to unknown when no page has the given page name
      fun fromPageName(pageName: String): CNBUserTrackPage {
        // values() yields constants in declaration order, so if two entries shared a page name the
        // earlier one would win; the comparison is exact, case-sensitive string equality.
        for (type in values()) {
            if (type.info.pageName == pageName) {
                return type
            }
        }
        // Reached only after every constant has been compared without a match, so the lookup cost
        // grows with the number of entries.
        return unknown
      }
  }
}
