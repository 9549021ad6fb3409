// Stand-in for the SearchableSpinner library (not served here): listener for the chosen position.
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

import android.view.View;

public interface OnItemSelectedListener {

    void onItemSelected(View view, int position, long id);

    void onNothingSelected();
}
