/*
 * Handles the decline button: it stores consent as false, then calls the activity's onDestroy,
 * which finishes the activity and ends the process.
 */
package doug.nasc.phoneangle;

import android.content.DialogInterface;

class ConsentDeclineListener implements  DialogInterface.OnClickListener {
    final ConsentManager manager;

    ConsentDeclineListener(ConsentManager m) {

        this.manager = m;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        //falso. chao
        manager.setConsent( false);
        manager.activity.onDestroy();
    }

}
