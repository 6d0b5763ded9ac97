/*
 * Handles the menu's camera button. Without camera permission it asks for it and stays on the
 * menu; with permission it resets the intro, marks the camera as requested and switches to the
 * camera screen after 150 ms.
 */
package doug.nasc.phoneangle;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

class StartCameraClickListener implements View.OnClickListener {

   final MainActivity activity;


    StartCameraClickListener(MainActivity a) {

        this.activity = a;
    }

    @Override
    public void onClick(View paramView) {
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),"android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 50);
        } else {
            MainActivity.introDone = false; //p na reiniciar el mirror
            // PaintSurface.startCamera opens the camera only when this is true.
            activity.cameraRequested = true;
            activity.new ScreenSwitchTask(2).execute("");
        }
    }
}
