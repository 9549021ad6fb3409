// Stand-in for the SearchableSpinner library (not served here): told when the list opens and closes.
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

public interface IStatusListener {

    void spinnerIsOpening();

    void spinnerIsClosing();
}
