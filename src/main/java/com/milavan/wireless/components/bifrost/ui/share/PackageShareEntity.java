package com.milavan.wireless.components.bifrost.ui.share;

import java.io.Serializable;

/**
 * What the package share dialog shows: the package's company and mail number, its status, goods
 * and latest trace. Parsed from the page's share JSON and handed to the dialog in its arguments.
 */
public class PackageShareEntity implements Serializable {
    public String mailNo;
    public String cpCode;
    public String cpName;
    public String cpLogoUrl;
    public String statusDesc;
    public String bubbleTitle;
    public String goodTitle;
    public String goodImageUrl;
    public LastFeedTraceDetail lastFeedTraceDetail;

    /**
     * The package's latest trace entry.
     */
    public static class LastFeedTraceDetail implements Serializable {
        public String iconUrl;
        public String statusDes;
        public String time;
        public String desc;
    }
}
