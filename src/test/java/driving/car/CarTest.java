/*
 * Drives a Car on the TestSupport map and records every Event it enqueues, so each test can read
 * positions, directions and messages after its calls. Heading 2 moves along +x, and a run adds one
 * event per pixel, as the twenty events for twenty pixels show.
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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarTest {

    /** Keeps every event instead of handing it on one at a time. */
    static class RecordingQueue extends EventQueue {
        final ArrayList<Event> events = new ArrayList<>();

        /**
         * Overriding enqueue keeps the events in a list and never hands them on, so no call in
         * these tests waits for a consumer.
         */
        @Override
        public void enqueue(Event e) {
            events.add(e);
        }

        Event last() {
            return events.get(events.size() - 1);
        }
    }

    private final RecordingQueue queue = new RecordingQueue();

    private Car carAt(int x, int y, int direction) {
        Car car = new Car(roadMap(), queue);
        car.setPosition(new Point(x, y));
        car.setDirection(direction);
        return car;
    }

    @Test
    public void runDrivesAlongTheRoadAndClashesOffIt() {
        Car car = carAt(100, 100, 2);
        car.moveForward(20);
        assertEquals(new Point(120, 100), queue.last().getPosition());
        assertEquals(20, queue.events.size());
        // The car stops at x = 150, the last road pixel before the gap at 151, with no message.
        car.driveUntilBlocked();
        assertEquals(new Point(150, 100), queue.last().getPosition());
        assertEquals("", queue.last().getMessage());
        // The first step, to 151, leaves the road, so the run ends there with a clash.
        car.moveForward(5);
        assertEquals(new Point(151, 100), queue.last().getPosition());
        assertEquals("clash", queue.last().getMessage());

        queue.events.clear();
        car = carAt(10, 10, 2);
        // The car starts on ground at (10, 10); both calls together add only two events, and the
        // last is a clash at the starting point.
        car.driveUntilBlocked();
        car.moveForward(3);
        assertEquals(2, queue.events.size());
        assertEquals(new Point(10, 10), queue.last().getPosition());
        assertEquals("clash", queue.last().getMessage());
    }

    @Test
    public void flyCrossesTheGroundToTheNextRoad() {
        Car car = carAt(150, 100, 2);
        // Fly crosses the gap from 151 to 159 and stops on the road at 160, adding one event per
        // pixel.
        car.driveForward();
        assertEquals(new Point(160, 100), queue.last().getPosition());
        assertEquals(10, queue.events.size());

        carAt(150, 100, 2).moveAhead(10);
        assertEquals(new Point(160, 100), queue.last().getPosition());
        assertEquals("", queue.last().getMessage());
        // A distance of 15 overshoots the road at 160, and a negative distance is refused. Both
        // end in a clash, the first at 160 and the second at the start.
        carAt(150, 100, 2).moveAhead(15);
        assertEquals(new Point(160, 100), queue.last().getPosition());
        assertEquals("clash", queue.last().getMessage());
        carAt(150, 100, 2).moveAhead(-1);
        assertEquals(new Point(150, 100), queue.last().getPosition());
        assertEquals("clash", queue.last().getMessage());

        queue.events.clear();
        // Beyond the goal at 200 this row has no more road, so fly adds no event at all.
        carAt(200, 100, 2).driveForward();
        assertTrue(queue.events.isEmpty());
    }

    @Test
    public void turnsFoldNegativeOffsetsAndLookAround() {
        Car car = carAt(150, 100, 2);
        // The offset is taken relative to heading 2: -2 and 6 both fold to 0, the branch going up,
        // while 0 is the gap ahead and 2 points down to ground.
        assertTrue(car.isRoadInDirection(-2));
        assertTrue(car.isRoadInDirection(6));
        assertFalse(car.isRoadInDirection(0));
        assertFalse(car.isRoadInDirection(2));
        // Turns wrap modulo 8: 2 - 3 = -1 becomes 7, 7 - 8 stays at 7, and 7 + 10 = 17 becomes 1.
        // None of these turns moves the car.
        car.turnBy(-3);
        assertEquals(7, queue.last().getDirection());
        car.turnBy(-8);
        assertEquals(7, queue.last().getDirection());
        car.turnBy(10);
        assertEquals(1, queue.last().getDirection());
        assertEquals(new Point(150, 100), queue.last().getPosition());

        assertFalse(car.isGoal());
        assertTrue(carAt(200, 100, 2).isGoal());
    }
}
