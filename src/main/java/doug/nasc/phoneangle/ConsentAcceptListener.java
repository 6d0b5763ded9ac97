/*
 * Handles the accept button of the consent dialog: it stores consent as true and, only when
 * refreshAfter is set, rebuilds the menu screen.
 */
package doug.nasc.phoneangle;

import android.content.DialogInterface;

class ConsentAcceptListener implements  DialogInterface.OnClickListener {
    final ConsentManager manager;
    /**
     * True when the dialog comes from the launch check and false when the menu's revoke button
     * opens it, so the menu is not rebuilt over itself.
     */
    final boolean refreshAfter;
    ConsentAcceptListener(ConsentManager m,boolean _refreshAfter) {

        this.manager = m;
        this.refreshAfter = _refreshAfter;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
            manager.setConsent(true);
            if (refreshAfter) {

                manager.activity.showMenuScreen();
            }

    }

}
