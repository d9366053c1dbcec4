/*
 * Declares no members; implementing types gain no methods from it.
 */
package driving.car;

public interface Marker {
}
