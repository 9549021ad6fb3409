// Stand-in for the SearchableSpinner library (not served here): the adapter gives the view shown for the selection.
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

import android.view.View;

public interface ISpinnerSelectedView {

    View getSelectedView(int position);
}
