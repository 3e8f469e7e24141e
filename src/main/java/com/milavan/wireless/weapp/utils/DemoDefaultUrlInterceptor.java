/*
 * Resolves a URI string to the activity class that should handle it. getResolvor asks the
 * PackageManager for default-category activities whose data matches the URI. optimum keeps only
 * candidates from this app's own package or from packages sharing its first two name segments. It
 * orders them with SortedResolveInfo so the highest priority wins, with ties going to the closer
 * package match. The winning activity name is loaded with Class.forName; no surviving candidate or
 * a class that cannot be found yields null.
 */
package com.milavan.wireless.weapp.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.taobao.weapp.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DemoDefaultUrlInterceptor implements DemoUrlInterceptor {


    /**
     * With exactly one candidate it is returned as is, skipping the package filter; with several,
     * null comes back when none pass the filter.
     */
    private ResolveInfo optimum(List<ResolveInfo> resolveInfos) {
        if (resolveInfos == null) {
            return null;
        }
        if (resolveInfos.size() == 1) {
            return resolveInfos.get(0);
        }

        ArrayList<SortedResolveInfo> sortedResolveInfos = new ArrayList<SortedResolveInfo>();
        for (ResolveInfo resolveInfo : resolveInfos) {
            // Candidates with a null or empty package name are dropped.
            if( TextUtils.isEmpty(resolveInfo.activityInfo.packageName) ){
                continue;
            }
            // Match level 1: the candidate's package name ends with this app's package name, which
            // includes the two being equal.
            if( resolveInfo.activityInfo.packageName.endsWith(MilavanApplication.getInstance().getPackageName())){
                sortedResolveInfos.add(new SortedResolveInfo(resolveInfo, resolveInfo.priority, 1));
            }else{
                String rhs = resolveInfo.activityInfo.packageName;
                String lhs = MilavanApplication.getInstance().getPackageName();
                String[] rhsArray = rhs.split("\\.");
                String[] lhsArray = lhs.split("\\.");
                // Match level 0, for example a.b.x against a.b.y, which share their first two
                // segments; names with fewer than two segments, or differing in those segments,
                // are dropped.
                if (rhsArray.length >= 2 && lhsArray.length >= 2) {
                    if (rhsArray[0].equals(lhsArray[0]) && rhsArray[1].equals(lhsArray[1])) {
                        sortedResolveInfos.add(new SortedResolveInfo(resolveInfo, resolveInfo.priority, 0));
                    }
                }
            }

        }
        if (sortedResolveInfos.size() > 0) {
            if (sortedResolveInfos.size() > 1) {
                Collections.sort(sortedResolveInfos);
            }
            ResolveInfo optimumInfo = sortedResolveInfos.get(0).resolveInfo;
            sortedResolveInfos.clear();
            return optimumInfo;
        } else {
            return null;
        }
    }

    /**
     * Sort key for candidates: descending priority, then descending match level, then identity
     * hash codes, so two distinct entries never compare as equal.
     */
    final class SortedResolveInfo implements Comparable {
        private final ResolveInfo resolveInfo;
        private int priority = 0;
        private int matchLevel = 0;

        public int compareTo(Object object) {
            return compareInfo((SortedResolveInfo) object);
        }

        public SortedResolveInfo(ResolveInfo resolveInfo, int priority, int level) {
            this.resolveInfo = resolveInfo;
            this.priority = priority;
            this.matchLevel = level;
        }

        public int compareInfo(SortedResolveInfo r) {
            if (this == r) {
                return 0;
            }
            if (r.priority != priority) {//优先级不同，则优先级越大的排在前面
                // Subtracting the other's priority from this one gives descending order: with
                // priorities 5 and 2, the 5 sorts first.
                return r.priority - priority;
            } else {
                if (r.matchLevel != matchLevel) {//优先级相同，则命中的层级越多的排在前面
                    // With equal priority, a level 1 match sorts ahead of a level 0 match.
                    return r.matchLevel - matchLevel;
                } else {
                    // Last tie-breaker: the entries fall into an arbitrary order based on their
                    // identity hash codes.
                    return System.identityHashCode(this) < System.identityHashCode(r) ? -1 : 1;
                }
            }
        }
    }


    @Override
    public Class<?> getResolvor(String uri) {
        PackageManager pm = MilavanApplication.getInstance().getPackageManager();
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        Class cls = null;
        // The intent carries only data, with no action; MATCH_DEFAULT_ONLY limits results to
        // activities that declare the default category.
        List<ResolveInfo> resolves = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolves != null && resolves.size() > 0) {
            ResolveInfo resolveInfo = optimum(resolves);
            // no matching activity from this app's package family
            if (resolveInfo != null) {
                try {
                    // activityInfo.name is the activity's fully qualified class name, loaded
                    // through this class's own class loader.
                    cls = Class.forName(resolveInfo.activityInfo.name);
                } catch (ClassNotFoundException e) {
                    LogUtils.print(e.getMessage());
                }
            }
        }
        return cls;
    }


}
