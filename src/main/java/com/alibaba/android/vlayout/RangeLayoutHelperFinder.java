/*
 * Maps an adapter position to the layout helper whose position range contains it. setLayoutHelpers
 * copies the given helpers in order, fills a reversed copy, and wraps each helper in a range whose
 * bounds are read from the helper on every call, then sorts the ranges by start position.
 * findLayoutHelper binary-searches that sorted array, so the order is only refreshed by calling
 * setLayoutHelpers again.
 */
package com.alibaba.android.vlayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Implementation of {@link LayoutHelperFinder} finding
 * given position`s {@link LayoutHelper} in O(logN) time efficiency
 */
public class RangeLayoutHelperFinder extends LayoutHelperFinder {

    @NonNull
    private List<LayoutHelperRange> ranges = new LinkedList<>();

    @NonNull
    private List<LayoutHelper> layoutHelpers = new LinkedList<>();

    @NonNull
    private List<LayoutHelper> reverseLayoutHelpers = new LinkedList<>();

    /**
     * Null until a non-null list is set; rebuilt and re-sorted on every set.
     */
    private LayoutHelperRange[] sortedRanges = null;

    @Override
    protected List<LayoutHelper> getReverseLayoutHelpers() {
        return reverseLayoutHelpers;
    }

    @Override
    public void setLayoutHelpers(@Nullable List<LayoutHelper> layoutHelpers) {
        this.layoutHelpers.clear();
        this.reverseLayoutHelpers.clear();
        ranges.clear();
        sortedRanges = null;
        if (null != layoutHelpers) {
            ListIterator<LayoutHelper> iterator = layoutHelpers.listIterator();
            while (iterator.hasNext()) {
                LayoutHelper layoutHelper = iterator.next();
                this.layoutHelpers.add(layoutHelper);
                ranges.add(new LayoutHelperRange(layoutHelper));
            }

            // The forward loop left the iterator at the end, so walking back with previous adds
            // the helpers last to first.
            while (iterator.hasPrevious()) {
                reverseLayoutHelpers.add(iterator.previous());
            }
            sortedRanges = ranges.toArray(new LayoutHelperRange[ranges.size()]);
            Arrays.sort(sortedRanges, comparator);
        }
    }

    @NonNull
    @Override
    protected List<LayoutHelper> getLayoutHelpers() {
        return layoutHelpers;
    }

    @Nullable
    @Override
    public LayoutHelper findLayoutHelper(int position) {
        // Null when no list or a null list was last set; empty when that list was empty.
        if (sortedRanges == null || sortedRanges.length == 0) {
            return null;
        }
        int low = 0;
        int high = sortedRanges.length - 1;
        LayoutHelperRange target = null;
        while (low <= high) {
            // With ranges 0-4, 5-9 and 10-14, position 12 first tests 5-9, moves low to 2, then
            // finds 10-14; with overlapping ranges the first containing range reached is returned.
            int middle = (low + high) / 2;
            LayoutHelperRange temp = sortedRanges[middle];
            if (temp.getStartPosition() > position) {
                high = middle - 1;
            } else if (temp.getEndPosition() < position) {
                low = middle + 1;
            } else if (temp.getStartPosition() <= position && temp.getEndPosition() >= position) {
                target = temp;
                break;
            }
        }
        // Positions in a gap between ranges or outside all of them leave target null and return
        // null.
        return target == null ? null : target.layoutHelper;
    }

    @NonNull
    private Comparator<LayoutHelperRange> comparator = new Comparator<LayoutHelperRange>() {
        @Override
        public int compare(LayoutHelperRange left, LayoutHelperRange right) {
            return left.getStartPosition() - right.getStartPosition();
        }
    };

    static class LayoutHelperRange {
        LayoutHelper layoutHelper;

        LayoutHelperRange(LayoutHelper helper) {
            this.layoutHelper = helper;
        }

        public int getStartPosition() {
            // The value is unboxed through an Integer cast, so anything that is not a non-null
            // Integer throws here.
            return (Integer) layoutHelper.ph().ps();
        }

        public int getEndPosition() {
            return (Integer) layoutHelper.ph().pt();
        }
    }
}
