package base.listener;

import app.base.lib.listener.DialogListener;

/**
 * Base of the listeners told when an edit has been saved; subclasses add what follows.
 */
public class EditBaseListener implements DialogListener {
    @Override
    public void onSaved() {
    }
}
