/*
 * Wraps a map bitmap and answers board queries on a 350×350 grid. It reads pixels, returning 0 off
 * the board. It measures the distance along one of eight directions to the first pixel RoadChecker
 * accepts, tests neighbouring pixels in a rotating scan, and searches for blue and red pixels.
 * Directions are indices 0–7 into dx and dy, running clockwise on screen: up is 0, right is 2,
 * down is 4 and left is 6. Bounds checks use a literal 350 rather than mapWidth and mapHeight.
 */
package jp.gr.java_conf.kotaitekina.rednoseroadfree.driving;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import driving.car.RoadChecker;
import driving.car.Predicate;

/**
 * マップ情報を表すクラス．
 */

public class RoadMap {

    public static boolean enabled = false;
    public static int mapWidth = 350;
    public static int mapHeight = 350;

    private Bitmap map;

    private int[] pixelBuffer = new int[350 * 350];

    private int cursorX = -1;
    private int cursorY = -1;
    private int targetX = -1;
    private int targetY = -1;

    private final int directionCount = 8;

    /**
     * Unit steps for the eight directions; the same index in dx and dy forms one move.
     */
    private int[] dx = {0, 1, 1, 1, 0, -1, -1, -1};
    private int[] dy = {-1, -1, 0, 1, 1, 1, 0, -1};

    public RoadMap(Bitmap map) {
        this.map = map;
    }

    // 盤外の点から指定方向へ進んだときに盤内へ入り得るかを判定する
    private boolean isValidStep(int x, int y, int dir) {
        // A point on the board passes for every direction.
        if ((x >= 0 && x < 350) && (y >= 0 && y < 350)) {
            return true;
        } else {
            // Off the board, a straight move passes only from the band directly above, below, left
            // or right of the board, and only when it heads inward.
            if ((x >= 0 && x < 350)) {
                if (y < 0 && dir == 4) {
                    return true;
                } else if (y >= 350 && dir == 0) {
                    return true;
                }
            } else if ((y >= 0 && y < 350)) {
                if (x < 0 && dir == 2) {
                    return true;
                } else if (x >= 350 && dir == 6) {
                    return true;
                }
            }
            // Diagonal moves keep y - x fixed (directions 7 and 3) or y + x fixed (5 and 1), so
            // they pass only inside the strip whose line crosses the board, heading toward it.
            // Example: (360, 100) with dir 7 gives 100 > 10, 100 < 710 and x >= 350, so true.
            if (y > x - 350 && y < x + 350 && (x >= 350 || y >= 350) && dir == 7) {
                return true;
            }
            if (y > x - 350 && y < x + 350 && (x < 0 || y < 0) && dir == 3) {
                return true;
            }
            if (y > -x && y < -x + 700 && (x >= 350 || y < 0) && dir == 5) {
                return true;
            }
            if (y > -x && y < -x + 700 && (x < 0 || y >= 350) && dir == 1) {
                return true;
            }

        }
        return false;
    }

    /**
     * 指定座標の画素値を返す．盤外の場合は0
     */
    public int getPixel(int x, int y) {
        if ((x >= 0 && x < 350) && (y >= 0 && y < 350)) {
            return map.getPixel(x, y);
        } else {
            return 0;
        }
    }

    /**
     * 指定した方向にある障害物までの距離を返す．ただし見つからない場合は0
     * @param x 基準x座標
     * @param y 基準y座標
     * @param dir 方向
     */
    public int distanceToColor(int x, int y, int dir) {
        int distance;

        // A direction that can never reach the board returns 0 at once.
        if (!isValidStep(x, y, dir)) {
            return 0;
        }
        // Distance counts steps, so the first step is 1 and the start point itself is never
        // tested.
        distance = 1;
        int baseX = x;
        int baseY = y;
        int targetX = baseX + dx[dir];
        int targetY = baseY + dy[dir];
        // A start off the board walks forward until it enters the board; more than 10000 steps
        // returns 0.
        while (!((targetX >= 0 && targetX < 350) && (targetY >= 0 && targetY < 350))) {
            if (distance > 10000) {
                return 0;
            }
            distance++;
            targetX += dx[dir];
            targetY += dy[dir];
        }

        // Example: start (-3, 5), dir 2, road at (0, 5) gives distance 3.
        while ((targetX >= 0 && targetX < 350) && (targetY >= 0 && targetY < 350)) {
            if (RoadChecker.getInstance().test(getPixel(targetX, targetY))) {
                return distance;
            }
            distance++;
            targetX += dx[dir];
            targetY += dy[dir];
        }

        // Leaving the board with no match gives 0. Because a hit is always at least 1, a result of
        // 0 only ever means nothing was found.
        return 0;
    }

    /**
     * Tests the neighbours of an on-board (x, y) against checker, from direction left to right
     * inclusive. It goes clockwise when search is 1 and counter-clockwise otherwise. It returns
     * the first matching direction, or -1; a neighbour off the board reads as pixel 0.
     */
    public int scanDirection(int x, int y, Predicate checker, int left, int right, int search) {
        if (x < 0 || x >= 350 || y < 0 || y >= 350) {
            return -1;
        }

        int checkedDirection = 0;
        int directionCount = 0;

        if (search == 1) {
            if (left <= right) {
                directionCount = right - left + 1;
            } else {
                // Clockwise wrap past 7: left 6 and right 1 gives 8-6+1+1 = 4 checks, on
                // directions 6, 7, 0, 1.
                directionCount = (8 - left) + right + 1;
            }

            while (checkedDirection < directionCount) {
                int direction = left % 8;
                if (checker.test(getPixel(x + dx[direction], y + dy[direction]))) {
                    return direction;
                }
                checkedDirection++;
                left++;
            }
        } else {
            if (left >= right) {
                directionCount = left - right + 1;
            } else {
                // Counter-clockwise wrap: left 1 and right 6 gives 8-6+1+1 = 4 checks, on
                // directions 1, 0, 7, 6.
                directionCount = (8 - right) + left + 1;
            }

            while (checkedDirection < directionCount) {
                // Adding 8 before the modulo keeps the index at 0 or above once left has been
                // decremented below 0.
                left += 8;
                left = left % 8;
                if (checker.test(getPixel(x + dx[left], y + dy[left]))) {
                    return left;
                }
                checkedDirection++;
                left--;
            }
        }

        return -1;
    }

    public Bitmap getBitmap() {
        return map;
    }

    /**
     * 青い画素の座標を返す．無い場合は(-1, -1)
     */
    public Point findBluePixel() {
        // Scans column by column, so it returns the leftmost blue pixel, topmost within its
        // column. A match must equal Color.BLUE exactly, including alpha.
        for (int x = 0; x < map.getWidth(); x++) {
            for (int y = 0; y < map.getHeight(); y++) {
                if (map.getPixel(x, y) == Color.BLUE) {
                    return new Point(x, y);
                }
            }
        }
        return new Point(-1, -1);
    }

    public boolean isRed(int x, int y) {
        // A point off the board is never red.
        if (x < 350 && y< 350 && x >= 0 && y >= 0) {
            if (map.getPixel(x, y) == Color.RED) {
                return true;
            }
        }

        return false;
    }

    public boolean isInside(int x, int y) {
        return x >= 0 && x < 350 && y >= 0 && y < 350;
    }
}
