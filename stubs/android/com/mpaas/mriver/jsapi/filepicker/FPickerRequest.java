// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): what a pick asks for.
package com.mpaas.mriver.jsapi.filepicker;

public class FPickerRequest {
    /** A file, or a folder (to place a file in). */
    public enum EPickerOption {
        EPICKER_OPTION_FILE, EPICKER_OPTION_FOLDER
    }
}
