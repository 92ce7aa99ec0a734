/*
 * Has no setters or constructor, so its fields are only filled when the answer is parsed. Callers
 * can read the sender's name, the recipient id, the text and the creation time.
 */
package com.renvaria.coveaccess.fitnessbuddies.model.common;

/**
 * One message from a fitness buddy to another.
 */
public class Messages {

    private String messageId;
    private String fromUserId;
    private String fromUserName;
    private String toUserId;
    private String message;
    /** yyyy-MM-dd'T'HH:mm:ss. */
    private String createdDate;

    public String getFromUserName() {
        return fromUserName;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
