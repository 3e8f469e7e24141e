package unnamed;

/**
 * The home page's package list as the presenter drives it: the list view, and a rebuild of the
 * new package list.
 */
public interface ItemSlideCallback extends PackageListView {
    void reInitNewPackageList();
}
