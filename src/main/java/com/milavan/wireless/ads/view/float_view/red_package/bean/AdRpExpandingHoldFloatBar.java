/*
 * Holds the settings for the always-shown expanded red-packet bar and moves them across Android
 * Parcels. Every public method first reads the static $ipChange. When one is set, it receives a
 * fixed key and an argument array that starts with this, and its result replaces the local logic.
 * writeToParcel and the Parcel constructor must keep the same field order. CREATOR routes
 * createFromParcel and newArray through createBar and newBarArray, and each of those has its own
 * dispatch check.
 */
package com.milavan.wireless.ads.view.float_view.red_package.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 展开模式（常驻）。
 */
public class AdRpExpandingHoldFloatBar implements Parcelable{

    /** 热修复分发入口，非空时方法调用转交给它处理。 */
    public static transient volatile IpChange $ipChange;

    /**
     * Plain title text with no local check on its content; null when unset, and a null written to
     * a Parcel comes back as null.
     */
    private String title;

    /**
     * 展开图片URL。
     */
    private String guideExpandingImage;

    /**
     * 缩略图（悬浮球）URL。
     */
    private String redpacketImage;

    /**
     * 手指 URL
     */
    private String guideClickImage;

    /**
     * 悬浮球下方引导文本
     */
    private String guideTitle;

    /**
     * 是否展示。
     * 如果为true则展示，为false则隐藏。
     */
    private boolean show;

    /**
     * No-arg constructor leaves every String null and show false, the Java defaults, until the
     * setters fill them.
     */
    public AdRpExpandingHoldFloatBar(){
    }

    /**
     * The static field is copied into a local once, so the null check and the dispatch use the
     * same reference even if another thread replaces $ipChange in between.
     */
    public String getTitle() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b5267f97",new Object[]{this});
        } else {
            return this.title;
        }
    }

    /**
     * When a dispatcher is installed, nothing is stored here; keeping the value is left to the
     * dispatcher.
     */
    public void setTitle(String title) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("9c820927",new Object[]{this,title});
        } else {
            this.title = title;
        }
    }

    /**
     * Shares its pattern with every accessor below: dispatch if installed, otherwise read or write
     * the field directly.
     */
    public String getGuideExpandingImage() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("fbfca80",new Object[]{this});
        } else {
            return this.guideExpandingImage;
        }
    }

    public void setGuideExpandingImage(String guideExpandingImage) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("b00f005e",new Object[]{this,guideExpandingImage});
        } else {
            this.guideExpandingImage = guideExpandingImage;
        }
    }

    public String getRedpacketImage() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("c1258881",new Object[]{this});
        } else {
            return this.redpacketImage;
        }
    }

    public void setRedpacketImage(String redpacketImage) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("7457a915",new Object[]{this,redpacketImage});
        } else {
            this.redpacketImage = redpacketImage;
        }
    }

    public String getGuideClickImage() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("1a59f200",new Object[]{this});
        } else {
            return this.guideClickImage;
        }
    }

    public void setGuideClickImage(String guideClickImage) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("eb0c22de",new Object[]{this,guideClickImage});
        } else {
            this.guideClickImage = guideClickImage;
        }
    }

    public String getGuideTitle() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("ca714587",new Object[]{this});
        } else {
            return this.guideTitle;
        }
    }

    public void setGuideTitle(String guideTitle) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("faa0f2cf",new Object[]{this,guideTitle});
        } else {
            this.guideTitle = guideTitle;
        }
    }

    /**
     * The dispatcher's result is cast to Boolean and unboxed, so it must return a non-null Boolean
     * or this call throws.
     */
    public boolean isShow() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("bc734052",new Object[]{this})).booleanValue();
        } else {
            return this.show;
        }
    }

    /**
     * The primitive is boxed with Boolean.valueOf because the dispatch arguments travel in an
     * Object array.
     */
    public void setShow(boolean show) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("e7796c0e",new Object[]{this,Boolean.valueOf(show)});
        } else {
            this.show = show;
        }
    }

    /**
     * Locally returns 0, meaning the flattened form holds no file descriptors; a dispatcher may
     * return any Number, which is narrowed with intValue.
     */
    @Override
    public int describeContents() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("398ef4ff",new Object[]{this})).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Writes five strings and then one byte, in exactly the order the Parcel constructor reads
     * them; flags are only forwarded to a dispatcher and ignored locally.
     */
    @Override
    public void writeToParcel(Parcel dest,int flags){
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            change.ipc$dispatch("23f87e20",new Object[]{this,dest,new Integer(flags)});
        } else {
            dest.writeString(this.title);
            dest.writeString(this.guideExpandingImage);
            dest.writeString(this.redpacketImage);
            dest.writeString(this.guideClickImage);
            dest.writeString(this.guideTitle);
            // The boolean goes out as a single byte, true as 1 and false as 0, and the reader maps
            // any nonzero byte back to true.
            dest.writeByte((byte)(this.show ? 1 : 0));
        }
    }

    /**
     * Rebuilds an instance without any $ipChange check; reading out of order would shift later
     * fields, e.g. swapping the two image reads would put the expanded image URL into
     * redpacketImage.
     */
    public AdRpExpandingHoldFloatBar(Parcel in){
        this.title = in.readString();
        this.guideExpandingImage = in.readString();
        this.redpacketImage = in.readString();
        this.guideClickImage = in.readString();
        this.guideTitle = in.readString();
        this.show = in.readByte() != 0;
    }

    /**
     * Raw Creator that the Android framework looks up by the name CREATOR; the overrides return
     * Object and Object[] and hand off to the typed helpers below.
     */
    public static final Creator<AdRpExpandingHoldFloatBar> CREATOR = new Creator() {
        // Dispatch slot for the anonymous Creator, separate from the outer class's $ipChange.
        public static transient volatile IpChange $ipChange;

        @Override
        public Object createFromParcel(Parcel source) {
            IpChange change = $ipChange;
            if(change != null && change instanceof IpChange) {
                return change.ipc$dispatch("c057b5b",new Object[]{this,source});
            } else {
                // Going through createBar gives a dispatcher a second, typed point at which to
                // intercept.
                return createBar(source);
            }
        }

        @Override
        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            if(change != null && change instanceof IpChange) {
                return (Object[])change.ipc$dispatch("aaa7de04",new Object[]{this,Integer.valueOf(size)});
            } else {
                return newBarArray(size);
            }
        }

        public AdRpExpandingHoldFloatBar createBar(Parcel source) {
            IpChange change = $ipChange;
            if(change != null && change instanceof IpChange) {
                return (AdRpExpandingHoldFloatBar)change.ipc$dispatch("94e7f3d",new Object[]{this,source});
            } else {
                return new AdRpExpandingHoldFloatBar(source);
            }
        }

        // Allocates an array of nulls of the requested length; a negative size makes the
        // allocation throw NegativeArraySizeException.
        public AdRpExpandingHoldFloatBar[] newBarArray(int size) {
            IpChange change = $ipChange;
            if(change != null && change instanceof IpChange) {
                return (AdRpExpandingHoldFloatBar[])change.ipc$dispatch("a78a83af",new Object[]{this,new Integer(size)});
            } else {
                return new AdRpExpandingHoldFloatBar[size];
            }
        }
    };
}
