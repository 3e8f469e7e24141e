/*
 * Describes an interactive region of an ad as a fastjson-bound model. It holds a placement
 * rectangle (X, Y, WIDTH, HEIGHT), a time window (STA to END), several URL and link strings, a
 * title and logo, a goods parameter map, a JS flag and a nested creative. Nearly every field pairs
 * an upper-case JSON key with a getter and setter carrying the same key, so parsing and output
 * agree. Those accessors forward to the static $ipChange when it is set and otherwise touch the
 * field; the creative accessors at the end skip that check and always use the field.
 */
package com.alimm.xadsdk.base.model.detail;

import com.alibaba.fastjson.annotation.JSONField;
import com.alimm.xadsdk.base.model.BaseInfo;
import com.milavan.wireless.homepage.splash.model.InteractionCreativeInfo;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * 互动区域信息
 */

public class InteractionInfo implements BaseInfo {
    /**
     * Null unless assigned; a non-null value sends every accessor except the creative pair to its
     * dispatch method instead of the fields.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Bound to key URL2, while mUrl takes URL, so these are two distinct values and their keys
     * must not be swapped when editing.
     */
    @JSONField(name = "URL2")
    private String mLandingUrl;

    @JSONField(name = "URL")
    private String mUrl;
    /**
     * Carries no JSONField name, unlike its neighbours, so its key is not pinned to an upper-case
     * name; it is written and read through setUrlMd5 and getUrlMd5.
     */
    private String mUrlMd5;

    @JSONField(name = "RST")
    private String mRst;

    /**
     * A primitive int, so an absent TYPE key leaves it at 0; the same holds for the coordinates,
     * size, time window and USE_JS.
     */
    @JSONField(name = "TYPE")
    private int mType;

    /**
     * Together with Y, WIDTH and HEIGHT this gives the region's rectangle; all four are stored
     * exactly as given, with no range checks.
     */
    @JSONField(name = "X")
    private int mXCoord;

    @JSONField(name = "Y")
    private int mYCoord;

    @JSONField(name = "WIDTH")
    private int mWidth;

    @JSONField(name = "HEIGHT")
    private int mHeight;

    /**
     * String-to-string parameters read from the GOODSINFO object; null when that key is absent.
     */
    @JSONField(name = "GOODSINFO")
    private Map<String, String> mParamsMap;

    @JSONField(name = "STA")
    private int mStart; // 交互热区起始时间

    @JSONField(name = "END")
    private int mEnd; // 交互热区结束时间

    @JSONField(name = "TITLE")
    private String mTitle;

    @JSONField(name = "LOGO")
    private String mLogo;

    @JSONField(name = "GESTURE_LINK")
    private String mGestureLink;

    @JSONField(name = "GESTURE_DEEPLINK")
    private String mGestureDeepLink;

    /**
     * Kept as the raw int from the JSON; nothing here limits it to 0 or 1.
     */
    @JSONField(name = "USE_JS")
    private int mUseJs;

    @JSONField(name = "URL2")
    public String getLandingUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLandingUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mLandingUrl;
    }

    @JSONField(name = "URL2")
    public void setLandingUrl(String landingUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLandingUrl.(Ljava/lang/String;)V", new Object[]{this, landingUrl});
        } else {
            mLandingUrl = landingUrl;
        }
    }

    @JSONField(name = "URL")
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return mUrl;
    }

    /**
     * Setting the URL leaves mUrlMd5 as it was; the two values are set independently.
     */
    @JSONField(name = "URL")
    public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            mUrl = url;
        }
    }

    @JSONField(name = "RST")
    public String getRst() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getRst.()Ljava/lang/String;", new Object[]{this});
        }
        return mRst;
    }

    @JSONField(name = "RST")
    public void setRst(String rst) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRst.(Ljava/lang/String;)V", new Object[]{this, rst});
        } else {
            mRst = rst;
        }
    }

    @JSONField(name = "TYPE")
    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        }
        return mType;
    }

    @JSONField(name = "TYPE")
    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Dispatch arguments travel in an Object array, so the int is boxed before the call;
            // the other int setters do the same.
            ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
        } else {
            mType = type;
        }
    }

    @JSONField(name = "X")
    public int getXCoord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getXCoord.()I", new Object[]{this})).intValue();
        }
        return mXCoord;
    }

    @JSONField(name = "X")
    public void setXCoord(int xCoord) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setXCoord.(I)V", new Object[]{this, new Integer(xCoord)});
        } else {
            mXCoord = xCoord;
        }
    }

    @JSONField(name = "Y")
    public int getYCoord() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getYCoord.()I", new Object[]{this})).intValue();
        }
        return mYCoord;
    }

    @JSONField(name = "Y")
    public void setYCoord(int yCoord) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setYCoord.(I)V", new Object[]{this, new Integer(yCoord)});
        } else {
            mYCoord = yCoord;
        }
    }

    @JSONField(name = "WIDTH")
    public int getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getWidth.()I", new Object[]{this})).intValue();
        }
        return mWidth;
    }

    @JSONField(name = "WIDTH")
    public void setWidth(int width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWidth.(I)V", new Object[]{this, new Integer(width)});
        } else {
            mWidth = width;
        }
    }

    @JSONField(name = "HEIGHT")
    public int getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getHeight.()I", new Object[]{this})).intValue();
        }
        return mHeight;
    }

    @JSONField(name = "HEIGHT")
    public void setHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeight.(I)V", new Object[]{this, new Integer(height)});
        } else {
            mHeight = height;
        }
    }

    /**
     * On the plain path this returns the stored map itself, so edits the caller makes to it change
     * this object's parameters.
     */
    @JSONField(name = "GOODSINFO")
    public Map<String, String> getParamsMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getParamsMap.()Ljava/util/Map;", new Object[]{this});
        }
        return mParamsMap;
    }

    @JSONField(name = "GOODSINFO")
    public void setParamsMap(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParamsMap.(Ljava/util/Map;)V", new Object[]{this, params});
        } else {
            mParamsMap = params;
        }
    }

    /**
     * Start and end are independent ints with no ordering enforced, so an END value below STA is
     * kept as is.
     */
    @JSONField(name = "STA")
    public int getStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getStart.()I", new Object[]{this})).intValue();
        }
        return mStart;
    }

    @JSONField(name = "STA")
    public void setStart(int start) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStart.(I)V", new Object[]{this, new Integer(start)});
        } else {
            mStart = start;
        }
    }

    @JSONField(name = "END")
    public int getEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getEnd.()I", new Object[]{this})).intValue();
        }
        return mEnd;
    }

    @JSONField(name = "END")
    public void setEnd(int end) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEnd.(I)V", new Object[]{this, new Integer(end)});
        } else {
            mEnd = end;
        }
    }

    /**
     * Like its field, this getter carries no JSONField name, yet it still defers to $ipChange when
     * that is set.
     */
    public String getUrlMd5() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUrlMd5.()Ljava/lang/String;", new Object[]{this});
        }
        return mUrlMd5;
    }

    /**
     * On the plain path this stores the value as given; no digest is computed from mUrl here.
     */
    public void setUrlMd5(String urlMd5) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUrlMd5.(Ljava/lang/String;)V", new Object[]{this, urlMd5});
        } else {
            mUrlMd5 = urlMd5;
        }
    }

    @JSONField(name = "TITLE")
    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return mTitle;
    }

    @JSONField(name = "TITLE")
    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            mTitle = title;
        }
    }

    @JSONField(name = "LOGO")
    public String getLogo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getLogo.()Ljava/lang/String;", new Object[]{this});
        }
        return mLogo;
    }

    @JSONField(name = "LOGO")
    public void setLogo(String logo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLogo.(Ljava/lang/String;)V", new Object[]{this, logo});
        } else {
            mLogo = logo;
        }
    }

    /**
     * GESTURE_LINK and GESTURE_DEEPLINK are separate keys held side by side, and neither getter
     * falls back to the other.
     */
    @JSONField(name = "GESTURE_LINK")
    public String getGestureLink() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getGestureLink.()Ljava/lang/String;", new Object[]{this});
        }
        return mGestureLink;
    }

    @JSONField(name = "GESTURE_LINK")
    public void setGestureLink(String gestureLink) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGestureLink.(Ljava/lang/String;)V", new Object[]{this, gestureLink});
        } else {
            mGestureLink = gestureLink;
        }
    }

    @JSONField(name = "GESTURE_DEEPLINK")
    public String getGestureDeepLink() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getGestureDeepLink.()Ljava/lang/String;", new Object[]{this});
        }
        return mGestureDeepLink;
    }

    @JSONField(name = "GESTURE_DEEPLINK")
    public void setGestureDeepLink(String gestureDeepLink) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setGestureDeepLink.(Ljava/lang/String;)V", new Object[]{this, gestureDeepLink});
        } else {
            mGestureDeepLink = gestureDeepLink;
        }
    }

    @JSONField(name = "USE_JS")
    public int getUseJs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getUseJs.()I", new Object[]{this})).intValue();
        }
        return mUseJs;
    }

    @JSONField(name = "USE_JS")
    public void setUseJs(int useJs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUseJs.(I)V", new Object[]{this, new Integer(useJs)});
        } else {
            mUseJs = useJs;
        }
    }

    /** The interaction's creative, as the splash reads it. */
    @JSONField(name = "CREATIVE")
    private InteractionCreativeInfo mCreativeInfo;

    /**
     * Reads the field directly even when $ipChange is set, unlike the accessors above; the
     * CREATIVE key is declared on the field only.
     */
    public InteractionCreativeInfo getCreativeInfo() {
        return mCreativeInfo;
    }

    /**
     * Stores the reference as given, and passing null clears the creative; this also bypasses
     * $ipChange.
     */
    public void setCreativeInfo(InteractionCreativeInfo creativeInfo) {
        mCreativeInfo = creativeInfo;
    }
}
