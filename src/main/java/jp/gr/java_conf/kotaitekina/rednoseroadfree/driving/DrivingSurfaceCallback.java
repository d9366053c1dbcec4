package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

//車、マップ、描画処理の初期化。投げ入れた後リソースの破棄に対応する
public class DrivingSurfaceCallback implements SurfaceHolder.Callback {

    private DrivingView view;

    public DrivingSurfaceCallback(DrivingView view) {
        this.view = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.initialize();
        view.placeCar();
        view.drawMap();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing drawing ends DrawLoop's while loop; the empty loop below returns only once the
        // draw thread has finished, so no frame is using the bitmaps when they are recycled.
        view.drawing = false;
        while (view.drawThread.isAlive()) {
        }
        // Each bitmap is recycled and then nulled, so its memory is released and later null checks
        // skip it.
        if (view.backgroundBitmap != null) {  //リソースの解放
            view.backgroundBitmap.recycle();
            view.backgroundBitmap = null;
        }
        if(view.carBitmap != null) {
            view.carBitmap.recycle();
            view.carBitmap = null;
        }
    }
}
