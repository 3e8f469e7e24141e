/*
 * Builds SPM tracking strings from a per-page prefix and forwards them to the statistics tracker.
 * A prefix must first be stored with registerSpmPrefix. Each public method then looks up that
 * prefix and does nothing when none is registered. The spm is rebuilt by replacing or appending
 * the third and fourth dot-separated segments.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class SpmTracker {

    public static void updateSpm(String bizTypePage, String spmSegment) {
        String spm = spmPrefixes.get(bizTypePage);
        if (TextUtils.isEmpty(spm)) {
            return;
        }
        StatisticsTracker.updateSpmUrl(replaceSpmSegment(spm, spmSegment));
    }

    /**
     * Rewrites both the third and fourth segments, unlike updateSpm, which only touches the third.
     */
    public static void updateSpmWithSection(String bizTypePage, String userDataSegment, String utDataSegment) {
        String spm = spmPrefixes.get(bizTypePage);
        if (TextUtils.isEmpty(spm)) {
            return;
        }
        StatisticsTracker.updateSpmUrl(replaceSpmSegments(spm, userDataSegment, utDataSegment));
    }

    /**
     * Attaches the rebuilt spm and the given properties to the next page view, rather than to the
     * current page's spm url.
     */
    public static void trackSpm(String bizTypePage, String spmSegment, HashMap<String, String> properties) {
        String spm = spmPrefixes.get(bizTypePage);
        if (TextUtils.isEmpty(spm)) {
            return;
        }
        StatisticsTracker.updateNextPageProperties2(replaceSpmSegment(spm, spmSegment), properties);
    }

    public static void trackSpmWithSection(String bizTypePage, String userDataSegment, String utDataSegment, HashMap<String, String> properties) {
        String spm = spmPrefixes.get(bizTypePage);
        if (TextUtils.isEmpty(spm)) {
            return;
        }

        StatisticsTracker.updateNextPageProperties2(replaceSpmSegments(spm, userDataSegment, utDataSegment), properties);
    }

    /**
     * Only the third segment is rewritten here; utDataSegment and the url are passed to the
     * tracker separately.
     */
    public static void trackSpmWithArgs(String bizTypePage, String userDataSegment, String gifUrl, String utDataSegment) {
        String spm = spmPrefixes.get(bizTypePage);
        if (TextUtils.isEmpty(spm)) {
            return;
        }
        StatisticsTracker.updateSpmUrl(replaceSpmSegment(spm, userDataSegment), gifUrl, utDataSegment);
    }

    /**
     * Registering the same page again replaces its earlier prefix.
     */
    public static void registerSpmPrefix(String bizTypePage, String spmPrefix) {
        spmPrefixes.put(bizTypePage, spmPrefix);
    }

    private static ArrayMap<String, String> spmPrefixes = new ArrayMap<>();

    /**
     * "a.b.c" with "x" becomes "a.b.x", and "a.b" becomes "a.b.x". Spm strings with any other
     * number of segments are returned unchanged.
     */
    private static String replaceSpmSegment(String spm, String spmSegment) {
        String[] spmInfo = spm.split("\\.");
        if (spmInfo.length == 3) {
            spmInfo[2] = spmSegment;
            StringBuilder newSpm = new StringBuilder();
            for (int i = 0; i < spmInfo.length; i++) {
                newSpm.append(spmInfo[i]);
                if (i != spmInfo.length - 1) {
                    newSpm.append(".");
                }
            }
            return newSpm.toString();
        } else if (spmInfo.length == 2) {
            return spm + "." + spmSegment;
        }
        return spm;
    }

    /**
     * "a.b.c.d" with "u" and "p" becomes "a.b.u.p", and "a.b" becomes "a.b.u.p". Any other segment
     * count leaves the spm unchanged.
     */
    private static String replaceSpmSegments(String spm, String userSpm, String pspm) {
        String[] spmInfo = spm.split("\\.");
        if (spmInfo.length == 4) {
            spmInfo[2] = userSpm;
            spmInfo[3] = pspm;
            StringBuilder newSpm = new StringBuilder();
            for (int i = 0; i < spmInfo.length; i++) {
                newSpm.append(spmInfo[i]);
                if (i != spmInfo.length - 1) {
                    newSpm.append(".");
                }
            }
            return newSpm.toString();
        } else if (spmInfo.length == 2) {
            return spm + "." + userSpm + "." + pspm;
        }

        return spm;
    }
}
