/*
 * Holds how one line stroke is drawn: solid or dashed, a colour int, a width, and dash and gap
 * lengths. The constructor sets all five values, and each one has a plain getter and setter. When
 * the static $ipChange field is set, every accessor passes its call to that object's ipc$dispatch
 * and returns its result instead of touching the field.
 */
package unnamed;

import android.support.annotation.ColorInt;

import com.android.alibaba.ip.runtime.IpChange;

public class StrokeStyle {
    public static transient volatile IpChange $ipChange;
    /**
     * The initialiser false is always replaced, because the only constructor assigns this field.
     */
    public boolean dashed = false;
    public int color;
    public float width;
    /**
     * Dash and gap lengths are stored without checks, so zero or negative values pass through
     * unchanged.
     */
    public float dashLength;
    public float gapLength;

    /**
     * Stores all five arguments as given, with no range checks.
     */
    public StrokeStyle(boolean dashed, @ColorInt int color, float width, float dashLength, float gapLength) {
        this.dashed = dashed;
        this.color = color;
        this.width = width;
        this.dashLength = dashLength;
        this.gapLength = gapLength;
    }

    public float getDashLength() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatch result is read as a Number and narrowed to float, so the hook must
            // return a numeric value.
            return ((Number) ipChange.ipc$dispatch("bdf1e645", new Object[]{this})).floatValue();
        }
        return dashLength;
    }

    public void setDashLength(float dashLength) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12ed5ec1", new Object[]{this, new Float(dashLength)});
            // With the hook set, the return here skips the assignment below, so the field keeps
            // its old value.
            return;
        }
        this.dashLength = dashLength;
    }

    public float getGapLength() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("bdfffdc6", new Object[]{this})).floatValue();
        }
        return gapLength;
    }

    public void setGapLength(float gapLength) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1a9235a", new Object[]{this, new Float(gapLength)});
            return;
        }
        this.gapLength = gapLength;
    }

    public boolean isDashed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The result is cast to Boolean, so a non-Boolean or null from the hook throws when
            // unboxed.
            return ((Boolean) ipChange.ipc$dispatch("be0e155b", new Object[]{this})).booleanValue();
        }
        return dashed;
    }

    public void setDashed(boolean dashed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f71d2eb", new Object[]{this, new Boolean(dashed)});
            return;
        }
        this.dashed = dashed;
    }

    public int getColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Narrowed to int from whatever Number the hook returns.
            return ((Number) ipChange.ipc$dispatch("756dbba7", new Object[]{this})).intValue();
        }
        return color;
    }

    public void setColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("666e7bdb", new Object[]{this, new Integer(color)});
            return;
        }
        this.color = color;
    }

    public float getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("be1c2cc8", new Object[]{this})).floatValue();
        }
        return width;
    }

    public void setWidth(float width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b35dfbf9", new Object[]{this, new Float(width)});
            return;
        }
        this.width = width;
    }
}
