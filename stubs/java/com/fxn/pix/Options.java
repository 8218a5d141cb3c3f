// Stand-in for com.fxn.pix.Options (Pix, not served here): the settings of one Pix.start call; the app sets only
// the request code its onActivityResult checks.
package com.fxn.pix;

public class Options {
    int requestCode;

    public static Options init() {
        return new Options();
    }

    public Options setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
