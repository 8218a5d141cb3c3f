/*
 * Plain holder for one entry of a chat list: the eight-argument constructor fills the chat ID,
 * customer name, chat type, customer record ID, status, employee ID, start date and handler list,
 * and each field has a getter and a setter.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Models;

import java.util.ArrayList;
import java.util.Map;

public class ChatListModel {
    private String chatID;
    private String custName;
    private String chatType;

    private String status;
    private String employeeID;
    private long chatStartDate;


    private String custRecID;
    /**
     * Untyped list, kept by reference: the constructor, setter and getter all pass the same object
     * through without copying.
     */
    private ArrayList<Object> chatHandlers;

    /**
     * Callers must follow this parameter order, which puts custRecID before status, employeeID and
     * chatStartDate, unlike the order of the field declarations; each argument is stored as given.
     */
    public ChatListModel(String chatID, String custName, String chatType, String custRecID, String status, String employeeID, long chatStartDate, ArrayList<Object> chatHandlers) {
        this.chatID = chatID;
        this.custName = custName;
        this.chatType = chatType;
        this.custRecID = custRecID;
        this.status = status;
        this.employeeID = employeeID;
        this.chatStartDate = chatStartDate;
        this.chatHandlers = chatHandlers;

    }


    public ChatListModel(Map<String, Object> chatInit) {

    }
    public String getChatID() {
        return chatID;
    }

    public void setChatID(String chatID) {
        this.chatID = chatID;
    }


    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getCustRecID() {
        return custRecID;
    }

    public void setCustRecID(String custRecID) {
        this.custRecID = custRecID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    public long getChatStartDate() {
        return chatStartDate;
    }

    public void setChatStartDate(long chatStartDate) {
        this.chatStartDate = chatStartDate;
    }


    /**
     * Returns the stored list itself, so changes made by the caller also change this model.
     */
    public ArrayList<Object> getChatHandlers() {
        return chatHandlers;
    }

    public void setChatHandlers(ArrayList<Object> chatHandlers) {
        this.chatHandlers = chatHandlers;
    }
}
