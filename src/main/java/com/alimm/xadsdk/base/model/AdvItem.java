/*
 * Holds one ad item parsed from JSON: fastjson @JSONField annotations bind short upper-case keys
 * such as "VID", "RS" or "CUF" to private fields and to their getter and setter pairs. Each method
 * first checks the shared static $ipChange hook. When the hook is set, the call goes to
 * ipc$dispatch with a method descriptor string and an argument array starting with this, and that
 * result replaces the method's own body. Three getters read through the nested AppInfo and fall
 * back to "" or 0. A lazily created concurrent map stores string extras added at runtime, and the
 * "VIRVAL" key nests further AdvItem objects.
 */
package com.alimm.xadsdk.base.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.detail.AppInfo;
import com.alimm.xadsdk.base.model.detail.InteractionInfo;
import com.alimm.xadsdk.base.model.detail.PromotionInfo;
import com.alimm.xadsdk.base.model.monitor.EventMonitor;
import com.alimm.xadsdk.base.model.monitor.ExposureInfo;
import com.alimm.xadsdk.base.model.point.FloatAdLocInfo;
import com.alimm.xadsdk.base.model.point.StreamingAdPositionInfo;
import com.alimm.xadsdk.base.model.vb.VideoBannerAdInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Has only the implicit no-argument constructor, so every field starts at 0 or null until a setter
 * or the JSON parser fills it. No setter checks or normalizes its argument.
 */
public class AdvItem implements BaseInfo {
    /**
     * Shared by all instances and read at the top of every method. Because it is volatile, a value
     * stored by one thread is seen by calls on other threads. While it is null, each method runs
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    private int mType;
    private int mIndex;
    /**
     * Each wire field carries its short key here and again on its getter and setter. Keep all
     * three spellings identical when renaming a key, so the field and both accessors name one JSON
     * property.
     */
    @JSONField(name = "VID")
    private String mVideoId;
    @JSONField(name = "RS")
    private String mResUrl;
    /**
     * 备用素材地址
     */
    @JSONField(name = "BRS")
    private String mBackupResUrl;
    @JSONField(name = "CUU")
    private String mNavUrlEx;
    @JSONField(name = "CU")
    private String mNavUrl;
    @JSONField(name = "CUF")
    private int mNavType;
    @JSONField(name = "AL")
    private int mDuration;
    @JSONField(name = "IE")
    private String mResId;
    @JSONField(name = "CA")
    private String mCastId;
    /**
     * The "CREATIVES" key holds a single VideoBannerAdInfo object, not a list. It is exposed as
     * getVideoBannerInfo and setVideoBannerInfo rather than under the field name.
     */
    @JSONField(name = "CREATIVES")
    private VideoBannerAdInfo mVbInfo;
    @JSONField(name = "IMPID")
    private String mImpId;
    @JSONField(name = "VDT")
    private String mVideoType;
    @JSONField(name = "RST")
    private String mResType;
    @JSONField(name = "VQT")
    private String mVideoQuality;
    /**
     * "PST" is a long, as are "STA" and "END" below, so values past the int range parse without
     * truncation.
     */
    @JSONField(name = "PST")
    private long mPosition;
    @JSONField(name = "EF")
    private int mEffectType;
    @JSONField(name = "MK")
    private int mIsMarketAd;
    @JSONField(name = "DSPNAME")
    private String mDspName;
    @JSONField(name = "OFFLINE_ALLOWED")
    private int mOfflineAllowed;
    @JSONField(name = "TPLID")
    private int mTemplateId;
    @JSONField(name = "TI")
    private String mTitle;
    @JSONField(name = "DESC")
    private String mDesc;
    @JSONField(name = "TX")
    private String mClickDesc;
    @JSONField(name = "W")
    private int mWidth;
    @JSONField(name = "H")
    private int mHeight;
    @JSONField(name = "DOT")
    private StreamingAdPositionInfo mStreamingAdPositionInfo;
    /**
     * Video position monitor.
     */
    @JSONField(name = "SU")
    private ArrayList<ExposureInfo> mVideoPosMonitorList;
    /**
     * "SU", "SUS", "SUE", "CUM" and "SHU" each bind to their own ArrayList of ExposureInfo. A list
     * stays null, not empty, when its key is missing from the input.
     */
    @JSONField(name = "SUS")
    private ArrayList<ExposureInfo> mStartMonitorList;
    @JSONField(name = "SUE")
    private ArrayList<ExposureInfo> mEndMonitorList;
    @JSONField(name = "CUM")
    private ArrayList<ExposureInfo> mClickMonitorList;
    @JSONField(name = "SHU")
    private ArrayList<ExposureInfo> mInteractMonitorList;
    @JSONField(name = "EM")
    private EventMonitor mEventMonitor;
    @JSONField(name = "LG")
    private String mLogoUrl;
    @JSONField(name = "THU")
    private String mThumbnailResUrl;
    /**
     * Advertiser name
     */
    @JSONField(name = "CNAME")
    private String mAdvertiserName;
    @JSONField(name = "LAY")
    private int mLayoutType;
    @JSONField(name = "VS")
    private String mVideoSize;
    @JSONField(name = "LOT")
    private FloatAdLocInfo mFloatAdLocInfo;
    @JSONField(name = "CB")
    private int mShowCloseBtn;
    @JSONField(name = "SC")
    private String mSceneLabel;
    @JSONField(name = "STA")
    private long mEffectiveStartTime;
    @JSONField(name = "END")
    private long mEffectiveEndTime;
    @JSONField(name = "MD")
    private String mNameMd5;
    @JSONField(name = "FP")
    private String mContentMd5;
    @JSONField(name = "CZ")
    private int mSupportFullScreenClick;
    @JSONField(name = "AT")
    private int mAdTypeId;
    @JSONField(name = "INTERACTION")
    private InteractionInfo mInteractionInfo;
    @JSONField(name = "BENEFIT")
    private PromotionInfo mPromotionList;
    @JSONField(name = "SHOWID")
    private String mRecommendShowId;
    /**
     * Entries under "VIRVAL" are parsed as AdvItem too, so each nested item can carry its own
     * "VIRVAL" list. Nesting depth is bounded only by the input.
     */
    @JSONField(name = "VIRVAL")
    private ArrayList<AdvItem> mVirtualAdvItemList;
    @JSONField(name = "SUB_RS")
    private String mSubResUrl;

    /**
     * Read by getDownloadUrl, getAppSize and getPackageName, which each return a fallback while
     * this is null.
     */
    @JSONField(name = "APPINFO")
    private AppInfo mAppInfo;

    /**
     * Stored as the raw string from "EXTJ"; nothing in this class parses it.
     */
    @JSONField(name = "EXTJ")
    private String mExtendJson;

    /**
     * Its setter, like the one for "EXTJ", returns this so calls can be chained.
     */
    @JSONField(name = "SER")
    private int mIsSequential;

    /**
     * put dynamic data here
     */
    private Map<String, String> mExtend;

    public int getType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        }
        // Without the hook, returns the stored value, which is 0 until setType runs.
        return mType;
    }

    /**
     * The int argument is boxed with new Integer so it can travel in the Object array after this.
     * Because a void setter uses if/else, the field is left unchanged whenever the hook handles
     * the call.
     */
    public void setType(int type) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
        } else {
            mType = type;
        }
    }

    /**
     * Follows the same dispatch as getType. The value is 0 until setIndex stores one.
     */
    public int getIndex() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return mIndex;
    }

    /**
     * Stores any int, including negatives; no range is enforced.
     */
    public void setIndex(int index) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
        } else {
            mIndex = index;
        }
    }

    /**
     * Returns null when the input lacked "VID". Under the hook, the descriptor ends in
     * Ljava/lang/String;, the JVM form of a String return, and the result is cast to String.
     */
    @JSONField(name = "VID")
    public String getVideoId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getVideoId.()Ljava/lang/String;", new Object[]{this});
        }
        return mVideoId;
    }

    /**
     * Replaces the reference as given; no copying or trimming happens, and null is accepted.
     */
    @JSONField(name = "VID")
    public void setVideoId(String videoId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVideoId.(Ljava/lang/String;)V", new Object[]{this, videoId});
        } else {
            mVideoId = videoId;
        }
    }

    /**
     * Returns the "RS" value as parsed, or null. This getter never falls back to "BRS" or "SUB_RS"
     * when the value is null or empty, so any fallback is up to callers.
     */
    @JSONField(name = "RS")
    public String getResUrl() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getResUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mResUrl;
    }

    /**
     * Overwrites the previous value, including with null.
     */
    @JSONField(name = "RS")
    public void setResUrl(String resUrl) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setResUrl.(Ljava/lang/String;)V", new Object[]{this, resUrl});
        } else {
            mResUrl = resUrl;
        }
    }

    /**
     * Null unless "BRS" was present or setBackupResUrl ran.
     */
    @JSONField(name = "BRS")
    public String getBackupResUrl() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getBackupResUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mBackupResUrl;
    }

    @JSONField(name = "BRS")
    public void setBackupResUrl(String backupResUrl) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setBackupResUrl.(Ljava/lang/String;)V", new Object[]{this, backupResUrl});
        } else {
            mBackupResUrl = backupResUrl;
        }
    }

    /**
     * "CU" and "CUU" are independent fields; neither getter consults the other when its own value
     * is missing.
     */
    @JSONField(name = "CU")
    public String getNavUrl() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getNavUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mNavUrl;
    }

    @JSONField(name = "CU")
    public void setNavUrl(String navUrl) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setNavUrl.(Ljava/lang/String;)V", new Object[]{this, navUrl});
        } else {
            mNavUrl = navUrl;
        }
    }

    /**
     * Returns mNavUrlEx, the value bound to "CUU", or null.
     */
    @JSONField(name = "CUU")
    public String getNavUrlEx() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getNavUrlEx.()Ljava/lang/String;", new Object[]{this});
        }
        return mNavUrlEx;
    }

    @JSONField(name = "CUU")
    public void setNavUrlEx(String navUrlEx) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setNavUrlEx.(Ljava/lang/String;)V", new Object[]{this, navUrlEx});
        } else {
            mNavUrlEx = navUrlEx;
        }
    }

    /**
     * "CUF" is an int, 0 when absent; the class defines no named constants for its values.
     */
    @JSONField(name = "CUF")
    public int getNavType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getNavType.()I", new Object[]{this})).intValue();
        }
        return mNavType;
    }

    @JSONField(name = "CUF")
    public void setNavType(int navType) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setNavType.(I)V", new Object[]{this, new Integer(navType)});
        } else {
            mNavType = navType;
        }
    }

    /**
     * "AL" is parsed into an int, and the class applies no unit conversion to it.
     */
    @JSONField(name = "AL")
    public int getDuration() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getDuration.()I", new Object[]{this})).intValue();
        }
        return mDuration;
    }

    /**
     * Under the hook, the boxed duration is passed on and mDuration stays as it was.
     */
    @JSONField(name = "AL")
    public void setDuration(int duration) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setDuration.(I)V", new Object[]{this, new Integer(duration)});
        } else {
            mDuration = duration;
        }
    }

    /**
     * "IE" is kept as a string, null when absent.
     */
    @JSONField(name = "IE")
    public String getResId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getResId.()Ljava/lang/String;", new Object[]{this});
        }
        return mResId;
    }

    @JSONField(name = "IE")
    public void setResId(String resId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setResId.(Ljava/lang/String;)V", new Object[]{this, resId});
        } else {
            mResId = resId;
        }
    }

    /**
     * "CA" string, returned exactly as stored.
     */
    @JSONField(name = "CA")
    public String getCastId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getCastId.()Ljava/lang/String;", new Object[]{this});
        }
        return mCastId;
    }

    @JSONField(name = "CA")
    public void setCastId(String castId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setCastId.(Ljava/lang/String;)V", new Object[]{this, castId});
        } else {
            mCastId = castId;
        }
    }

    /**
     * Returns the single object bound to "CREATIVES", or null. Its descriptor names the full
     * VideoBannerAdInfo class path, so the hook's result can be cast to that type.
     */
    @JSONField(name = "CREATIVES")
    public VideoBannerAdInfo getVideoBannerInfo() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (VideoBannerAdInfo) $ipChange.ipc$dispatch("getVideoBannerInfo.()Lcom/alimm/xadsdk/base/model/vb/VideoBannerAdInfo;", new Object[]{this});
        }
        return mVbInfo;
    }

    /**
     * Holds the caller's object by reference, so later changes to that object show through this
     * item.
     */
    @JSONField(name = "CREATIVES")
    public void setVideoBannerInfo(VideoBannerAdInfo videoBannerAdInfo) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVideoBannerInfo.(Lcom/alimm/xadsdk/base/model/vb/VideoBannerAdInfo;)V", new Object[]{this, videoBannerAdInfo});
        } else {
            mVbInfo = videoBannerAdInfo;
        }
    }

    /**
     * "IMPID" string, null when absent; toString includes it as mImpId.
     */
    @JSONField(name = "IMPID")
    public String getImpId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getImpId.()Ljava/lang/String;", new Object[]{this});
        }
        return mImpId;
    }

    @JSONField(name = "IMPID")
    public void setImpId(String impId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setImpId.(Ljava/lang/String;)V", new Object[]{this, impId});
        } else {
            mImpId = impId;
        }
    }

    /**
     * "VDT" and "RST" are both kept as strings, not enums, so any value from the input is
     * accepted.
     */
    @JSONField(name = "VDT")
    public String getVideoType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getVideoType.()Ljava/lang/String;", new Object[]{this});
        }
        return mVideoType;
    }

    @JSONField(name = "VDT")
    public void setVideoType(String videoType) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVideoType.(Ljava/lang/String;)V", new Object[]{this, videoType});
        } else {
            mVideoType = videoType;
        }
    }

    @JSONField(name = "RST")
    public String getResType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getResType.()Ljava/lang/String;", new Object[]{this});
        }
        return mResType;
    }

    @JSONField(name = "RST")
    public void setResType(String resType) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setResType.(Ljava/lang/String;)V", new Object[]{this, resType});
        } else {
            mResType = resType;
        }
    }

    /**
     * "VQT" string, null when absent; toString does not include it.
     */
    @JSONField(name = "VQT")
    public String getVideoQuality() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getVideoQuality.()Ljava/lang/String;", new Object[]{this});
        }
        return mVideoQuality;
    }

    @JSONField(name = "VQT")
    public void setVideoQuality(String videoQuality) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVideoQuality.(Ljava/lang/String;)V", new Object[]{this, videoQuality});
        } else {
            mVideoQuality = videoQuality;
        }
    }

    /**
     * Uses the descriptor "getPosition.()J", where J marks a long return. It unboxes with
     * longValue, so a value beyond the int range survives the hook.
     */
    @JSONField(name = "PST")
    public long getPosition() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getPosition.()J", new Object[]{this})).longValue();
        }
        return mPosition;
    }

    /**
     * The long is boxed with new Long for the dispatch array.
     */
    @JSONField(name = "PST")
    public void setPosition(long position) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setPosition.(J)V", new Object[]{this, new Long(position)});
        } else {
            mPosition = position;
        }
    }

    /**
     * "EF" int, 0 when absent.
     */
    @JSONField(name = "EF")
    public int getEffectType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getEffectType.()I", new Object[]{this})).intValue();
        }
        return mEffectType;
    }

    @JSONField(name = "EF")
    public void setEffectType(int effectType) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setEffectType.(I)V", new Object[]{this, new Integer(effectType)});
        } else {
            mEffectType = effectType;
        }
    }

    /**
     * "MK" is an int flag rather than a boolean, and any non-zero value is kept as given.
     */
    @JSONField(name = "MK")
    public int getIsMarketAd() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getIsMarketAd.()I", new Object[]{this})).intValue();
        }
        return mIsMarketAd;
    }

    @JSONField(name = "MK")
    public void setIsMarketAd(int isMarketAd) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setIsMarketAd.(I)V", new Object[]{this, new Integer(isMarketAd)});
        } else {
            mIsMarketAd = isMarketAd;
        }
    }

    /**
     * "DSPNAME" string, printed by toString.
     */
    @JSONField(name = "DSPNAME")
    public String getDspName() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getDspName.()Ljava/lang/String;", new Object[]{this});
        }
        return mDspName;
    }

    @JSONField(name = "DSPNAME")
    public void setDspName(String dspName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setDspName.(Ljava/lang/String;)V", new Object[]{this, dspName});
        } else {
            mDspName = dspName;
        }
    }

    /**
     * "OFFLINE_ALLOWED" is an int flag, 0 when the key is missing. The setter stores its
     * isOfflineAllowed argument unchanged.
     */
    @JSONField(name = "OFFLINE_ALLOWED")
    public int getOfflineAllowed() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getOfflineAllowed.()I", new Object[]{this})).intValue();
        }
        return mOfflineAllowed;
    }

    @JSONField(name = "OFFLINE_ALLOWED")
    public void setOfflineAllowed(int isOfflineAllowed) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setOfflineAllowed.(I)V", new Object[]{this, new Integer(isOfflineAllowed)});
        } else {
            mOfflineAllowed = isOfflineAllowed;
        }
    }

    /**
     * "TPLID" int, 0 when absent.
     */
    @JSONField(name = "TPLID")
    public int getTemplateId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getTemplateId.()I", new Object[]{this})).intValue();
        }
        return mTemplateId;
    }

    @JSONField(name = "TPLID")
    public void setTemplateId(int templateId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setTemplateId.(I)V", new Object[]{this, new Integer(templateId)});
        } else {
            mTemplateId = templateId;
        }
    }

    /**
     * "TI" string. The "DESC" and "TX" strings are held in separate fields with their own
     * accessors.
     */
    @JSONField(name = "TI")
    public String getTitle() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return mTitle;
    }

    @JSONField(name = "TI")
    public void setTitle(String title) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            mTitle = title;
        }
    }

    @JSONField(name = "DESC")
    public String getDesc() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return mDesc;
    }

    @JSONField(name = "DESC")
    public void setDesc(String desc) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
        } else {
            mDesc = desc;
        }
    }

    /**
     * "TX" string, printed by toString as mClickDesc.
     */
    @JSONField(name = "TX")
    public String getClickDesc() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getClickDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return mClickDesc;
    }

    @JSONField(name = "TX")
    public void setClickDesc(String clickDesc) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setClickDesc.(Ljava/lang/String;)V", new Object[]{this, clickDesc});
        } else {
            mClickDesc = clickDesc;
        }
    }

    /**
     * "W" and "H" are ints stored independently. Nothing here derives one from the other or from
     * the "VS" string.
     */
    @JSONField(name = "W")
    public int getWidth() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
        }
        return mWidth;
    }

    @JSONField(name = "W")
    public void setWidth(int width) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setWidth.(I)V", new Object[]{this, new Integer(width)});
        } else {
            mWidth = width;
        }
    }

    @JSONField(name = "H")
    public int getHeight() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
        }
        return mHeight;
    }

    @JSONField(name = "H")
    public void setHeight(int height) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setHeight.(I)V", new Object[]{this, new Integer(height)});
        } else {
            mHeight = height;
        }
    }

    /**
     * Returns the nested object bound to "DOT", or null.
     */
    @JSONField(name = "DOT")
    public StreamingAdPositionInfo getStreamingAdPositionInfo() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (StreamingAdPositionInfo) $ipChange.ipc$dispatch("getStreamingAdPositionInfo.()Lcom/alimm/xadsdk/base/model/point/StreamingAdPositionInfo;", new Object[]{this});
        }
        return mStreamingAdPositionInfo;
    }

    @JSONField(name = "DOT")
    public void setStreamingAdPositionInfo(StreamingAdPositionInfo streamingAdPositionInfo) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setStreamingAdPositionInfo.(Lcom/alimm/xadsdk/base/model/point/StreamingAdPositionInfo;)V", new Object[]{this, streamingAdPositionInfo});
        } else {
            mStreamingAdPositionInfo = streamingAdPositionInfo;
        }
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this item's "SU"
     * entries.
     */
    @JSONField(name = "SU")
    public ArrayList<ExposureInfo> getVideoPosMonitorList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getVideoPosMonitorList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return mVideoPosMonitorList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    @JSONField(name = "SU")
    public void setVideoPosMonitorList(ArrayList<ExposureInfo> videoPosMonitorList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVideoPosMonitorList.(Ljava/util/ArrayList;)V", new Object[]{this, videoPosMonitorList});
        } else {
            mVideoPosMonitorList = videoPosMonitorList;
        }
    }

    /**
     * "SUS" list, null when absent. Like the other monitor getters, it returns the live list.
     */
    @JSONField(name = "SUS")
    public ArrayList<ExposureInfo> getStartMonitorList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getStartMonitorList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return mStartMonitorList;
    }

    @JSONField(name = "SUS")
    public void setStartMonitorList(ArrayList<ExposureInfo> startMonitorList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setStartMonitorList.(Ljava/util/ArrayList;)V", new Object[]{this, startMonitorList});
        } else {
            mStartMonitorList = startMonitorList;
        }
    }

    /**
     * "SUE" list, handled the same way as "SUS".
     */
    @JSONField(name = "SUE")
    public ArrayList<ExposureInfo> getEndMonitorList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getEndMonitorList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return mEndMonitorList;
    }

    @JSONField(name = "SUE")
    public void setEndMonitorList(ArrayList<ExposureInfo> endMonitorList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setEndMonitorList.(Ljava/util/ArrayList;)V", new Object[]{this, endMonitorList});
        } else {
            mEndMonitorList = endMonitorList;
        }
    }

    /**
     * "CUM" list. The hook's result is cast to the raw ArrayList type, so element types are not
     * checked at this point.
     */
    @JSONField(name = "CUM")
    public ArrayList<ExposureInfo> getClickMonitorList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getClickMonitorList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return mClickMonitorList;
    }

    @JSONField(name = "CUM")
    public void setClickMonitorList(ArrayList<ExposureInfo> clickMonitorList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setClickMonitorList.(Ljava/util/ArrayList;)V", new Object[]{this, clickMonitorList});
        } else {
            mClickMonitorList = clickMonitorList;
        }
    }

    /**
     * "SHU" list, null when the key is missing.
     */
    @JSONField(name = "SHU")
    public ArrayList<ExposureInfo> getInteractMonitorList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getInteractMonitorList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return mInteractMonitorList;
    }

    @JSONField(name = "SHU")
    public void setInteractMonitorList(ArrayList<ExposureInfo> interactMonitorList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setInteractMonitorList.(Ljava/util/ArrayList;)V", new Object[]{this, interactMonitorList});
        } else {
            mInteractMonitorList = interactMonitorList;
        }
    }

    /**
     * Returns the "EM" object or null.
     */
    @JSONField(name = "EM")
    public EventMonitor getEventMonitor() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (EventMonitor) $ipChange.ipc$dispatch("getEventMonitor.()Lcom/alimm/xadsdk/base/model/monitor/EventMonitor;", new Object[]{this});
        }
        return mEventMonitor;
    }

    @JSONField(name = "EM")
    public void setEventMonitor(EventMonitor eventMonitor) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setEventMonitor.(Lcom/alimm/xadsdk/base/model/monitor/EventMonitor;)V", new Object[]{this, eventMonitor});
        } else {
            mEventMonitor = eventMonitor;
        }
    }

    /**
     * "LG" string; "THU" below is a separate string field.
     */
    @JSONField(name = "LG")
    public String getLogoUrl() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getLogoUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mLogoUrl;
    }

    @JSONField(name = "LG")
    public void setLogoUrl(String logoUrl) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setLogoUrl.(Ljava/lang/String;)V", new Object[]{this, logoUrl});
        } else {
            mLogoUrl = logoUrl;
        }
    }

    @JSONField(name = "THU")
    public String getThumbnailResUrl() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getThumbnailResUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mThumbnailResUrl;
    }

    @JSONField(name = "THU")
    public void setThumbnailResUrl(String thumbnailResUrl) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setThumbnailResUrl.(Ljava/lang/String;)V", new Object[]{this, thumbnailResUrl});
        } else {
            mThumbnailResUrl = thumbnailResUrl;
        }
    }

    /**
     * Null unless "CNAME" was present or the setter ran.
     */
    @JSONField(name = "CNAME")
    public String getAdvertiserName() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getAdvertiserName.()Ljava/lang/String;", new Object[]{this});
        }
        return mAdvertiserName;
    }

    @JSONField(name = "CNAME")
    public void setAdvertiserName(String advertiserName) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setAdvertiserName.(Ljava/lang/String;)V", new Object[]{this, advertiserName});
        } else {
            mAdvertiserName = advertiserName;
        }
    }

    /**
     * "LAY" int, 0 when absent.
     */
    @JSONField(name = "LAY")
    public int getLayoutType() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getLayoutType.()I", new Object[]{this})).intValue();
        }
        return mLayoutType;
    }

    @JSONField(name = "LAY")
    public void setLayoutType(int layoutType) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setLayoutType.(I)V", new Object[]{this, new Integer(layoutType)});
        } else {
            mLayoutType = layoutType;
        }
    }

    /**
     * "VS" is kept as a string; nothing here splits it into width and height.
     */
    @JSONField(name = "VS")
    public String getVideoSize() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getVideoSize.()Ljava/lang/String;", new Object[]{this});
        }
        return mVideoSize;
    }

    @JSONField(name = "VS")
    public void setVideoSize(String videoSize) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVideoSize.(Ljava/lang/String;)V", new Object[]{this, videoSize});
        } else {
            mVideoSize = videoSize;
        }
    }

    /**
     * Returns the "LOT" object or null.
     */
    @JSONField(name = "LOT")
    public FloatAdLocInfo getFloatAdLocInfo() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (FloatAdLocInfo) $ipChange.ipc$dispatch("getFloatAdLocInfo.()Lcom/alimm/xadsdk/base/model/point/FloatAdLocInfo;", new Object[]{this});
        }
        return mFloatAdLocInfo;
    }

    @JSONField(name = "LOT")
    public void setFloatAdLocInfo(FloatAdLocInfo floatAdLocInfo) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setFloatAdLocInfo.(Lcom/alimm/xadsdk/base/model/point/FloatAdLocInfo;)V", new Object[]{this, floatAdLocInfo});
        } else {
            mFloatAdLocInfo = floatAdLocInfo;
        }
    }

    /**
     * "CB" is an int flag, not a boolean, and is 0 when absent.
     */
    @JSONField(name = "CB")
    public int getShowCloseBtn() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getShowCloseBtn.()I", new Object[]{this})).intValue();
        }
        return mShowCloseBtn;
    }

    @JSONField(name = "CB")
    public void setShowCloseBtn(int showCloseBtn) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setShowCloseBtn.(I)V", new Object[]{this, new Integer(showCloseBtn)});
        } else {
            mShowCloseBtn = showCloseBtn;
        }
    }

    /**
     * "SC" string label, returned exactly as stored.
     */
    @JSONField(name = "SC")
    public String getSceneLabel() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getSceneLabel.()Ljava/lang/String;", new Object[]{this});
        }
        return mSceneLabel;
    }

    @JSONField(name = "SC")
    public void setSceneLabel(String sceneLabel) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setSceneLabel.(Ljava/lang/String;)V", new Object[]{this, sceneLabel});
        } else {
            mSceneLabel = sceneLabel;
        }
    }

    /**
     * Returns "STA" as a long, 0 when absent. This class never compares it with "END" or a clock,
     * so any time-window check is up to callers.
     */
    @JSONField(name = "STA")
    public long getEffectiveStartTime() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getEffectiveStartTime.()J", new Object[]{this})).longValue();
        }
        return mEffectiveStartTime;
    }

    @JSONField(name = "STA")
    public void setEffectiveStartTime(long startTime) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setEffectiveStartTime.(J)V", new Object[]{this, new Long(startTime)});
        } else {
            mEffectiveStartTime = startTime;
        }
    }

    /**
     * "END" long, 0 when absent.
     */
    @JSONField(name = "END")
    public long getEffectiveEndTime() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getEffectiveEndTime.()J", new Object[]{this})).longValue();
        }
        return mEffectiveEndTime;
    }

    @JSONField(name = "END")
    public void setEffectiveEndTime(long endTime) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setEffectiveEndTime.(J)V", new Object[]{this, new Long(endTime)});
        } else {
            mEffectiveEndTime = endTime;
        }
    }

    /**
     * "MD" and "FP" are strings kept as given; nothing here computes or checks a digest.
     */
    @JSONField(name = "MD")
    public String getNameMd5() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getNameMd5.()Ljava/lang/String;", new Object[]{this});
        }
        return mNameMd5;
    }

    @JSONField(name = "MD")
    public void setNameMd5(String nameMd5) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setNameMd5.(Ljava/lang/String;)V", new Object[]{this, nameMd5});
        } else {
            mNameMd5 = nameMd5;
        }
    }

    @JSONField(name = "FP")
    public String getContentMd5() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getContentMd5.()Ljava/lang/String;", new Object[]{this});
        }
        return mContentMd5;
    }

    @JSONField(name = "FP")
    public void setContentMd5(String contentMd5) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setContentMd5.(Ljava/lang/String;)V", new Object[]{this, contentMd5});
        } else {
            mContentMd5 = contentMd5;
        }
    }

    /**
     * "CZ" int flag, 0 when absent.
     */
    @JSONField(name = "CZ")
    public int getSupportFullScreenClick() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getSupportFullScreenClick.()I", new Object[]{this})).intValue();
        }
        return this.mSupportFullScreenClick;
    }

    @JSONField(name = "CZ")
    public void setSupportFullScreenClick(int supportFullScreenClick) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setSupportFullScreenClick.(I)V", new Object[]{this, new Integer(supportFullScreenClick)});
        } else {
            this.mSupportFullScreenClick = supportFullScreenClick;
        }
    }

    /**
     * "AT" int, 0 when absent.
     */
    @JSONField(name = "AT")
    public int getAdTypeId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getAdTypeId.()I", new Object[]{this})).intValue();
        }
        return this.mAdTypeId;
    }

    @JSONField(name = "AT")
    public void setAdTypeId(int adTypeId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setAdTypeId.(I)V", new Object[]{this, new Integer(adTypeId)});
        } else {
            this.mAdTypeId = adTypeId;
        }
    }

    /**
     * Returns the "INTERACTION" object or null.
     */
    @JSONField(name = "INTERACTION")
    public InteractionInfo getInteractionInfo() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (InteractionInfo) $ipChange.ipc$dispatch("getInteractionInfo.()Lcom/alimm/xadsdk/base/model/detail/InteractionInfo;", new Object[]{this});
        }
        return mInteractionInfo;
    }

    @JSONField(name = "INTERACTION")
    public void setInteractionInfo(InteractionInfo interactionInfo) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setInteractionInfo.(Lcom/alimm/xadsdk/base/model/detail/InteractionInfo;)V", new Object[]{this, interactionInfo});
        } else {
            mInteractionInfo = interactionInfo;
        }
    }

    /**
     * Returns one PromotionInfo object bound to "BENEFIT", not a list, or null.
     */
    @JSONField(name = "BENEFIT")
    public PromotionInfo getPromotionList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (PromotionInfo) $ipChange.ipc$dispatch("getPromotionList.()Lcom/alimm/xadsdk/base/model/detail/PromotionInfo;", new Object[]{this});
        }
        return mPromotionList;
    }

    @JSONField(name = "BENEFIT")
    public void setPromotionList(PromotionInfo promotionList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setPromotionList.(Lcom/alimm/xadsdk/base/model/detail/PromotionInfo;)V", new Object[]{this, promotionList});
        } else {
            mPromotionList = promotionList;
        }
    }

    /**
     * "SHOWID" string, null when absent.
     */
    @JSONField(name = "SHOWID")
    public String getRecommendShowId() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getRecommendShowId.()Ljava/lang/String;", new Object[]{this});
        }
        return mRecommendShowId;
    }

    @JSONField(name = "SHOWID")
    public void setRecommendShowId(String recommendShowId) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setRecommendShowId.(Ljava/lang/String;)V", new Object[]{this, recommendShowId});
        } else {
            mRecommendShowId = recommendShowId;
        }
    }

    /**
     * Returns the live nested list. Each entry is a full AdvItem with its own accessors and its
     * own extras map.
     */
    @JSONField(name = "VIRVAL")
    public ArrayList<AdvItem> getVirtualAdvItemList() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ArrayList) $ipChange.ipc$dispatch("getVirtualAdvItemList.()Ljava/util/ArrayList;", new Object[]{this});
        }
        return mVirtualAdvItemList;
    }

    @JSONField(name = "VIRVAL")
    public void setVirtualAdvItemList(ArrayList<AdvItem> virtualAdvItemList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVirtualAdvItemList.(Ljava/util/ArrayList;)V", new Object[]{this, virtualAdvItemList});
        } else {
            mVirtualAdvItemList = virtualAdvItemList;
        }
    }

    /**
     * "SUB_RS" string, kept apart from "RS" and "BRS".
     */
    @JSONField(name = "SUB_RS")
    public String getSubResUrl() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getSubResUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mSubResUrl;
    }

    @JSONField(name = "SUB_RS")
    public void setSubResUrl(String subResUrl) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setSubResUrl.(Ljava/lang/String;)V", new Object[]{this, subResUrl});
        } else {
            mSubResUrl = subResUrl;
        }
    }

    /**
     * Returns the nested AppInfo or null; the three getters below read through it.
     */
    @JSONField(name = "APPINFO")
    public AppInfo getAppInfo() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (AppInfo) $ipChange.ipc$dispatch("getAppInfo.()Lcom/alimm/xadsdk/base/model/detail/AppInfo;", new Object[]{this});
        }
        return mAppInfo;
    }

    @JSONField(name = "APPINFO")
    public void setAppInfo(AppInfo appInfo) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setAppInfo.(Lcom/alimm/xadsdk/base/model/detail/AppInfo;)V", new Object[]{this, appInfo});
        } else {
            mAppInfo = appInfo;
        }
    }

    /**
     * Returns "" rather than null when there is no AppInfo; for example, an item parsed without an
     * "APPINFO" key yields "". When AppInfo is set, its getDownloadUrl result is passed on
     * unchanged.
     */
    public String getDownloadUrl() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getDownloadUrl.()Ljava/lang/String;", new Object[]{this});
        }
        if (mAppInfo != null) {
            return mAppInfo.getDownloadUrl();
        }
        return "";
    }

    /**
     * Falls back to 0 when there is no AppInfo. A 0 here therefore does not tell a missing AppInfo
     * apart from one that reports size 0.
     */
    public long getAppSize() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getAppSize.()J", new Object[]{this})).longValue();
        }
        if (mAppInfo != null) {
            return mAppInfo.getAppSize();
        }
        return 0;
    }

    /**
     * Returns "" when AppInfo is absent, matching getDownloadUrl.
     */
    public String getPackageName() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getPackageName.()Ljava/lang/String;", new Object[]{this});
        }
        if (mAppInfo != null) {
            return mAppInfo.getPackageName();
        }
        return "";
    }

    /**
     * "EXTJ" raw string, null when absent.
     */
    @JSONField(name = "EXTJ")
    public String getExtendJson() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getExtendJson.()Ljava/lang/String;", new Object[]{this});
        }
        return mExtendJson;
    }

    /**
     * Unlike the void setters, returns this so calls chain, e.g.
     * item.setExtendJson(s).setIsSequential(1). Under the hook, the hook's result is cast to
     * AdvItem and returned instead.
     */
    @JSONField(name = "EXTJ")
    public AdvItem setExtendJson(String extendJson) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (AdvItem) $ipChange.ipc$dispatch("setExtendJson.(Ljava/lang/String;)Lcom/alimm/xadsdk/base/model/AdvItem;", new Object[]{this, extendJson});
        }
        mExtendJson = extendJson;
        return this;
    }

    /**
     * "SER" int, 0 when absent.
     */
    @JSONField(name = "SER")
    public int getIsSequential() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getIsSequential.()I", new Object[]{this})).intValue();
        }
        return mIsSequential;
    }

    /**
     * The hook branch returns early, so the field is assigned only when the hook is null. The
     * result is this, for chaining.
     */
    @JSONField(name = "SER")
    public AdvItem setIsSequential(int isSequential) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (AdvItem) $ipChange.ipc$dispatch("setIsSequential.(I)Lcom/alimm/xadsdk/base/model/AdvItem;", new Object[]{this, new Integer(isSequential)});
        }
        mIsSequential = isSequential;
        return this;
    }

    /**
     * Puts one string extra into mExtend, overwriting any earlier value under the same key. These
     * extras are separate from the JSON-bound fields.
     */
    public void putExtend(String key, String content) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("putExtend.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, content});
            // The explicit return keeps the body from also running after the hook has handled the
            // call.
            return;
        }
        // The map is created before the key and value are checked. Even a rejected put, such as
        // putExtend("", "x"), leaves an empty map, so getAllExtend then returns that map instead
        // of null.
        if (mExtend == null) {
            mExtend = new ConcurrentHashMap<>(16);
        }
        // ConcurrentHashMap rejects null keys and values with NullPointerException. This check
        // silently drops a null or empty key and a null content instead of throwing.
        if (!TextUtils.isEmpty(key) && content != null) {
            mExtend.put(key, content);
        }
    }

    /**
     * Copies every entry of the given map into mExtend, replacing existing values that share a
     * key. A null argument is ignored and does not create the map.
     */
    public void putAllExtend(Map<String, String> extend) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("putAllExtend.(Ljava/util/Map;)V", new Object[]{this, extend});
        } else if (extend != null) {
            if (mExtend == null) {
                mExtend = new ConcurrentHashMap<>(16);
            }
            // Entries are copied without the filter putExtend applies, so an empty-string key is
            // stored. A null key or value makes ConcurrentHashMap throw NullPointerException, so
            // callers must pass maps free of nulls.
            mExtend.putAll(extend);
        }
    }

    /**
     * Returns the internal map itself, not a copy, or null if no put method has run yet. Because
     * it is a ConcurrentHashMap, a caller may iterate it while other threads add extras.
     */
    public Map<String, String> getAllExtend() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Map) $ipChange.ipc$dispatch("getAllExtend.()Ljava/util/Map;", new Object[]{this});
        }
        return mExtend;
    }

    /**
     * Returns null when no extras exist yet, when the key is null or empty, or when the key was
     * never put. The empty-key check also keeps a null key from reaching ConcurrentHashMap.get,
     * which would throw.
     */
    public String getExtend(String key) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getExtend.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        if (mExtend == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return mExtend.get(key);
    }

    @Override
    public String toString() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Prints 20 fields, from mType to mHeight. Monitor lists, nested objects, the extras map
        // and fields such as "BRS", "VQT" and "LG" are left out, and a null string prints as
        // "null".
        return "AdvItem{mType=" + this.mType + ", mIndex=" + this.mIndex + ", mVideoId=" + this.mVideoId + ", mResUrl=" + this.mResUrl + ", mNavUrl=" + this.mNavUrl + ", mNavUrlEx=" + this.mNavUrlEx + ", mNavType=" + this.mNavType + ", mDuration=" + this.mDuration + ", mResId=" + this.mResId + ", mCastId=" + this.mCastId + ", mImpId=" + this.mImpId + ", mResType=" + this.mResType + ", mPosition=" + this.mPosition + ", mEffectType=" + this.mEffectType + ", mDspName=" + this.mDspName + ", mOfflineAllowed=" + this.mOfflineAllowed + ", mTitle=" + this.mTitle + ", mClickDesc=" + this.mClickDesc + ", mWidth=" + this.mWidth + ", mHeight=" + this.mHeight + '}';
    }
}
