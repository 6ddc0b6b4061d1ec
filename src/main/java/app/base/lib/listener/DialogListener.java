/*
 * Callback with a single method, run once an edit has been saved.
 */
package app.base.lib.listener;

public interface DialogListener {
    void onSaved();
}
