/*
 * Builds a picker dialog that offers taking a picture, choosing a photo, taking a video and
 * choosing a video, limited to the ITEM_ codes the caller asks for. The chosen entry and its Uri
 * are passed to OnItemPicked. preparePicker must run before show or onPermissionsResult, because
 * both use the mPickerDialog it creates. The dialog reports its own entry ids, 10 to 13, and the
 * close listener maps each one back to the matching ITEM_ constant.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.app.Activity;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.talratix.anvayaacaremanager.R;
import com.robertlevonyan.components.picker.ItemModel;
import com.robertlevonyan.components.picker.OnPickerCloseListener;
import com.robertlevonyan.components.picker.PickerDialog;

import java.util.ArrayList;

public class Picker {
    private Activity mActivity;
    private OnItemPicked mOnItemPicked;
    private PickerDialog mPickerDialog;

    public Picker(Activity activity) {
        mActivity = activity;
    }

    /**
     * These are the codes callers pass to preparePicker and receive in onPick; they are separate
     * from the ids 10 to 13 that the dialog itself uses.
     */
    public static final int ITEM_CAMERA = 1001;
    public static final int ITEM_GALLERY = 1002;
    public static final int ITEM_VIDEO = 1003;
    public static final int ITEM_VIDEO_GALLERY = 1004;

    public void preparePicker(ArrayList<Integer> itemIds, OnItemPicked onItemPicked) {
        this.mOnItemPicked = onItemPicked;
        ArrayList<ItemModel> array = new ArrayList<>();
        // The first argument, 10 to 13, is the id the dialog hands back in onPickerClosed.
        ItemModel cameraItem = new ItemModel(10,
                "Take Picture", 0, true,
                2, R.color.colorAccent);

        ItemModel galleryItem = new ItemModel(11,
                "Choose Photo", 0, true,
                2, R.color.colorAccent);

        ItemModel cameraVideo = new ItemModel(12,
                "Take Video", 0, true,
                2, R.color.colorAccent);

        ItemModel videoItem = new ItemModel(13,
                "Choose Video", 0, true,
                2, R.color.colorAccent);

        // Entries appear in the order of itemIds. Unknown codes are skipped, and a code that
        // appears twice adds the same entry twice.
        for (int itemId : itemIds) {
            if (itemId == ITEM_CAMERA) {
                array.add(cameraItem);
            }
            if (itemId == ITEM_GALLERY) {
                array.add(galleryItem);
            }
            if (itemId == ITEM_VIDEO) {
                array.add(cameraVideo);
            }
            if (itemId == ITEM_VIDEO_GALLERY) {
                array.add(videoItem);
            }
        }
        // The cast requires mActivity to be an AppCompatActivity; any other Activity throws
        // ClassCastException here.
        mPickerDialog = new PickerDialog.Builder((AppCompatActivity) mActivity)
            .setTitle("")
            .setListType(0, 0)
            .setItems(array)
            .setDialogStyle(20)
            .create();

        mPickerDialog.setOnPickerCloseListener(new OnPickerCloseListener() {
            @Override
            public void onPickerClosed(int itemId, Uri uri) {
                // Any id outside 10 to 13 produces no callback.
                switch (itemId) {
                    case 10:
                        mOnItemPicked.onPick(ITEM_CAMERA, uri);
                        break;
                    case 11:
                        mOnItemPicked.onPick(ITEM_GALLERY, uri);
                        break;
                    case 12:
                        mOnItemPicked.onPick(ITEM_VIDEO, uri);
                        break;
                    case 13:
                        mOnItemPicked.onPick(ITEM_VIDEO_GALLERY, uri);
                        break;
                }
            }
        });
    }

    public void show() {
        mPickerDialog.show();
    }

    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The activity must forward its permission results here for the dialog to receive them.
        mPickerDialog.onPermissionsResult( requestCode,  permissions,  grantResults);
    }

    public interface OnItemPicked {
        void onPick(int itemId, Uri uri);
    }
}
