/*
 * Robolectric tests of MainActivity's flow: a consent dialog kept as OKTERMO in the GDPR
 * preferences, a menu with a banner, an interstitial and buttons, and a mirror screen fed by the
 * front camera. Each test launches through StartApp.launch, which idles the main looper 500 ms,
 * then drives clicks and lifecycle calls on the controller. The helpers need an order: menu()
 * writes consent before launch, and mirror() registers cameras and grants the camera permission
 * before calling menu(). Work on AsyncTask threads needs pass(), which moves real time and looper
 * time together, while idleFor only moves looper time.
 */
package doug.nasc.phoneangle;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.Executors;

import setget.donkeyprankmirror.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** A serial executor of each test's own, so that no AsyncTask still asleep from another test delays it. */
    @Before
    public void ownAsyncTaskThread() {
        // Being single-threaded, it also runs this test's tasks one after another in the order
        // they were started.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor());
    }

    /** Lets real time pass with the looper's, for the AsyncTasks that sleep on real threads. */
    private static void pass(long ms) throws InterruptedException {
        // Steps in 50 ms slices, so a time that is not a multiple of 50 rounds up. For example,
        // pass(75) runs slices at t = 0 and t = 50, 100 ms in all, and pass(0) does nothing.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            idleFor(50);
        }
    }

    private static void idleFor(long ms) {
        // Moves the paused main looper's clock forward and runs every message due by then;
        // idleFor(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs what ends the process: a SecurityManager turns System.exit into an exception. */
    private static void assertExits(Runnable action) {
        // Allowing every permission check lets the finally block remove this manager again; only
        // checkExit refuses.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // The status goes into the message so the catch below can check it was 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // fail throws AssertionError, which the catch below does not take, so a missing exit
            // fails the test.
            fail("the process did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in every case, so that later tests and the runner see System.exit behave as
            // usual.
            System.setSecurityManager(null);
        }
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the tests expect the consent flag in this file under OKTERMO.
        return RuntimeEnvironment.getApplication().getSharedPreferences("GDPR", 0);
    }

    private static AlertDialog dialog() {
        // Null if no dialog has been shown; the cast fails if the latest dialog is not an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog buttons reach their listener through a handler message, so the looper must
        // run once before the click's effect can be checked.
        idleFor(0);
    }

    /** A launch after consent was given: the menu. */
    private static ActivityController<MainActivity> menu() {
        // commit writes synchronously, so the activity reads true as it starts and goes straight
        // to the menu.
        prefs().edit().putBoolean("OKTERMO", true).commit();
        return StartApp.launch();
    }

    /** The mirror, started from the menu with the camera permission granted, on a phone with back and front cameras. */
    private static ActivityController<MainActivity> mirror() throws InterruptedException {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 keeps CameraInfo's default facing, which is the back camera; camera 1 is the
        // front one the mirror is expected to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        // Granted before launch, so the menu makes no request, as the check below confirms, and
        // the start button can open the camera at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = menu();
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        controller.get().findViewById(R.id.btExitMenu).performClick();
        // 800 ms of real and looper time lets the start button's work reach the mirror screen.
        pass(800);
        return controller;
    }

    @Test
    public void firstLaunchShowsConsentDialog() {
        StartApp.launch();
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("Donkey Prank Mirror", shadowOf(dialog).getTitle());
        TextView text = (TextView) shadowOf(dialog).getView();
        assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("NO, Leave.", dialog.getButton(BUTTON_NEGATIVE).getText());
        assertEquals("YES, Continue.", dialog.getButton(BUTTON_POSITIVE).getText());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void acceptStoresConsentAndOpensMenuThenAndOnLaterLaunches() {
        MainActivity activity = StartApp.launch().get();
        AlertDialog dialog = dialog();
        click(dialog, BUTTON_POSITIVE);
        // With false as the default, this passes only if true was stored.
        assertTrue(prefs().getBoolean("OKTERMO", false));
        assertNotNull(activity.findViewById(R.id.btExitMenu));

        // The second launch makes no new dialog, so the latest dialog is still the first launch's.
        assertNotNull(StartApp.launch().get().findViewById(R.id.btExitMenu));
        assertSame(dialog, dialog());
    }

    @Test
    public void declineStoresFalseAndExitsAndNextLaunchAsksAgain() {
        StartApp.launch();
        AlertDialog dialog = dialog();
        assertExits(() -> click(dialog, BUTTON_NEGATIVE));
        // With true as the default, this passes only because false was written, not because the
        // key is missing.
        assertFalse(prefs().getBoolean("OKTERMO", true));

        StartApp.launch();
        // A new dialog shows that a stored false is asked about again, just as when no value is
        // stored.
        assertNotSame(dialog, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void menuHoldsBannerLoadsAdsWiresButtonsAndAsksForCamera() {
        // menu() grants no camera permission, so the menu asks for it with request code 50.
        MainActivity activity = menu().get();
        LinearLayout adMob = activity.findViewById(R.id.adMob);
        assertSame(activity.bannerView, adMob.getChildAt(0));
        assertEquals("G", activity.bannerView.request.data().parameters.maxAdContentRating);
        assertEquals("G", activity.interstitialAd.request.data().parameters.maxAdContentRating);
        for (int id : new int[] {R.id.btExitMenu, R.id.btPolicy, R.id.btShare, R.id.btPolicy2}) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(50, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);

        // Shown again, the menu moves the same banner into its new adMob and makes no new ads.
        AdView banner = activity.bannerView;
        InterstitialAd interstitial = activity.interstitialAd;
        // Called directly to rebuild the menu views while the activity keeps its ad objects.
        activity.showMenuScreen();
        LinearLayout newAdMob = activity.findViewById(R.id.adMob);
        assertNotSame(adMob, newAdMob);
        assertSame(banner, newAdMob.getChildAt(0));
        assertEquals(0, adMob.getChildCount());
        assertSame(interstitial, activity.interstitialAd);
    }

    @Test
    public void startWithoutCameraPermissionOnlyAsksForIt() throws InterruptedException {
        // The permission is never granted, so pressing start leaves screen at 1 and only makes a
        // fresh request, a different object from the launch's.
        MainActivity activity = menu().get();
        ShadowActivity.PermissionsRequest before = shadowOf(activity).getLastRequestedPermission();
        activity.findViewById(R.id.btExitMenu).performClick();
        pass(700);
        assertEquals(1, activity.screen);
        assertNotSame(before, shadowOf(activity).getLastRequestedPermission());
        assertEquals(50, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void startOpensFrontCameraWithPreviewUnderMirror() throws InterruptedException {
        MainActivity activity = mirror().get();
        PaintSurface surface = activity.paintSurface;
        assertEquals(2, activity.screen);
        // Id 1 is the front camera registered in mirror(), and 90 degrees is the expected display
        // orientation.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        ShadowCamera camera = shadowOf(surface.camera);
        assertEquals(90, camera.getDisplayOrientation());
        assertTrue(camera.isPreviewing());
        assertSame(surface.getHolder(), camera.getPreviewDisplay());
        FrameLayout frame = activity.findViewById(R.id.frame);
        assertSame(frame, surface.mirror.getParent());
        assertTrue(shadowOf(surface).getFakeSurfaceHolder().getCallbacks().contains(surface));
    }

    @Test
    public void previewSizeIsTheExactScreenMatchElseTheWidest() throws InterruptedException {
        MainActivity activity = mirror().get();
        PaintSurface surface = activity.paintSurface;
        Camera.Parameters params = surface.camera.getParameters();
        // initSupportedPreviewSizes clears the list first, so each round sees only the sizes added
        // after it, on the parameters object the surface's camera returned.
        shadowOf(params).initSupportedPreviewSizes();
        shadowOf(params).addSupportedPreviewSize(640, 480);
        shadowOf(params).addSupportedPreviewSize(surface.screenWidth, surface.screenHeight);
        shadowOf(params).addSupportedPreviewSize(1920, 1080);
        surface.startCamera();
        Camera.Size size = surface.camera.getParameters().getPreviewSize();
        assertEquals(surface.screenWidth, size.width);
        assertEquals(surface.screenHeight, size.height);

        shadowOf(params).initSupportedPreviewSizes();
        shadowOf(params).addSupportedPreviewSize(640, 480);
        shadowOf(params).addSupportedPreviewSize(1920, 1080);
        shadowOf(params).addSupportedPreviewSize(800, 600);
        surface.startCamera();
        size = surface.camera.getParameters().getPreviewSize();
        assertEquals(1920, size.width);
        assertEquals(1080, size.height);
    }

    @Test
    public void cameraNotAskedForStaysNullUnderMirror() {
        // menu() grants no permission, so showing the camera screen directly leaves camera null
        // while the mirror view is still attached.
        MainActivity activity = menu().get();
        activity.showCameraScreen();
        idleFor(500);
        assertNull(activity.paintSurface.camera);
        assertNotNull(activity.paintSurface.mirror.getParent());
    }

    @Implements(Camera.class)
    public static class FailingCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = FailingCamera.class)
    public void cameraThatFailsToOpenLeavesItsMessageUnderMirror() throws InterruptedException {
        MainActivity activity = mirror().get();
        // The failed open's message is kept in the static cameraError instead of an exception
        // reaching the test.
        assertEquals("Fail to connect to camera service", PaintSurface.cameraError);
        assertNull(activity.paintSurface.camera);
        assertNotNull(activity.paintSurface.mirror.getParent());
    }

    @Test
    public void mirrorShowsLoadingThenFadesPictureInUpTo255() throws InterruptedException {
        MainActivity activity = mirror().get();
        MirrorView mirror = activity.paintSurface.mirror;
        // The shadow canvas records each draw call as text, which the checks below read back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        assertFalse(MainActivity.introDone);
        mirror.onDraw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        // Before the intro ends, the first draw is expected to fill black, write Loading... and
        // size frameBitmap to the view.
        assertEquals("Loading...", drawn.getDrawnTextEvent(0).text);
        assertTrue(drawn.getDescription().startsWith("Bitmap (320 x 470)draw color " + Color.BLACK));
        assertEquals((int) mirror.viewWidth, mirror.frameBitmap.getWidth());
        assertEquals((int) mirror.viewHeight, mirror.frameBitmap.getHeight());

        // 1600 ms of real and looper time ends the intro, and 2500 ms more of looper time ends
        // introPhase.
        pass(1600);
        assertTrue(MainActivity.introDone);
        assertTrue(mirror.introPhase);
        idleFor(2500);
        assertFalse(mirror.introPhase);

        mirror.onDraw(canvas);
        idleFor(100);
        // One draw plus 100 ms raises fade to 5, and the next draw applies it as burroPaint's
        // alpha.
        assertEquals(5, mirror.fade);
        mirror.onDraw(canvas);
        assertEquals(5, mirror.burroPaint.getAlpha());
        idleFor(100);

        // Starting from 250, two steps give 255 and then stay at 255, not 260, so fade is capped
        // at the top of the alpha range.
        mirror.fade = 250;
        mirror.onDraw(canvas);
        idleFor(100);
        mirror.onDraw(canvas);
        idleFor(100);
        assertEquals(255, mirror.fade);
        assertEquals(255, mirror.burroPaint.getAlpha());
    }

    @Test
    public void backOnMirrorReleasesCameraShowsInterstitialOnceThenMenu() throws InterruptedException {
        MainActivity activity = mirror().get();
        Camera camera = activity.paintSurface.camera;
        activity.onBackPressed();
        // The stub interstitial closes as soon as it is shown, so the ad is used up and the menu
        // is back within 3200 ms.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(activity.paintSurface.camera);
        assertTrue(activity.interstitialAd.isLoaded());
        pass(3200);
        assertFalse(activity.interstitialAd.isLoaded());
        assertEquals(1, activity.screen);

        // Loaded again, the interstitial is not shown a second time: the menu returns after 150 ms.
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
        activity.findViewById(R.id.btExitMenu).performClick();
        pass(800);
        activity.onBackPressed();
        pass(3000);
        // At 3000 ms after back, screen is 3; 300 ms later it is 1, and the reloaded ad is still
        // loaded, so show was not called again.
        assertEquals(3, activity.screen);
        pass(300);
        assertEquals(1, activity.screen);
        assertTrue(activity.interstitialAd.isLoaded());
    }

    @Test
    public void backOnMenuExits() {
        MainActivity activity = menu().get();
        // Back on the menu ends the process with status 0.
        assertExits(activity::onBackPressed);
    }

    @Test
    public void policyShowsFiveLinesAndOneOk() {
        MainActivity activity = menu().get();
        // The message is expected to split into five lines, the last numbered "5) ", with only the
        // neutral OK button visible.
        activity.findViewById(R.id.btPolicy).performClick();
        AlertDialog dialog = dialog();
        assertEquals("POLICY", shadowOf(dialog).getTitle());
        String[] lines = shadowOf(dialog).getMessage().toString().split("\n");
        assertEquals(5, lines.length);
        assertTrue(lines[4].startsWith("5) "));
        assertEquals("OK", dialog.getButton(BUTTON_NEUTRAL).getText());
        assertEquals(View.GONE, dialog.getButton(BUTTON_POSITIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
        click(dialog, BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareSendsStoreLinkThroughChooser() {
        MainActivity activity = menu().get();
        activity.findViewById(R.id.btShare).performClick();
        // The first started activity is a chooser whose wrapped ACTION_SEND intent carries the
        // store link as plain text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Donkey Prank Mirror", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=setget.donkeyprankmirror"));
    }

    @Test
    public void privacyYesStoresTrueInPlaceAndRevokeStoresFalseAndExits() {
        MainActivity activity = menu().get();
        // Reset to false after launch, so only the yes button can have written true. Finding the
        // same start view afterwards shows the menu was not rebuilt.
        prefs().edit().putBoolean("OKTERMO", false).commit();
        View start = activity.findViewById(R.id.btExitMenu);
        activity.findViewById(R.id.btPolicy2).performClick();
        assertEquals("REVOKE", dialog().getButton(BUTTON_NEGATIVE).getText());
        assertEquals("YES, Continue.", dialog().getButton(BUTTON_POSITIVE).getText());
        click(dialog(), BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("OKTERMO", false));
        assertSame(start, activity.findViewById(R.id.btExitMenu));

        activity.findViewById(R.id.btPolicy2).performClick();
        assertExits(() -> click(dialog(), BUTTON_NEGATIVE));
        assertFalse(prefs().getBoolean("OKTERMO", true));
    }

    @Test
    public void pauseAndStopReleaseTheCamera() throws InterruptedException {
        ActivityController<MainActivity> controller = mirror();
        PaintSurface surface = controller.get().paintSurface;
        Camera camera = surface.camera;
        // Pause and stop are each expected to release the camera and clear the field; startCamera
        // reopens it between the two checks.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(surface.camera);

        surface.startCamera();
        camera = surface.camera;
        controller.stop();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(surface.camera);
    }

    @Test
    public void emulatorLiveAdsSetsTheFixedStringOnlyForAdMobWithTrue() {
        // Only AdMobAdapter extras with _emulatorLiveAds true set liveAdsDevice. An empty bundle
        // reads false, and for another adapter class the bundle is never read.
        Bundle live = new Bundle();
        live.putBoolean("_emulatorLiveAds", true);
        assertEquals("B3EEABB8EE11C2BE770B684D95219ECB",
                new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, live).build()
                        .data().parameters.liveAdsDevice);
        assertNull(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, new Bundle())
                .build().data().parameters.liveAdsDevice);
        assertNull(new AdRequest.Builder().addNetworkExtrasBundle(MediationAdapter.class, live).build()
                .data().parameters.liveAdsDevice);
    }
}
