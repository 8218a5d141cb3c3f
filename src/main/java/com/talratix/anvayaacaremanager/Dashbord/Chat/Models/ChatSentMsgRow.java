/*
 * Binds one sent chat message into a recycled RecyclerView row and reports view type 2 so that the
 * adapter pairs it with the matching holder. onBindViewHolder decrypts the sender name and the
 * text, turns links in the text into clickable spans and formats the sent time. It then uses the
 * file type to choose between the text view and an image container: images and videos show the
 * first file through Glide, and extra images get a "+N" badge. Tapping the thumbnail or the badge
 * opens the whole file list full screen, and tapping the play icon opens the first file in a video
 * player.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat.Models;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.Chat.Adapters.ChatViewHolderCreateFactory;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.ChatRows;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.FullscreenActivity;
import com.talratix.anvayaacaremanager.Dashbord.VideoPlayActivity;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.scottyab.aescrypt.AESCrypt;

public class ChatSentMsgRow implements ChatRows {
    /**
     * The message and activity are captured at construction; the activity serves as the Glide
     * context and as the launcher for the viewer screens.
     */
    private ChatMessage mMessage;
    private Activity mContext;

    public ChatSentMsgRow(ChatMessage chatMessage, Activity context) {
        this.mMessage = chatMessage;
        this.mContext = context;
    }

    @Override
    public Object getItemData() {
        return mMessage;
    }

    @Override
    public int getItemViewType() {
        // The unchecked cast in onBindViewHolder depends on the adapter creating a
        // MessageRowViewHolder for this type.
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast sits outside the try, so a holder of another type throws a ClassCastException
        // to the caller instead of being logged.
        ChatViewHolderCreateFactory.MessageRowViewHolder messageRowViewHolder = (ChatViewHolderCreateFactory.MessageRowViewHolder) holder;
        try {
            // Holders are recycled, so the badge and play icon start hidden for every row.
            messageRowViewHolder.imageCount.setVisibility(View.GONE);
            messageRowViewHolder.img_play_icon.setVisibility(View.GONE);

            // Name and text are stored AES-encrypted. A null value skips decryption and leaves the
            // view's current text unchanged; a value that does not decrypt is shown as it arrived,
            // so the rest of the row is still set up.
            if (mMessage.getSentByName() != null) {
                try {
                    messageRowViewHolder.mTvSentByName.setText(AESCrypt.decrypt(Constants.myKey, mMessage.getSentByName()));
                } catch (Exception e) {
                    e.printStackTrace();
                    messageRowViewHolder.mTvSentByName.setText(mMessage.getSentByName());
                }
            }
            if (mMessage.getMessage() != null) {
                try {
                    messageRowViewHolder.mTvMessage.setText(AESCrypt.decrypt(Constants.myKey, mMessage.getMessage()));
                } catch (Exception e) {
                    e.printStackTrace();
                    messageRowViewHolder.mTvMessage.setText(mMessage.getMessage());
                }
            }
            // Runs after the text has been set, so links are found in the decrypted text; when the
            // message is null it scans whatever text the recycled view still holds.
            Linkify.addLinks(messageRowViewHolder.mTvMessage, Linkify.EMAIL_ADDRESSES | Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
            messageRowViewHolder.mTvTime.setText(Utils.convertMillisToTime(mMessage.getSentTime()));

            // A null, empty or "TEXT" type, and any type other than IMAGE or VIDEO, shows the text
            // view and hides the media container.
            if (mMessage.getFileType()!=null && !mMessage.getFileType().isEmpty() && !mMessage.getFileType().equals("TEXT")){
                if (mMessage.getFileType().equals("IMAGE")){
                    if (mMessage.getFiles().size()>0) {
                        if (mMessage.getFiles().size()>1) {
                            // The first file is the thumbnail, so the badge counts the rest: 3
                            // files give "+2", and a single file shows no badge.
                            int fileSize=mMessage.getFiles().size()-1;
                            messageRowViewHolder.imageCount.setText("+" + fileSize);
                            messageRowViewHolder.imageCount.setVisibility(View.VISIBLE);
                        }

                            // Only the first file is loaded; the placeholder shows while it loads
                            // and the error drawable replaces it if the load fails.
                            Glide.with(mContext)
                                    .load(mMessage.getFiles().get(0))
                                    .centerCrop()
                                    .fitCenter()
                                    .placeholder(R.drawable.loading_gif)
                                    .error(R.drawable.error_loading_image)
                                    .into(messageRowViewHolder.sentChatFile);

                        // The text view is hidden so that the image takes the place of the message
                        // body.
                        messageRowViewHolder.mTvMessage.setVisibility(View.GONE);
                        messageRowViewHolder.img_pic_container.setVisibility(View.VISIBLE);
                    }
                }else if (mMessage.getFileType().equals("VIDEO")) {
                    // No size check guards this call: an empty file list makes get(0) throw, the
                    // outer catch logs it, and the visibility changes below are skipped.
                    Glide.with(mContext)
                            .load(mMessage.getFiles().get(0))
                            .centerCrop()
                            .fitCenter()
                            .placeholder(R.drawable.loading_gif)
                            .error(R.drawable.error_loading_image)
                            .into(messageRowViewHolder.sentChatFile);

                    // Only video rows show the play icon, which starts hidden on every bind.
                    messageRowViewHolder.img_play_icon.setVisibility(View.VISIBLE);
                    messageRowViewHolder.imageCount.setVisibility(View.GONE);
                    messageRowViewHolder.mTvMessage.setVisibility(View.GONE);
                    messageRowViewHolder.img_pic_container.setVisibility(View.VISIBLE);
                }else{
                    messageRowViewHolder.img_pic_container.setVisibility(View.GONE);
                    messageRowViewHolder.mTvMessage.setVisibility(View.VISIBLE);
                }
            }else{
                messageRowViewHolder.img_pic_container.setVisibility(View.GONE);
                messageRowViewHolder.mTvMessage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // After logging, execution continues past the catch, so the click listeners below are
            // still attached even when binding failed partway.
            e.printStackTrace();
            Log.e("ERROR",String.valueOf(e.getLocalizedMessage()));
        }
        // Listeners are replaced on each bind and capture this row's message, so a recycled holder
        // always acts on the message bound to it last.
        if (messageRowViewHolder.imageCount!=null){
            messageRowViewHolder.imageCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Passes the whole file list, not just the thumbnail's first file, so the
                    // full-screen screen receives every attachment.
                    bundle.putSerializable("bundle_key_img_url", mMessage.getFiles());
                    ChangeActivityHelper.changeActivity(mContext, FullscreenActivity.class, false, bundle);
                }
            });

        }
        if (messageRowViewHolder.sentChatFile!=null){
            // The thumbnail opens the same full-screen list for video rows too; only the play icon
            // starts playback.
            messageRowViewHolder.sentChatFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key_img_url", mMessage.getFiles());
                    ChangeActivityHelper.changeActivity(mContext, FullscreenActivity.class, false, bundle);
                }
            });

        }
        if (messageRowViewHolder.img_play_icon!=null) {
            messageRowViewHolder.img_play_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent healthRecordImageDetail = new Intent(mContext, VideoPlayActivity.class);
                    // Only the first file is passed, matching the thumbnail shown for video rows.
                    healthRecordImageDetail.putExtra("healthRecordImageURL",mMessage.getFiles().get(0));
                    mContext.startActivity(healthRecordImageDetail);
                }
            });
        }
    }
}
