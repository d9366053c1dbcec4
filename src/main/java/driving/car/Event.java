/*
 * Records a position and heading, plus an optional message, for one step of movement; the
 * message-only constructor leaves the position null and the heading zero.
 */
package driving.car;

import android.graphics.Point;

public class Event {
    private Point position;
    private int direction;
    private String message;

    public Event( Point position, int direction ) {
        this.position = position;
        this.direction = direction;
    }

    public Event( Point position, int direction, String message ) {
        this( position, direction );
        this.message = message;
    }

    public Event( String message ) {
        this.message = message;
    }

    public int getDirection() {
        return direction;
    }

    public Point getPosition() {
        return position;
    }

    public String getMessage() {
        // A missing message reads back as an empty string, so callers can compare it directly.
        if ( message == null ) {
            return "";
        } else {
            return message;
        }
    }
}
