// Stand-in for the TedBottomPicker library (not served here): a dialog listing the device's images
// (MediaStore.Images); the picked image's file Uri goes to the listener.
package gun0912.tedbottompicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images only by file name, newest first, with no thumbnails and no camera or gallery
 * tiles. The library's bottom sheet shows a grid of thumbnails, which by default begins with
 * camera and gallery tiles.
 */
public class TedBottomPicker {

    private final Builder builder;

    private TedBottomPicker(Builder builder) {
        this.builder = builder;
    }

    /** Shows the list (as a plain dialog; the fragment manager is not needed). */
    public void show(FragmentManager fragmentManager) {
        final List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Cursor cursor = builder.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (builder.listener != null) {
                            builder.listener.onImageSelected(Uri.fromFile(new File(paths.get(which))));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    public static class Builder {
        private final Context context;
        private OnImageSelectedListener listener;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Height of the original bottom sheet; the dialog does not use it. */
        public Builder setPeekHeight(int peekHeight) {
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public TedBottomPicker create() {
            return new TedBottomPicker(this);
        }
    }
}
