package com.milavan.wireless.replacetake.campus.invitemsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The message that asks a friend to pick parcels up: its title, and a description listing the
 * stations with their parcels.
 */
public class InviteMsgWithPackageInfo implements Serializable {
    public String title;
    public Description description = new Description();

    public static class Description implements Serializable {
        public String title;
        public String viewTitle;
        public List<Station> stations = new ArrayList<>();
    }

    public static class Station implements Serializable {
        public String stationIcon;
        public String stationName;
        public List<PackageItem> itemArray = new ArrayList<>();
    }

    public static class PackageItem implements Serializable {
        public String firstLineDes;
        public String secondLineDes;
        public String thirdLineDes;
        public String packageImageUrl;
    }
}
