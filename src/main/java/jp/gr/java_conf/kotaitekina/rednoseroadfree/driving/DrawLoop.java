/*
 * Runs as the draw thread's body: it draws a frame, sleeps 3 ms, and repeats until the view's
 * drawing flag turns false. Any exception ends it silently.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

public class DrawLoop implements Runnable {

    private DrivingView view;

    public DrawLoop(DrivingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            while (view.drawing) {
                view.drawFrame();
                Thread.sleep(3);
            }
        } catch (Exception e) {
        }
    }
}
