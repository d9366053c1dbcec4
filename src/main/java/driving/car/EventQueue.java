/*
 * Hands events from a producing thread to a consumer through a queue bounded by capacity: enqueue
 * blocks while the queue is full, while peek and dequeue never block and return a NOP event when
 * it is empty.
 */
package driving.car;

import java.util.LinkedList;

public class EventQueue {
    private final int capacity;
    private LinkedList<Event> events;

    public EventQueue() {
        events = new LinkedList<>();
        // A capacity of one means each enqueue waits until the previous event has been dequeued.
        capacity = 1;
    }

    public synchronized Event peek() {
        if ( events.size() == 0 ) {
            return new Event( "NOP" );
        } else {
            return events.getFirst();
        }
    }

    /**
     * Waits while full. An interrupt keeps the thread's interrupt status and drops the event.
     */
    public synchronized void enqueue( Event e ) {
        while ( events.size() == capacity ) {
            try {
                wait();
            } catch ( InterruptedException ignored ) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        notify();
        events.addLast( e );
    }

    public synchronized Event dequeue() {
        if ( events.size() == 0 ) {
            return new Event( "NOP" );
        } else {
            notify();
            return events.removeFirst();
        }
    }
}
