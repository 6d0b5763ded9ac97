/*
 * Returns to the menu when the interstitial ad is closed, by starting MenuShowTask, whose
 * onPostExecute calls showMenuScreen on the UI thread.
 */
package doug.nasc.phoneangle;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {

  final  MainActivity activity;

    AdCloseListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.new MenuShowTask().execute("");
    }


}
