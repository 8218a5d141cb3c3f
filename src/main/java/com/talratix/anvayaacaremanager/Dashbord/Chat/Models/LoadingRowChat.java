/*
 * A chat row of view type 3 that carries no data and whose bind does nothing, so its holder shows
 * its layout unchanged.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Models;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.ChatRows;

public class LoadingRowChat implements ChatRows {

    @Override
    public Object getItemData() {
        return null;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {

    }
}
