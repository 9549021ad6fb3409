// Stand-in for the RevealEditText library's UITools (not served here): dp to px.
package gr.escsoft.michaelprimez.revealedittext.tools;

import android.content.Context;

public class UITools {

    /** Converts dp to pixels for the context's display. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
