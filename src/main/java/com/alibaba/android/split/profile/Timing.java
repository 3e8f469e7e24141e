/*
 * Records nested wall-clock timings as a tree and logs them. Each instance keeps a stack whose
 * bottom is a root node made in the constructor; begin adds a child under the current top and
 * pushes it, end stamps and pops it, so calls must nest. report stamps the current top, logs it
 * and its descendants with each one's share of its duration, and drops the instance from the
 * static registry keyed by tag.
 */
package com.alibaba.android.split.profile;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class Timing {
    public static Map<String, Timing> instances = new HashMap<>();

    /**
     * Static, so each constructor overwrites it; every tree is logged under the tag of the most
     * recently constructed instance.
     */
    private static String tag;
    private final Stack<TimingNode> stack = new Stack<>();

    public Timing(String tag) {
        stack.push(new TimingNode("Recorded timings for " + tag));
        this.tag = tag;
        instances.put(tag, this);
    }


    public static Timing getOrCreate(String tag) {
        if (instances.containsKey(tag)) {
            return instances.get(tag);
        }
        // Reached only when no instance is registered for the tag, for example after report
        // removed it; a new instance is then built and registered.
        Log.e("Timing", "timing with:" + tag + " may be has report!");
        return new Timing(tag);
    }

    public void begin(String title) {
        TimingNode node = new TimingNode(title);
        stack.peek().children.add(node);
        stack.push(node);
    }

    public void end() {
        stack.peek().end();
        stack.pop();
    }

    public void report() {
        TimingNode top = stack.peek();
        top.end();
        top.printTree(0, top);
        // The root title carries a prefix, so remove this instance by value
        instances.values().remove(this);
    }

    public void timeScope(String title, TimingScope scope) {
        begin(title);
        try {
            scope.apply();
        } finally {
            end();
        }
    }

    public interface TimingScope {

        void apply();
    }

    private static class TimingNode {

        final String title;
        final Stack<TimingNode> children = new Stack<>();
        final long startTime;
        long endTime;

        TimingNode(String title) {
            this.title = title;
            startTime = System.nanoTime();
            endTime = -1;
        }

        void end() {
            endTime = System.nanoTime();
        }

        long getDuration() {
            return endTime - startTime;
        }

        @Override
        public String toString() {
            // Nanoseconds are truncated to whole milliseconds: 2,999,999 ns prints as 2ms.
            return title + ": " + getDuration() / 1000 / 1000 + "ms.";
        }

        public String formatRelativeTo(TimingNode timingNode) {
            if (this == timingNode) {
                return toString();
            } else {
                // Integer share of the reference node's duration, truncated: a 30ms child under a
                // 120ms root gives 25.
                long percent = getDuration() * 100L / timingNode.getDuration();
                return toString() + " (" + percent + "%)";
            }
        }

        public void printTree(int indent, TimingNode relativeTo) {
            Log.e(tag, formatRelativeTo(relativeTo));
            for (TimingNode child : children) {
                child.printTree(indent + 1, relativeTo);
            }
        }
    }


}
