/*
 * Plain result of a complaint: a success flag and a message.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

public class ComplaintResultDTO {
    public boolean complaintSuccess;
    public String complaintMessage;
}
