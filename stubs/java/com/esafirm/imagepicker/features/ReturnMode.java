// Stand-in for com.esafirm.imagepicker.features.ReturnMode (esafirm ImagePicker, not served here): NONE, the only
// mode the app uses, returns the picked images once the user has finished picking.
package com.esafirm.imagepicker.features;

public enum ReturnMode {
    NONE
}
