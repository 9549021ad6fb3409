// Stand-in for the PrettyDialog library (not served here): called when a dialog button is tapped.
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {

    void onClick();
}
