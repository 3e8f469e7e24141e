/*
 * Groups the settings and creatives of one video banner ad: six entries, each a ValueInfo, and two
 * assets, each a CreativeInfo, bound by fastjson to keys such as "video", "image" and "sound".
 * Nested JSON objects map to these types, so {"sound":{"value":"1"}} yields a ValueInfo whose
 * getValue returns "1". Every accessor forwards to the static $ipChange dispatcher when it is set
 * and otherwise touches the field. Nothing here creates defaults, so absent keys leave fields
 * null.
 */
package com.alimm.xadsdk.base.model.vb;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.android.alibaba.ip.runtime.IpChange;

public class VideoBannerAdInfo implements BaseInfo {

    /**
     * One reference for all instances of this class, separate from the same-named fields in
     * ValueInfo and CreativeInfo, which each hold their own.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Each entry arrives one level deep as a ValueInfo, so a reader needs two null checks: one for
     * the wrapper, then one for its value string.
     */
    @JSONField(name = "show_apple_frame")
    private ValueInfo mShowAppleFrame;

    @JSONField(name = "autoplay_no_wifi")
    private ValueInfo mAutoPlayNoWifi;

    @JSONField(name = "linkage_id")
    private ValueInfo mLinkAgeId;

    /**
     * The "image" and "video" keys both map to CreativeInfo, so both expose the same md5, size,
     * duration, value and vid properties.
     */
    @JSONField(name = "image")
    private CreativeInfo mStaticImage;

    /**
     * "linkage" and "linkage_id" are separate keys and fields; setting one does not touch the
     * other.
     */
    @JSONField(name = "linkage")
    private ValueInfo mLinkAge;

    @JSONField(name = "show_no_wifi")
    private ValueInfo mShowNoWifi;

    @JSONField(name = "sound")
    private ValueInfo mVbSound;

    @JSONField(name = "video")
    private CreativeInfo mVbVideo;

    @JSONField(name = "show_apple_frame")
    public ValueInfo getShowAppleFrame() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The descriptor names ValueInfo by its full package path. Moving or renaming that
            // class leaves this string out of step with the method's real signature.
            return (ValueInfo) ipChange.ipc$dispatch("getShowAppleFrame.()Lcom/alimm/xadsdk/base/model/vb/ValueInfo;", new Object[]{this});
        }
        return mShowAppleFrame;
    }

    @JSONField(name = "show_apple_frame")
    public void setShowAppleFrame(ValueInfo mShowAppleFrame) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // On this branch the field keeps its old value; only the dispatcher receives the new
            // ValueInfo reference.
            ipChange.ipc$dispatch("setShowAppleFrame.(Lcom/alimm/xadsdk/base/model/vb/ValueInfo;)V", new Object[]{this, mShowAppleFrame});
        } else {
            // Stores the caller's object itself, so later changes to that ValueInfo show through
            // this getter.
            this.mShowAppleFrame = mShowAppleFrame;
        }
    }

    @JSONField(name = "autoplay_no_wifi")
    public ValueInfo getAutoPlayNoWifi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueInfo) ipChange.ipc$dispatch("getAutoPlayNoWifi.()Lcom/alimm/xadsdk/base/model/vb/ValueInfo;", new Object[]{this});
        }
        return mAutoPlayNoWifi;
    }

    @JSONField(name = "autoplay_no_wifi")
    public void setAutoPlayNoWifi(ValueInfo mAutoPlayNoWifi) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAutoPlayNoWifi.(Lcom/alimm/xadsdk/base/model/vb/ValueInfo;)V", new Object[]{this, mAutoPlayNoWifi});
        } else {
            this.mAutoPlayNoWifi = mAutoPlayNoWifi;
        }
    }

    @JSONField(name = "linkage_id")
    public ValueInfo getLinkAgeId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueInfo) ipChange.ipc$dispatch("getLinkAgeId.()Lcom/alimm/xadsdk/base/model/vb/ValueInfo;", new Object[]{this});
        }
        return mLinkAgeId;
    }

    @JSONField(name = "linkage_id")
    public void setLinkAgeId(ValueInfo mLinkAgeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLinkAgeId.(Lcom/alimm/xadsdk/base/model/vb/ValueInfo;)V", new Object[]{this, mLinkAgeId});
        } else {
            this.mLinkAgeId = mLinkAgeId;
        }
    }

    @JSONField(name = "image")
    public CreativeInfo getStaticImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CreativeInfo) ipChange.ipc$dispatch("getStaticImage.()Lcom/alimm/xadsdk/base/model/vb/CreativeInfo;", new Object[]{this});
        }
        return mStaticImage;
    }

    @JSONField(name = "image")
    public void setStaticImage(CreativeInfo mStaticImage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStaticImage.(Lcom/alimm/xadsdk/base/model/vb/CreativeInfo;)V", new Object[]{this, mStaticImage});
        } else {
            this.mStaticImage = mStaticImage;
        }
    }

    @JSONField(name = "linkage")
    public ValueInfo getLinkAge() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueInfo) ipChange.ipc$dispatch("getLinkAge.()Lcom/alimm/xadsdk/base/model/vb/ValueInfo;", new Object[]{this});
        }
        return mLinkAge;
    }

    @JSONField(name = "linkage")
    public void setLinkAge(ValueInfo mLinkAge) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLinkAge.(Lcom/alimm/xadsdk/base/model/vb/ValueInfo;)V", new Object[]{this, mLinkAge});
        } else {
            this.mLinkAge = mLinkAge;
        }
    }

    @JSONField(name = "show_no_wifi")
    public ValueInfo getShowNoWifi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueInfo) ipChange.ipc$dispatch("getShowNoWifi.()Lcom/alimm/xadsdk/base/model/vb/ValueInfo;", new Object[]{this});
        }
        return mShowNoWifi;
    }

    @JSONField(name = "show_no_wifi")
    public void setShowNoWifi(ValueInfo mShowNoWifi) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShowNoWifi.(Lcom/alimm/xadsdk/base/model/vb/ValueInfo;)V", new Object[]{this, mShowNoWifi});
        } else {
            this.mShowNoWifi = mShowNoWifi;
        }
    }

    @JSONField(name = "sound")
    public ValueInfo getVbSound() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueInfo) ipChange.ipc$dispatch("getVbSound.()Lcom/alimm/xadsdk/base/model/vb/ValueInfo;", new Object[]{this});
        }
        return mVbSound;
    }

    @JSONField(name = "sound")
    public void setVbSound(ValueInfo mVbSound) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVbSound.(Lcom/alimm/xadsdk/base/model/vb/ValueInfo;)V", new Object[]{this, mVbSound});
        } else {
            this.mVbSound = mVbSound;
        }
    }

    @JSONField(name = "video")
    public CreativeInfo getVbVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Returns the video CreativeInfo as stored, or null when no "video" key was present
            // and no setter ran.
            return (CreativeInfo) ipChange.ipc$dispatch("getVbVideo.()Lcom/alimm/xadsdk/base/model/vb/CreativeInfo;", new Object[]{this});
        }
        return mVbVideo;
    }

    @JSONField(name = "video")
    public void setVbVideo(CreativeInfo mVbVideo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVbVideo.(Lcom/alimm/xadsdk/base/model/vb/CreativeInfo;)V", new Object[]{this, mVbVideo});
        } else {
            // Last of the eight setter pairs. A new property needs its own field, a matching key
            // on the field and both accessors, and its own descriptor strings.
            this.mVbVideo = mVbVideo;
        }
    }
}
