/*
 * Lists the signed-in user's chats from the Firestore ChatInit collection, matched on employeeID
 * and a status of "Active" or "InActive". A two-segment toggle switches between the two statuses.
 * One list object is shared with ChatListAdapter: each query empties it, refreshes the view and
 * refills it when the query completes. Tapping a chat opens ChatActivity with that chat's id.
 * Back, up and the menu items each start another activity.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.talratix.anvayaacaremanager.Dashbord.Chat.Adapters.ChatListAdapter;
import com.talratix.anvayaacaremanager.Dashbord.Chat.Models.ChatInit;
import com.talratix.anvayaacaremanager.Dashbord.Common.interfaces.OnItemClickListener;
import com.talratix.anvayaacaremanager.Dashbord.Common.sessions.UserSession;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.Alert;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.ChangeActivityHelper;
import com.talratix.anvayaacaremanager.Dashbord.Common.utilities.LoadingUtils;
import com.talratix.anvayaacaremanager.Dashbord.MyAccount;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.Dashbord.Operations.Operations;
import com.talratix.anvayaacaremanager.Dashbord.Settings;
import com.talratix.anvayaacaremanager.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class ChatList extends AppCompatActivity {

    RecyclerView rv_chats;
    ChatListAdapter chatListAdapter;
    SegmentedButtonGroup segmentedChatButtonGroup;
    LoadingUtils loadingUtils;
    UserSession mUserSession;
    /**
     * Shared by reference with chatListAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<ChatInit> chatsList;

    public ChatList() {
        chatsList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        setTitle("Chat");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        rv_chats = findViewById(R.id.rv_chats);
        loadingUtils = new LoadingUtils(ChatList.this);
        mUserSession = MyApplication.getMyApplicationInstance().getUserSession();
        // Must run before getChatList, which calls notifyDataSetChanged on the adapter that
        // setAdapter creates.
        initRvChats();
        getChatList("Active");

        segmentedChatButtonGroup = (SegmentedButtonGroup) findViewById(R.id.segmentedChatButtonGroup);
        segmentedChatButtonGroup.setOnClickedButtonListener(new SegmentedButtonGroup.OnClickedButtonListener() {
            @Override
            public void onClickedButton(int position) {
                // Segment 0 loads "Active" chats and segment 1 loads "InActive" chats; any other
                // position does nothing.
                if (position == 0) {
                    getChatList("Active");
                }
                if (position == 1) {
                    getChatList("InActive");
                }
            }
        });
    }

    private void getChatList(final String status) {
        loadingUtils.show();
        // Cleared before the asynchronous fetch so rows from the previous status disappear at
        // once. The notify call is needed because the adapter reads this same list.
        chatsList.clear();
        chatListAdapter.notifyDataSetChanged();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        final CollectionReference chatRef = db.collection("ChatInit");
        // Both filters run on the server, and the status string must match stored values exactly,
        // including case.
        final Query chatQuery = chatRef.whereEqualTo("employeeID", mUserSession.getUserID()).whereEqualTo("status", status);
        chatQuery.get().addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(@NonNull Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    QuerySnapshot document = task.getResult();
                    if (document == null || document.isEmpty()) {
                        new Alert(ChatList.this, "No data found").show();
                        loadingUtils.hide();
                    } else {
                        // The loader is hidden before the rows are added; the single notify after
                        // the loop redraws them all at once.
                        loadingUtils.hide();
                        List<DocumentSnapshot> docs = document.getDocuments();
                        for (DocumentSnapshot doc : docs) {
                            ChatInit chat = new ChatInit(doc.getData());
                            // Applies the same two filters again to each mapped document, so only
                            // matching chats are added.
                            if (chat.getEmployeeID().equals(mUserSession.getUserID()) && chat.getStatus().equals(status)) {
                                chatsList.add(chat);
                            }
                        }
                        chatListAdapter.notifyDataSetChanged();
                    }
                } else if (task.getException() == null) {
                    new Alert(ChatList.this, "No data found").show();
                    loadingUtils.hide();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                // The alert shows the exception's localized message, and the loader is hidden on
                // this path too.
                new Alert(ChatList.this, e.getLocalizedMessage()).show();
                loadingUtils.hide();
            }
        });
    }

    private void initRvChats() {
        LinearLayoutManager chatsLayoutManager = new LinearLayoutManager(this);
        rv_chats.setLayoutManager(chatsLayoutManager);
        rv_chats.setItemAnimator(new DefaultItemAnimator());
        setAdapter();
    }

    private void setAdapter() {
        // Colors come from resources and are used for the avatar backgrounds in each row.
        int[] AndroidColors = getResources().getIntArray(R.array.androidcolors);
        chatListAdapter = new ChatListAdapter(this, AndroidColors, chatsList);
        rv_chats.setAdapter(chatListAdapter);
        chatListAdapter.setOnItemClickListener(new OnItemClickListener<ChatInit>() {
            @Override
            public void onItemClick(ChatInit item, int position) {
                Bundle mBundle = new Bundle();
                // The chosen chat's id is passed to ChatActivity under the key "ChatID".
                mBundle.putString("ChatID", item.getChatID());
                ChangeActivityHelper.changeActivity(ChatList.this, ChatActivity.class, false, mBundle);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up, Home and MyOrders all start Operations. No branch returns true, so the superclass
        // handler still runs for every item.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, Operations.class));
        }
        if (id == R.id.Home) {
            startActivity(new Intent(ChatList.this, Operations.class));
        }

        if (id == R.id.MyOrders) {
            startActivity(new Intent(ChatList.this, Operations.class));
        }

        if (id == R.id.Account) {
            startActivity(new Intent(ChatList.this, MyAccount.class));
        }

        if (id == R.id.action_settings) {
            startActivity(new Intent(ChatList.this, Settings.class));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back starts Operations instead of using the default behaviour. Because super is not
        // called, this activity is not finished and stays in the back stack.
        startActivity(new Intent(ChatList.this, Operations.class));
    }
}
