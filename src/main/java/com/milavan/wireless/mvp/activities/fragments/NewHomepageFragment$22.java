/*
 * Routes a tap on the home list by the type of the tapped row view. Package rows open the
 * logistics detail, chosen by whether VolansConstants has a Weex URL: a native page fed by a
 * Bundle, or a Weex page fed by stored JSON. Nearby station rows open the station profile in a web
 * view. Taps on any other row do nothing.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.constants.VolansConstants;
import com.milavan.wireless.homepage.HomepageNearbyStationItemView;
import com.milavan.wireless.homepage.HomepagePackageListItemView;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.LogisticModel;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class NewHomepageFragment$22 implements AdapterView.OnItemClickListener {
	final NewHomepageFragment fragment;
	
		NewHomepageFragment$22(NewHomepageFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			if (view instanceof HomepagePackageListItemView) {
				// The row id, not its position, is the index into mPackageAssistantAdapter; a
				// negative id is ignored.
				if (id >= 0) {
					final PackageInfoDTO t = (PackageInfoDTO) fragment.mPackageAssistantAdapter.getItem((int) id);
					final List<PackageInfoDTO> packageInfoDTOList = fragment.mPackageAssistantAdapter.getList();
					// The cast needs getList to return an ArrayList. The whole list goes to the
					// detail page together with the tapped index.
					final ArrayList<PackageInfoDTO> packageInfoDTOListcontact = (ArrayList<PackageInfoDTO>) packageInfoDTOList;
					final HashMap<String,String> map = new HashMap<String, String>();
					map.put("status",t.getLogisticsStatusDesc());
					map.put("mailNo",t.getMailNo());
					MilavanStatistics.ctrlClick("login_pkclick",map);
					MilavanStatistics.updateSpmUrl("a312p.7906039.package.2");
					final UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(t.getLogisticsStatus());
					// Signed, station-signed, failed, buyer-rejected and other statuses count as
					// received. The received index is relative to where signed items start: id 5
					// with getSignedPosition() 3 records receivedlist.2, while an unreceived id 2
					// records unreceivelist.2.
					if (UsrLogisticStatus.SIGNED == usrLogisticStatus || UsrLogisticStatus.STA_SIGN == usrLogisticStatus || UsrLogisticStatus.FAILED == usrLogisticStatus || UsrLogisticStatus.STA_BUYER_REJECT == usrLogisticStatus || UsrLogisticStatus.OTHER == usrLogisticStatus) {
						MilavanStatistics.updateSpmUrlNoPage("Page_CNHome", "Button-login_received", "a312p.7906039.receivedlist." + (int) (id - fragment.mPackageAssistantAdapter.getSignedPosition()));
					}
					else {
						MilavanStatistics.updateSpmUrlNoPage("Page_CNHome", "Button-login_unreceive", "a312p.7906039.unreceivelist." + (int) id);
					}
					final PackageInfoDTO old_item = (PackageInfoDTO) fragment.mPackageAssistantAdapter.getItem((int) id);
					String itemPic = null;
					// Only the first item's picture is passed on; a package with no items passes
					// null.
					if (old_item.getPackageItem() != null && old_item.getPackageItem().size()>0) {
						itemPic = old_item.getPackageItem().get(0).itemPic;
					}
					final String pkgSource = old_item.getPkgSource();
					final String pkgSourceLogoUrl = old_item.getPkgSourceLogoUrl();
					final String partnerLogoUrl = old_item.getPartnerLogoUrl();
					final String logisticUrl = VolansConstants.getLogisticWeexUrl();
					if (TextUtils.isEmpty(logisticUrl)) {
						final Bundle bundle = new Bundle();
						bundle.putInt("ld_type", 1);
						bundle.putString("mail_number", old_item.getMailNo());
						// The company name comes from CpcodeToCpInfoUtil, given both the partner
						// code and the package's own partner name.
						bundle.putString("company_name", CpcodeToCpInfoUtil.getInstance(fragment.getActivity()).refindCpName(old_item.getPartnerCode(), old_item.getPartnerName()));
						bundle.putString("company_code", old_item.getPartnerCode());
						bundle.putString("logistic_status", old_item.getLogisticsStatusDesc());
						bundle.putString("logistic_status_code", old_item.getLogisticsStatus());
						// A package is deletable when signed or not a TB package, and receivable
						// when not signed. A signed TB package gives true and false; an unsigned
						// TB package gives false and true; an unsigned non-TB package gives true
						// and true.
						bundle.putBoolean("flag_candelete", old_item.getLogisticsStatus().equals("SIGNED") || !old_item.isTBPackage());
						bundle.putBoolean("flag_canreceive", !old_item.getLogisticsStatus().equals("SIGNED"));
						bundle.putBoolean("tbpackage", old_item.isTBPackage());
						bundle.putString("order_code",old_item.getOrderCode());
						bundle.putString("item_pic_url", itemPic);
						bundle.putString("package_source", pkgSource);
						bundle.putString("package_source_logo_url", pkgSourceLogoUrl);
						bundle.putString("partner_logo_url", partnerLogoUrl);
						bundle.putInt("package_list_index", (int) id);
						bundle.putSerializable("package_list_data", packageInfoDTOListcontact);
						Nav.from(fragment.getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
					}
					else {
						// The Weex page gets its input from storage, not from the URL. The model
						// is serialized with fastjson and saved under VolansConstants' storage
						// module and key before the jump.
						final LogisticModel logisticModel = new LogisticModel();
						logisticModel.from = 1;
						logisticModel.mailNo = old_item.getMailNo();
						logisticModel.cpName = CpcodeToCpInfoUtil.getInstance(fragment.getActivity()).refindCpName(old_item.getPartnerCode(), old_item.getPartnerName());
						logisticModel.cpCode = old_item.getPartnerCode();
						logisticModel.status = old_item.getLogisticsStatusDesc();
						// Both status fields carry the description text; the raw status code goes
						// in logisticStatusCode.
						logisticModel.logisticStatus = old_item.getLogisticsStatusDesc();
						logisticModel.logisticStatusCode = old_item.getLogisticsStatus();
						logisticModel.orderCode = old_item.getOrderCode();
						logisticModel.pkgSourceLogoUrl = pkgSourceLogoUrl;
						logisticModel.packageSource = pkgSource;
						logisticModel.partnerLogoUrl = partnerLogoUrl;
						logisticModel.itemPicUrl = itemPic;
						logisticModel.packageListIndex = (int) id;
						logisticModel.packageListArray = packageInfoDTOListcontact;
						logisticModel.isTBPackage = old_item.isTBPackage();
						final String json = JSON.toJSONString(logisticModel);
						CNWXFeaturesModuleUtil.saveStorage(fragment.getActivity(), VolansConstants.STORAGE_MODULE, VolansConstants.STORAGE_KEY, json);
						UrlJumper.jumpWeex(logisticUrl, fragment.getActivity());
					}
				}
			}
			else if (view instanceof HomepageNearbyStationItemView) {
				MilavanStatistics.ctrlClickForLogin("nearbystationunfolddetail");
				Log.i("position", "p" + position);
				Log.i("position", "id" + id);
				final StationStationDTO item = (StationStationDTO) fragment.mNearbyStationListAdapter.getItem((int) id);
				if (item != null) {
					final long stationId = item.stationId;
					// The profile URL comes from the Orange config entry station/stationProfile,
					// falling back to the same URL as PROFILE_URL, and the station id is appended
					// as a query parameter.
					String url = OrangeConfig.getInstance().getConfig("station", "stationProfile", "http://h5.m.taobao.com/lnn/lnn-profile.html");
					url = url + "?stationId=" + stationId;
					WVNavhelper.gotoWVWebView(fragment.getActivity(), url);
				}
			}
		}
	}
