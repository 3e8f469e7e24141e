package com.milavan.wireless.homepage.view.widget;

import com.milavan.wireless.newpackagelist.entity.PackageAnchorDTO;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page anchor (tab) bars' view of the anchors that PackageViewAnchorManager keeps from
 * the package list: the focused main anchor, the anchor item's mark that their clicks are sent
 * under, and the parent (main anchors) and son (anchors) rows built from it.
 */
public class HomeTabHelper {

    private HomeTabHelper() {
    }

    public static int getSelectedIndex() {
        return PackageViewAnchorManager.getMainFocusIndex();
    }

    public static PackageAnchorDTO getAnchorData() {
        return PackageViewAnchorManager.getAnchorData();
    }

    /** The mark a main anchor tab's click is sent under: the anchor item's package mark. */
    public static String getSelectedAnchorType() {
        return PackageViewAnchorManager.getAnchorMark();
    }

    /** The mark a son anchor's click is sent under: the anchor item's package mark. */
    public static String getPackageButtonSource() {
        return PackageViewAnchorManager.getAnchorMark();
    }

    public static boolean hasFilter(PackageAnchorItem anchorItem) {
        return PackageViewAnchorManager.hasMainAnchorFilter(anchorItem);
    }

    /** The parent row: the main anchors with a usable id, under the anchor item's title image. */
    public static PackageAnchorDTO getParentAnchorModel() {
        PackageAnchorDTO model = copyOf(getAnchorData());
        model.mainAnchors = new ArrayList<>(PackageViewAnchorManager.getMainAnchors());
        return model;
    }

    public static List<PackageAnchorItem> getSonAnchorItems() {
        return new ArrayList<>(PackageViewAnchorManager.getAnchors());
    }

    /** The son row for the given anchors, with the anchor item's shadow and title image. */
    public static PackageAnchorDTO buildSonAnchorModel(List<PackageAnchorItem> sonAnchors) {
        PackageAnchorDTO model = copyOf(getAnchorData());
        model.anchors = sonAnchors;
        return model;
    }

    private static PackageAnchorDTO copyOf(PackageAnchorDTO source) {
        PackageAnchorDTO model = new PackageAnchorDTO();
        if (source != null) {
            model.shadowType = source.shadowType;
            model.titleImageUrl = source.titleImageUrl;
        }
        return model;
    }
}
