// Stand-in for Mriver's file-type matcher (the mPaaS mini-program engine; not served): a file's type
// from its first bytes (the image formats), else from its extension.
package com.mpaas.mriver.jsapi.util.filetype;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileMatcher {
    public static FileMatcher newInstance() {
        return new FileMatcher();
    }

    public FileType matcher(File file) {
        byte[] head = new byte[12];
        int n = 0;
        try (InputStream in = new FileInputStream(file)) {
            n = Math.max(0, in.read(head));
        } catch (IOException ignored) {
            // unreadable: matched by its name below
        }
        if (n >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return new FileType("image/jpeg");
        }
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return new FileType("image/png");
        }
        if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return new FileType("image/gif");
        }
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return new FileType("image/webp");
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return new FileType(mime == null ? "application/octet-stream" : mime);
    }

    public static class FileType {
        private final String mime;

        FileType(String mime) {
            this.mime = mime;
        }

        public String getMime() {
            return mime;
        }
    }
}
