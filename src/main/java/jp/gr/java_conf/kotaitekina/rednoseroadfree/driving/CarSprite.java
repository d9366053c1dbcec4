/*
 * Turns the car's map position into the top-left pixel where its bitmap is drawn. Position comes
 * from the Bounds base in map units, and size comes from the current bitmap in pixels.
 * setDirection chooses which point of the bitmap sits on the map position. getX2 and getY2
 * recompute the corner on every call, so they follow the latest setPosition, setImage and
 * setDirection.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.graphics.Bitmap;

/**
 * Bounds of the car sprite on the map; computes where the car
 * bitmap is drawn for the car's current direction.
 */
public class CarSprite extends Bounds {

    /**
     * Indices into the two-element array that computeCorner returns.
     */
    private static int xIndex = 0;
    private static int yIndex = 1;

    private int direction;
    private int x2;
    private int y2;
    /**
     * View pixels per map unit; it scales only the position, never the bitmap size.
     */
    private double mapScale;

    public CarSprite(int x, int y, int width, int height, double mapScale) {
        super(x, y, width, height);
        this.x2 = x;
        this.y2 = y;
        this.mapScale = mapScale;
    }

    /**
     * Computes the top-left drawing position of the car bitmap in view
     * pixels for the current direction.
     */
    private double[] computeCorner() {
        // Each case subtracts an offset taken from the bitmap size so that one anchor lands on the
        // car point: 0 top-center, 1 top-right, 2 right-middle, 3 bottom-right, 4 bottom-center, 5
        // bottom-left, 6 left-middle, 91 center, and any other value top-left. Example: direction
        // 2, position (10, 20), scale 3 and a 40x30 bitmap give (30 - 40, 60 - 15) = (-10, 45).
        double x1 = getX() * this.mapScale;
        double y1 = getY() * this.mapScale;
        double xAdd, yAdd, resultX, resultY;
        switch (this.direction) {
            case 0:
                xAdd = getWidth() / 2.0d;
                yAdd = 0;
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
            case 1:
                xAdd = getWidth();
                yAdd = 0;
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
            case 2:
                xAdd = getWidth();
                yAdd = getHeight() / 2.0d;
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
            case 3:
                xAdd = getWidth();
                yAdd = getHeight();
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
            case 4:
                xAdd = getWidth() / 2.0d;
                yAdd = getHeight();
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
            case 5:
                xAdd = 0;
                yAdd = getHeight();
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
            case 6:
                xAdd = 0;
                yAdd = getHeight() / 2.0d;
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
            case 91:
                // crashed car image
                xAdd = getWidth() / 2.0d;
                yAdd = getHeight() / 2.0d;
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
            default:
                xAdd = 0;
                yAdd = 0;
                resultX = x1 - xAdd;
                resultY = y1 - yAdd;
                return new double[]{resultX, resultY};
        }
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setImage(Bitmap carBitmap) {
        // Only the size is taken from the bitmap; later corner computations use it.
        setSize(carBitmap.getWidth(), carBitmap.getHeight());
    }

    /**
     * Returns x coordinate corrected for origin.
     */
    public int getX2 () {
        // The cast truncates toward zero and then one is added, so x -10 becomes -9 and y 45
        // becomes 46.
        return (int)computeCorner()[xIndex] + 1;
    }

    /**
     * Returns y coordinate corrected for origin.
     */
    public int getY2 () {
        return (int)computeCorner()[yIndex] + 1;
    }
}
