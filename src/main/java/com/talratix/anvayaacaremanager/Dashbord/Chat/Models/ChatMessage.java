/*
 * Holds one chat message and converts it to and from a string-keyed map, in the same way as
 * ChatInit. The map constructor copies each key only when its value is non-null. toHasMap writes
 * back the non-null strings and file list, a nonzero sent time, and the read flag in every case.
 * Equality and hash code use only the message ID, so one message loaded twice counts once in
 * hash-based collections. Natural ordering is by sent time.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Models;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatMessage implements Comparable<ChatMessage> {
    private String messageId;
    private String chatID;
    private String message;
    private String sentToId;
    private String sentById;
    private String sentByName;
    private long sentTime;
    /**
     * ChatReceivedMsgRow checks this against "TEXT", "IMAGE" and "VIDEO" to decide whether the row
     * shows text or a media thumbnail.
     */
    private String fileType;
    private boolean read;
    /**
     * File addresses as strings; ChatReceivedMsgRow loads the first entry as the thumbnail and
     * passes the whole list on for full-screen viewing.
     */
    private ArrayList<String> files;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSentToId() {
        return sentToId;
    }

    public void setSentToId(String sentToId) {
        this.sentToId = sentToId;
    }

    public String getSentById() {
        return sentById;
    }

    public void setSentById(String sentById) {
        this.sentById = sentById;
    }

    public String getSentByName() {
        return sentByName;
    }

    public void setSentByName(String sentByName) {
        this.sentByName = sentByName;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public ChatMessage() {

    }

    public ChatMessage(Map<String, Object> message) {
        if (message != null) {
            if (message.get("messageId") != null) {
                this.messageId = toString(message.get("messageId"));
            }
            if (message.get("chatID") != null) {
                this.chatID = toString(message.get("chatID"));
            }
            if (message.get("message") != null) {
                this.message = toString(message.get("message"));
            }
            if (message.get("sentToId") != null) {
                this.sentToId = toString(message.get("sentToId"));
            }
            if (message.get("sentById") != null) {
                this.sentById = toString(message.get("sentById"));
            }
            if (message.get("sentByName") != null) {
                this.sentByName = toString(message.get("sentByName"));
            }
            if (message.containsKey("fileType") && message.get("fileType") != null) {
                this.fileType = toString(message.get("fileType"));
            }

            if (message.get("files") != null) {
                // Unchecked cast: the element types are not checked here, so a non-string element
                // only fails later, when it is read as a String.
                this.files = (ArrayList<String>) message.get("files");
            }

            if (message.get("sentTime") != null) {
                // Must be a Long in the map, because the cast unboxes through Long; an Integer
                // throws ClassCastException.
                this.sentTime = (long) message.get("sentTime");
            }

            if (message.get("read") != null) {
                // Must be a Boolean in the map; any other type throws ClassCastException.
                this.read = (boolean) message.get("read");
            }
        }
    }


    private String toString(Object string) {
        return string != null ? string.toString() : null;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessage that = (ChatMessage) o;
        // Two messages whose IDs are both null count as equal, which matches hashCode returning 0
        // for both.
        return messageId != null ? messageId.equals(that.messageId) : that.messageId == null;
    }

    @Override
    public int hashCode() {
        return messageId != null ? messageId.hashCode() : 0;
    }

    /**
     * Ascending by sent time, so sorting puts earlier messages first: sent time 500 comes before
     * 900.
     */
    @Override
    public int compareTo(ChatMessage chatMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Long.compare(getSentTime(), chatMessage.getSentTime());
        } else {
            return getSentTime() < chatMessage.getSentTime() ? -1 : (getSentTime() == chatMessage.getSentTime() ? 0 : 1);
        }
    }

    public HashMap<String, Object> toHasMap() {
        HashMap<String, Object> chatMsg = new HashMap<>();
        if (message != null) {
            chatMsg.put("message", message);
        }
        if (chatID != null) {
            chatMsg.put("chatID", chatID);
        }
        if (sentById != null) {
            chatMsg.put("sentById", sentById);
        }
        if (sentByName != null) {
            chatMsg.put("sentByName", sentByName);
        }
        // A sent time of 0 is left out and reads back as 0 through the map constructor.
        if (sentTime != 0) {
            chatMsg.put("sentTime", sentTime);
        }
        if (sentToId != null) {
            chatMsg.put("sentToId", sentToId);
        }
        if (messageId != null) {
            chatMsg.put("messageId", messageId);
        }
        if (files != null) {
            chatMsg.put("files", files);
        }
        if (fileType != null) {
            chatMsg.put("fileType", fileType);
        }
        // Written even when false, so the map always has a "read" key and the constructor restores
        // the exact flag.
        chatMsg.put("read", read);
        return chatMsg;
    }
}
