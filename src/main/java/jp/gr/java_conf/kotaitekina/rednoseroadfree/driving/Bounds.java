/*
 * Holds a mutable rectangle: an integer reference point plus width and height, read through
 * getters and replaced in pairs by setPosition and setSize. No value is checked, so negative or
 * zero sizes are stored as given.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

public class Bounds {
    //基準点
    private int x;
    private int y;

    //幅と高さ
    private int height;
    private int width;

    public Bounds(int x, int y, int width, int height) {
        setPosition(x, y);
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

}
