/*
 * Package list view that can also reload its data on request.
 */
package unnamed;

public interface ReloadablePackageListView extends PackageListView2 {

    void reloadData();
}
