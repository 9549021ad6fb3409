// Stand-in for the Compresser library (not served here): re-encodes an image file as JPEG at the
// given quality into a new file in the temp (cache) directory and calls back with its path.
package com.van.fanyu.library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compresser {

    private final int quality;
    private final String path;

    public Compresser(int quality, String path) {
        this.quality = quality;
        this.path = path;
    }

    /** Runs on the calling thread. */
    public void doCompress(CompleteListener listener) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File out = new File(System.getProperty("java.io.tmpdir"), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        listener.onSuccess(out.getPath());
    }

    public interface CompleteListener {
        void onSuccess(String path);
    }
}
