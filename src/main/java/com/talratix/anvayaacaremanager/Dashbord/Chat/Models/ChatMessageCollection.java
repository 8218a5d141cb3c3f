package com.talratix.anvayaacaremanager.Dashbord.Chat.Models;

import java.util.ArrayList;

/**
 * The messages of one day, with the day's text shown above them.
 */
public class ChatMessageCollection {
    private ArrayList<ChatMessage> chatMessages;
    private String date;

    public ArrayList<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public void setChatMessages(ArrayList<ChatMessage> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
