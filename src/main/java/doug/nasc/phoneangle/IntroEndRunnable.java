/*
 * Ends the mirror's intro phase four seconds after a draw, then re-adds the view so its next
 * onDraw starts posting fade steps.
 */
package doug.nasc.phoneangle;

class IntroEndRunnable implements Runnable {

final MirrorView mirror;

        IntroEndRunnable(MirrorView mirror) {
        this.mirror = mirror;
        }

    @Override
    public void run() {
    this.mirror.introPhase = false;
    this.mirror.activity.paintSurface.bringMirrorToFront();
        }

        }
