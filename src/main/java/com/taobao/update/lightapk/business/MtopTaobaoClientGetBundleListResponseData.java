package com.taobao.update.lightapk.business;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The answer of the bundle list API: the bundles of this app version and where each is fetched.
 */
public class MtopTaobaoClientGetBundleListResponseData implements IMTOPDataObject {

    private List<Item> bundleList;

    public List<Item> getBundleList() {
        return bundleList;
    }

    public void setBundleList(List<Item> bundleList) {
        this.bundleList = bundleList;
    }

    public static class Item implements IMTOPDataObject {
        private String pkgName;
        private long size;
        private String md5;
        private String version;
        private String url;
        private List<String> dependency;

        public String getPkgName() { return pkgName; }
        public void setPkgName(String pkgName) { this.pkgName = pkgName; }
        public long getSize() { return size; }
        public void setSize(long size) { this.size = size; }
        public String getMd5() { return md5; }
        public void setMd5(String md5) { this.md5 = md5; }
        public String getVersion() { return version; }
        public void setVersion(String version) { this.version = version; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public List<String> getDependency() { return dependency; }
        public void setDependency(List<String> dependency) { this.dependency = dependency; }
    }
}
