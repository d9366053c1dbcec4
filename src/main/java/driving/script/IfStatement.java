/*
 * Parses if, a condition word and a block with an optional else part. At run time it evaluates the
 * condition against the car and runs the chosen branch. The car is the parser's factory cast to
 * Car, so the cast fails for any other factory.
 */
package driving.script;

import driving.car.Car;

public class IfStatement extends Node {
    private String condition;
    private Block thenBlock;
    private CommandFactory factory;
    private boolean result;
    private Car car;

    private boolean evaluate() {
        if ( condition.equals( "isFrontRoad" ) ) {
            // isRoadInDirection adds the offset to the car's heading modulo 8, so 0 checks
            // straight ahead, 2 the right and 6 the left.
            return car.isRoadInDirection( 0 );
        } else if ( condition.equals( "isRightRoad" ) ) {
            return car.isRoadInDirection( 2 );
        } else if ( condition.equals( "isLeftRoad" ) ) {
            return car.isRoadInDirection( 6 );
        } else if ( condition.equals( "isFarRoad" ) ) {
            return 0 != car.getRoadAhead();
        } else if ( condition.equals( "isGoal" ) ) {
            return car.isGoal();
        } else if ( condition.equals( "\uff01isFrontRoad" ) ) {
            return !( car.isRoadInDirection( 0 ) );
        } else if ( condition.equals( "\uff01isRightRoad" ) ) {
            return !( car.isRoadInDirection( 2 ) );
        } else if ( condition.equals( "\uff01isLeftRoad" ) ) {
            return !( car.isRoadInDirection( 6 ) );
        } else if ( condition.equals( "\uff01isFarRoad" ) ) {
            return 0 == car.getRoadAhead();
        } else if ( condition.equals( "\uff01isGoal" ) ) {
            return !( car.isGoal() );
        } else {
            // An unrecognised condition is false, so only the else branch runs.
            return false;
        }
    }

    public void parse( Parser parser ) throws ParseException {
        parser.expect( "if" );
        condition = parser.getToken();
        parser.nextToken();
        thenBlock = new Block( "if" );
        thenBlock.parse( parser );
        factory = parser.getFactory();
        car = (Car) factory;
    }

    public void execute() throws ScriptException {
        result = evaluate();
        thenBlock.executeBranch( result );
    }

    public String toString() {
        return "[if " + condition + " " + thenBlock + "]";
    }
}
