package driving.car;

import android.graphics.Point;

import driving.script.Command;
import driving.script.CommandFactory;
import driving.script.FlyCommand;
import driving.script.RunCommand;
import driving.script.StopCommand;
import driving.script.TurnCommand;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.CommandRunner;
import jp.gr.java_conf.kotaitekina.rednoseroadfree.driving.RoadMap;

/**
 * Moves over the map and also builds the script commands bound to itself. Every step or turn
 * enqueues an Event so a consumer can replay the path.
 */
public class Car implements Scene, Steerable, Task, Evaluable,
    Drivable, CommandFactory {
    private Point position;
    private int direction;
    private boolean halted;
    private int speed = 50;
    private RoadMap map;
    private EventQueue queue;

    public Car( RoadMap map, EventQueue queue ) {
        this.map = map;
        this.queue = queue;
    }

    /**
     * Direction must be 0..7; other values throw ArrayIndexOutOfBoundsException. Index 0 steps
     * dy=-1, and the indexes go clockwise. Example: from (5,5), direction 1, steps 2 gives (7,3).
     */
    private Point stepPosition( Point position, int direction, int steps ) {
        int x = position.x;
        int y = position.y;

        int dx = (new int[] { 0, 1, 1, 1, 0, -1, -1, -1 })[direction];
        int dy = (new int[] { -1, -1, 0, 1, 1, 1, 0, -1 })[direction];

        return new Point( x + dx * steps, y + dy * steps );
    }

    /**
     * Folds a negative offset into range. Example: -3 gives 5 and 10 gives 2. -8 gives 8, but
     * callers apply % 8 again, which turns it into 0.
     */
    private int normalizeDirection( int direction ) {
        if ( direction < 0 ) {
            return 8 - ( -direction % 8 );
        } else {
            return direction % 8;
        }
    }

    /**
     * An unknown name returns null. CallStatement reports that as "is not defined" only when the
     * call runs.
     */
    @Override
    public Command createCommand( String name,
            String arguments ) {
        if ( name.equals( "run" ) ) {
            return new RunCommand( this, arguments );
        } else if ( name.equals( "fly" ) ) {
            return new FlyCommand( this, arguments );
        } else if ( name.equals( "turn" ) ) {
            return new TurnCommand( this, arguments );
        } else if ( name.equals( "stop" ) ) {
            return new StopCommand( this, arguments );
        } else {
            return null;
        }
    }

    /**
     * Returns the started thread so the caller can join or interrupt it.
     */
    public Thread startThread( CommandRunner r ) {
        Thread t = new Thread( r );
        t.start();
        return t;
    }

    /**
     * Only moves when distanceToColor ahead is nonzero. If the car starts on a pixel that passes
     * RoadChecker, it steps off it first, then keeps going while isOffRoad holds.
     */
    public void driveForward() {
        if ( getRoadAhead() != 0 ) {
            if ( isOnRoad() ) {
                position = stepPosition( position, direction, 1 );
                queue.enqueue( new Event( position, direction ) );
            }
            while ( isOffRoad() ) {
                position = stepPosition( position, direction, 1 );
                queue.enqueue( new Event( position, direction ) );
            }
        }
    }

    /**
     * If isOffRoad holds before moving, the result is a clash and the car stays put. Otherwise it
     * steps back and stops with a clash at the first isOffRoad cell. A negative distance is handed
     * to moveForward as a positive one, so there is at most one hop.
     */
    public void moveBackward( int distance ) {
        if ( isOffRoad() ) {
            queue.enqueue( new Event( position, direction, "clash" ) );
        } else if ( distance >= 0 ) {
            for ( int i = 0; i < distance; ++i ) {
                position = stepPosition( position, direction, -1 );
                if ( isOffRoad() ) {
                    queue.enqueue( new Event( position, direction,
                        "clash" ) );
                    break;
                } else {
                    queue.enqueue( new Event( position, direction ) );
                }
            }
        } else {
            moveForward( -distance );
        }
    }

    public void setPosition( Point position ) {
        this.position = position;
    }

    public void setMap( RoadMap map ) {
        this.map = map;
    }

    public void setHalted( boolean halted ) {
        this.halted = halted;
    }

    /**
     * startedOnRoad records isOnRoad at the start. A clash happens when an intermediate step lands
     * on a road pixel, or when a one-step move both starts and ends on one. The last step of a
     * longer move never clashes.
     */
    public void moveAhead( int distance ) {
        if ( distance >= 0 ) {
            boolean startedOnRoad = isOnRoad();
            for ( int i = 0; i < distance; ++i ) {
                position = stepPosition( position, direction, 1 );
                if ( ( i < distance - 1 && isOnRoad() ) || ( distance == 1 && startedOnRoad && isOnRoad() ) ) {
                    queue.enqueue( new Event( position, direction, "clash" ) );
                    break;
                } else {
                    queue.enqueue( new Event( position, direction ) );
                }
            }
        } else {
            // A negative distance clashes without moving.
            queue.enqueue( new Event( position, direction, "clash" ) );
        }
    }

    public boolean isGoal() {
        // Exact integer match with the map pixel, so a value differing in any bit is not the goal.
        return 0xffff0000 == map.getPixel( position.x, position.y );
    }

    public boolean isHalted() {
        return halted;
    }

    /**
     * The offset is relative to the heading. Example: heading 7 plus 2 gives 1. True when a
     * one-step scan returns that same direction.
     */
    public boolean isRoadInDirection( int direction ) {
        direction = normalizeDirection( direction );
        direction = ( this.direction + direction ) % 8;
        return direction == map.scanDirection( position.x,
            position.y, RoadChecker.getInstance(), direction, direction, 1 );
    }

    /**
     * Callers treat 0 as no road ahead.
     */
    public int getRoadAhead() {
        return map.distanceToColor( position.x, position.y, direction );
    }

    /**
     * Mirror of moveBackward, stepping with +1 instead of -1.
     */
    public void moveForward( int distance ) {
        if ( isOffRoad() ) {
            queue.enqueue( new Event( position, direction, "clash" ) );
        } else if ( distance >= 0 ) {
            for ( int i = 0; i < distance; ++i ) {
                position = stepPosition( position, direction, 1 );
                if ( isOffRoad() ) {
                    queue.enqueue( new Event( position, direction,
                        "clash" ) );
                    break;
                } else {
                    queue.enqueue( new Event( position, direction ) );
                }
            }
        } else {
            moveBackward( -distance );
        }
    }

    public void setDirection( int direction ) {
        this.direction = direction;
    }

    /**
     * True for any cell outside the map, because isOnRoad is false there.
     */
    public boolean isOffRoad() {
        return !( isOnRoad() );
    }

    /**
     * Emits an Event at the unchanged position so the consumer sees the new heading.
     */
    public void turnBy( int direction ) {
        direction = normalizeDirection( direction );
        this.direction = ( this.direction + direction ) % 8;
        queue.enqueue( new Event( position, this.direction ) );
    }

    public boolean isOnRoad() {
        // Checked before getPixel, so off-map positions are never read and never count as
        // road.
        if ( !( map.isInside( position.x, position.y ) ) ) {
            return false;
        }
        return ( RoadChecker.getInstance().test( map.getPixel( position.x, position.y ) ) );
    }

    /**
     * Clashes immediately if isOffRoad holds. Otherwise steps while a road lies one step ahead.
     */
    public void driveUntilBlocked() {
        if ( isOffRoad() ) {
            queue.enqueue( new Event( position, direction, "clash" ) );
        } else {
            while ( isRoadInDirection( 0 ) ) {
                position = stepPosition( position, direction, 1 );
                queue.enqueue( new Event( position, direction ) );
            }
        }
    }

    /**
     * Only records the stop. StopCommand is what sets halted.
     */
    public void stop() {
        queue.enqueue( new Event( position, direction, "stop" ) );
    }
}
