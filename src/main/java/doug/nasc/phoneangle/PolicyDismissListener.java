/*
 * Click handler for the policy dialog's OK button; it does nothing, and the dialog closes on its
 * own after the click.
 */
package doug.nasc.phoneangle;

import android.content.DialogInterface;

class PolicyDismissListener implements DialogInterface.OnClickListener {

    final PolicyClickListener policyDialog;

    PolicyDismissListener(PolicyClickListener a) {
        this.policyDialog = a;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
