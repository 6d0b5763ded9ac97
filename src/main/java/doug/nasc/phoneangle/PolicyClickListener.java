/*
 * Shows a dialog with the app's policy text when the menu's policy button is tapped; its single OK
 * button uses PolicyDismissListener, whose handler does nothing, so the dialog simply closes.
 */
package doug.nasc.phoneangle;

import android.view.View;

class PolicyClickListener implements View.OnClickListener {
    final MainActivity activity;

    PolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle("POLICY");

        String message =
                "1) This App is a PRANK App and is for humour purpose only." + "\n"
                        + "2) This App requires camera permission." + "\n"
                        + "3) This App DO NOT collects or shares user data." + "\n"
                        + "4) This App DO NOT take or get any picture." + "\n"
                        + "5) This App open the camera to work as a mirror.";
        builder.setMessage(message);

        PolicyDismissListener policyDismisslistener = new PolicyDismissListener(this);
        // An AlertDialog button closes the dialog after its listener runs, whatever that listener
        // does.
        builder.setNeutralButton("OK", policyDismisslistener);


        builder.show();
    }
}
