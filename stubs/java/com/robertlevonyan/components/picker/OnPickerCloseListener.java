// Stand-in for com.robertlevonyan.components.picker.OnPickerCloseListener (MediaPicker, not served here):
// told which item was used and the Uri of what it brought back.
package com.robertlevonyan.components.picker;

import android.net.Uri;

public interface OnPickerCloseListener {
    void onPickerClosed(int type, Uri uri);
}
