package com.milavan.wireless.homepage.entity;

import java.util.List;

/**
 * What the home action bar shows, as the package list page's script hands it: the title (with its
 * station, privacy and guide texts), the search box and its rotating hints, and the message entry.
 */
public class HomeActionBarModel {
    public TitleModel title;
    public QueryModel query;
    public ImModel im;

    public static class TitleModel {
        public String titleName;
        public String guide;
        public String privacy;
        public StationModel station;
        public String utArgs;
        public String communityId;
        public String communityName;
        public String location;
        public String cityCode;
        public String cityName;
        public ClickActionBean selectAction;
    }

    public static class StationModel {
        public String stationGuide;
    }

    public static class QueryModel {
        public List<HintText> hintTextList;
        public ClickActionBean queryAction;
    }

    public static class HintText {
        public String hintText;
        public String animationUrl;
        public String utLdArgs;
    }

    public static class ImModel {
        public ClickActionBean buttonAction;
    }
}
