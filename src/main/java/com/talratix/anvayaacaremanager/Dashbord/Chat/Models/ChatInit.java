/*
 * Holds the metadata of one chat session and converts it to and from a string-keyed map. The map
 * constructor copies each known key only when its value is non-null: it turns text fields into
 * strings and casts the dates and handler list directly. toHasMap writes back the same keys but
 * leaves out null strings and zero dates, so those are missing from the map after a round trip.
 * Equality is by chat ID, and ordering compares the session's start date with a ChatMessage's sent
 * time.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Models;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChatInit implements Comparable<ChatMessage> {
    private String chatType;
    private String chatID;
    private String custRecID;
    private String beneficiaryID;
    private String custName;
    private String employeeID;
    private String status;
    private long chatStartDate;
    private long chatEndDate;
    /**
     * Stored and returned as the same list object given to the setter or read from the map; no
     * copy is made.
     */
    private ArrayList<Object> chatHandlers;

    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }

    public String getCustRecID() {
        return custRecID;
    }

    public void setCustRecID(String custRecID) {
        this.custRecID = custRecID;
    }

    public String getBeneficiaryID() {
        return beneficiaryID;
    }

    public void setBeneficiaryID(String beneficiaryID) {
        this.beneficiaryID = beneficiaryID;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getChatStartDate() {
        return chatStartDate;
    }

    public void setChatStartDate(long chatStartDate) {
        this.chatStartDate = chatStartDate;
    }

    public long getChatEndDate() {
        return chatEndDate;
    }

    public void setChatEndDate(long chatEndDate) {
        this.chatEndDate = chatEndDate;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public ArrayList<Object> getChatHandlers() {
        return chatHandlers;
    }

    public void setChatHandlers(ArrayList<Object> chatHandlers) {
        this.chatHandlers = chatHandlers;
    }

    public ChatInit() {

    }

    /**
     * Missing or null keys leave the defaults: null for strings and the handler list, 0 for both
     * dates. A null map gives the same state as the no-argument constructor.
     */
    public ChatInit(Map<String, Object> chatInit) {
        if (chatInit != null) {
            if (chatInit.get("chatID") != null) {
                // The helper calls the value's own toString, so a number stored under chatID
                // becomes its decimal text, for example 42 becomes "42".
                this.chatID = toString(chatInit.get("chatID"));
            }
            if (chatInit.get("chatType") != null) {
                this.chatType = toString(chatInit.get("chatType"));
            }
            if (chatInit.get("custRecID") != null) {
                this.custRecID = toString(chatInit.get("custRecID"));
            }
            if (chatInit.get("beneficiaryID") != null) {
                this.beneficiaryID = toString(chatInit.get("beneficiaryID"));
            }
            if (chatInit.get("custName") != null) {
                this.custName = toString(chatInit.get("custName"));
            }
            if (chatInit.get("status") != null) {
                this.status = toString(chatInit.get("status"));
            }
            if (chatInit.get("employeeID") != null) {
                this.employeeID = toString(chatInit.get("employeeID"));
            }
            if (chatInit.get("chatStartDate") != null) {
                // Casting an Object to long unboxes through Long, so the stored value must be a
                // Long; an Integer here throws ClassCastException.
                this.chatStartDate = (long) chatInit.get("chatStartDate");
            }
            if (chatInit.get("chatEndDate") != null) {
                this.chatEndDate = (long) chatInit.get("chatEndDate");
            }
            if (chatInit.get("chatHandlers") != null) {
                // Unchecked cast: only the list type is checked here, not the element types.
                this.chatHandlers = (ArrayList<Object>) chatInit.get("chatHandlers");
            }
        }
    }

    /**
     * Returns null for null and otherwise the value's toString result.
     */
    private String toString(Object string) {
        return string != null ? string.toString() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatInit chatInit = (ChatInit) o;
        // Only the chat ID is compared, and this object's chatID must be set before equals is
        // called on it.
        return chatID.equals(chatInit.chatID);
    }

    @Override
    public int compareTo(ChatMessage chatMessage) {
        // Long.compare needs API 19; the else branch gives the same -1, 0 or 1 on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Long.compare(getChatStartDate(), chatMessage.getSentTime());
        } else {
            return getChatStartDate() < chatMessage.getSentTime() ? -1 : (getChatStartDate() == chatMessage.getSentTime()) ? 0 : 1;
        }
    }

    /**
     * Uses the same key names the map constructor reads. A start or end date of 0 is left out, so
     * it cannot be told apart from an unset date.
     */
    public HashMap<String, Object> toHasMap() {
        HashMap<String, Object> chatInit = new HashMap<>();
        if (chatID != null) {
            chatInit.put("chatID", chatID);
        }
        if (chatType != null) {
            chatInit.put("chatType", chatType);
        }
        if (custRecID != null) {
            chatInit.put("custRecID", custRecID);
        }
        if (beneficiaryID != null) {
            chatInit.put("beneficiaryID", beneficiaryID);
        }
        if (custName != null) {
            chatInit.put("custName", custName);
        }
        if (employeeID != null) {
            chatInit.put("employeeID", employeeID);
        }
        if (chatStartDate != 0) {
            chatInit.put("chatStartDate", chatStartDate);
        }
        if (chatEndDate != 0) {
            chatInit.put("chatEndDate", chatEndDate);
        }
        if (status != null) {
            chatInit.put("status", status);
        }
        if (chatHandlers != null) {
            chatInit.put("chatHandlers", chatHandlers);
        }
        return chatInit;
    }
}
