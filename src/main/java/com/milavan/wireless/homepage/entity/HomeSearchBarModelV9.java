package com.milavan.wireless.homepage.entity;

import java.util.List;

/**
 * The v9 home search bar's data: rotating search hints, the campus header and the announcement.
 */
public class HomeSearchBarModelV9 {
    public List<SearchContents> searchContents;
    public CampusHeader campusHeader;
    public AnnouncementBizDTO announcement;

    public static class SearchContents {
        public String hintText;
        public String utLdArgs;
    }

    public static class CampusHeader {
        public Campus campus;
    }

    public static class Campus {
        public String name;
        public String link;
    }

    public static class AnnouncementBizDTO {
        public String title;
        public String content;
        public int displayType;
        public String jumpUrl;
        public String jumpName;
        public String adUtArgs;
    }
}
