// Stand-in for com.robertlevonyan.components.picker.ItemModel (MediaPicker, not served here): one choice of a
// PickerDialog: what it does (ITEM_CAMERA, ITEM_GALLERY, ITEM_VIDEO or ITEM_VIDEO_GALLERY), its label and icon.
package com.robertlevonyan.components.picker;

public class ItemModel {
    public static final int ITEM_CAMERA = 10;
    public static final int ITEM_GALLERY = 11;
    public static final int ITEM_VIDEO = 12;
    public static final int ITEM_VIDEO_GALLERY = 13;

    final int type;
    final String itemLabel;
    final int itemIcon;

    /** The background arguments style the library's own tiles; the stand-in's plain list does not use them. */
    public ItemModel(int type, String itemLabel, int itemIcon, boolean hasBackground, int backgroundType, int itemBackgroundColor) {
        this.type = type;
        this.itemLabel = itemLabel;
        this.itemIcon = itemIcon;
    }
}
