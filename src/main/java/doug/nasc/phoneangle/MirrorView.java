/*
 * Overlay view, placed above the camera preview, that plays the intro. While
 * MainActivity.introDone is false, each draw decodes and scales a frame image and burroBitmap from
 * raw resources and shows "Loading..."; once it is true, burroBitmap is drawn with a rising alpha
 * and the frame on top. Each onDraw also posts the next step on its handler: an IntroEndRunnable
 * after 4 s while introPhase is true, then FadeStepRunnables every 100 ms that each add 5 to fade.
 * Those runnables redraw by asking the activity's paintSurface to re-add this view, so the
 * animation needs paintSurface to be set.
 */
package doug.nasc.phoneangle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

import setget.donkeyprankmirror.R;

public class MirrorView
        extends SurfaceView {
    public final int mirrorId = 0;
    public Canvas canvas;
    public Paint burroPaint = new Paint();
    public Paint labelPaint = new Paint();
    /**
     * Position of the "Loading..." text; it starts at the screen centre and changes only through
     * setCenter.
     */
    public float touchX;
    public float touchY;
    public float viewWidth;
    public float viewHeight;
    float labelSpacing;
    MainActivity activity;

    Bitmap burroBitmap;
    /**
     * Top-left corner that centres burroBitmap, computed in the loading branch of onDraw.
     */
    float burroX = 0.0F;
    float burroY = 0.0F;
    int lastFrame = -1;
    /**
     * True until IntroEndRunnable runs; while true, each draw posts the intro end instead of a
     * fade step.
     */
    boolean introPhase = true;
    Handler handler = new Handler();
    Bitmap frameBitmap;
    /**
     * Alpha for burroBitmap, from 0 to 255, raised by FadeStepRunnable and clamped in onDraw
     * before use.
     */
    int fade = 0;


    public MirrorView(Context context, MainActivity activity) {

        super(context);
        this.activity = activity;
        this.fade = 0;
        this.labelPaint.setARGB(255, 200, 0, 0);
        this.labelPaint.setTextSize(40.0F);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);
        // SurfaceView skips onDraw by default; this turns normal view drawing on.
        setWillNotDraw(false);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Uses the full display size, not the view's measured size, for layout and bitmap scaling.
        this.viewHeight = (size.y);
        this.viewWidth = (size.x);

        this.touchX = (size.x / 2);
        this.touchY = (size.y / 2);
        this.labelSpacing = (this.touchX / 3);
    }

    public void setCenter(float paramFloat1, float paramFloat2) {
        this.touchX = paramFloat1;
        this.touchY = paramFloat2;
        // Re-adding the view makes it draw again at the new centre.
        activity.paintSurface.bringMirrorToFront();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;

        // Both bitmaps are created only in the else branch, so this branch relies on at least one
        // earlier draw with introDone false.
        if (MainActivity.introDone) {//burrito
            if (!activity.cameraRequested) {
                canvas.drawColor(Color.BLACK);
            }

            // Paint alpha takes values from 0 to 255.
            if (fade > 255) {
                fade = 255;
            }
            this.burroPaint.setAlpha(fade);
            canvas.drawBitmap(this.burroBitmap, this.burroX, this.burroY, this.burroPaint);
            canvas.drawBitmap(frameBitmap, 0, 0, null);
        } else {

            // Both resources are decoded and scaled again on every draw in this phase.
            Resources res = getResources();
            InputStream is = res.openRawResource(R.raw.frame1);
            Bitmap mBitmap = BitmapFactory.decodeStream(is);
            frameBitmap = Bitmap.createScaledBitmap(mBitmap, (int) viewWidth, (int) viewHeight, false);
            try {
                is.close();
            } catch (IOException e) {

            }

            canvas.drawColor(Color.BLACK);
            String str = "Loading...";
            canvas.drawText(str, this.touchX, this.touchY, this.labelPaint);
            canvas.drawBitmap(frameBitmap, 0, 0, null);

            Resources res2 = getResources();
            InputStream is2 = res2.openRawResource(R.raw.burro2);

            float scale = 1.5f;
            // For example, on a 1080 by 1920 screen the picture is scaled to 720 by 1280 and
            // placed at (180, 320), which centres it.
            int destWidth = (int) (this.viewWidth / scale);
            int destHeight = (int) (this.viewHeight / scale);

            this.burroX = ((this.viewWidth - destWidth) / 2);
            this.burroY = ((this.viewHeight - destHeight) / 2);

            Bitmap mBitmap2 = BitmapFactory.decodeStream(is2);
            this.burroBitmap = Bitmap.createScaledBitmap(mBitmap2, destWidth, destHeight, false);
            try {
                is2.close();
            } catch (IOException e) {
            }
            this.lastFrame = -1;

        }
        //delay siguiente imagen
        if (introPhase) {
            // Every draw posts one runnable, so each redraw adds another to the queue.
            this.handler.postDelayed(new IntroEndRunnable(this), 4000);
        } else if (fade < 255) {
            // Starting at 0, 51 steps of 5 reach exactly 255, about 5.1 s at one step per 100 ms,
            // and then no more steps are posted.
            this.handler.postDelayed(new FadeStepRunnable(this), 100);
        }
    }
}
