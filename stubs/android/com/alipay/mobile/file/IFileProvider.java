// Stand-in for mPaaS's file provider (mPaaS, a host framework, is not served): the app's own root folder
// for the files a mini-app saves.
package com.alipay.mobile.file;

import java.io.File;

public interface IFileProvider {
    File getRootFile();
}
