// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): a tap on a row of the
// picker's list.
package com.mpaas.mriver.jsapi.filepicker.listeners;

import com.mpaas.mriver.jsapi.filepicker.FileModel;

public interface OnFileItemClickListener {
    void directoryItemClicked(FileModel fileModel);

    void fileItemClicked(FileModel fileModel);
}
