package doug.nasc.phoneangle;

class InterstitialRunnable implements Runnable {

    final MainActivity activity;

    InterstitialRunnable(MainActivity a) {

        this.activity = a;
    }

    @Override
    public void run() {
        // Shows the ad once when the flag is set and isLoaded() returns true. Otherwise it returns
        // to the menu after 150 ms.
        if ((this.activity.interstitialPending) && (this.activity.interstitialAd.isLoaded())) {
            this.activity.interstitialPending = false;
            this.activity.interstitialAd.show();
        } else {
            this.activity.new ScreenSwitchTask(1).execute(new String[]{""});
        }
    }
}
