/*
 * Holds one record of eight nullable values (a Long, four Strings, a Date, a Boolean and an
 * Integer) with a plain getter and setter for each. Every accessor first reads the shared static
 * $ipChange. When it is set, the call goes to its ipc$dispatch with a per-method key, the receiver
 * and any argument, and the field is neither read nor written here. When it is null, the accessor
 * falls through to the field. No method checks or converts its input, so any value, including
 * null, is stored as given.
 */
package com.milavan.wireless.data.po;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Date;

public class ConversationInfo {

    /**
     * One handler is shared by all instances. volatile lets every accessor see a newly installed
     * handler without locking. Each method copies it to a local once, so the check and the
     * dispatch use the same object.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * All fields use wrapper types and start as null. Unboxing a getter result such as getFlag()
     * or getCount() into a primitive throws NullPointerException when the value was never set.
     */
    private Long id;
    private String userId;
    private String conversationId;
    private Date timestamp;
    private String content;
    private String extra;
    private Boolean flag;
    private Integer count;


    /**
     * Leaves all eight fields null; values are filled in later through the setters.
     */
    public ConversationInfo() {
    }

    /**
     * Sets only id; the other seven fields stay null.
     */
    public ConversationInfo(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument unchecked, in declaration order. The Date is stored by reference, so
     * later changes to the caller's Date object show through getTimestamp().
     */
    public ConversationInfo(Long id, String userId, String conversationId, Date timestamp, String content, String extra, Boolean flag, Integer count) {
        this.id = id;
        this.userId = userId;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
        this.content = content;
        this.extra = extra;
        this.flag = flag;
        this.count = count;
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so this test also serves as the null check. With a handler
        // installed, the result is whatever the handler returns, cast to Long; a value of another
        // type would throw ClassCastException here.
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("b70436fd", new Object[]{this});
        }
        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // In the dispatched path the assignment below is skipped, so the field changes only if
            // the handler changes it.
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

    public Date getTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Date) ipChange.ipc$dispatch("85f73f8d", new Object[]{this});
        }
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("902d6753", new Object[]{this, timestamp});
        } else {
            this.timestamp = timestamp;
        }
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("335c3c15", new Object[]{this});
        }
        return content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e0e2ef49", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public String getExtra() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b9e1f6b4", new Object[]{this});
        }
        return extra;
    }

    public void setExtra(String extra) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("754621cb", new Object[]{this, extra});
        } else {
            this.extra = extra;
        }
    }

    /**
     * Returns the Boolean object as stored, so null covers both never set and explicitly set to
     * null.
     */
    public Boolean getFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("d922eb2a", new Object[]{this});
        }
        return flag;
    }

    public void setFlag(Boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5e86cfee", new Object[]{this, flag});
        } else {
            this.flag = flag;
        }
    }

    public Integer getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Integer) ipChange.ipc$dispatch("cdbd1215", new Object[]{this});
        }
        // Same fall-through as the other getters, so no default such as 0 is substituted for a
        // missing count.
        return count;
    }

    public void setCount(Integer count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("905b8d6", new Object[]{this, count});
        } else {
            this.count = count;
        }
    }

}
