/*
 * Checks RoadMap's distance count, its direction scan and its pixel lookups on the TestSupport
 * map, using RoadChecker as the road test.
 */
package driving.car;

import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.roadMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.RoadMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoadMapTest {
    private final RoadMap map = roadMap();
    private final RoadChecker road = RoadChecker.getInstance();

    @Test
    public void distanceToColorCountsToTheFirstRoadPixel() {
        // From x = 90 the first road pixel is the blue start at 100, ten steps away, and from 150
        // it is 160, across the gap. From -3 it is 103 steps, so the count runs through points off
        // the map. The result is 0 when the row holds no road in that direction.
        assertEquals(10, map.distanceToColor(90, 100, 2));
        assertEquals(10, map.distanceToColor(150, 100, 2));
        assertEquals(103, map.distanceToColor(-3, 100, 2));
        assertEquals(0, map.distanceToColor(-3, 100, 6));
        assertEquals(0, map.distanceToColor(10, 10, 2));
    }

    @Test
    public void scanDirectionWrapsBothWays() {
        // At (150, 100) the road goes left (6) and up (0).
        assertEquals(6, map.scanDirection(150, 100, road, 5, 4, 1));
        assertEquals(0, map.scanDirection(150, 100, road, 7, 1, 1));
        assertEquals(0, map.scanDirection(150, 100, road, 5, 6, 0));
        assertEquals(0, map.scanDirection(150, 100, road, 1, 6, 0));
        // The scan returns -1 when no road lies in the scanned range, and also for a point off the
        // map; the other cases cross between 7 and 0 in both orders.
        assertEquals(-1, map.scanDirection(150, 100, road, 1, 5, 1));
        assertEquals(-1, map.scanDirection(-1, 100, road, 0, 7, 1));
    }

    @Test
    public void pointsOffTheMapAreNeitherRoadNorGoal() {
        // Points off the map read as 0, which RoadChecker rejects; y = 350 is already outside a
        // map 350 pixels high.
        assertEquals(0, map.getPixel(-1, 100));
        assertEquals(0, map.getPixel(350, 100));
        assertFalse(road.test(map.getPixel(350, 100)));
        assertFalse(road.test(map.getPixel(10, 10)));
        assertTrue(road.test(map.getPixel(100, 100)));
        assertTrue(road.test(map.getPixel(200, 100)));
        assertFalse(map.isInside(100, 350));
        assertTrue(map.isRed(200, 100));
        assertFalse(map.isRed(199, 100));
        assertEquals(new Point(100, 100), map.findBluePixel());
    }
}
