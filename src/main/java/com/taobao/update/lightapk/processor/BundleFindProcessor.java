/*
 * Resolves a target bundle to itself plus all of its transitive dependencies from the Atlas bundle
 * listing, and stores that list on the task for the later download and install steps. Names come
 * out in depth-first preorder with the target first, and each name appears once even when
 * dependencies form a cycle.
 */
package com.taobao.update.lightapk.processor;

import android.taobao.atlas.bundleInfo.AtlasBundleInfoManager;
import android.taobao.atlas.bundleInfo.BundleListing;
import android.text.TextUtils;

import com.taobao.update.framework.Processor;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找当前本地已经安装和需要进行下载的 Bundle
 */
public class BundleFindProcessor implements Processor<BundleInstallTask> {

    public void execute(BundleInstallTask task) {
        // An empty target fails the task without setting an error code.
        if(TextUtils.isEmpty(task.targetPackage)){
            task.success = false;
            return;
        }
        List<String> bundlePackages = resolveDependencies(task.targetPackage);
        // resolveDependencies never returns null, and a found root is always added first, so this
        // list is empty only when the listing is missing or does not contain the target.
        if(bundlePackages==null
                ||
           bundlePackages.isEmpty()){
            task.success = false;
            task.errorCode = -61;
            return;
        }
        task.bundlePackages = bundlePackages;
    }


    private List<String> resolveDependencies(final String rootBundle) {
        List<String> dependencies = new ArrayList<String>();
        BundleListing bundleListing =  AtlasBundleInfoManager.instance().getBundleInfo();
        if(bundleListing!=null) {
            BundleListing.BundleInfo rootItem = findBundleInfo(bundleListing,rootBundle);
            if(rootItem!=null) {
                collectDependencies(bundleListing,dependencies,rootItem,rootItem.getPkgName());
            }
        }
        return dependencies;
    }

    private BundleListing.BundleInfo findBundleInfo(BundleListing bundleListing,String packageName) {
        for(BundleListing.BundleInfo b : bundleListing.getBundles()) {
            if(b.getPkgName().equals(packageName)) {
                return b;
            }
        }
        return null;
    }


    private void collectDependencies(BundleListing bundleListing,List<String> result, BundleListing.BundleInfo current,String dependedBundleName) {
        // Checking before adding stops repeats and cycles; for example, A depending on B and C,
        // with B depending on C and A, gives [A, B, C].
        if(result.contains(dependedBundleName)) {
            return;
        }
        // Names are added before they are looked up, so a dependency missing from the listing is
        // still included but not expanded.
        result.add(dependedBundleName);
        if(current==null) {
            current=findBundleInfo(bundleListing,dependedBundleName);
        }
        if(current!=null) {
            if (current.getDependency() != null) {
                for (String dependency : current.getDependency()) {
                    collectDependencies(bundleListing,result, null,dependency);
                }
            }
        }
    }
}
