// Stand-in for Ariver / Mriver (the mPaaS mini-program engine; not served). Copy buffers and quiet closes.
package com.alibaba.ariver.kernel.common.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    public static byte[] getBuf(int size) {
        return new byte[size];
    }

    /** Buffers are not pooled here: a returned buffer is left to the garbage collector. */
    public static void returnBuf(byte[] buf) {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do: the stream is done with
        }
    }
}
