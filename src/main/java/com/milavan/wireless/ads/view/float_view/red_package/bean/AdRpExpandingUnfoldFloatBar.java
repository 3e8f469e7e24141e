/*
 * Holds the data for the unfolded red-packet bar, including several strings and a rich-text title
 * list, and moves it across Android Parcels. Each method consults the static $ipChange first. When
 * it is set, the method returns whatever $ipChange produces for a fixed key and an argument array
 * beginning with this; otherwise it acts on the fields. writeToParcel emits five strings and then
 * the list, and the Parcel constructor reads them back in the same order, rebuilding list elements
 * with AdRpRichText.CREATOR. CREATOR forwards createFromParcel and newArray to its typed createBar
 * and newBarArray helpers.
 */
package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * Every field is a reference, so any of them may be null after construction or after unflattening.
 */
public class AdRpExpandingUnfoldFloatBar implements Parcelable {

    /** 热修复分发入口，非空时方法调用转交给它处理。 */
    public static transient volatile IpChange $ipChange;

    /** 缩略图（悬浮球）URL。 */
    private String redpacketImage;

    /** 悬浮球下方引导文本。 */
    private String guideTitle;

    /**
     * Stored and parcelled as given; no code here checks or decodes its content.
     */
    private String base64FileUrl;

    private String defaultImage;

    /** 规则链接。 */
    private String ruleUrl;

    /** 标题富文本。 */
    private List<AdRpRichText> richTitle;

    /**
     * Leaves every field null; super() only runs Object's constructor.
     */
    public AdRpExpandingUnfoldFloatBar() {
        super();
    }

    /**
     * This getter and setRedpacketImage pass the same dispatch keys as the same-named methods of
     * the hold bar class.
     */
    public String getRedpacketImage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c1258881", new Object[]{this});
        }
        return redpacketImage;
    }

    public void setRedpacketImage(String redpacketImage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7457a915", new Object[]{this, redpacketImage});
            // The early return stops the local assignment from running after a dispatcher has
            // handled the call.
            return;
        }
        this.redpacketImage = redpacketImage;
    }

    public String getGuideTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("ca714587", new Object[]{this});
        }
        return guideTitle;
    }

    public void setGuideTitle(String guideTitle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("faa0f2cf", new Object[]{this, guideTitle});
            return;
        }
        this.guideTitle = guideTitle;
    }

    public String getBase64FileUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("3f3d456b", new Object[]{this});
        }
        return base64FileUrl;
    }

    public void setBase64FileUrl(String base64FileUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dd0b49d3", new Object[]{this, base64FileUrl});
            return;
        }
        this.base64FileUrl = base64FileUrl;
    }

    public String getDefaultImage() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("2c6d62e9", new Object[]{this});
        }
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f1dd6ead", new Object[]{this, defaultImage});
            return;
        }
        this.defaultImage = defaultImage;
    }

    public String getRuleUrl() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("d80ae27c", new Object[]{this});
        }
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3054f5e2", new Object[]{this, ruleUrl});
            return;
        }
        this.ruleUrl = ruleUrl;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes show up in this object
     * and in what writeToParcel later writes.
     */
    public List<AdRpRichText> getRichTitle() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("dad2bcfa", new Object[]{this});
        }
        return richTitle;
    }

    /**
     * Keeps the passed list reference as is, including null.
     */
    public void setRichTitle(List<AdRpRichText> richTitle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("bc81f712", new Object[]{this, richTitle});
            return;
        }
        this.richTitle = richTitle;
    }

    /**
     * 0 signals that the flattened data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff", new Object[]{this})).intValue();
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("23f87e20", new Object[]{this, dest, new Integer(flags)});
                return;
            }
            dest.writeString(this.redpacketImage);
            dest.writeString(this.guideTitle);
            dest.writeString(this.base64FileUrl);
            dest.writeString(this.defaultImage);
            dest.writeString(this.ruleUrl);
            // writeTypedList writes the element count followed by each AdRpRichText; a null list
            // is written as a count of -1.
            dest.writeTypedList(this.richTitle);

    }

    /**
     * Reads with no dispatch check, in writeToParcel's order; the list is read last because it was
     * written last.
     */
    public AdRpExpandingUnfoldFloatBar(Parcel in) {
        this.redpacketImage = in.readString();
        this.guideTitle = in.readString();
        this.base64FileUrl = in.readString();
        this.defaultImage = in.readString();
        this.ruleUrl = in.readString();
        // createTypedArrayList returns null when the count read is -1, so a null richTitle stays
        // null rather than becoming empty; a two-element list comes back as a new ArrayList of two
        // rebuilt elements.
        this.richTitle = in.createTypedArrayList(AdRpRichText.CREATOR);

    }

    /**
     * Framework entry point for unflattening; its own $ipChange is independent of the outer
     * class's field.
     */
    public static final Creator<AdRpExpandingUnfoldFloatBar> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return change.ipc$dispatch("c057b5b", new Object[]{this, source});
            }
            return createBar(source);
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Object[]) change.ipc$dispatch("aaa7de04", new Object[]{this, new Integer(size)});
            }
            return newBarArray(size);
        }

        // Typed helper behind createFromParcel with its own dispatch key, so a dispatcher can
        // intercept at either step.
        public AdRpExpandingUnfoldFloatBar createBar(Parcel source) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (AdRpExpandingUnfoldFloatBar) change.ipc$dispatch("f8b90be1", new Object[]{this, source});
            }
            return new AdRpExpandingUnfoldFloatBar(source);
        }

        // Returns a null-filled array; a negative size throws NegativeArraySizeException.
        public AdRpExpandingUnfoldFloatBar[] newBarArray(int size) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (AdRpExpandingUnfoldFloatBar[]) change.ipc$dispatch("9d3602b5",
                        new Object[]{this, new Integer(size)});
            }
            return new AdRpExpandingUnfoldFloatBar[size];
        }
    };
}
