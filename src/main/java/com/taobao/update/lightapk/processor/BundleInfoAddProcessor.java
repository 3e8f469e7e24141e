/*
 * Makes sure every requested bundle has a download URL in the Atlas bundle listing before
 * downloading. If any URL is missing, it fetches the remote bundle list, copies size, MD5,
 * version, URL and dependencies onto matching local entries, persists the listing for the current
 * app version, and checks again. The task fails if the fetch returns nothing or if a URL is still
 * missing.
 */
package com.taobao.update.lightapk.processor;

import android.taobao.atlas.bundleInfo.AtlasBundleInfoManager;
import android.taobao.atlas.bundleInfo.BundleListing;
import android.text.TextUtils;

import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateRuntime;
import com.taobao.update.lightapk.business.BundleListApi;
import com.taobao.update.lightapk.business.MtopTaobaoClientGetBundleListResponseData;

import java.util.List;

/**
 * 升级动态部署 bundle info 的处理
 *
 */
public class BundleInfoAddProcessor implements Processor<BundleInstallTask> {

    public void execute(BundleInstallTask task) {
        List<String> downloadBundleList = task.bundlePackages;
        /**
         * 查询下载当前各bundle的下载地址
         */
        BundleListing bundlelisting = AtlasBundleInfoManager.instance().getBundleInfo();
        //先查询本地持久化的信息，判断需要下载的bundle是否有下载url
        if (!allBundlesHaveUrl(downloadBundleList,bundlelisting)) {
            //通过api查询当前所需要下载的bundle列表
            MtopTaobaoClientGetBundleListResponseData data = new BundleListApi().requestBundleList();
            //查询成功
            if (data != null
                    && data.getBundleList() != null) {
                //将相关信息填入bundleListing
                applyBundleListData(bundlelisting,data);

                // Checked again after the merge because the remote list can lack some requested
                // bundles.
                if (!allBundlesHaveUrl(downloadBundleList,bundlelisting)) {
                    task.success =false;
                }
            } else {
                task.success =false;
            }
        }
    }

    public boolean allBundlesHaveUrl(List<String> downloadBundleList,BundleListing bundlelisting){
        boolean ret = true;
        // Only requested bundles that are present in the listing are checked; a requested name
        // absent from the listing, or an empty request list, leaves the result true.
        for (BundleListing.BundleInfo bi : bundlelisting.getBundles()) {
            if (downloadBundleList.contains(bi.getPkgName())) {
                //url must not empty
                if(TextUtils.isEmpty(bi.getUrl())){
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }

    private void applyBundleListData(BundleListing bundlelisting,MtopTaobaoClientGetBundleListResponseData dataList ){
        for(BundleListing.BundleInfo bi:bundlelisting.getBundles()) {
            for (MtopTaobaoClientGetBundleListResponseData.Item remotebi : dataList.getBundleList()) {
                // Each local entry is compared by package name against every remote entry, so a
                // later duplicate remote entry overwrites an earlier one; null remote entries are
                // skipped.
                if(remotebi!=null&&remotebi.getPkgName().equals(bi.getPkgName())){
                    bi.setSize(remotebi.getSize());
                    bi.setMd5(remotebi.getMd5());
                    bi.setVersion(remotebi.getVersion());
                    bi.setUrl(remotebi.getUrl());
                    bi.setDependency(remotebi.getDependency());
                }
            }
        }
        // Persisted even when no entry matched.
        AtlasBundleInfoManager.instance().persistListToFile(bundlelisting, UpdateRuntime.getVersion());
    }
}
