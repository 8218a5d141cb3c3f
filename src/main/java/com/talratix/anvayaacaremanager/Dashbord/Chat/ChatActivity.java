/*
 * Shows one chat conversation stored in the Firestore collections "ChatMessages" and "ChatInit",
 * and sends text and media into it. onCreate reads the ChatInit document for the ChatID extra,
 * which sets the recipient and calls initChatRv; that loads the newest 50 messages and, one second
 * later, attaches live listeners for new messages and ChatInit changes. Every loaded or live
 * message becomes rows in mRowsList, the list shared with ChatAdapter, through makeChatRows, with
 * index 0 the newest row shown at the bottom. Attachments picked in the bottom sheets collect in
 * mImageVideoModelArrayList, upload to Firebase Storage and, once every download URL is back, go
 * out as one message.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talratix.anvayaacaremanager.Dashbord.AdapterClasses.ImagesListingHorizontalAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Adapters.ChatAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.ChatDateRow;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.ChatInit;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.ChatMessage;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.ChatMessageCollection;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.ChatReceivedMsgRow;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.ChatSentMsgRow;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.DownloadedImageModel;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.LoadingRowChat;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.ChatRows;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.EndlessRecyclerOnScrollListenerChat;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ImageModel;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.IterableList;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Picker;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Utils;
import com.talratix.anvayaacaremanager.Dashbord.Constants.Constants;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.kosalgeek.android.photoutil.GalleryPhoto;
import com.scottyab.aescrypt.AESCrypt;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import javax.annotation.Nullable;

import shiva.joshi.common.utilities.FileUtilities;

public class ChatActivity extends AppCompatActivity  {

    /**
     * Handle for the live new-message listener; it stays null until the delayed registration in
     * fetchNewMessageFbListener runs, and onDestroy removes it.
     */
    @Nullable
    private ListenerRegistration mChatEventListenerRegistration;
    /**
     * Handle for the live ChatInit listener, registered and removed on the same schedule as the
     * message listener.
     */
    @Nullable private ListenerRegistration mChatInitEventListenerRegistration;
    /**
     * True from initChatRv until the first page result is handled; it selects the uncursored
     * limit(50) query and the modal dialog instead of a loading row.
     */
    private boolean mFirstPage;
    /**
     * Request code for ACTION_IMAGE_CAPTURE; the other pickers use the literal codes 1 (video
     * capture), 2 (video pick) and 3 (any file).
     */
    private static final int CAMERA_REQUEST = 1888;
    ProgressDialog pDialog;
    /**
     * mSendToId is copied from the ChatInit document's custRecID, both on the first lookup and on
     * every ChatInit snapshot, and becomes sentToId of each outgoing message.
     */
    String mSendToId,mSendById;
    EditText mEdtMessage;
    ImageView btn_send_media,mBtnSendMessage;
    /**
     * True once a fetched page held fewer than 50 documents, after which getChatMessagesNew builds
     * no further paging query.
     */
    private boolean mLastPageDone;
    /**
     * Firestore cursor for paging: the last, and so oldest, document of the most recently fetched
     * page, passed to startAfter.
     */
    @Nullable private DocumentSnapshot mLastMessage;
    private EndlessRecyclerOnScrollListenerChat mEndlessRecyclerOnScrollListenerChat;
    private ChatAdapter mChatAdapter;
    /**
     * Holds the messageId of the oldest message of the last page; only whether it is empty
     * matters. It is set to null only together with mLastPageDone being true, so the short-circuit
     * in getChatMessagesNew never calls isEmpty on null.
     */
    private String endAt = "";
    /**
     * Every message loaded so far, used as a membership set through indexOf (ChatMessage.equals)
     * to skip messages already shown; cleared in onDestroy.
     */
    private ArrayList<ChatMessage> mMessages = new ArrayList<>();
    /**
     * Date header rows produced by the latest makeChatRows call; the method clears and refills it
     * each time, and notifyAdapter reads it when appending an older page.
     */
    private ArrayList<ChatDateRow> mDateRows = new ArrayList<>();
    private String notificationType = "";
    private ChatMessage lstMessage = null;
    Bundle bundle;
    String ChatID;
    ArrayList<ChatMessage> messageList = new ArrayList<>();
    /**
     * Backing list of ChatAdapter: date, sent, received and loading rows, index 0 newest and drawn
     * at the bottom of the reversed layout. Every change to it is paired with an adapter
     * notification.
     */
    private ArrayList<ChatRows> mRowsList = new ArrayList<>();
    CollectionReference collection = FirebaseFirestore.getInstance().collection("ChatMessages");
    CollectionReference collectionChatInit = FirebaseFirestore.getInstance().collection("ChatInit");
    /**
     * dialog is the picker sheet, rebuilt on each media tap; filesDialog is the preview-and-send
     * sheet, built once in onCreate.
     */
    BottomSheetDialog dialog = null, filesDialog = null;
    /**
     * Filesystem path of the picked or recorded video, resolved through GalleryPhoto.
     */
    private String FilePath;
    GalleryPhoto galleryPhoto;
    private Uri mFilePath;
    /**
     * Kind of the most recent pick: 0 video, 1 image, 2 document. It sets the label sent for the
     * whole pending batch and which parallel list is trimmed when a preview is removed.
     */
    private int mFileType;
    /**
     * Images chosen in the picker, passed back to it as origin so they stay preselected, and
     * mirrored by position into mImageVideoModelArrayList.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Attachments waiting in the preview sheet; its size is also the number of finished uploads
     * upload waits for before sending.
     */
    private ArrayList<ImageModel> mImageVideoModelArrayList = new ArrayList<>();
    /**
     * Display names of picked documents, kept in the same order as their entries in
     * mImageVideoModelArrayList.
     */
    private ArrayList<String> mFileExtension = new ArrayList<>();
    UserSession mUserSession;
    RecyclerView rv_messages,rv_images_list;
    IterableList<ImageModel> iterableListImages;
    private ImagesListingHorizontalAdapter mImagesListingHorizontalAdapter;
    LoadingUtils loadingUtils;
    /**
     * Download URLs of finished uploads, filled by upload and emptied by sendMessage once the
     * message is built.
     */
    ArrayList<DownloadedImageModel> downloadUriArrayList = new ArrayList<>();
    ImageView img_chat_preview;
    private Picker mPicker;
    /**
     * Thumbnail of a picked video; it is used only to reject videos for which no thumbnail can be
     * made.
     */
    private Bitmap mThumbnailBitmap;
    LinearLayout topback,input_box;
    TextView endChat;
    /**
     * ChatInit document read in onCreate; the end-chat action edits and rewrites it.
     */
    ChatInit chatInit;
    @Nullable private ValueEventListener mValueEventListener;
    /**
     * Shows the shared modal dialog only if it is not already up, so repeated loads don't stack
     * it.
     */
    private void showProgressDialog() {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        if(pDialog.isShowing()){
            pDialog.dismiss();
        }
    }

    /**
     * Marks a message read and overwrites its whole document, keyed by messageId, with set; the
     * write is not awaited.
     */
    private void updateSingleMsgReadStatus(ChatMessage msg) {
        msg.setRead(true);
        collection.document(msg.getMessageId()).set(msg);

    }

    private void setSentUserName(@NonNull ChatMessage msg) {
    }

    /**
     * Returns the date rows in rows that would repeat a header already on screen; the caller
     * removes them. An empty mRowsList gives an empty result, so the first batch keeps all its
     * headers.
     */
    @NonNull
    private ArrayList<ChatRows> removeDateRowIfNotNeeded(ArrayList<ChatRows> rows) {
        ArrayList<ChatRows> rlt = new ArrayList<>();
        // First pass: a new date row is collected once for every existing date row with equal
        // text, so duplicates are possible and harmless to removeAll.
        if (mRowsList.size() > 0) {
            for (ChatRows row : rows) {
                if (row instanceof ChatDateRow) {
                    String dateStr = (String) row.getItemData();
                    for (ChatRows row2 : mRowsList) {
                        if (row2 instanceof ChatDateRow && ((String) row2.getItemData()).equals(dateStr)) {
                            rlt.add(row);
                        }
                    }
                }

            }
            // Second pass: compares each new date row with the date of the row at index 0, the
            // newest on screen, when that row is a sent or received message.
            for (ChatRows row : rows) {
                if (row instanceof ChatDateRow) {
                    String dateStr = (String) row.getItemData();
                    ChatMessage msg = null;
                    ChatRows existRow = mRowsList.get(0);
                    if (existRow instanceof ChatSentMsgRow) {
                        msg = (ChatMessage) existRow.getItemData();
                    } else if (existRow instanceof ChatReceivedMsgRow) {
                        msg = (ChatMessage) existRow.getItemData();
                    }

                    if (msg != null) {
                        // For example, if the newest shown message and the incoming batch both
                        // give the same date string, the batch's header is dropped and the new
                        // message joins the existing day.
                        String existDateStr = Utils.convertChatMillisToLocalDate(msg.getSentTime());
                        if (existDateStr.equals(dateStr)) {
                            rlt.add(row);
                        }
                    }
                }
            }

        }

        return rlt;
    }

    /**
     * Puts live messages at index 0, the bottom of the reversed list, and scrolls there. It also
     * clears the scroll listener's loading flag.
     */
    private void notifyAdapterNewMessage(ArrayList<ChatRows> rows) {
        mEndlessRecyclerOnScrollListenerChat.setLoading(false);

        mRowsList.addAll(0, rows);
        mChatAdapter.notifyItemRangeInserted(0, rows.size());
        rv_messages.scrollToPosition(0);
    }

    /**
     * Groups messages by local date and returns rows newest-first, each day's header placed after
     * its messages. The string tree finds a day's group; the Date tree, keyed by the first message
     * seen for that day, orders the days ascending.
     */
    private ArrayList<ChatRows> makeChatRows(List<ChatMessage> msgList) {

        TreeMap<String, ChatMessageCollection> messagesCollTree = new TreeMap<>();
        TreeMap<Date, ChatMessageCollection> messagesCollTree2 = new TreeMap<>();

        for (ChatMessage msg : msgList) {
            String dtStr = Utils.convertChatMillisToLocalDate(msg.getSentTime());
            Date sentDate = new Date(msg.getSentTime());
            // Input arrives newest first, so each day's list also starts newest first and its key
            // is that day's latest message.
            if (messagesCollTree.containsKey(dtStr)) {
                messagesCollTree.get(dtStr).getChatMessages().add(msg);
            } else {
                ArrayList<ChatMessage> lst = new ArrayList<>();
                lst.add(msg);
                ChatMessageCollection coll = new ChatMessageCollection();
                coll.setChatMessages(lst);
                coll.setDate(Utils.convertMillisToLocalDate(msg.getSentTime()));

                messagesCollTree.put(dtStr, coll);
                messagesCollTree2.put(sentDate, coll);
            }

        }

        ArrayList<ChatRows> rlt = new ArrayList<>();
        mDateRows.clear();
        // Trace with m3 (day 2) then m2 and m1 (day 1): the ascending walk gives [D1, m1, m2, D2,
        // m3], and the final reverse gives [m3, D2, m2, m1, D1]. In the reversed layout that reads
        // top to bottom D1, m1, m2, D2, m3.
        for (ChatMessageCollection coll : messagesCollTree2.values()) {
            ChatDateRow dateRow = new ChatDateRow(coll.getDate());
            rlt.add(dateRow);
            mDateRows.add(dateRow);
            // Turns the day's newest-first list into oldest-first, so the final whole-list reverse
            // leaves every day newest-first.
            Collections.reverse(coll.getChatMessages());
            for (ChatMessage msg : coll.getChatMessages()) {

                // A message whose sender id matches the signed-in user is drawn as sent; every
                // other message is drawn as received.
                if (mUserSession.getUserID().equals(msg.getSentById())) {
                    ChatSentMsgRow msgRow = new ChatSentMsgRow(msg, this);
                    rlt.add(msgRow);
                } else {
                    ChatReceivedMsgRow msgRow = new ChatReceivedMsgRow(msg, this);
                    rlt.add(msgRow);
                }
            }
        }

        Collections.reverse(rlt);

        return rlt;
    }

    /**
     * Receives the newest four messages of the chat whenever that window changes. Documents not
     * yet in mMessages are recorded, become rows and are prepended. The exception argument is not
     * read, and a null or empty snapshot changes nothing.
     */
    EventListener<QuerySnapshot> mChatEventListener = new EventListener<QuerySnapshot>() {
        @Override
        public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
            if (snapshots != null && !snapshots.isEmpty()) {
                //Retrieve task items in result
                ArrayList<ChatMessage> lst = new ArrayList<>();
                for (DocumentSnapshot doc : snapshots.getDocuments()) {
                    ChatMessage msg = new ChatMessage(doc.getData());

                    // Skips messages already shown, such as those the first page loaded before
                    // this listener attached.
                    if (mMessages.indexOf(msg) == -1) {
                        // Messages addressed to the signed-in user are marked read in Firestore as
                        // soon as they arrive.
                        if (mUserSession.getUserID().equals(msg.getSentToId())) {
                            updateSingleMsgReadStatus(msg);
                        }

                        setSentUserName(msg);

                        mMessages.add(0, msg);

                        lst.add(msg);
                    }


                }

                // makeChatRows is skipped for an empty batch; otherwise its repeated headers are
                // stripped before the rows are prepended.
                ArrayList<ChatRows> rows = lst.isEmpty() ? new ArrayList<ChatRows>() : makeChatRows(lst);
                if (rows.size() > 0) {
                    rows.removeAll(removeDateRowIfNotNeeded(rows));
                    notifyAdapterNewMessage(rows);
                }
            }
        }

    };

    /**
     * Live ChatInit listener; it only refreshes the recipient id, taking it from each matching
     * document in turn.
     */
    EventListener<QuerySnapshot> mChatInitEventListener = new EventListener<QuerySnapshot>() {
        @Override
        public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
            if (snapshots != null && !snapshots.isEmpty()) {
                //Retrieve task items in result
                ArrayList<ChatInit> rlt = new ArrayList<>();
                for (DocumentSnapshot doc : snapshots.getDocuments()) {
                    ChatInit msg = new ChatInit(doc.getData());

                        mSendToId = msg.getCustRecID();

                }

            }
        }

    };
    /**
     * Creates a new Active ChatInit document with the signed-in user as custRecID and an empty
     * employee id. The client-generated document id is stored as its chatID.
     */
    private void createChatInit(String msg) {
        final ChatInit message = new ChatInit();
        message.setChatStartDate(System.currentTimeMillis());
        message.setCustRecID(mUserSession.getUserID());
        message.setEmployeeID("");
        message.setChatType(msg);
        message.setStatus("Active");

        DocumentReference reference = collectionChatInit.document();

        if (reference.getId() != null) {

            message.setChatID(reference.getId());

            reference.set(message.toHasMap()).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                    Log.e("ERROR", e.getLocalizedMessage());
                }
            }).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    // ChatID is replaced only after the write succeeds; the input field is cleared
                    // at once, whatever the write's outcome.
                    ChatID = message.getChatID();
                }
            });
            mEdtMessage.setText("");
        } else {
            Toast.makeText(getApplicationContext(), "Message send Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds and writes one ChatMessage. A text send returns early when the trimmed text is empty;
     * a file send goes ahead with empty text. The new message is not added to the screen here; it
     * arrives through mChatEventListener, since it falls in the newest-four window.
     */
    private void sendMessage(boolean isFile, String fileType, ArrayList<DownloadedImageModel> fileUrls) {
        String msg = mEdtMessage.getText().toString().trim();
        if (!isFile) {
            if (msg.isEmpty()) {
                return;
            }
        }

        final ChatMessage message = new ChatMessage();
        try {
            // Text and sender name are encrypted with AESCrypt under Constants.myKey. If
            // encryption throws, the stack trace is printed and the message is still written
            // without those fields.
            message.setMessage(AESCrypt.encrypt(Constants.myKey, msg));
            message.setSentByName(AESCrypt.encrypt(Constants.myKey, mUserSession.getUserName()));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        message.setChatID(ChatID);
        message.setSentById(mUserSession.getUserID());
        message.setSentToId(mSendToId);

        ArrayList<String> files = new ArrayList<>();

        // Attachment URLs come from downloadUriArrayList, the same list upload passes in as
        // fileUrls. That list is cleared after copying so the next batch starts empty.
        files.clear();
        for (DownloadedImageModel mDowanloadImageModel : downloadUriArrayList){
            files.add(mDowanloadImageModel.getImage());
        }

        message.setFileType("TEXT");

        downloadUriArrayList.clear();

        // fileType defaults to "TEXT" and is replaced, along with the URL list, only for file
        // sends.
        if (isFile) {
            message.setFileType(fileType);
            message.setFiles(files);
        }
        message.setRead(false);
        message.setSentTime(System.currentTimeMillis());

        // document() makes the id on the client, so messageId can be written inside the document
        // body in the same set call.
        DocumentReference reference = collection.document();
        if (reference.getId() != null) {
            message.setMessageId(reference.getId());
            reference.set(message.toHasMap()).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.e("ERROR", e.getLocalizedMessage());
                }
            }).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // After a successful file send the pending attachments are dropped and the
                    // preview sheet is closed.
                    if (isFile) {
                        mImageVideoModelArrayList.clear();
                        filesDialog.dismiss();
                    }
                }
            });
            mEdtMessage.setText("");
        } else {
            Toast.makeText(getApplicationContext(), "Message send Failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets up the message list and starts loading; it returns at once if the view is missing. The
     * adapter and the scroll listener are created before the first fetch because hideLoader and
     * notifyAdapter use them.
     */
    private void initChatRv(final String chatId) {
        if (rv_messages == null) return;
        // A reversed vertical layout with stackFromEnd puts index 0, the newest row, at the bottom
        // and keeps short lists anchored there.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        rv_messages.setLayoutManager(layoutManager);
        rv_messages.setItemAnimator(new DefaultItemAnimator());
        mChatAdapter = new ChatAdapter(mRowsList);
        rv_messages.setAdapter(mChatAdapter);
        // Scrolling toward the top (the list's end) asks for the next older page through the
        // paging branch of getChatMessagesNew.
        mEndlessRecyclerOnScrollListenerChat = new EndlessRecyclerOnScrollListenerChat(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                getChatMessagesNew(true, chatId);
            }
        };
        rv_messages.addOnScrollListener(mEndlessRecyclerOnScrollListenerChat);
        mFirstPage = true;
        getChatMessagesNew(false, chatId);
        fetchNewMessageFbListener(chatId);
        fetchNewChatInitListener(chatId);
        // When the list's bottom edge moves up, for example when the keyboard opens, it scrolls
        // back to the newest message after 100 ms.
        rv_messages.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int bottom, int i4, int i5, int i6, int oldBottom) {
                if (bottom < oldBottom) {
                    rv_messages.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rv_messages.smoothScrollToPosition(0);
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Attaches the live listener one second later on a Handler. The isDestroyed check stops a
     * registration after onDestroy has already run its removals.
     */
    private void fetchNewMessageFbListener(String chatId) {
        final Query query = fetchNewMessageQuery(chatId);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                mChatEventListenerRegistration = query.addSnapshotListener(mChatEventListener);
            }
        }, 1000);

    }

    /**
     * Same delayed registration as fetchNewMessageFbListener, for the chat's ChatInit documents.
     */
    private void fetchNewChatInitListener(String chatId) {
        final Query query = fetchNewChatInitQuery(chatId);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) return;
                mChatInitEventListenerRegistration = query.addSnapshotListener(mChatInitEventListener);
            }
        }, 1000);

    }

    /**
     * Clears the app-wide open-chat flag and removes whichever live listeners were registered;
     * either may still be null if the activity closes within the first second.
     */
    @Override
    public void onDestroy() {
        MyApplication.getMyApplicationInstance().setChatScreenOpen(false);

        mMessages.clear();
        if (mChatEventListenerRegistration != null) {
            mChatEventListenerRegistration.remove();
        }
        if (mChatInitEventListenerRegistration != null) {
            mChatInitEventListenerRegistration.remove();
        }

        super.onDestroy();
    }

    private Query fetchNewMessageQuery(String chatId) {
        // The newest four messages by sentTime, newest first; any add or change inside this window
        // fires mChatEventListener.
        Query query = collection.whereEqualTo("chatID", chatId).orderBy("sentTime", Query.Direction.DESCENDING).limit(4);
        return query;
    }
    private Query fetchNewChatInitQuery(String chatId) {
        Query query = collectionChatInit.whereEqualTo("chatID", chatId);
        return query;
    }

    /**
     * Picks the query for the next load: the newest 50 on the first page, or the 50 after
     * mLastMessage when paging. Paging needs a page that was not the last one and a saved marker.
     * With no query it returns before showing any loader.
     */
    private void getChatMessagesNew(boolean isScrolled, String chatId) {
        Query query = null;

        if (mFirstPage) {
            query = collection.whereEqualTo("chatID", chatId).orderBy("sentTime", Query.Direction.DESCENDING).limit(50);
        } else {
            if (!mLastPageDone && (!endAt.isEmpty() || lstMessage != null)) {
                query = collection.whereEqualTo("chatID", chatId).orderBy("sentTime", Query.Direction.DESCENDING).startAfter(mLastMessage).limit(50);
            }
        }

        if (query == null) {
            return;
        }

        showLoader();
        chatMessageListener(isScrolled, query);
    }

    /**
     * First page: shows the modal dialog. Later pages: appends one loading row at the end of
     * mRowsList, the top of the screen where older messages will appear, unless that row is
     * already a loading row or the list is empty.
     */
    private void showLoader() {
        if (mFirstPage) {
            showProgressDialog();
        } else {
            if (mRowsList.size() > 0) {
                ChatRows myrow = mRowsList.get(mRowsList.size() - 1);
                // 3 is the loading row's view type
                if (myrow.getItemViewType() != 3) {
                    LoadingRowChat row = new LoadingRowChat();

                    mRowsList.add(row);


                    // The notification is posted because onLoadMore runs inside a scroll callback,
                    // where RecyclerView does not accept adapter change notifications.
                    rv_messages.post(new Runnable() {
                        public void run() {
                            mChatAdapter.notifyItemInserted(mRowsList.size() - 1);
                            mChatAdapter.notifyItemChanged(mRowsList.size() - 1);
                        }
                    });
                }
            }
        }
    }

    /**
     * Clears the scroll listener's loading flag, hides the dialog and removes a trailing loading
     * row. A list with a single row is left alone, since position must be above zero.
     */
    private void hideLoader() {
        mEndlessRecyclerOnScrollListenerChat.setLoading(false);
        hideProgressDialog();
        int position = mRowsList.size() - 1;
        if (position > 0) {
            ChatRows rows = mRowsList.get(position);

            if (rows.getItemViewType() == 3) {
                mRowsList.remove(position);
                mChatAdapter.notifyItemRemoved(position);
                mChatAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Empties the list and tells the user no messages exist; it does nothing before the adapter is
     * created.
     */
    private void showNoRecordFound() {
        if (getApplicationContext() != null && mChatAdapter != null) {
            mRowsList.clear();
            mChatAdapter.notifyDataSetChanged();
            Utils.showAlert(this, "No messages found.");
        }
    }

    /**
     * Starts one upload per pending attachment, all at once. Each finishes on its own, and
     * whichever brings the URL count up to the pending count sends the message. With nothing
     * pending it only shows a toast.
     */
    private void checkAndUpload(String type) {

        if (mImageVideoModelArrayList.size() > 0) {

            for (int i = 0; i < mImageVideoModelArrayList.size(); i++) {

                upload(mImageVideoModelArrayList.get(i).getImage(), type);

            }
        } else {
            Toast.makeText(getApplicationContext(), "No Files Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a storage name of the form <millis>_<random UUID>, so names don't collide even within
     * the same millisecond.
     */
    private String getFileName() {
        return System.currentTimeMillis() + "_" + UUID.randomUUID();
    }

    /**
     * Uploads one file to support_media/<generated name> behind its own non-cancelable progress
     * dialog, then fetches its download URL and records it.
     */
    private void upload(Uri filePath, final String type) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.uploading_txt));
        progressDialog.setCancelable(false);
        progressDialog.show();
        final String fileName = getFileName();
        final StorageReference ref = FirebaseStorage.getInstance().getReference().child("support_media/" + fileName);
        UploadTask uploadTask = ref.putFile(filePath);

        uploadTask.addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                // Percentage of bytes sent: 250 of 1000 bytes gives 25, shown as an int.
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                progressDialog.setMessage(getString(R.string.uploaded_file_percentage_txt, (int) progress));
            }
        });

        Task<Uri> urlTask = uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {

                // On upload failure it shows the error but still returns the download-URL task, so
                // the result always reaches the completion listener below.
                if (!task.isSuccessful()) {
                    progressDialog.hide();
                    Toast.makeText(getApplicationContext(), task.getException().getMessage() + " 11111111", Toast.LENGTH_SHORT).show();
                }
                return ref.getDownloadUrl();
            }

        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                progressDialog.hide();
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    final DownloadedImageModel mDowanloadImageModel = new DownloadedImageModel();

                    mDowanloadImageModel.setImage(downloadUri.toString());
                    mDowanloadImageModel.setmImageName(fileName);

                    downloadUriArrayList.add(mDowanloadImageModel);

                    // With three attachments pending, the third successful completion makes both
                    // counts 3 and sends. If any upload fails, the counts never match and no
                    // message is sent.
                    if (downloadUriArrayList.size() == mImageVideoModelArrayList.size()){
                        Log.e("FILERES","Success");
                        sendMessage(true, type, downloadUriArrayList);
                    }

                } else {
                    Toast.makeText(getApplicationContext(), task.getException().getMessage() + " 222222222", Toast.LENGTH_SHORT).show();

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                Utils.showAlert(ChatActivity.this,""+e.getMessage());
            }
        });
    }

    /**
     * Runs a one-time paged query and merges the result. Pages arrive newest first, so their last
     * document is the oldest and becomes the cursor for the next page.
     */
    private void chatMessageListener(final boolean isScrolled, Query query) {
        query.get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            //Retrieve task items in result
                            QuerySnapshot snapshots = task.getResult();
                            hideLoader();
                            if (snapshots != null && !snapshots.isEmpty()) {
                                hideProgressDialog();

                                // A full page of 50 may have more behind it; 37 documents, for
                                // example, mark the end.
                                mLastPageDone = snapshots.getDocuments().size() < 50;
                                ArrayList<ChatMessage> rlt = new ArrayList<>();
                                for (DocumentSnapshot doc : snapshots.getDocuments()) {
                                    rlt.add(new ChatMessage(doc.getData()));
                                }
                                mLastMessage = snapshots.getDocuments().get(snapshots.getDocuments().size() - 1);
                                saveIdForNextPage(rlt);
                                // Messages already known are updated in place and not redrawn;
                                // only the unseen ones become rows.
                                ArrayList<ChatMessage> processedList = processMessages(rlt);
                                if (processedList.size() > 0) {
                                    mMessages.addAll(0, processedList);
                                    ArrayList<ChatRows> rows = makeChatRows(processedList);
                                    notifyAdapter(rows, isScrolled);
                                    // After the first page the list jumps to the newest message,
                                    // and mFirstPage is switched off so later loads use the cursor
                                    // branch.
                                    if (mFirstPage) {
                                        rv_messages.scrollToPosition(0);
                                        mFirstPage = false;
                                    }

                                    updateReadStatus();
                                } else {
                                    // A final page made only of known messages clears the paging
                                    // markers so no further page is requested.
                                    if (mLastPageDone) {
                                        endAt = null;
                                        lstMessage = null;
                                    }

                                }
                            } else {
                                // An empty first page still ends the first-page state; later
                                // paging then finds no cursor and stops.
                                if (mFirstPage) {
                                    hideLoader();

                                    mFirstPage = false;
                                }

                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("ERROR", e.getLocalizedMessage());
                hideProgressDialog();
                Utils.showAlert(ChatActivity.this,""+e.getMessage());
            }
        });
    }

    /**
     * Marks every loaded, unread message addressed to the signed-in user as read, one document
     * write each. Any exception during the scan, such as a missing recipient id, is printed and
     * the loop stops, then hideLoader runs.
     */
    private void updateReadStatus() {
        try {
            for (int i = 0; i < mMessages.size(); i++) {
                ChatMessage msg = mMessages.get(i);
                if (msg.getSentToId().equalsIgnoreCase(mUserSession.getUserID()) && !msg.isRead()) {
                    msg.setRead(true);
                    collection.document(msg.getMessageId()).set(msg);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        hideLoader();
    }

    /**
     * Adds rows from a load: an older page is appended at the end (top of the screen), the first
     * page is prepended at index 0.
     */
    private void notifyAdapter(ArrayList<ChatRows> rows, boolean isScrolled) {
        mEndlessRecyclerOnScrollListenerChat.setLoading(false);

        // Before appending, every row in mDateRows that indexOf finds in mRowsList is removed,
        // with its own notifications.
        if (isScrolled) {
            for (ChatDateRow dateRow : mDateRows) {
                int pos = mRowsList.indexOf(dateRow);
                if (pos != -1) {
                    mRowsList.remove(pos);
                    mChatAdapter.notifyItemRemoved(pos);
                    mChatAdapter.notifyItemRangeChanged(pos, mRowsList.size());
                }


            }

            int prevSize = mRowsList.size();
            mRowsList.addAll(prevSize, rows);
            mChatAdapter.notifyItemRangeInserted(prevSize, rows.size());
        } else {
            mRowsList.addAll(0, rows);
            mChatAdapter.notifyItemRangeInserted(0, rows.size());
        }
    }

    /**
     * Records the oldest message of the page as the paging marker. rlt is never empty here because
     * the caller only runs on a non-empty snapshot. When the last page is reached, both markers
     * are set to null.
     */
    private void saveIdForNextPage(ArrayList<ChatMessage> rlt) {
        if (mLastPageDone) {
            endAt = null;
            lstMessage = null;
            return;
        }

        endAt = rlt.get(rlt.size() - 1).getMessageId();
        lstMessage = rlt.get(rlt.size() - 1);
    }

    /**
     * Splits a fetched page into known messages, which replace their earlier copies in mMessages,
     * and new ones, which are returned for display.
     */
    @NonNull
    private ArrayList<ChatMessage> processMessages(ArrayList<ChatMessage> msgList) {


        ArrayList<ChatMessage> rlt = new ArrayList<>();

        for (ChatMessage msg : msgList) {
            int index = mMessages.indexOf(msg);
            if (index >= 0) {
                mMessages.set(index, msg);
            } else {
                setSentUserName(msg);
                rlt.add(msg);
            }
        }


        return rlt;
    }

    /**
     * Builds the screen and resolves the chat. The ChatInit lookup finishes asynchronously, and
     * only then does initChatRv start loading messages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app-wide flag stays true until onDestroy clears it.
        MyApplication.getMyApplicationInstance().setChatScreenOpen(true);
        setContentView(R.layout.activity_chat);
        setTitle("Chat");
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // ChatID comes from the "ChatID" extra and stays null when the intent has no extras.
        bundle = getIntent().getExtras();
        if(bundle != null){
            ChatID = bundle.getString("ChatID");
            }
        galleryPhoto = new GalleryPhoto(getApplicationContext());
        loadingUtils = new LoadingUtils(this);
        mEdtMessage = (EditText) findViewById(R.id.edt_enter_message);
        mBtnSendMessage = (ImageView) findViewById(R.id.btn_send_message);
        btn_send_media = (ImageView) findViewById(R.id.btn_send_media);
        topback = (LinearLayout) findViewById(R.id.topback);
        rv_messages = (RecyclerView) findViewById(R.id.rv_messages);
        input_box = (LinearLayout) findViewById(R.id.input_box);
        endChat = (TextView) findViewById(R.id.endChat);
        mUserSession = MyApplication.getMyApplicationInstance().getUserSession();

        mBtnSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    sendMessage(false, "", null);
            }
        });
        btn_send_media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBottomSheetFragment();
            }
        });
        topback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(ChatActivity.this, ChatList.class);
                startActivity(in);
            }
        });

        // The preview sheet is built now because onActivityResult and its remove handler use
        // rv_images_list and mImagesListingHorizontalAdapter.
        dialogSelectedFilesFragment();

        collectionChatInit.whereEqualTo("chatID", ChatID).get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<QuerySnapshot> task) {
                        if(task.isSuccessful()){
                            QuerySnapshot snapshots = task.getResult();
                            if (snapshots != null && !snapshots.isEmpty()){
                                //Retrieve task items in result
                                hideProgressDialog();
                                ArrayList<ChatInit> rlt = new ArrayList<>();
                                for(DocumentSnapshot doc : snapshots.getDocuments()){
                                    chatInit = new ChatInit(doc.getData());
                                    if (chatInit != null) {

                                        // An InActive chat hides both the input box and the
                                        // end-chat button, so it can only be read.
                                        if (chatInit.getStatus().equals("InActive")){
                                            input_box.setVisibility(View.GONE);
                                            endChat.setVisibility(View.GONE);
                                        }

                                        mSendToId = chatInit.getCustRecID();
                                        ChatID = chatInit.getChatID();
                                        // Called once for each matching ChatInit document, using
                                        // that document's chatID.
                                        initChatRv(ChatID);
                                    }
                                }
                            }
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e("ERROR", e.getLocalizedMessage());
                hideProgressDialog();
                Utils.showAlert(ChatActivity.this,""+e.getMessage());
            }
        });

        // Asks for confirmation, then marks the chat InActive with an end time and returns to
        // ChatList.
        endChat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(ChatActivity.this);
                dialog.setIcon(R.drawable.logo);

                dialog.setTitle("Talratix");

                dialog.setMessage("Are you sure want to End Chat..");
                dialog.setPositiveButton("Yes",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing happens if the ChatInit lookup has not produced a document yet.
                        if (chatInit == null) {
                            return;
                        }

                        chatInit.setStatus("InActive");
                        chatInit.setChatEndDate(System.currentTimeMillis());

                        // The document is addressed by ChatID, which matches createChatInit
                        // storing its generated document id as chatID. set rewrites the whole
                        // document from chatInit.
                        collectionChatInit.document(ChatID).set(chatInit).addOnCompleteListener(
                                new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        // Navigation happens on completion, whether the write
                                        // succeeded or failed.
                                        Intent in = new Intent(ChatActivity.this, ChatList.class);
                                        startActivity(in);
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {

                            }
                        });

                    }});


                dialog.setNegativeButton("No",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
            }
        });
        }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_one, menu);

        return true;
    }

    /**
     * Maps the up arrow to ChatList and menu items to other screens. Each check is a separate if,
     * and super is always called afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, ChatList.class);
            intent.putExtra("Fragment", "Home");
            startActivity(intent);
        }
        if (id == R.id.Home) {
            Intent intent = new Intent(this, Operations.class);
            intent.putExtra("Fragment", "Home");
            startActivity(intent);
        }
        if (id == R.id.MyOrders) {
            Intent intent = new Intent(this, Operations.class);
            intent.putExtra("Fragment", "Requests");
            startActivity(intent);
        }
        if (id == R.id.Account) {
            Intent intent = new Intent(this, MyAccount.class);
            startActivity(intent);
        }
        if (id == R.id.action_settings) {
            Intent intent = new Intent(this, Settings.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back opens ChatList as a new activity without calling super, so this screen is not finished.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, ChatList.class);
        startActivity(intent);
    }

    void showDeniedForCamera() {
        Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
    }

    void showNeverAskForCamera() {
        Toast.makeText(getApplicationContext(), "Permission never ask", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

        mPicker.onPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void showPickerDialog() {
        dialogBottomSheetFragment();
    }


    /**
     * Rebuilds the attachment picker sheet on every call, fully expanded with a transparent frame.
     * Each option starts an external picker and only hides the sheet; onActivityResult dismisses
     * it after a result.
     */
    public void dialogBottomSheetFragment()
    {
        if(getApplicationContext() == null)
        {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.dialog_file_picker_two, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View)view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        ((View)view.getParent()).setBackgroundColor(0);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout)dialog.findViewById(R.id.design_bottom_sheet));
        // A peek height of the full screen height, together with STATE_EXPANDED, opens the sheet
        // at full size at once.
        bottomSheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();

        TextView txt_choose_video = (TextView) view.findViewById(R.id.txt_choose_video);
        TextView txt_take_image = (TextView) view.findViewById(R.id.txt_take_image);
        TextView txt_choose_image = (TextView) view.findViewById(R.id.txt_choose_image);
        TextView txt_choose_docs = (TextView) view.findViewById(R.id.txt_choose_docs);
        TextView txt_take_video = (TextView) view.findViewById(R.id.txt_take_video);
        TextView txt_cancel_video = (TextView) view.findViewById(R.id.txt_cancel_video);

        txt_cancel_video.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_choose_image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The check matches only when exactly four attachments are pending, the same
                // number as the picker's limit(4).
                if(mImageVideoModelArrayList.size() == 4){
                    Alert alert = new Alert(getApplicationContext(), "Maximum limit reached you may select upto 4 images at a time");
                    alert.show();
                    return;
                }
                ImagePicker imagePicker = getImagePicker();
                imagePicker.start();
                dialog.hide();
            }
        });
        txt_take_image.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);
                dialog.hide();
            }
        });


        txt_choose_video.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                i.setType("video/*");
                startActivityForResult(i, 2);
                dialog.hide();
            }
        });
        txt_take_video.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(videoIntent, 1);
                dialog.hide();
            }
        });
        txt_choose_docs.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Any MIME type is accepted; the result returns under request code 3 and is
                // treated as a document.
                Intent filesIntent = new Intent(Intent.ACTION_GET_CONTENT);
                filesIntent.setType("*/*");
                Intent pdfIntent = Intent.createChooser(filesIntent, "Choose a file");
                startActivityForResult(pdfIntent, 3);
                dialog.hide();
            }
        });
    }

    /**
     * Builds the preview sheet once. Being non-cancelable, it closes only through its send button,
     * its cancel button or a successful file send.
     */
    public void dialogSelectedFilesFragment()
    {
        if(getApplicationContext() == null)
        {
            return;
        }

        View view = getLayoutInflater().inflate(R.layout.chat_files_display_view, null);
        filesDialog = new BottomSheetDialog(this);
        filesDialog.setContentView(view);
        filesDialog.setCancelable(false);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View)view.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        ((View)view.getParent()).setBackgroundColor(0);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout)filesDialog.findViewById(R.id.design_bottom_sheet));
        bottomSheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        rv_images_list = (RecyclerView) view.findViewById(R.id.rv_chat_images_list);
        img_chat_preview = (ImageView) view.findViewById(R.id.img_chat_preview);
        TextView send = (TextView) view.findViewById(R.id.send);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                mImageVideoModelArrayList.clear();
                filesDialog.dismiss();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label for the whole batch comes from mFileType, so it reflects the most
                // recent pick: 0 VIDEO, 1 IMAGE, 2 DOCS. Any other value sends nothing.
                if (mFileType == 0) {
                    checkAndUpload("VIDEO");
                } else if (mFileType == 1) {
                    checkAndUpload("IMAGE");
                } else if (mFileType == 2){
                    checkAndUpload("DOCS");
                }
            }
        });

        initRecyclerFilesView();
    }

    private void initRecyclerFilesView() {

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(com.talratix.anvayaacaremanager.Dashbord.MyApplication.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_images_list.setLayoutManager(mLayoutManager);
        rv_images_list.setItemAnimator(new DefaultItemAnimator());
        setFilesAdapter();
    }

    /**
     * Tapping a preview removes it. The same position is removed from the parallel images or
     * mFileExtension list, so those lists must keep the pending list's order.
     */
    private void setFilesAdapter() {
        mImagesListingHorizontalAdapter = new ImagesListingHorizontalAdapter(mImageVideoModelArrayList);
        rv_images_list.setAdapter(mImagesListingHorizontalAdapter);
        mImagesListingHorizontalAdapter.setOnItemClickListener(new OnItemClickListener<ImageModel>() {
            @Override
            public void onItemClick(ImageModel imageModel, int position) {
                mImageVideoModelArrayList.remove(position);
                if(mFileType == 1) {
                    images.remove(position);
                } else if (mFileType == 2) {
                    mFileExtension.remove(position);
                }

                mImagesListingHorizontalAdapter.notifyDataSetChanged();



            }
        });
    }

    /**
     * Multi-select image picker without video or camera, capped at four, with the current images
     * preselected through origin.
     */
    private ImagePicker getImagePicker() {
        ImagePicker imagePicker = ImagePicker.create(this)
                .returnMode(ReturnMode.NONE) // set whether pick and / or camera action should return immediate result or not.
                .theme(R.style.ImagePickerTheme)
                .folderMode(true) // set folder mode
                .includeVideo(false)
                .toolbarArrowColor(Color.WHITE) // set toolbar arrow up color
                .toolbarFolderTitle("Folder") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .single().multi() // multi mode
                .origin(images) // original selected images, used in multi mode
                .limit(4) // max images can be selected
                .showCamera(false) // show camera or not
                .imageDirectory("Camera")   // directory name for captured image
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath());
        return imagePicker;
    }

    /**
     * Removes pending entries whose Uri string equals, ignoring case, the path of any image in the
     * given list; the callers then add one entry per image.
     */
    private void syncMediaFiles(ArrayList<Image> images) {

        ArrayList<ImageModel> collect = new ArrayList<>();
        for (int i=0; i < images.size(); i++){
            Image image = images.get(i);
            for (int j=0; j < mImageVideoModelArrayList.size(); j++) {
                    ImageModel model = mImageVideoModelArrayList.get(j);
                    if (model.getImage() != null && model.getImage().toString().equalsIgnoreCase(image.getPath())){
                            collect.add(model);
                    }
            }
        }
        mImageVideoModelArrayList.removeAll(collect);
    }

    /**
     * Returns the DISPLAY_NAME of the content Uri, or an empty string when the query yields no
     * cursor or no row. The size is only logged, and the cursor is always closed.
     */
    public String dumpImageMetaData(Uri uri) {

        String value = "";
        Cursor returnCursor =
                getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (returnCursor != null && returnCursor.moveToFirst()) {
                value = returnCursor.getString(returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                Log.e("FILE", "Display Name: " + value);
                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                String size = null;
                if (!returnCursor.isNull(sizeIndex)) {
                    size = returnCursor.getString(sizeIndex);
                } else {
                    size = "Unknown";
                }
                Log.i("TAG", "Size: " + size);
            }
        } finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
        }
        return value;
    }


    /**
     * Routes picker results by request code into mImageVideoModelArrayList, sets mFileType and
     * opens the preview sheet. A null data intent returns before anything else, so a camera or
     * picker result without one is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST){

                // A camera capture replaces any earlier selection, leaving one pending image.
                mImageVideoModelArrayList.clear();
                images.clear();

                mFilePath = null;
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // createBitmap returns a bitmap whose pixels are all zero. sameAs therefore aborts
                // when the captured thumbnail has the same size and config and all-zero pixels.
                Bitmap blank = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), photo.getConfig());

                if (photo.sameAs(blank)) {
                    Alert alert = new Alert(getApplicationContext(), "Please Sign above");
                    return;
                }
                // The thumbnail from the "data" extra is saved as a PNG temp file so it can be
                // uploaded from a file path like a picked image.
                File file = FileUtilities.createTempImageFile("img" + System.currentTimeMillis() + ".png", getApplicationContext());
                FileUtilities.persistImage(photo, file, Bitmap.CompressFormat.PNG);
                if (file != null && file.getAbsolutePath() != null && !file.getAbsolutePath().equals("")) {
                    Image localurl1 = new Image(System.currentTimeMillis(),file.getName(),file.getAbsolutePath() );
                    if (!localurl1.equals("")) {
                        images.add(localurl1);
                    }
                    syncMediaFiles(images);

                    ArrayList<Image> image2remove = new ArrayList<>();

                    for (int i=0; i < images.size(); i++){
                        Image image = images.get(i);


                        ImageModel model = new ImageModel();
                        String path = image.getPath();
                        model.setImage(Uri.fromFile(new File(path)));

                        mImageVideoModelArrayList.add(model);

                        images.removeAll(image2remove);
                    }
                    mFileType = 1;
                    mImagesListingHorizontalAdapter.notifyDataSetChanged();

                    filesDialog.show();
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            } else if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
                // Get a list of picked images

                mImageVideoModelArrayList.clear();

                mFilePath = null;

                // The picker returns the full selection, preselected items included, so the
                // pending list is cleared and rebuilt from it in the same order.
                images = (ArrayList<Image>) ImagePicker.getImages(data);

                syncMediaFiles(images);

                ArrayList<Image> image2remove = new ArrayList<>();

                for (int i=0; i < images.size(); i++){
                    Image image = images.get(i);


                    ImageModel model = new ImageModel();
                    String path = image.getPath();
                    model.setImage(Uri.fromFile(new File(path)));

                    mImageVideoModelArrayList.add(model);

                    images.removeAll(image2remove);
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
                mFileType = 1;
                mImagesListingHorizontalAdapter.notifyDataSetChanged();

                filesDialog.show();

                super.onActivityResult(requestCode, resultCode, data);

            } else if (requestCode == 2 || requestCode == 1) {
                // Video picks and recordings look up the MediaStore DATA column to get a
                // filesystem path for the thumbnail.
                Uri imagePath = data.getData();
                mFilePath = imagePath;
                //  get the File path from the Uri
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                // Get the cursor
                Cursor cursor = getContentResolver().query(imagePath,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                cursor.close();

                // On Android Q and later loadThumbnail is tried first, with createVideoThumbnail
                // as the fallback when it throws.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    try {
                        mThumbnailBitmap = getContentResolver().loadThumbnail(Uri.parse(imgDecodableString), new Size(640, 480), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        mThumbnailBitmap = ThumbnailUtils.createVideoThumbnail(imgDecodableString, MediaStore.Video.Thumbnails.MINI_KIND);
                    }
                } else {
                    mThumbnailBitmap = ThumbnailUtils.createVideoThumbnail(imgDecodableString, MediaStore.Video.Thumbnails.MINI_KIND);
                }


                // A video without a thumbnail is rejected and its Uri is forgotten before anything
                // is added.
                if (mThumbnailBitmap == null && getApplicationContext() != null) {
                    Alert alert = new Alert(this, "Can not upload video");
                    alert.show();
                    mFilePath = null;
                    return;
                }


                galleryPhoto.setPhotoUri(mFilePath);
                FilePath = galleryPhoto.getPath();

                mFileType = 0;

                ImageModel model = new ImageModel();
                model.setImage(Uri.fromFile(new File(FilePath)));

                // Videos are appended without clearing, so items from earlier picks stay in the
                // batch that is sent.
                mImageVideoModelArrayList.add(model);
                mImagesListingHorizontalAdapter.notifyDataSetChanged();

                filesDialog.show();
            } else if (requestCode == 3) {
                Uri uri = data.getData();
                // Documents keep their display name on the model and in mFileExtension, appended
                // at matching positions.
                String fileName = dumpImageMetaData(uri);
                ImageModel model = new ImageModel();
                model.setImage(uri);
                model.setmFileName(fileName);
                model.setmFileType("2");
                mFileExtension.add(fileName);
                mImageVideoModelArrayList.add(model);

                mFileType = 2;
                mImagesListingHorizontalAdapter.notifyDataSetChanged();

                filesDialog.show();
            }
        }
    }

    /**
     * Uploads the next attachment from iterableListImages one at a time; once the iterator is used
     * up and some URLs exist, it sends them as one message.
     */
    private void updateFilesIterable(String fileType) {

        if (iterableListImages.hasNext()){
            ImageModel model = iterableListImages.next();
            upload(model.getImage(),fileType);
        } else if (downloadUriArrayList.size() > 0){
            sendMessage(true, fileType, downloadUriArrayList);
        }
    }
}
