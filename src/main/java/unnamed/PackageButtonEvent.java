/*
 * Event naming a package and one of its buttons by their marks; PackageListPresenter forwards it
 * as a button click.
 */
package unnamed;

public class PackageButtonEvent {
    public String packageMark;
    public String buttonMark;

    public PackageButtonEvent(String packageMark, String buttonMark) {
        this.packageMark = packageMark;
        this.buttonMark = buttonMark;
    }
}
