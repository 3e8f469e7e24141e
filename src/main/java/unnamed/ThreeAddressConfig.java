/*
 * Remote config read in AreaDataManager.checkForUpdate: archive url, expected MD5, version.
 */
package unnamed;

public class ThreeAddressConfig {

    public  String url;
    public  String md5;
    public  String version;


}
