// Stand-in for the Atlas runtime's BundleListing: the list of the app's bundles and where each is fetched from.
package android.taobao.atlas.bundleInfo;

import java.util.ArrayList;
import java.util.List;

public class BundleListing {

    private ArrayList<BundleInfo> bundles = new ArrayList<BundleInfo>();

    public List<BundleInfo> getBundles() {
        return bundles;
    }

    public void setBundles(ArrayList<BundleInfo> bundles) {
        this.bundles = bundles;
    }

    public static class BundleInfo {
        private String name;
        private String pkgName;
        private String desc;
        private String url;
        private String md5;
        private String version;
        private long size;
        private List<String> dependency;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPkgName() { return pkgName; }
        public void setPkgName(String pkgName) { this.pkgName = pkgName; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getMd5() { return md5; }
        public void setMd5(String md5) { this.md5 = md5; }
        public String getVersion() { return version; }
        public void setVersion(String version) { this.version = version; }
        public long getSize() { return size; }
        public void setSize(long size) { this.size = size; }
        public List<String> getDependency() { return dependency; }
        public void setDependency(List<String> dependency) { this.dependency = dependency; }
    }
}
