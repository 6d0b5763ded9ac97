/*
 * Hosts the app's two screens, a menu with ads and buttons and a camera screen, swapping them with
 * setContentView and recording which one is shown in screen. Launch starts in onCreate with a
 * delayed consent check that leads to showMenuScreen. The camera button goes through
 * ScreenSwitchTask to showCameraScreen, where the inflated PaintSurface opens the camera. Back on
 * the camera screen releases the camera, then after a delay either shows the interstitial or
 * returns to the menu, and closing the ad also returns to the menu. The static introDone flag is
 * shared with PaintSurface, MirrorView and the camera button to drive the intro animation.
 */
package doug.nasc.phoneangle;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import setget.donkeyprankmirror.R;

public class MainActivity
        extends Activity {
    boolean cameraActive;
    int lastState;
    PaintSurface paintSurface;
    private Display display;
    /**
     * 1 is the menu, 2 the camera screen and 3 the camera screen after back was pressed;
     * onBackPressed branches on this value.
     */
    int screen = 1;

    /**
     * Set by the camera button once permission is granted; PaintSurface opens the camera only when
     * this is true, and MirrorView paints a black background only when it is false.
     */
    boolean cameraRequested = false;
    AdView bannerView = null;
    InterstitialAd interstitialAd = null;
    boolean resumed = true;
    /**
     * Set in onCreate; InterstitialRunnable clears it when it shows the ad, so each activity
     * instance shows the interstitial at most once.
     */
    boolean interstitialPending;
    /**
     * While false, MirrorView draws the loading frame and loads its bitmaps; once MirrorFadeTask
     * sets it true, the fading picture is drawn.
     */
    public static boolean introDone;
    public static boolean firstLaunch = true;
    AdRequest.Builder adRequestBuilder;

    ConsentManager consentManager;


    public MainActivity() {
        cameraActive = false;
        lastState = 0;


    }

    /**
     * Waits 150 ms off the UI thread, then in onPostExecute on the UI thread shows the camera
     * screen for a target of 2 and the menu for any other value.
     */
    class ScreenSwitchTask
            extends AsyncTask<String, Void, String> {
        int target = 2;

        public ScreenSwitchTask(int target) {

            this.target = target;
        }

        @Override
        protected String doInBackground(String... paramVarArgs) {
            try {
                Thread.sleep(150);
                return "";
            } catch (InterruptedException e2) {
                // An interrupt only cuts the wait short, and the screen switch still happens.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String paramString) {
            if (target == 2) {
                showCameraScreen();
            } else {
                showMenuScreen();
            }
        }
    }

    public void showCameraScreen() {
        setContentView(R.layout.activity_main);
        screen = 2;
        this.display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        this.paintSurface = ((PaintSurface) findViewById(R.id.paint_surface));
        // Inflating the layout runs the PaintSurface constructor, which posts the camera start;
        // activity is set here in the same UI step, so it is in place before that posted start
        // reads it.
        this.paintSurface.activity = this;

    }

    public void showMenuScreen() {

        // Cleared so the next camera screen starts again from the loading frame.
        introDone = false;
        setContentView(R.layout.activity_menu);
        screen = 1;
        LinearLayout frame = (LinearLayout) findViewById(R.id.adMob);
        // The banner is created and loaded only once; on later calls the same AdView is detached
        // from its old parent first, because a view with a parent cannot be added to another one.
        if (bannerView==null) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            bannerView = new AdView(this);
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
            adRequestBuilder= new AdRequest.Builder();
            AdRequest.Builder builder = new AdRequest.Builder();
            // Asks for ads that fit the G content rating only.
            builder.setMaxAdContentRating("G");
            AdRequest adRequest = builder.build();

            bannerView.loadAd(adRequest);
        } else{
            LinearLayout adContainer = ((LinearLayout)bannerView.getParent());
            adContainer.removeView(bannerView);
        }
        frame.addView(bannerView);

        // Created and loaded only once per activity; its AdCloseListener brings back the menu when
        // the ad is closed.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

            interstitialAd.setAdListener(new AdCloseListener(this));
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.setMaxAdContentRating("G");
            AdRequest adRequest = builder.build();

            interstitialAd.loadAd(adRequest);

        }
        Button cameraButton = (Button) findViewById(R.id.btExitMenu);
        cameraButton.setOnClickListener(new StartCameraClickListener(this));

        Button policy = (Button) findViewById(R.id.btPolicy);
        policy.setOnClickListener(new PolicyClickListener(this));

        Button share = (Button) findViewById(R.id.btShare);
        share.setOnClickListener(new ShareClickListener(this));


//privacy
        Button privacy = (Button) findViewById(R.id.btPolicy2);
        privacy.setOnClickListener(new RevokeClickListener(this) );

        // Request code 50 is the same one StartCameraClickListener uses.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {

            // Asked on every menu display while the permission is not granted, and the camera
            // button checks it again before switching screens.
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 50);

        }
    }


    @Override
    public void onBackPressed() {
        // On the menu, back quits the app through onDestroy, which ends the process.
        if (screen == 1) {
            onDestroy();
        } else if (screen == 2) {
             introDone = false;

            // With screen at 3 neither branch matches, so further back presses do nothing until
            // the menu is shown again.
            screen = 3;

            if (paintSurface != null) {
                if (paintSurface.camera != null) {

                    // The preview is stopped before release, and the field is set to null so that
                    // onPause and onStop skip a camera that is already released.
                    paintSurface.camera.stopPreview();

                    paintSurface.camera.release();

                    paintSurface.camera = null;

                }
            }

            // Re-adding the mirror redraws it with introDone now false, which shows the loading
            // frame while the ad is awaited.
            paintSurface.bringMirrorToFront();
            // Three seconds later InterstitialRunnable either shows the ad or switches to the
            // menu.
            new Handler().postDelayed(new InterstitialRunnable(this), 3000);


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen, with the screen kept on while the activity is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Allows one interstitial for this activity instance.
        interstitialPending = true;
        consentManager=new ConsentManager(this);
        // No layout is set here; the first screen appears only when the delayed consent check
        // runs.
        consentManager.scheduleConsentCheck();





    }



    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
        // Also called directly by the back handler on the menu and by ConsentDeclineListener as
        // the way to quit.
        super.finish();


        // System.exit(0) ends the process and does not return, so nothing after a direct call to
        // onDestroy runs.
        System.exit(0);
    }

    @Override
    protected void onPause() {
        super.onPause();


        // Releases the camera whenever the activity leaves the front; any exception from stopping
        // or releasing is ignored so the pause still completes.
        try {
            if (paintSurface != null) {
                if (paintSurface.camera != null) {

                    paintSurface.camera.stopPreview();
                    paintSurface.camera.release();
                    paintSurface.camera = null;
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (interstitialPending) {

        }

    }


    @Override
    protected void onStop() {

        super.onStop();
        try {
            if (paintSurface != null) {
                if (paintSurface.camera != null) {

                    // A camera already released in onPause is null by now, so this does nothing in
                    // that case.
                    paintSurface.camera.stopPreview();
                    paintSurface.camera.release();
                    paintSurface.camera = null;

                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Has no background work; once it finishes, onPostExecute calls showMenuScreen on the UI
     * thread.
     */
    class MenuShowTask
            extends AsyncTask<String, Void, String> {
        public MenuShowTask() {

        }

        @Override
        protected String doInBackground(String... paramVarArgs) {
            return "";
        }

        @Override
        protected void onPostExecute(String paramString) {
            showMenuScreen();
        }
    }

}
