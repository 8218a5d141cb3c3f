/*
 * Renders one row per chat summary, showing the customer's name, a one-letter avatar and the chat
 * type. The name is decrypted with AESCrypt and Constants.myKey, and the stored value is shown as
 * it is when decryption throws. The avatar is the name's first letter in upper case over a color
 * picked at random from the supplied array. Taps on a row's inner layout reach
 * MyViewHolder.onClick, which hands the item and its position to the listener set through
 * setOnItemClickListener.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.ChatInit;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.R;
import com.scottyab.aescrypt.AESCrypt;

import java.util.List;
import java.util.Random;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> {

    private List<ChatInit> rowDetails;
    /**
     * Supplied by the caller; it must not be empty, because nextInt(0) throws when a row is bound.
     */
    int[] AndroidColors;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener<ChatInit> mOnItemClickListener;
    private Activity activity;

    public ChatListAdapter(Activity activity,int[] AndroidColors, List<ChatInit> rowDetails) {
        this.activity = activity;
        this.AndroidColors = AndroidColors;
        this.rowDetails = rowDetails;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.chat_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.onBindViewHolder(rowDetails.get(position), position);
    }

    @Override
    public int getItemCount() {
        return rowDetails.size();
    }

    public void setOnItemClickListener(OnItemClickListener<ChatInit> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    protected class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView img, chatUserName, chatType;
        LinearLayout chatRowLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.img);
            chatUserName = itemView.findViewById(R.id.chatUserName);
            chatType = itemView.findViewById(R.id.chatType);
            chatRowLayout = itemView.findViewById(R.id.chatRowLayout);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // Uses the layout position at the moment of the tap, so it reads from the list the
                // adapter currently holds.
                mOnItemClickListener.onItemClick(rowDetails.get(getLayoutPosition()), getLayoutPosition());
            }
        }

        public void onBindViewHolder(ChatInit rowDetails, int position) {

            String chatUser =null;
            try {
                // If decryption throws for any reason, the catch shows the stored name unchanged
                // and uses it for the avatar letter.
                chatUser = AESCrypt.decrypt(Constants.myKey, rowDetails.getCustName());
                chatUserName.setText(AESCrypt.decrypt(Constants.myKey, rowDetails.getCustName()));
            } catch (Exception e) {
                e.printStackTrace();
                chatUser = rowDetails.getCustName();
                chatUserName.setText(rowDetails.getCustName());
            }

            // Needs a non-empty name; charAt(0) throws otherwise. For a name such as "ravi", the
            // avatar shows "R".
            String first = "" + chatUser.charAt(0);
            img.setText(first.toUpperCase());
            Random mRandom = new Random();
            // A new color is drawn on every bind, so a recycled or rebound row can change color.
            // With 5 colors, nextInt(5) picks an index from 0 to 4.
            int color = AndroidColors[mRandom.nextInt(AndroidColors.length)];
            img.setBackgroundColor(color);

            chatType.setText(rowDetails.getChatType());

            // The listener is set on chatRowLayout, not on itemView, so only taps inside that
            // layout open the chat.
            chatRowLayout.setOnClickListener(this);
        }
    }

}
