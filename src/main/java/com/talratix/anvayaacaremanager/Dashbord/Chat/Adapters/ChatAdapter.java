/*
 * Shows a chat thread as a list of mixed row kinds, where each row object supplies its own view
 * type and binds itself to a holder. Holder creation goes to ChatViewHolderCreateFactory, keyed by
 * that view type, so every type a row reports must be one the factory handles.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.ChatRows;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given, not copied, so the caller's later changes to the list appear only after a
     * notify call on this adapter.
     */
    private List<ChatRows> mChatRows;

    public ChatAdapter(@NonNull List<ChatRows> rows) {
        mChatRows = rows;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ChatViewHolderCreateFactory.create(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatRows row = mChatRows.get(position);
        row.onBindViewHolder(holder);
    }

    @Override
    public int getItemViewType(int position) {
        ChatRows row = mChatRows.get(position);
        return row.getItemViewType();
    }

    @Override
    public int getItemCount() {
        return mChatRows.size();
    }
}
