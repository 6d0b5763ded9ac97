/*
 * Opens the camera on the surface, then starts MirrorFadeTask, which after 1500 ms redraws the
 * mirror and sets introDone.
 */
package doug.nasc.phoneangle;

class CameraOpenRunnable implements Runnable {

    final PaintSurface surface;

    CameraOpenRunnable(PaintSurface a) {
        this.surface = a;
    }

    @Override
    public void run() {
        surface.startCamera();
        surface.new MirrorFadeTask(1500).execute("");
    }
}
