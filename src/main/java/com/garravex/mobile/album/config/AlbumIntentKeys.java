package com.garravex.mobile.album.config;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.garravex.mobile.album.AlbumActivity;

/**
 * How the album picker is opened and what it answers: MAX_COUNT caps the pick, the picked paths
 * come back under RESULT_IMAGES.
 */
public final class AlbumIntentKeys {

    public static final String MAX_COUNT = "album_max_count";
    public static final String RESULT_IMAGES = "album_result_images";
    /** The result's key as the callers read it. */
    public static final String OUTPUT_IMAGE_PATH_LIST = RESULT_IMAGES;

    private AlbumIntentKeys() {
    }

    public static void openAlbum(Fragment fragment, int requestCode, int maxCount) {
        Intent intent = new Intent(fragment.requireContext(), AlbumActivity.class);
        intent.putExtra(MAX_COUNT, maxCount);
        fragment.startActivityForResult(intent, requestCode);
    }
}
