// Stand-in for the TastyToast library (not served here): makeText shows a plain Toast and returns it.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_LONG = 1;
    public static final int SUCCESS = 1;
    public static final int ERROR = 3;

    /** Shows the text at once; length is Toast's (1 = long). The type (SUCCESS, ERROR) does not change the look. */
    public static Toast makeText(Context context, String text, int length, int type) {
        Toast toast = Toast.makeText(context, text, length);
        toast.show();
        return toast;
    }
}
