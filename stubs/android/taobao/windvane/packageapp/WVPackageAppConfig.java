/* Stand-in for WindVane's offline package settings the app registers (the defaults here). */
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
