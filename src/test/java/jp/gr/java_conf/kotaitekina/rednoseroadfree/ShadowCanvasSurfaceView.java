/*
 * Gives SurfaceView a holder that behaves enough like a real surface for drawing code to run under
 * Robolectric. The first addCallback installs a layout listener that fires surfaceCreated once.
 * lockCanvas then hands out Canvases over one reused Bitmap, which getSurfaceBitmap exposes so
 * tests can read the drawn pixels.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test-side stand-in for the window system's surface (registered in robolectric.properties).
 * Robolectric's own holder returns null from lockCanvas and never calls surfaceCreated; this one,
 * as Android does, tells the added callbacks surfaceCreated once the view has been laid out, and
 * locks a Canvas over a Bitmap of the view's size.
 */
@Implements(SurfaceView.class)
public class ShadowCanvasSurfaceView extends ShadowSurfaceView {
    private final CanvasHolder holder = new CanvasHolder();
    /**
     * Set once, when the view first has a non-zero size; later layout changes, and callbacks added
     * after that point, get no surfaceCreated.
     */
    private boolean created = false;

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** What was last drawn on the surface; null before the first lock. */
    public Bitmap getSurfaceBitmap() {
        return holder.surface;
    }

    private class CanvasHolder extends FakeSurfaceHolder {
        private Bitmap surface;

        @Override
        public void addCallback(SurfaceHolder.Callback callback) {
            // Only the first callback installs the listener, so each layout change walks the
            // callback list once instead of once per callback.
            if (getCallbacks().isEmpty()) {
                realView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
                    if (!created && v.getWidth() > 0 && v.getHeight() > 0) {
                        created = true;
                        for (SurfaceHolder.Callback c : getCallbacks()) {
                            c.surfaceCreated(this);
                        }
                    }
                });
            }
            super.addCallback(callback);
        }

        @Override
        public synchronized Canvas lockCanvas() {
            int width = realView.getWidth();
            int height = realView.getHeight();
            // Before layout there is nothing to draw on, so callers must handle a null Canvas.
            if (width == 0 || height == 0) {
                return null;
            }
            // The Bitmap is kept as long as the size holds, so each frame draws over the previous
            // one and getSurfaceBitmap returns the last drawn content.
            if (surface == null || surface.getWidth() != width || surface.getHeight() != height) {
                surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(surface);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // The dirty rectangle is ignored, and the whole surface is always locked.
            return lockCanvas();
        }
    }
}
