/*
 * Bundles four StrokeStyle values, named first to fourth, in one object. Each is set by the
 * constructor and reachable through a public field or through a getter and setter. Nothing here
 * ties the slots to a meaning or checks them for null; callers decide what each slot draws. Each
 * getter and setter defers to the static $ipChange hook when it is set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class StrokeStyleGroup {
    public static transient volatile IpChange $ipChange;
    /**
     * The fields are public and mutable, so direct writes and setters both change them, and null
     * is accepted.
     */
    public StrokeStyle firstStyle;
    public StrokeStyle secondStyle;
    public StrokeStyle thirdStyle;
    public StrokeStyle fourthStyle;

    /**
     * Stores the four references as given, without copying, so later changes to a passed
     * StrokeStyle show through the group.
     */
    public StrokeStyleGroup(StrokeStyle firstStyle, StrokeStyle secondStyle, StrokeStyle thirdStyle, StrokeStyle fourthStyle) {
        this.firstStyle = firstStyle;
        this.secondStyle = secondStyle;
        this.thirdStyle = thirdStyle;
        this.fourthStyle = fourthStyle;
    }

    public StrokeStyle getFirstStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // With the hook set, its result is cast to StrokeStyle, so the hook must return one or
            // null.
            return (StrokeStyle) ipChange.ipc$dispatch("b9cc136e", new Object[]{this});
        }
        return firstStyle;
    }

    public void setFirstStyle(StrokeStyle firstStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d06f6745", new Object[]{this, firstStyle});
            // The return here skips the assignment when the hook handles the call.
            return;
        }
        this.firstStyle = firstStyle;
    }

    public StrokeStyle getSecondStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StrokeStyle) ipChange.ipc$dispatch("4e10826f", new Object[]{this});
        }
        return secondStyle;
    }

    public void setSecondStyle(StrokeStyle secondStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c4b8d864", new Object[]{this, secondStyle});
            return;
        }
        this.secondStyle = secondStyle;
    }

    public StrokeStyle getThirdStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StrokeStyle) ipChange.ipc$dispatch("e254f170", new Object[]{this});
        }
        return thirdStyle;
    }

    public void setThirdStyle(StrokeStyle thirdStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b9024983", new Object[]{this, thirdStyle});
            return;
        }
        this.thirdStyle = thirdStyle;
    }

    public StrokeStyle getFourthStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (StrokeStyle) ipChange.ipc$dispatch("76996071", new Object[]{this});
        }
        // Returns whatever the field holds, which may be null if null was passed in.
        return fourthStyle;
    }

    public void setFourthStyle(StrokeStyle fourthStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ad4bbaa2", new Object[]{this, fourthStyle});
            return;
        }
        this.fourthStyle = fourthStyle;
    }
}
