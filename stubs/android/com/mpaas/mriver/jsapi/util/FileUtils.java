// Stand-in for Mriver's file helper (the mPaaS mini-program engine; not served): a file's bytes.
package com.mpaas.mriver.jsapi.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtils {
    /** The file's bytes; null when it cannot be read. */
    public static byte[] fileToByte(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
