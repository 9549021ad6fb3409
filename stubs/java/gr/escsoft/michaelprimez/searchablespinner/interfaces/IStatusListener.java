// Stand-in for the SearchableSpinner library (not served here): a() when the list opens, b() when it closes.
package gr.escsoft.michaelprimez.searchablespinner.interfaces;

public interface IStatusListener {

    void a();

    void b();
}
