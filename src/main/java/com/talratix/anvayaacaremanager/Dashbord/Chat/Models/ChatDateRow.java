/*
 * Holds a date string for a separator row in the chat list, writes it into the date holder's text
 * view on bind, and reports view type 0 so the adapter can pair the row with that holder.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Models;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Chat.Adapters.ChatViewHolderCreateFactory;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.ChatRows;

public class ChatDateRow implements ChatRows {
    private String mDate;

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public ChatDateRow(String date) {
        mDate = date;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast succeeds only when the adapter built this holder for view type 0.
        ChatViewHolderCreateFactory.DateRowViewHolder dateHolder = (ChatViewHolderCreateFactory.DateRowViewHolder) holder;
        dateHolder.mTvDate.setText(mDate);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }
    @Override
    public Object getItemData() {
        return mDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatDateRow that = (ChatDateRow) o;
        return mDate.equals(that.mDate);
    }
}
