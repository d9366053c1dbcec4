/*
 * Singleton pixel test that separates drivable map pixels from the rest.
 */
package driving.car;

/**
 * Tells the map pixels the car may drive on: every opaque pixel that is not white, so the road
 * and its blue start and red goal pass, while white ground and 0 for points off the map do not.
 */
public class RoadChecker extends Predicate {
    private static final RoadChecker instance = new RoadChecker();

    public static RoadChecker getInstance() {
        return instance;
    }

    @Override
    public boolean test( int pixel ) {
        // The unsigned shift leaves only the alpha byte, and 0xffffffff is opaque white.
        return ( pixel >>> 24 ) == 0xff && pixel != 0xffffffff;
    }
}
