/*
 * Turns a chat row view type into an inflated layout and the matching holder. Type 0 gives a date
 * row, types 1 and 2 give message rows, and type 3 gives a progress row. The received and sent
 * message types share MessageRowViewHolder but inflate different layouts.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.R;

public class ChatViewHolderCreateFactory {

    // View types: 0 date, 1 received message, 2 sent message, 3 loader
    public static RecyclerView.ViewHolder create(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Types 1 and 2 build the same holder class from different layouts. Any id missing from a
        // layout leaves the matching field null.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_date_row, parent, false);
                return new DateRowViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_message_row, parent, false);
                return new MessageRowViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_sent_msg_row, parent, false);
                return new MessageRowViewHolder(view);
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_row, parent, false);
                return new LoadViewHolder(view);
        }
        // Any type other than 0 to 3 returns null here, and ChatAdapter passes this straight out
        // of its @NonNull onCreateViewHolder. Rows must therefore only report those four types.
        return null;
    }

    public static class DateRowViewHolder extends RecyclerView.ViewHolder {

        /**
         * Text view that shows the date heading.
         */
        public TextView mTvDate;

        DateRowViewHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.txt_chat_date);
        }
    }

    public static class LoadViewHolder extends RecyclerView.ViewHolder {

        /**
         * Spinner shown while more rows are being loaded.
         */
        ProgressBar mProgressBar;

        LoadViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.loader);
        }
    }

    public static class MessageRowViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields come from whichever message layout was inflated. Code that binds them must
         * allow for views that are absent from one of the two layouts.
         */
        public TextView mTvTime, mTvMessage, mTvSentByName, imageCount;
        public ImageView sentChatFile, img_play_icon;
        public ConstraintLayout img_pic_container;
        public CardView sentChatFileLayout;

        MessageRowViewHolder(View itemView) {
            super(itemView);

            mTvTime = itemView.findViewById(R.id.txt_chat_time);
            mTvMessage = itemView.findViewById(R.id.txt_chat_message);
            mTvSentByName = itemView.findViewById(R.id.txt_sent_by_name);
            imageCount = itemView.findViewById(R.id.imageCount);
            sentChatFile = itemView.findViewById(R.id.sentChatFile);
            img_play_icon = itemView.findViewById(R.id.img_play_icon);
            sentChatFileLayout = itemView.findViewById(R.id.sentChatFileLayout);
            img_pic_container = itemView.findViewById(R.id.img_pic_container);
        }
    }
}
