/*
 * Builds the folder list in one pass over MediaStore's image rows. Each row with a path becomes
 * one AlbumImage, added both to the all-images folder and to the folder of its parent directory.
 * Every folder is then indexed by its list position and its images are sorted. The same AlbumImage
 * object sits in two lists, so a change to it shows in both folders.
 */
package com.garravex.mobile.album.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.garravex.mobile.album.entity.AlbumFolder;
import com.garravex.mobile.album.entity.AlbumImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore into folders: the first folder holds every image,
 * the others one directory each; images newest first.
 */
public final class AlbumScanner {

    private static final AlbumScanner INSTANCE = new AlbumScanner();

    private AlbumScanner() {
    }

    public static AlbumScanner getInstance() {
        return INSTANCE;
    }

    public List<AlbumFolder> loadFolders(Context context) {
        AlbumFolder all = new AlbumFolder();
        all.setIndex(0);
        all.setName("所有图片");
        Map<String, AlbumFolder> byDir = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN};
        // No selection or sort order is given, so every image row comes back in the provider's
        // order; the sort happens at the end. Columns are read by index in this projection's
        // order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    AlbumImage image = new AlbumImage();
                    image.setPath(path);
                    image.setDisplayName(cursor.getString(1));
                    image.setDateTaken(cursor.getLong(2));
                    all.addImage(image);
                    File dir = new File(path).getParentFile();
                    String dirName = dir != null ? dir.getName() : "";
                    // Folders are keyed by the full directory path, so two directories with the
                    // same last name stay separate. A path with no parent is grouped under the
                    // empty key and name.
                    String dirKey = dir != null ? dir.getPath() : "";
                    AlbumFolder folder = byDir.get(dirKey);
                    if (folder == null) {
                        folder = new AlbumFolder();
                        folder.setName(dirName);
                        byDir.put(dirKey, folder);
                    }
                    folder.addImage(image);
                }
            } finally {
                cursor.close();
            }
        }
        List<AlbumFolder> folders = new ArrayList<>();
        folders.add(all);
        folders.addAll(byDir.values());
        // Indexes follow list order: for /a/x.jpg, /b/y.jpg, /a/z.jpg the result is all (3 images,
        // index 0), a (2, index 1), b (1, index 2). Without a cursor it is only the empty
        // all-images folder.
        for (int i = 0; i < folders.size(); i++) {
            AlbumFolder folder = folders.get(i);
            folder.setIndex(i);
            Collections.sort(folder.getImages());
        }
        return folders;
    }
}
