/*
 * Advances the fade by one step: it raises the mirror's alpha by 5 and re-adds the mirror view, so
 * onDraw runs again and posts the next step.
 */
package doug.nasc.phoneangle;

class FadeStepRunnable implements Runnable {

final MirrorView mirror;

        FadeStepRunnable(MirrorView mirror) {
        this.mirror = mirror;
        }

    @Override
    public void run() {
    this.mirror.fade += 5;
    this.mirror.activity.paintSurface.bringMirrorToFront();
        }

        }
