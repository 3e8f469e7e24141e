/*
 * Holds one record of eleven nullable values (a Long, seven Strings, a Date, an Integer and a
 * Boolean) with a getter and setter for each. It follows the same accessor pattern as
 * ConversationInfo. Each accessor checks the static $ipChange, forwards to ipc$dispatch with a
 * per-method key when a handler is present, and otherwise reads or writes the field directly.
 * There are three constructors: one leaves everything null, one sets only the id, and one sets all
 * eleven fields in declaration order.
 */
package com.milavan.wireless.data.po;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Date;

public class MessageCard {

    /**
     * Each class declares its own static field, so a handler installed here does not affect
     * ConversationInfo, and the reverse also holds. The local copy in each accessor keeps the
     * check and the call on the same object.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * All wrapper types defaulting to null; unboxing an unset getCount() or getTop() result into a
     * primitive throws NullPointerException.
     */
    private Long id;
    private String userId;
    private String conversationId;
    private String bizType;
    private Date timestamp;
    private Integer count;
    private Boolean isTop;
    private String title;
    private String summary;
    private String icon;
    private String action;

    /**
     * All eleven fields stay null until set.
     */
    public MessageCard() {
    }

    /**
     * Sets only id; the other ten fields stay null.
     */
    public MessageCard(Long id) {
        this.id = id;
    }

    /**
     * Seven of the parameters are Strings, so swapping two of them compiles without error; the
     * position of each argument alone decides which field it lands in.
     */
    public MessageCard(Long id, String userId, String conversationId, String bizType, Date timestamp, Integer count, Boolean isTop, String title, String summary, String icon, String action) {
        this.id = id;
        this.userId = userId;
        this.conversationId = conversationId;
        this.bizType = bizType;
        this.timestamp = timestamp;
        this.count = count;
        this.isTop = isTop;
        this.title = title;
        this.summary = summary;
        this.icon = icon;
        this.action = action;
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        // The dispatch keys for the id, userId and conversationId accessors are the same strings
        // used in ConversationInfo. The receiver passed as the first array element is what
        // separates the two classes' calls.
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("b70436fd", new Object[]{this});
        }
        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d8d5363", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("58ad3b3d", new Object[]{this});
        }
        return userId;
    }

    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5ca419d9", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    public String getConversationId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2650c6d7", new Object[]{this});
        }
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("96b15608", new Object[]{this, conversationId});
        } else {
            this.conversationId = conversationId;
        }
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9c07dca2", new Object[]{this});
        }
        return bizType;
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ebf7407c", new Object[]{this, bizType});
        } else {
            this.bizType = bizType;
        }
    }

    public Date getTimestamp() {
        IpChange ipChange = $ipChange;
        // Unlike the id, userId and conversationId accessors, the timestamp accessors use keys
        // that differ from the same-named ones in ConversationInfo.
        if (ipChange instanceof IpChange) {
            return (Date) ipChange.ipc$dispatch("c206f68", new Object[]{this});
        }
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9cc65cd4", new Object[]{this, timestamp});
        } else {
            // The Date is kept by reference, so mutating it after this call changes what
            // getTimestamp() returns.
            this.timestamp = timestamp;
        }
    }

    public Integer getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("62204497", new Object[]{this});
        }
        return count;
    }

    public void setCount(Integer count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ecace92f", new Object[]{this, count});
        } else {
            this.count = count;
        }
    }

    /**
     * The accessors for the isTop field are named getTop and setTop, so callers must use those
     * names.
     */
    public Boolean getTop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("1e9502e", new Object[]{this});
        }
        return isTop;
    }

    public void setTop(Boolean isTop) {
        IpChange ipChange = $ipChange;
        // When dispatched, isTop is not assigned here, so the field keeps its old value unless the
        // handler sets it.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a885ecd", new Object[]{this, isTop});
        } else {
            this.isTop = isTop;
        }
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5267f97", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9c820927", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getSummary() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("9114d189", new Object[]{this});
        }
        return summary;
    }

    public void setSummary(String summary) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bf77bb0c", new Object[]{this, summary});
        } else {
            this.summary = summary;
        }
    }

    public String getIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("2e32456a", new Object[]{this});
        }
        return icon;
    }

    public void setIcon(String icon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2c95a84c", new Object[]{this, icon});
        } else {
            this.icon = icon;
        }
    }

    /**
     * As with every getter here, the stored value comes back unchanged, and null is returned when
     * nothing was set.
     */
    public String getAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e81f414d", new Object[]{this});
        }
        return action;
    }

    public void setAction(String action) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bb72d5c9", new Object[]{this, action});
        } else {
            this.action = action;
        }
    }

}
