/*
 * Abstract base whose subclasses decide whether an int value passes test.
 */
package driving.car;

abstract public class Predicate implements Evaluable {
    public abstract boolean test( int value );
}
