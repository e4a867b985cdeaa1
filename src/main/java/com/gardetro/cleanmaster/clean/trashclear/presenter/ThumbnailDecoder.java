/*
 * Makes a preview bitmap of a file. A video gets the platform's mini thumbnail frame; any other
 * file is decoded with a power-of-two sample size. Both kinds are center-cropped to the requested
 * size by extractThumbnail, and any failure, including running out of memory, gives null.
 */
package com.gardetro.cleanmaster.clean.trashclear.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.gardetro.cleanmaster.clean.filemanager.FileTypeHelper;

import java.io.File;

/** Small previews of image and video files for the junk media dialog. */
class ThumbnailDecoder {

    private ThumbnailDecoder() {
    }

    /** A preview of about width x height, or null when the file cannot be decoded. */
    static Bitmap decode(String path, int width, int height) {
        try {
            if (FileTypeHelper.isVideoFile(new File(path))) {
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, width, height);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass reads the image's size without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // The sample doubles while the image, halved once more, still covers the target in
            // both directions. A 4000x3000 image at 200x200 gets sample 8 (500x375), because 16
            // would give 250x187, below 200 in height.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
        } catch (Throwable e) {
            return null;
        }
    }
}
