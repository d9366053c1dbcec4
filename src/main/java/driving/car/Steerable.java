/*
 * Declares no members, so implementing it only tags a type; nothing must be implemented.
 */
package driving.car;

public interface Steerable {
}
