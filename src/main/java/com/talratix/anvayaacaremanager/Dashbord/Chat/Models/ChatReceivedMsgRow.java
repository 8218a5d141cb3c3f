/*
 * Binds one incoming chat message into a message-row holder. The sender name and text are
 * decrypted with AESCrypt and the shared key from Constants, and the stored value is shown
 * unchanged if decryption throws. The file type then decides whether the text view or a media
 * thumbnail loaded with Glide is visible. Click listeners open the file list in FullscreenActivity
 * or the first file in VideoPlayActivity. The row reports view type 1 so the adapter pairs it with
 * the message holder.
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
import com.talratix.anvayaacaremanager.Dashbord.Chat.ChatActivity;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.ChatRows;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.FullscreenActivity;
import com.talratix.anvayaacaremanager.Dashbord.VideoPlayActivity;
import com.talratix.anvayaacaremanager.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.scottyab.aescrypt.AESCrypt;

public class ChatReceivedMsgRow implements ChatRows {
    private ChatMessage mMessage;
    /**
     * Kept as an Activity so it can start other activities and serve as Glide's context; the
     * constructor accepts only a ChatActivity.
     */
    private Activity mContext;

    public ChatReceivedMsgRow(ChatMessage message, ChatActivity context) {
        mMessage = message;
        mContext = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        // The cast succeeds only when the adapter built this holder for view type 1.
        ChatViewHolderCreateFactory.MessageRowViewHolder messageHolder = (ChatViewHolderCreateFactory.MessageRowViewHolder) holder;
        try {
            if (mMessage.getSentByName() != null && mMessage.getSentByName().length() > 0) {
                try {
                    String secured = AESCrypt.decrypt(Constants.myKey, mMessage.getSentByName());
                    // If decrypt returns null, the name view is not updated. If it throws, the
                    // catch shows the stored value as it is, so names saved unencrypted still
                    // appear.
                    if (secured != null) {
                        messageHolder.mTvSentByName.setText(secured);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    messageHolder.mTvSentByName.setText(mMessage.getSentByName());
                }
            }

            if (mMessage.getMessage() != null && mMessage.getMessage().length() > 0) {
                try {
                    String secure = AESCrypt.decrypt(Constants.myKey, mMessage.getMessage());
                    messageHolder.mTvMessage.setText(secure);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Same fallback as for the sender name: text that cannot be decrypted is shown
                    // exactly as stored.
                    messageHolder.mTvMessage.setText(mMessage.getMessage());
                }
            }

            // Turns web addresses, email addresses, phone numbers and map addresses in the current
            // text into links, even when the text view is about to be hidden for media.
            Linkify.addLinks(messageHolder.mTvMessage, Linkify.ALL);

            messageHolder.mTvTime.setText(Utils.convertMillisToTime(mMessage.getSentTime()));

            // A null, empty or "TEXT" type, like any type other than IMAGE or VIDEO, ends with the
            // text shown and the media container hidden.
            if (mMessage.getFileType() != null && !mMessage.getFileType().isEmpty() && !mMessage.getFileType().equals("TEXT")) {
                if (mMessage.getFileType().equals("IMAGE")) {
                    // With an empty file list, this branch changes no visibility and leaves the
                    // views as the reused holder last had them.
                    if (mMessage.getFiles().size() > 0) {
                        if (mMessage.getFiles().size() > 1) {
                            // The badge counts the images after the first one: 3 files show "+2".
                            int extra = mMessage.getFiles().size() - 1;
                            messageHolder.imageCount.setText("+" + extra);
                            messageHolder.imageCount.setVisibility(View.VISIBLE);
                        } else {
                            messageHolder.imageCount.setVisibility(View.GONE);
                        }
                        // Only the first file is loaded as the thumbnail; the placeholder is shown
                        // while it loads and the error image if it fails.
                        Glide.with(mContext).load(mMessage.getFiles().get(0)).
                                centerCrop().
                                fitCenter().
                                placeholder(R.drawable.loading_gif).
                                error(R.drawable.error_loading_image).
                                into(messageHolder.sentChatFile);

                        messageHolder.mTvMessage.setVisibility(View.GONE);
                        messageHolder.img_pic_container.setVisibility(View.VISIBLE);
                        // Visibility is set explicitly for every view because holders are reused
                        // for messages of different types.
                        messageHolder.img_play_icon.setVisibility(View.GONE);
                    }
                } else if (mMessage.getFileType().equals("VIDEO")) {
                    messageHolder.img_play_icon.setVisibility(View.VISIBLE);
                    messageHolder.imageCount.setVisibility(View.GONE);
                    messageHolder.mTvMessage.setVisibility(View.GONE);
                    messageHolder.img_pic_container.setVisibility(View.VISIBLE);
                    // Needs at least one file. A null or empty list throws here, and the outer
                    // catch logs it, so the rest of this branch is skipped.
                    Glide.with(mContext).load(mMessage.getFiles().get(0)).
                            centerCrop().
                            fitCenter().
                            placeholder(R.drawable.loading_gif).
                            error(R.drawable.error_loading_image).
                            into(messageHolder.sentChatFile);
                } else {
                    messageHolder.img_pic_container.setVisibility(View.GONE);
                    messageHolder.mTvMessage.setVisibility(View.VISIBLE);
                }
            } else {
                messageHolder.img_pic_container.setVisibility(View.GONE);
                messageHolder.mTvMessage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure during binding is logged here instead of being thrown, and the click
            // listeners below are still attached.
            e.printStackTrace();
            Log.e("ERROR", "0000000000000000 " + e.getLocalizedMessage());
        }

        if (messageHolder.imageCount != null) {
            // The listeners are replaced on every bind, so a reused holder opens the files of the
            // message now bound to it.
            messageHolder.imageCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The whole file list goes under "bundle_key_img_url"; ArrayList is
                    // Serializable, so it can be placed in the Bundle.
                    bundle.putSerializable("bundle_key_img_url", mMessage.getFiles());
                    ChangeActivityHelper.changeActivity(mContext, FullscreenActivity.class, false, bundle);
                }
            });
        }
        if (messageHolder.sentChatFile != null) {
            messageHolder.sentChatFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bundle_key_img_url", mMessage.getFiles());
                    ChangeActivityHelper.changeActivity(mContext, FullscreenActivity.class, false, bundle);
                }
            });
        }
        if (messageHolder.img_play_icon != null) {
            messageHolder.img_play_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    // Only the first file address is passed, under the extra key
                    // "healthRecordImageURL".
                    intent.putExtra("healthRecordImageURL", mMessage.getFiles().get(0));
                    mContext.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemViewType() {
        // Received-message rows use view type 1; date rows use 0.
        return 1;
    }

    @Override
    public Object getItemData() {
        return mMessage;
    }
}
