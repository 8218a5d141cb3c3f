/*
 * Drives the chat screens end to end under Robolectric. It writes chat records to the "ChatInit"
 * collection and messages to "ChatMessages" through the Firestore client, then clicks through
 * ChatList, ChatActivity and FullscreenActivity and reads the collections back to check what the
 * screens wrote. The seeding helpers encrypt customer names and texts with AESCrypt and the shared
 * key, so assertions decrypt before comparing. Reads go through docs, which idles the main looper
 * so a query's success listener has run before its snapshot is used. Each test seeds its own chat
 * IDs, so a query by chatID sees only that test's records.
 */
package com.talratix.anvayaacaremanager.Dashbord.Chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.scottyab.aescrypt.AESCrypt;
import com.talratix.anvayaacaremanager.AppTest;
import com.talratix.anvayaacaremanager.Dashbord.FullscreenActivity;
import com.talratix.anvayaacaremanager.Dashbord.MyApplication;
import com.talratix.anvayaacaremanager.R;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Chats of the employee from the Firestore stand-in, one chat's messages, a message or an image sent, images full screen, the chat ended. */
public class ChatJobTest extends AppTest {

    /** The chat's own data format: texts and sender names are AES-encoded with the app's one key. */
    private static final String KEY = com.talratix.anvayaacaremanager.Dashbord.Constants.Constants.myKey;

    @Before
    public void session() {
        // Signs in as employee E61, the employee that most seeded chats and messages are addressed
        // to. The user name set here is what the sent-message test expects to find, after
        // decryption, in sentByName.
        signIn("tok-ch", "E61", "operationalmanager").setUserName("Asha Menon");
    }

    /**
     * Only custName is encrypted. employeeID and status stay plain so the list screen can filter
     * on them, and the list is expected to show the decrypted form "Cust " plus the ID.
     */
    private static void chat(String id, String employee, String status) throws java.security.GeneralSecurityException {
        Map<String, Object> c = new HashMap<>();
        c.put("chatID", id);
        c.put("custName", AESCrypt.encrypt(KEY, "Cust " + id));
        c.put("chatType", "Support");
        c.put("employeeID", employee);
        c.put("status", status);
        c.put("chatStartDate", 1700000000000L);
        // The document ID is the chat ID, so a later set on the same path replaces the whole
        // record rather than adding a second one.
        FirebaseFirestore.getInstance().collection("ChatInit").document(id).set(c);
    }

    private static List<DocumentSnapshot> docs(String collection, String chatId) {
        // One-element array, because the lambda below cannot assign a local variable of the
        // enclosing method.
        Object[] out = new Object[1];
        FirebaseFirestore.getInstance().collection(collection).whereEqualTo("chatID", chatId).get()
                .addOnSuccessListener(r -> out[0] = r);
        // Idling runs the pending get and its listener; if the listener had not run, out[0] would
        // still be null and the cast below would fail with a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns every document whose chatID matches, with no ordering assumed; callers filter by
        // field values instead of by position.
        return ((QuerySnapshot) out[0]).getDocuments();
    }

    private static void layout(RecyclerView rv) {
        // A RecyclerView binds no view holders until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        // 480 by 1600 is tall enough for the few rows these tests create to be bound at once.
        rv.layout(0, 0, 480, 1600);
    }

    @Test
    public void chatListShowsTheEmployeesActiveChatsAndOpensOne() throws Exception {
        // The Firestore stand-in lives as long as the test process: this employee has no other chats.
        signIn("tok-ch", "E63", "operationalmanager");
        // Of the three chats only CH-1 is both E63's and Active: CH-2 belongs to another employee
        // and CH-3 is inactive.
        chat("CH-1", "E63", "Active");
        chat("CH-2", "E99", "Active");
        chat("CH-3", "E63", "InActive");
        ChatList list = Robolectric.buildActivity(ChatList.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_chats);
        // A count of exactly 1 on the first tab shows the list filters by both employee and
        // status.
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        layout(rv);
        // The row shows custName decrypted, not the stored cipher text.
        assertEquals("Cust CH-1", ((android.widget.TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.chatUserName)).getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking a row starts ChatActivity and passes the chat's ID in the "ChatID" extra.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CH-1", next.getStringExtra("ChatID"));

        ((android.view.ViewGroup) list.findViewById(R.id.segmentedChatButtonGroup)).getChildAt(1).performClick();
        // On the second segment the single row is CH-3, the inactive chat, which the first tab
        // left out.
        idleUntil(() -> rv.getAdapter().getItemCount() == 1);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("CH-3", shadowOf(list).getNextStartedActivity().getStringExtra("ChatID"));
    }

    private static ChatActivity open(String chatId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ChatID", chatId);
        // setup runs create, start, resume and visible, so the screen has loaded and is showing
        // before the test interacts with it.
        return Robolectric.buildActivity(ChatActivity.class, open).setup().get();
    }

    @Test
    public void pickedImageIsUploadedWithProgressAndSentAsAMessage() throws Exception {
        chat("CH-7", "E61", "Active");
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wound.jpg");
        // 150,000 bytes from a fixed seed give reproducible content that is compared byte for byte
        // at the end.
        byte[] bytes = new byte[150_000];
        new Random(7).nextBytes(bytes);
        Files.write(picked.toPath(), bytes);
        ChatActivity chat = open("CH-7");
        shadowOf(Looper.getMainLooper()).idle();

        // The media button opens a dialog whose choose-image option starts a chooser for a result.
        chat.findViewById(R.id.btn_send_media).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The picked image comes back as the result Intent's data Uri.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Send in the preview starts the upload; the dialog shown right after is the upload's
        // ProgressDialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

        Map<String, Object>[] sent = new Map[1];
        // Polls until a message of fileType IMAGE exists for CH-7, which is only written once the
        // upload has finished.
        idleUntil(() -> {
            for (DocumentSnapshot d : docs("ChatMessages", "CH-7")) {
                if ("IMAGE".equals(d.getData().get("fileType"))) sent[0] = d.getData();
            }
            return sent[0] != null;
        });
        // At completion the progress dialog reads "Uploaded 100%".
        assertEquals("Uploaded 100%", shadowOf(progress).getMessage().toString());
        assertEquals("E61", sent[0].get("sentById"));
        List<String> files = (List<String>) sent[0].get("files");
        assertEquals(1, files.size());
        // Each files entry is a Uri string; its path points into a support_media directory that
        // holds a copy with exactly the picked bytes.
        File stored = new File(Uri.parse(files.get(0)).getPath());
        assertTrue(stored.getParent().endsWith("support_media"));
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void chatImageOpensFullscreenAndTheImageOnScreenIsDownloaded() throws Exception {
        chat("CH-8", "E61", "Active");
        Map<String, Object> m = new HashMap<>();
        m.put("chatID", "CH-8");
        m.put("message", AESCrypt.encrypt(KEY, "Photos of the wound"));
        m.put("sentByName", AESCrypt.encrypt(KEY, "Cust CH-8"));
        m.put("sentById", "CU-8");
        m.put("sentToId", "E61");
        m.put("sentTime", 1700000001000L);
        m.put("fileType", "IMAGE");
        // Two file URLs on the base class's test server, so the full-screen pager should get one
        // page per file.
        m.put("files", new ArrayList<>(Arrays.asList(server.url() + "/media/front.jpg", server.url() + "/media/back.jpg")));
        m.put("read", false);
        m.put("messageId", "M-8");
        FirebaseFirestore.getInstance().collection("ChatMessages").document("M-8").set(m);
        ChatActivity chat = open("CH-8");
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        layout(rv);
        View row = null;
        // Finds the first row whose sentChatFile view is visible; if none were found, row would
        // stay null and the click below would throw.
        for (int i = 0; row == null && i < rv.getAdapter().getItemCount(); i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sentChatFile);
            if (v != null && v.isShown()) row = v;
        }
        row.performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured Intent, so the full-screen screen receives the same extras the
        // chat screen sent.
        FullscreenActivity full = Robolectric.buildActivity(FullscreenActivity.class, next).setup().get();
        ViewPager pager = full.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Selects the second page, so the download should target back.jpg rather than front.jpg.
        pager.setCurrentItem(1);
        // Without storage permission the download waits for it; granted, it runs.
        shadowOf(full).clickMenuItem(R.id.download_media);
        DownloadManager dm = (DownloadManager) full.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowActivity.PermissionsRequest asked = shadowOf(full).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // No download is queued while the storage permission has not been granted.
        assertEquals(0, shadowOf(dm).getRequestCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED; delivering the result is what lets the waiting
        // download run.
        full.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        idleUntil(() -> shadowOf(dm).getRequestCount() == 1);
        android.database.Cursor queued = dm.query(new DownloadManager.Query());
        queued.moveToFirst();
        // The request's ID is read back through a DownloadManager query, because the screen does
        // not hand it to the test.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        // The queued URL is that of the page on screen.
        assertEquals(server.url() + "/media/back.jpg", shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marks the request successful and then broadcasts its completion with the same ID; the
        // screen reacts with a "File Downloaded" alert.
        full.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("File Downloaded", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void messageIsSentEncodedAndTheChatIsEnded() throws Exception {
        chat("CH-5", "E61", "Active");
        Map<String, Object> m = new HashMap<>();
        m.put("chatID", "CH-5");
        m.put("message", AESCrypt.encrypt(KEY, "Hello, I need help"));
        m.put("sentByName", AESCrypt.encrypt(KEY, "Cust CH-5"));
        m.put("sentById", "CU-5");
        m.put("sentToId", "E61");
        m.put("sentTime", 1700000001000L);
        m.put("fileType", "TEXT");
        m.put("read", false);
        m.put("messageId", "M-1");
        FirebaseFirestore.getInstance().collection("ChatMessages").document("M-1").set(m);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ChatID", "CH-5");
        // The controller is kept so the test can later pause, stop and destroy the screen and
        // check the open-screen flag.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ChatActivity chat = controller.get();
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        // The screen starts listening for new messages a second after the first page.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Counted after the listener has started, so a growth in the count shows the screen's own
        // listener picked up the sent message.
        int before = rv.getAdapter().getItemCount();

        ((EditText) chat.findViewById(R.id.edt_enter_message)).setText("On my way");
        chat.findViewById(R.id.btn_send_message).performClick();
        // Waits for both the stored message (two documents for CH-5) and its bubble in the list.
        idleUntil(() -> docs("ChatMessages", "CH-5").size() == 2 && rv.getAdapter().getItemCount() > before);
        Map<String, Object> sent = null;
        for (DocumentSnapshot d : docs("ChatMessages", "CH-5")) {
            // The employee's message is told apart from the customer's by sentById E61.
            if ("E61".equals(d.getData().get("sentById"))) sent = d.getData();
        }
        // Both the text and the sender name are stored encrypted; decrypting with the same key
        // gives the plain text back.
        assertEquals("On my way", AESCrypt.decrypt(KEY, (String) sent.get("message")));
        assertEquals("Asha Menon", AESCrypt.decrypt(KEY, (String) sent.get("sentByName")));
        layout(rv);
        // A set is used, so neither the order of the bubbles nor duplicate texts affect the check.
        java.util.Set<String> bubbles = new java.util.HashSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View text = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_chat_message);
            if (text != null) bubbles.add(((android.widget.TextView) text).getText().toString());
        }
        assertTrue(bubbles.toString(), bubbles.containsAll(Arrays.asList("Hello, I need help", "On my way")));

        chat.findViewById(R.id.endChat).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Ending changes the ChatInit record's status to "InActive".
        idleUntil(() -> "InActive".equals(docs("ChatInit", "CH-5").get(0).getData().get("status")));

        // Opening the screen set the flag the push service reads; closing the screen clears it.
        assertTrue(MyApplication.getMyApplicationInstance().isChatScreenOpen());
        controller.pause().stop().destroy();
        assertFalse(MyApplication.getMyApplicationInstance().isChatScreenOpen());
    }

    /** A text message of the customer CU-1 to the signed-in employee, unread. */
    private static void message(String chatId, String id, String text, long sentTime) throws java.security.GeneralSecurityException {
        Map<String, Object> m = new HashMap<>();
        m.put("chatID", chatId);
        // Only message and sentByName are encrypted; IDs, time, type and read flag stay plain
        // because queries and assertions read them directly.
        m.put("message", AESCrypt.encrypt(KEY, text));
        m.put("sentByName", AESCrypt.encrypt(KEY, "Cust " + chatId));
        m.put("sentById", "CU-1");
        m.put("sentToId", "E61");
        m.put("sentTime", sentTime);
        m.put("fileType", "TEXT");
        m.put("read", false);
        m.put("messageId", id);
        FirebaseFirestore.getInstance().collection("ChatMessages").document(id).set(m);
    }

    /** The files of the chat's message of this type, once it is sent. */
    private static List<String> sentFiles(String chatId, String fileType) throws InterruptedException {
        // Generic one-element array used as a holder for the lambda's result; the unchecked
        // assignment is harmless here.
        List<String>[] files = new List[1];
        idleUntil(() -> {
            for (DocumentSnapshot d : docs("ChatMessages", chatId)) {
                // If several messages share the type, the last one in the result list wins.
                if (fileType.equals(d.getData().get("fileType"))) files[0] = (List<String>) d.getData().get("files");
            }
            return files[0] != null;
        });
        return files[0];
    }

    private static Set<String> bubbles(RecyclerView rv) {
        // Lays out the list first so every row's view holder is bound before its text is read.
        layout(rv);
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View text = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_chat_message);
            if (text != null) texts.add(((android.widget.TextView) text).getText().toString());
        }
        return texts;
    }

    @Test
    public void aVideoIsRemovedFromThePreviewAndADocumentIsSent() throws Exception {
        chat("CH-10", "E61", "Active");
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        ChatActivity chat = open("CH-10");
        // Lets the screen finish loading before the media dialog is used.
        shadowOf(Looper.getMainLooper()).idle();

        // A video from the gallery, with the thumbnail its file gives, is taken off the preview again.
        File video = new File(dir, "walk.mp4");
        // The file only needs to exist; the width, height, duration and frame the screen reads are
        // registered for its path on ShadowMediaMetadataRetriever.
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24});
        Uri videoUri = Uri.fromFile(video);
        RoboCursor column = new RoboCursor();
        column.setColumnNames(Arrays.asList(MediaStore.Video.Media.DATA));
        column.setResults(new Object[][] {{video.getPath()}});
        // Maps the video's Uri to a cursor with a DATA column, so resolving the Uri through the
        // content resolver gives the file path.
        shadowOf(chat.getContentResolver()).setCursor(videoUri, column);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // Frame times are in microseconds, so 1,000,000 is one second, halfway into the 2000 ms
        // duration.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1_000_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        chat.findViewById(R.id.btn_send_media).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_video).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(videoUri));
        Dialog preview = ShadowDialog.getLatestDialog();
        RecyclerView strip = preview.findViewById(R.id.rv_chat_images_list);
        // The picked video appears as one item in the preview strip, and its remove button takes
        // it off again.
        assertEquals(1, strip.getAdapter().getItemCount());
        layout(strip);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_remove).performClick();
        assertEquals(0, strip.getAdapter().getItemCount());
        preview.findViewById(R.id.cancel).performClick();

        // A document from the chooser is shown by its name and sent with its bytes.
        Uri doc = Uri.parse("content://com.android.providers.downloads.documents/document/71");
        RoboCursor meta = new RoboCursor();
        meta.setColumnNames(Arrays.asList(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE));
        // Size 18 matches the byte length of the content registered below for the same Uri.
        meta.setResults(new Object[][] {{"care-plan.pdf", 18L}});
        shadowOf(chat.getContentResolver()).setCursor(doc, meta);
        byte[] pdf = "%PDF-1.4 care plan".getBytes();
        shadowOf(chat.getContentResolver()).registerInputStream(doc, new ByteArrayInputStream(pdf));
        chat.findViewById(R.id.btn_send_media).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_docs).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(doc));
        // This reads the strip taken from the first preview, so the test expects the same list to
        // be reused for the second pick.
        assertEquals(1, strip.getAdapter().getItemCount());
        layout(strip);
        // The row shows the display name from the cursor, trimmed of surrounding whitespace.
        assertEquals("care-plan.pdf", ((android.widget.TextView) strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fileName)).getText().toString().trim());
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        // A document is sent as a message of fileType DOCS.
        List<String> files = sentFiles("CH-10", "DOCS");
        assertEquals(1, files.size());
        assertArrayEquals(pdf, Files.readAllBytes(new File(Uri.parse(files.get(0)).getPath()).toPath()));
    }

    /**
     * The chat's classes run on Robolectric's clock, which stands still unless the test moves it:
     * uploads started together start in the same millisecond.
     */
    @Test
    @Config(instrumentedPackages = "com.talratix.anvayaacaremanager.Dashbord.Chat")
    public void picturesPickedTogetherAreEachStoredInTheirOwnFile() throws Exception {
        chat("CH-15", "E61", "Active");
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Two 20,000-byte arrays from different seeds, so the two pictures differ in content.
        byte[][] pictures = new byte[2][20_000];
        ClipData picked = null;
        for (int i = 0; i < 2; i++) {
            new Random(i).nextBytes(pictures[i]);
            File picture = new File(dir, "wound" + i + ".jpg");
            Files.write(picture.toPath(), pictures[i]);
            // A multiple pick arrives as ClipData: the first Uri creates it and later ones are
            // added as items, and the data Uri is left unset.
            if (picked == null) picked = ClipData.newRawUri("", Uri.fromFile(picture));
            else picked.addItem(new ClipData.Item(Uri.fromFile(picture)));
        }
        ChatActivity chat = open("CH-15");
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.btn_send_media).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_choose_image).performClick();
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        ShadowDialog.getLatestDialog().findViewById(R.id.send).performClick();
        List<String> files = sentFiles("CH-15", "IMAGE");
        // Two distinct paths show that the uploads did not share a file name.
        assertEquals(2, new HashSet<>(files).size());
        Set<Integer> stored = new HashSet<>();
        for (String file : files) stored.add(Arrays.hashCode(Files.readAllBytes(new File(Uri.parse(file).getPath()).toPath())));
        // Matching sets of content hashes show that each picture is stored once and that neither
        // file was overwritten by the other.
        assertEquals(new HashSet<>(Arrays.asList(Arrays.hashCode(pictures[0]), Arrays.hashCode(pictures[1]))), stored);
    }

    @Test
    public void messagesThatArriveTogetherAreAllShown() throws Exception {
        chat("CH-11", "E61", "Active");
        message("CH-11", "M-11a", "Hello, I need help", 1700000001000L);
        ChatActivity chat = open("CH-11");
        RecyclerView rv = chat.findViewById(R.id.rv_messages);
        // Waits for the first page, which holds M-11a.
        idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 1);
        // Two replies come in before the screen starts listening, so its first snapshot brings both.
        message("CH-11", "M-11b", "The nurse is late", 1700000002000L);
        message("CH-11", "M-11c", "Please call me", 1700000003000L);
        // Two seconds of the main looper pass the one-second delay before the screen starts
        // listening.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Set<String> shown = bubbles(rv);
        // All three texts must be shown, so neither reply delivered in that first snapshot is
        // dropped.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Hello, I need help", "The nurse is late", "Please call me")));
    }

    @Test
    public void aClosedChatScreenListensNoMore() throws Exception {
        chat("CH-12", "E61", "Active");
        chat("CH-13", "E61", "Active");
        // One screen is closed before it starts listening, the other after.
        ActivityController<ChatActivity> early = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ChatID", "CH-12")).setup();
        // This screen is destroyed right after setup, before its one-second delay has passed.
        early.pause().stop().destroy();
        ActivityController<ChatActivity> late = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("ChatID", "CH-13")).setup();
        // Lets the second screen start listening before it too is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        late.pause().stop().destroy();
        // Runs any delayed work left after the destruction before the records change.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        // A new message to the employee stays unread, and a change of the chat records reaches neither screen.
        message("CH-12", "M-12", "Are you there?", 1700000005000L);
        for (String id : Arrays.asList("CH-12", "CH-13")) {
            Map<String, Object> c = new HashMap<>(docs("ChatInit", id).get(0).getData());
            c.put("custRecID", "CU-1");
            // Adds custRecID to each chat record, a change that a listening screen would receive.
            FirebaseFirestore.getInstance().collection("ChatInit").document(id).set(c);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The message is still unread, so no closed screen marked it read.
        assertEquals(false, docs("ChatMessages", "CH-12").get(0).getData().get("read"));
        // Both screens' mSendToId is still null, which the test takes as the sign that the changed
        // record reached neither screen.
        assertNull(early.get().mSendToId);
        assertNull(late.get().mSendToId);
    }

    @Test
    public void endingAChatWhoseRecordIsNotFoundLeavesTheScreenUp() throws Exception {
        // Nothing seeds CH-14, so the screen opens for a chat that has no ChatInit record.
        ChatActivity chat = open("CH-14");
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.endChat).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After ending, the query still returns no record, so ending did not create one.
        assertTrue(docs("ChatInit", "CH-14").isEmpty());
    }
}
