/*
 * Plain data holder for a chat message: id, user and conversation ids, timestamp, a temporary id,
 * extra text, a flag and a status, each with a getter and setter and no checks.
 */
package unnamed;

import java.util.Date;

public class ChatMessage {

    /**
     * Every field has an object type, so any of them may be null; the no-argument constructor
     * leaves all of them null, and the one-argument constructor sets only the id.
     */
    private Long id;

    private String userId;

    private String conversationId;

    private Date timestamp;

    private String tmpId;

    private String extraInfo;

    private Boolean flag;

    private Integer status;

    public ChatMessage() {
    }

    public ChatMessage(Long id) {
        this.id = id;
    }

    /**
     * Stores each argument as given; the Date is kept by reference, so changing that Date object
     * later also changes what getTimestamp returns.
     */
    public ChatMessage(Long id, String userId, String conversationId, Date timestamp, String tmpId, String extraInfo, Boolean flag, Integer status) {
        this.id = id;
        this.userId = userId;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
        this.tmpId = tmpId;
        this.extraInfo = extraInfo;
        this.flag = flag;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getTmpId() {
        return tmpId;
    }

    public void setTmpId(String tmpId) {
        this.tmpId = tmpId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Returns null when the flag was never set, so unboxing the result to boolean throws; the same
     * holds for getStatus.
     */
    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
