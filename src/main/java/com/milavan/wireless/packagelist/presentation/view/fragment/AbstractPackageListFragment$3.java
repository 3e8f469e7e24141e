/*
 * Handles a tap on a package row. It logs click statistics, records a position-based tracking
 * code, then opens the package's logistics detail in one of three ways. A remotely configured
 * switch and URL choose a web page. Otherwise, when no Weex URL is configured, a native page is
 * reached through Nav with a Bundle of the package fields and the whole list. In the remaining
 * case the same fields are serialized to JSON into storage before the Weex page is opened.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.constants.VolansConstants;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mtop.business.response.data.PackageItem;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.domain.UsrLogisticStatus;
import com.milavan.wireless.utils.navigation.Nav;
import com.milavan.wireless.weex.model.LogisticModel;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AbstractPackageListFragment$3 implements android.widget.AdapterView.OnItemClickListener {
    final AbstractPackageListFragment fragment;

    AbstractPackageListFragment$3(AbstractPackageListFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // A negative position is rejected before getItem is called, and any row whose item is not
        // a PackageInfoDTO is ignored.
        if(position < 0 || !(fragment.mPackageListAdapter.getItem(position) instanceof PackageInfoDTO))
            return;

        // 启动轨迹查询总时间
        AppMonitor.Stat.a("responseTime", "queryLogisticDetail", "totalTime");
        Object selectedPackageInfo_obj = fragment.mPackageListAdapter.getItem(position);
        PackageInfoDTO selectedPackageInfo = (PackageInfoDTO)selectedPackageInfo_obj;
        List packageListArray_list = fragment.mPackageListAdapter.getList();
        // The adapter's list is cast to ArrayList so it can be put into the Bundle as
        // Serializable; a list of another type would throw ClassCastException here.
        ArrayList packageListArray = (ArrayList)packageListArray_list;

        // Statistics
        String logisticsStatusDesc = selectedPackageInfo.getLogisticsStatusDesc();
        HashMap param = new HashMap();
        param.put("status", logisticsStatusDesc);
        param.put("mailNo", selectedPackageInfo.getMailNo());
        MilavanStatistics.ctrlClick("pkclick", param);

        // The raw status string is mapped to an enum so the two list sections can be told apart by
        // identity comparison.
        UsrLogisticStatus usrLogisticStatus = UsrLogisticStatus.get(selectedPackageInfo.getLogisticsStatus());
        Log.d("Package", (new StringBuilder()).append("position:").append(position).toString());
        if(UsrLogisticStatus.CREATE == usrLogisticStatus)
        {
            // Only the first 100 positions get a tracking code; position 7 in the unreceived
            // section yields a code ending in unreceivelist.7.
            if(position < 100)
                MilavanStatistics.updateSpmUrlNoPage("Page_CNpackage", "Button-login_unreceive", (new StringBuilder()).append("a312p.7909700").append(".").append("unreceivelist").append(".").append(position).toString());
        } else
        if(UsrLogisticStatus.SIGNED == usrLogisticStatus && position - fragment.createPoition < 100)
        {
            // For signed packages the index is relative to createPoition: with createPoition 5 and
            // position 12 the code ends in receivedlist.7, and a relative index of 100 or more
            // records nothing.
            MilavanStatistics.updateSpmUrlNoPage("Page_CNpackage", "Button-login_received", (new StringBuilder()).append("a312p.7909700").append(".").append("receivedlist").append(".").append(position - fragment.createPoition).toString());
        }


        // URL分发模块
        boolean logisticH5Switch = Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("package", "detail_h5_switch", String.valueOf(Boolean.valueOf(false))));
        // The switch defaults to false when the config has no value, and an empty URL also falls
        // back to the native or Weex path below.
        String h5LogisticDetailUrl = OrangeConfig.getInstance().getConfig("package", "detail_url", "");
        // Judge whether h5 or native needs to start
        String mailNo = selectedPackageInfo.getMailNo();
        String cpCode = selectedPackageInfo.getPartnerCode();
        String orderCode = selectedPackageInfo.getOrderCode();
        if(logisticH5Switch && !TextUtils.isEmpty(h5LogisticDetailUrl)) {
            // For mailNo M1, cpCode C1 and orderCode O1 the result is the configured URL followed
            // by ?mailNo=M1&cpCode=C1&orderCode=O1; a null value appears as the text null.
            String orangeUrl = (new StringBuilder()).append(h5LogisticDetailUrl).append(String.format("?mailNo=%s&cpCode=%s&orderCode=%s", new Object[] { mailNo, cpCode, orderCode })).toString();
            // orange h5链接
            ToastUtil.show(fragment.getActivity(), orangeUrl);
            WVNavhelper.gotoWVWebView(fragment.getActivity(), orangeUrl);
        } else {
            String companyName_str = selectedPackageInfo.getPartnerName();
            String status = selectedPackageInfo.getLogisticsStatus();
            String itemPicUrl = null;
            // Only the first package item's picture is passed on; with a null or empty item list
            // the picture URL stays null.
            if(null != selectedPackageInfo.getPackageItem() && selectedPackageInfo.getPackageItem().size() > 0)
            {
                PackageItem packageItem = selectedPackageInfo.getPackageItem().get(0);
                itemPicUrl = packageItem.itemPic;
            }

            String packageSource = selectedPackageInfo.getPkgSource();

            // The source logo is preferred, then the type logo; if both are empty the variable
            // keeps the source logo value read here, which may be null or empty.
            String packageSourceLogoUrl = selectedPackageInfo.getPkgSourceLogoUrl();
            if(!TextUtils.isEmpty(selectedPackageInfo.getPkgSourceLogoUrl()))
                packageSourceLogoUrl = selectedPackageInfo.getPkgSourceLogoUrl();
            else
            if(!TextUtils.isEmpty(selectedPackageInfo.getPkgTypeLogoUrl()))
                packageSourceLogoUrl = selectedPackageInfo.getPkgTypeLogoUrl();

            String partnerLogoUrl = selectedPackageInfo.getPartnerLogoUrl();
            String logisticWeexUrl = VolansConstants.getLogisticWeexUrl();

            // An empty Weex URL selects the native detail page.
            if(TextUtils.isEmpty(logisticWeexUrl))
            {
                Bundle bundle = new Bundle();
                bundle.putInt("ld_type", 1);
                bundle.putString("mail_number", mailNo);
                bundle.putString("company_name", fragment.cpInfoUti.refindCpName(cpCode, companyName_str));
                bundle.putString("company_code", cpCode);
                bundle.putString("logistic_status", logisticsStatusDesc);
                bundle.putString("logistic_status_code", status);
                // A package can be deleted when it is signed or isTBPackage is false, and can be
                // marked received only while unsigned; status must not be null, since equals is
                // called on it.
                bundle.putBoolean("flag_candelete", status.equals("SIGNED") || !selectedPackageInfo.isTBPackage());
                bundle.putBoolean("flag_canreceive", !status.equals("SIGNED"));
                bundle.putBoolean("tbpackage", selectedPackageInfo.isTBPackage());
                bundle.putString("order_code", orderCode);
                bundle.putString("item_pic_url", itemPicUrl);
                bundle.putString("package_source", packageSource);
                bundle.putString("package_source_logo_url", packageSourceLogoUrl);
                bundle.putString("partner_logo_url", partnerLogoUrl);
                bundle.putInt("package_list_index", position);
                bundle.putSerializable("package_list_data", packageListArray);
                Nav.from(fragment.getActivity()).withExtras(bundle).toUri("guoguo://go/logistic");
            } else
            {
                // The Weex path carries the same fields as the Bundle, but sets status and
                // logisticStatus both to the description and leaves out the delete and receive
                // flags.
                LogisticModel logisticModel = new LogisticModel();
                logisticModel.from = 1;
                logisticModel.mailNo = mailNo;
                logisticModel.cpCode = cpCode;
                logisticModel.orderCode = orderCode;
                logisticModel.cpName = fragment.cpInfoUti.refindCpName(cpCode, companyName_str);
                logisticModel.status = logisticsStatusDesc;
                logisticModel.logisticStatus = logisticsStatusDesc;
                logisticModel.logisticStatusCode = status;
                logisticModel.pkgSourceLogoUrl = packageSourceLogoUrl;
                logisticModel.packageListIndex = position;
                logisticModel.packageListArray = packageListArray;
                logisticModel.isTBPackage = selectedPackageInfo.isTBPackage();
                logisticModel.itemPicUrl = itemPicUrl;
                logisticModel.packageSource = packageSource;
                logisticModel.partnerLogoUrl = partnerLogoUrl;
                String modelStr = JSON.toJSONString(logisticModel);

                // The model is written to storage before the jump; jumpWeex receives only the URL,
                // so the fields travel through this module and key.
                CNWXFeaturesModuleUtil.saveStorage(fragment.getActivity(), VolansConstants.STORAGE_MODULE, VolansConstants.STORAGE_KEY, modelStr);
                UrlJumper.jumpWeex(logisticWeexUrl, fragment.getActivity());
            }

        }
    }
}
