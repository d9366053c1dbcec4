/*
 * Scrolls the activity's imageScrollView 300 pixels further down each time it runs.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.editor;

class ScrollRunnable implements Runnable {
    final EditorActivity activity;

    ScrollRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageScrollView.scrollBy(0, 300);
    }

}
