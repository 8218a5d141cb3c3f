// Stand-in for com.robertlevonyan.components.picker.PickerDialog (MediaPicker, not served here): a dialog listing
// the items; choosing one starts the system's camera (ACTION_IMAGE_CAPTURE), video camera (ACTION_VIDEO_CAPTURE)
// or picker (ACTION_GET_CONTENT for images or videos) and hands the result's Uri to the OnPickerCloseListener.
// A camera photo that comes back as a Bitmap is saved to a file in the app's cache folder first. When the app
// declares the CAMERA permission and it is not granted yet, it is asked for; the host passes the answer to
// onPermissionsResult, which then goes on with the chosen item.
package com.robertlevonyan.components.picker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class PickerDialog extends DialogFragment {
    private static final String TAG = "PickerDialog";
    private static final int RC_PICK = 7101;
    private static final int RC_CAMERA_PERMISSION = 7102;

    private AppCompatActivity activity;
    private String title;
    private ArrayList<ItemModel> items;
    private OnPickerCloseListener onPickerCloseListener;
    private ItemModel chosen;

    public PickerDialog() {
    }

    public void setOnPickerCloseListener(OnPickerCloseListener listener) {
        onPickerCloseListener = listener;
    }

    public void show() {
        show(activity.getSupportFragmentManager(), TAG);
    }

    /** The host's permission answers; only the camera request this dialog made is acted on. */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RC_CAMERA_PERMISSION || chosen == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                dismissAllowingStateLoss();
                return;
            }
        }
        if (grantResults.length > 0) {
            launch(chosen);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (items == null) { // recreated by the system without its builder's settings: closed in onStart
            items = new ArrayList<>();
        }
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<ItemModel>(requireContext(), android.R.layout.simple_list_item_1, items) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ItemModel item = getItem(position);
                view.setText(item.itemLabel);
                view.setCompoundDrawablesWithIntrinsicBounds(item.itemIcon, 0, 0, 0);
                view.setCompoundDrawablePadding(view.getPaddingLeft());
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(items.get(position));
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(list);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity == null) {
            dismissAllowingStateLoss();
        }
    }

    private void choose(ItemModel item) {
        chosen = item;
        boolean camera = item.type == ItemModel.ITEM_CAMERA || item.type == ItemModel.ITEM_VIDEO;
        if (camera && declaresCameraPermission()
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, RC_CAMERA_PERMISSION);
            return;
        }
        launch(item);
    }

    private boolean declaresCameraPermission() {
        try {
            PackageInfo info = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void launch(ItemModel item) {
        Intent intent;
        switch (item.type) {
            case ItemModel.ITEM_CAMERA:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                break;
            case ItemModel.ITEM_VIDEO:
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                break;
            case ItemModel.ITEM_VIDEO_GALLERY:
                intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("video/*");
                break;
            default:
                intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
                break;
        }
        if (getDialog() != null) {
            getDialog().hide();
        }
        startActivityForResult(intent, RC_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_PICK) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getData() != null) {
                uri = data.getData();
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                uri = save((Bitmap) data.getExtras().get("data"));
            }
        }
        if (uri != null && onPickerCloseListener != null) {
            onPickerCloseListener.onPickerClosed(chosen.type, uri);
        }
        dismissAllowingStateLoss();
    }

    private Uri save(Bitmap bitmap) {
        File dir = new File(requireContext().getCacheDir(), "picker-" + System.nanoTime());
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            if (!dir.mkdirs()) {
                throw new IOException("Cannot make " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            Log.e(TAG, "Cannot save the photo", e);
            return null;
        }
    }

    public static class Builder {
        private final AppCompatActivity activity;
        private String title;
        private ArrayList<ItemModel> items = new ArrayList<>();

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** List or grid, and the grid's columns, in the library; the stand-in always shows a list. */
        public Builder setListType(int listType, int columns) {
            return this;
        }

        public Builder setItems(ArrayList<ItemModel> items) {
            this.items = new ArrayList<>(items);
            return this;
        }

        /** The library's dialog shapes; the stand-in uses the platform dialog. */
        public Builder setDialogStyle(int dialogStyle) {
            return this;
        }

        public PickerDialog create() {
            PickerDialog dialog = new PickerDialog();
            dialog.activity = activity;
            dialog.title = title;
            dialog.items = items;
            return dialog;
        }
    }
}
