/*
 * Chat list row that reports one of the four view types below, binds itself to a RecyclerView
 * holder and exposes its underlying data.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface ChatRows {
    int DATE_ROW = 0;
    int MESSAGE_RECEIVED_ROW = 1;
    int MESSAGE_SENT_ROW = 2;
    int LOAD_ROW_TYPE = 3;

    int getItemViewType();
    void onBindViewHolder(RecyclerView.ViewHolder holder);
    Object getItemData();
}
