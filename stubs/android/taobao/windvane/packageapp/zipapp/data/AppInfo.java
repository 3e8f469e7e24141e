/* Stand-in for WindVane's offline package (zip app) model: one app package, known by its name. */
package android.taobao.windvane.packageapp.zipapp.data;

public class AppInfo {
    public String name;
}
