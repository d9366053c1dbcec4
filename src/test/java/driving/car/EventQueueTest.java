/*
 * Checks that an empty EventQueue answers with a NOP event instead of blocking, and that a
 * producer blocks in enqueue until the earlier event has been dequeued.
 */
package driving.car;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventQueueTest {

    @Test
    public void anEmptyQueueGivesNop() {
        EventQueue queue = new EventQueue();
        assertEquals("NOP", queue.peek().getMessage());
        assertEquals("NOP", queue.dequeue().getMessage());
    }

    @Test
    public void eachEventWaitsForTheOneBeforeToBeTaken() throws Exception {
        EventQueue queue = new EventQueue();
        Thread producer = new Thread(() -> {
            queue.enqueue(new Event("a"));
            queue.enqueue(new Event("b"));
        });
        producer.start();
        // Polls for up to about five seconds until the producer blocks in enqueue, and only then
        // inspects the queue.
        for (int i = 0; i < 500 && producer.getState() != Thread.State.WAITING; i++) {
            Thread.sleep(10);
        }
        assertEquals(Thread.State.WAITING, producer.getState());
        assertEquals("a", queue.peek().getMessage());
        assertEquals("a", queue.dequeue().getMessage());
        producer.join(5000);
        assertEquals("b", queue.dequeue().getMessage());
        assertEquals("NOP", queue.dequeue().getMessage());
    }
}
