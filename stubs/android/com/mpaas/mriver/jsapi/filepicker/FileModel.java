// Stand-in for Mriver's file picker (the mPaaS mini-program engine; not served): one row of the picker's
// list, a file or a folder, with the kind and icon of a file taken from its extension.
package com.mpaas.mriver.jsapi.filepicker;

import com.mpaas.mriver.jsapi.R;

import java.io.File;
import java.util.Locale;

public class FileModel {
    public enum EFileType {
        EImage, EVideo, EAudio, EDocument, EOther
    }

    public String name;
    public String absolutePath;
    public boolean isDirectory;
    public int subFileCount;
    public long lastModified;
    public long fileSize;

    public FileModel(File file) {
        name = file.getName();
        absolutePath = file.getAbsolutePath();
        isDirectory = file.isDirectory();
        String[] children = isDirectory ? file.list() : null;
        subFileCount = children == null ? 0 : children.length;
        lastModified = file.lastModified();
        fileSize = isDirectory ? 0 : file.length();
    }

    public EFileType getFileType() {
        return getFileType(name);
    }

    public int getIconResourceId() {
        return getIconResourceId(getFileType());
    }

    public boolean isSameFileOf(FileModel other) {
        return other != null && absolutePath != null && absolutePath.equals(other.absolutePath);
    }

    public static EFileType getFileType(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg": case "jpeg": case "png": case "gif": case "webp": case "bmp":
                return EFileType.EImage;
            case "mp4": case "mov": case "3gp": case "mkv":
                return EFileType.EVideo;
            case "mp3": case "aac": case "wav": case "m4a":
                return EFileType.EAudio;
            case "pdf": case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "txt": case "csv":
                return EFileType.EDocument;
            default:
                return EFileType.EOther;
        }
    }

    public static int getIconResourceId(EFileType type) {
        return type == EFileType.EDocument ? R.mipmap.file_picker_document : R.mipmap.common_icon;
    }
}
