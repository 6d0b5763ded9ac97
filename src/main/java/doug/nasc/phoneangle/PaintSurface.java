/*
 * Camera screen surface, inflated with the activity_main layout: it opens the front camera, shows
 * its preview on this SurfaceView and stacks a MirrorView over it inside the frame layout. The
 * constructor measures the screen and loads two button bitmaps, then posts CameraOpenRunnable.
 * That runnable calls startCamera and starts MirrorFadeTask, which after 1.5 s sets
 * MainActivity.introDone so the mirror switches from its loading frame to the fade.
 * bringMirrorToFront is the redraw path used by the mirror's runnables, the activity and the fade
 * task. MainActivity must set activity before startCamera runs, because startCamera reads it.
 */
package doug.nasc.phoneangle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.List;

import setget.donkeyprankmirror.R;

public class PaintSurface
        extends SurfaceView
        implements SurfaceHolder.Callback {
    /**
     * Null when no camera is open; MainActivity's back, pause and stop handlers release it and set
     * it back to null.
     */
    Camera camera;
    MainActivity activity;
    MirrorView mirror;
    boolean paused = false;
    private int previewOpen = 0;
    boolean animating = true;
    int yOffset = 0;
    int tick = 0;
    Context context;
    private SurfaceHolder holder;
    private FrameLayout container;
    boolean initialized;
    /**
     * Holds the message of the last exception thrown while opening the camera.
     */
    public static String cameraError = "err";
    public int screenWidth;
    public int screenHeight;
    float rightX;
    float midY;
    float bottomY;
    float maxX;
    float bottomLimit;
    float buttonY;
    public Paint textPaint;
    public Paint warningPaint;
    Bitmap offBitmap;
    Bitmap onBitmap;
    public static boolean animationDone;


    public PaintSurface(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.holder = getHolder();
        this.holder.addCallback(this);

        this.initialized = false;

        float yMax;
        float scale;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        scale = context.getResources().getDisplayMetrics().density;

        // Subtracts 50 dp, converted to pixels by density; for example, with density 3 on a 1920
        // px tall screen, bottomLimit is 1920 - 150 = 1770 and midY is 885.
        yMax = size.y - 50 * scale;
        screenWidth = size.x;
        screenHeight = size.y;
        rightX = screenWidth;
        bottomY = screenHeight;
        bottomLimit = yMax;
        midY = bottomLimit / 2;
        textPaint = new Paint();
        textPaint.setTextSize(160);
        textPaint.setColor(Color.BLUE);

        warningPaint = new Paint();
        warningPaint.setTextSize(120);
        warningPaint.setColor(Color.RED);

        offBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.soff);
        onBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.son);


        // Places the button bitmap 3 px inside the right edge and 3 px above bottomLimit.
        this.maxX = (this.rightX - this.offBitmap.getWidth() - 3.0F);

        this.buttonY = (this.bottomLimit - this.offBitmap.getHeight() - 3.0F);

        MainActivity.firstLaunch = true;
        if (MainActivity.firstLaunch) {
            MainActivity.firstLaunch = false;
            // Runs on the UI thread after showCameraScreen has returned, so activity is already
            // set when startCamera reads it.
            new Handler().postDelayed(new CameraOpenRunnable(this), 500);
        } else {
            new CameraStartTask().execute("");
        }


    }

    /**
     * Waits 1 s in the background, then clears introDone and opens the camera on the UI thread.
     */
    class CameraStartTask
            extends AsyncTask<String, Void, String> {
        public CameraStartTask() {
        }

        @Override
        protected String doInBackground(String... paramVarArgs) {
            try {
                Thread.sleep(1000);
                return "";
            } catch (InterruptedException e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String paramString) {
            MainActivity.introDone = false;
            startCamera();
        }
    }




   public void startCamera() {

        // If the camera was never requested, camera stays null and only the mirror is set up.
        if (activity.cameraRequested) {


            try {
                // Camera.open takes an index, so find the front camera's; with none, open fails.
                int frontIndex = -1;
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < Camera.getNumberOfCameras() && frontIndex < 0; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        frontIndex = i;
                    }
                }
                this.camera = Camera.open(frontIndex);
                // Rotates the preview image 90 degrees clockwise.
                this.camera.setDisplayOrientation(90);
            } catch (Exception e) {
                // Any failure, including the lack of a front camera, leaves camera null, and the
                // method still goes on to add the mirror.
                cameraError = e.getMessage();
                this.camera = null;
            }
        } else {
            this.camera = null;
        }



        if (this.camera != null) {
            Camera.Parameters params = this.camera.getParameters();
            List<Camera.Size> sizeList = params.getSupportedPreviewSizes();

            // prefer a preview size matching the screen, else the widest one
            Camera.Size size = sizeList.get(0);
            Camera.Size chosen = sizeList.get(0);
            boolean found = false;
            // For example, with sizes 640x480, 1920x1080 and 1280x720 on a 1080x1920 screen there
            // is no exact match, so the widest, 1920x1080, is used; an exact match stops the loop
            // and wins even if it is not the widest.
            for (int z = 0; z < sizeList.size(); z++) {
                size = sizeList.get(z);
                if (sizeList.get(z).width > chosen.width) {
                    chosen = sizeList.get(z);
                }
                if ((size.width == screenWidth) && (size.height == screenHeight)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                chosen = size;
            }

            params.setPreviewSize(chosen.width, chosen.height);
            this.camera.setParameters(params);
            try {
                // If setting the display or starting the preview throws, the exception is ignored
                // and no preview is shown.
                this.camera.setPreviewDisplay(holder);
                this.camera.startPreview();
            } catch (Exception e) {

            }


        }


        // The first call finds the frame layout in the activity and adds a new MirrorView; later
        // calls reuse both and only bring the mirror to the front.
        if ((this.container==null) || (mirror==null)) {
            container = (FrameLayout) activity.findViewById(R.id.frame);
            mirror = new MirrorView(context, activity);
            container.addView(mirror);
        } else {
            bringMirrorToFront();
        }
    }




    /**
     * Removing and re-adding the mirror puts it last in the frame, drawn above the preview, and
     * makes it lay out and draw again; the mirror's runnables use this to advance the animation.
     * container must already be set by startCamera.
     */
    public void bringMirrorToFront() {
        container.removeView(mirror);
        container.addView(mirror);
        if (!animationDone) {
            animationDone = true;
        }
    }


    /**
     * Waits delayMs off the UI thread, then triggers a mirror redraw and sets introDone; the
     * redraw only gets scheduled, so the draw it causes already sees introDone as true.
     */
    class MirrorFadeTask
            extends AsyncTask<String, Void, String> {
        int delayMs = 0;

        public MirrorFadeTask(int delayMs) {
            this.delayMs = delayMs;
        }

        @Override
        protected String doInBackground(String... paramVarArgs) {
            try {
                Thread.sleep(this.delayMs);
                return "";
            } catch (InterruptedException e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String paramString) {
            // mirror exists here because CameraOpenRunnable runs startCamera, which creates it,
            // before it starts this task.
            mirror.setCenter(mirror.touchX, mirror.touchY);
            MainActivity.introDone = true;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        // Paints the loading text onto the canvas the mirror kept from its last draw, only if it
        // has drawn at least once.
        if (mirror!=null) {
            if (mirror.canvas != null) {
                mirror.canvas.drawColor(Color.BLACK);

                String str = "Loading...";
                this.mirror.canvas.drawText(str, this.mirror.touchX, this.mirror.touchY, this.mirror.labelPaint);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
    }
}
