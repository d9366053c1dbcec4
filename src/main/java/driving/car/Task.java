/*
 * Adds no members to Marker; Car implements it.
 */
package driving.car;

public interface Task extends Marker {
}
