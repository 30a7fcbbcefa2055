// Stand-in for mPaaS Nebula (the H5 container; mPaaS is not served). Shares a local file by content Uri.
package com.alipay.mobile.nebula.provider;

import android.net.Uri;

import java.io.File;

public interface H5NebulaFileProvider {
    Uri getUriForFile(File file);
}
