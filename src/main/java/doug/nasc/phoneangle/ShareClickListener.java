/*
 * Opens the system share chooser with a plain-text message that recommends the app and links to
 * its store page.
 */
package doug.nasc.phoneangle;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {

        // ACTION_SEND with type text/plain lets any installed app that accepts shared text receive
        // the subject and the message.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "Donkey Prank Mirror");
        String message = "Try this app :) Donkey Prank Mirror. " + "\n" + "https://play.google.com/store/apps/details?id=setget.donkeyprankmirror";
        share.putExtra(Intent.EXTRA_TEXT, message);

        // createChooser always shows the app picker, and its second argument is shown as the
        // picker's title.
        activity.startActivity(Intent.createChooser(share, "https://play.google.com/store/apps/details?id=setget.donkeyprankmirror"));


    }
}
