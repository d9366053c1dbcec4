/*
 * Loads script text into a ScriptRunner over one shared Car on the TestSupport map and checks the
 * last Event the run produced, written as "x,y direction message". The queue's enqueue only
 * records, so a script runs straight through on the calling thread. view.loupeActive shows that a
 * script has ended, even after an interrupt or a failing command. load never clears events, so
 * event counts include earlier runs in the same test.
 */
package driving.script;

import static jp.gr.java_conf.kotaitekina.rednoseroadfree.TestSupport.roadMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import driving.car.Car;
import driving.car.Event;
import driving.car.EventQueue;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.DrivingView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScriptTest {
    private final ArrayList<Event> events = new ArrayList<>();
    private final DrivingView view = new DrivingView(RuntimeEnvironment.getApplication());
    private final Car car = new Car(roadMap(), new EventQueue() {
        @Override
        public synchronized void enqueue(Event e) {
            events.add(e);
        }
    });

    /**
     * Position, heading and the halted flag are reset here because every run in a test reuses the
     * same Car.
     */
    private ScriptRunner load(String source, int x, int y) {
        car.setPosition(new Point(x, y));
        car.setDirection(2);
        car.setHalted(false);
        ScriptRunner runner = new ScriptRunner(car, view);
        assertTrue(runner.getError(), runner.load(source));
        return runner;
    }

    private String run(String source, int x, int y) {
        load(source, x, y).execute();
        return describe(events.get(events.size() - 1));
    }

    private static String describe(Event event) {
        return event.getPosition().x + "," + event.getPosition().y + " " + event.getDirection() + " " + event.getMessage();
    }

    private String parseError(String source) {
        ScriptRunner runner = new ScriptRunner(car, view);
        assertFalse(runner.load(source));
        return runner.getError();
    }

    @Test
    public void forRepeatsItsBodyOrLoopsUntilInterrupted() throws Exception {
        // Each turn(Right) adds 2 to the heading, giving 4, 6 and then 0 after wrapping, in three
        // events.
        assertEquals("100,100 0 ", run("start for 3 turn(Right) end end", 100, 100));
        assertEquals(3, events.size());
        // A count of 0 skips the body, so only turn(Front) runs and the heading stays at 2.
        assertEquals("100,100 2 ", run("start for 0 turn(Right) end turn(Front) end", 100, 100));

        events.clear();
        // for nothing loops until the thread is interrupted. The script is loaded here on the test
        // thread, before the new thread starts.
        Thread endless = new Thread(load("start for nothing turn(Back) end end", 100, 100)::execute);
        endless.start();
        Thread.sleep(100);
        endless.interrupt();
        endless.join(5000);
        assertFalse(endless.isAlive());
        assertTrue(events.size() > 3);
        assertTrue(view.loupeActive);
    }

    @Test
    public void whileAndIfFollowTheRoad() {
        assertEquals("150,100 2 stop", run("start while isFrontRoad run(1) end stop end", 100, 100));
        // At (150, 100) the branch goes up, which is left of heading 2, so turn(Left) gives 0; at
        // (120, 100) there is no road to the left, so turn(Right) gives 4.
        assertEquals("150,100 0 ", run("start if isLeftRoad turn(Left) else turn(Right) end end", 150, 100));
        assertEquals("120,100 4 ", run("start if isLeftRoad turn(Left) else turn(Right) end end", 120, 100));
        assertEquals("120,100 0 ", run("start if \uff01isLeftRoad turn(Left) end end", 120, 100));
        assertEquals("200,100 2 ", run("start while \uff01isGoal fly end end", 120, 100));
    }

    @Test
    public void stopHaltsTheCommandsAfterIt() throws Exception {
        assertEquals("100,100 2 stop", run("start stop run turn(Left) fly(3) end", 100, 100));
        assertEquals(1, events.size());

        Thread loop = new Thread(load("start while isFrontRoad stop end end", 100, 100)::execute);
        loop.start();
        loop.join(5000);
        // The thread state is read before interrupt, so the assertion fails only when stop did not
        // end the while loop within five seconds.
        boolean endless = loop.isAlive();
        loop.interrupt();
        assertFalse(endless);
        assertTrue(view.loupeActive);
    }

    @Test
    public void parseErrors() {
        assertEquals("Missing 'end'", parseError("start for 3 run end"));
        assertEquals("Warning: start is expected, but run is found.", parseError("run end"));
        // A count that is not a number is caught when the script loads, not when it runs.
        assertTrue(parseError("start for x run end end").startsWith("Warning: java.lang.NumberFormatException"));
    }

    @Test
    public void anUnknownCommandFailsOnlyWhenRun() {
        ScriptRunner runner = load("start run(5) jump stop end", 100, 100);
        // jump passes load and fails only during execute. By then run(5) has already moved the car
        // to 105, and the empty message shows that stop never ran.
        assertEquals(0, events.size());
        runner.execute();
        assertEquals("105,100 2 ", describe(events.get(events.size() - 1)));
        assertTrue(view.loupeActive);

        // A bad argument fails only when run, and the view is still told the script has ended.
        view.loupeActive = false;
        load("start run(far) end", 100, 100).execute();
        assertTrue(view.loupeActive);
        view.loupeActive = false;
        load("start turn(Up) end", 100, 100).execute();
        assertTrue(view.loupeActive);
    }
}
