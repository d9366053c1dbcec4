/*
 * Parses while, a condition word and a block, then repeats the block while the condition holds for
 * the car. The condition words and their meanings match those of IfStatement. The car is the
 * parser's factory cast to Car, so the cast fails for any other factory.
 */
package driving.script;

import driving.car.Car;

public class WhileStatement extends Node {
    private String condition;
    private Node body;
    private CommandFactory factory;
    private Car car;

    private boolean evaluate() {
        if ( condition.equals( "isFrontRoad" ) ) {
            // Offsets are added to the car's heading modulo 8, so 2 checks the cell to its right
            // and 6 the one to its left.
            return car.isRoadInDirection( 0 );
        } else if ( condition.equals( "isRightRoad" ) ) {
            return car.isRoadInDirection( 2 );
        } else if ( condition.equals( "isLeftRoad" ) ) {
            return car.isRoadInDirection( 6 );
        } else if ( condition.equals( "isFarRoad" ) ) {
            // isFarRoad is true when getRoadAhead reports a nonzero distance.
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
            // Unknown conditions are false, so the body never runs.
            return false;
        }
    }

    public void parse( Parser parser ) throws ParseException {
        parser.expect( "while" );
        condition = parser.getToken();
        parser.nextToken();
        body = new Block( "while" );
        body.parse( parser );
        factory = parser.getFactory();
        // Taken after the block is parsed, because the car is needed only at run time.
        car = (Car) factory;
    }

    public void execute() throws ScriptException {
        // Re-evaluated before each pass, and a halted car ends the loop. A 3 ms pause follows every
        // pass, and an interrupt ends the script.
        while ( !car.isHalted() && evaluate() ) {
            body.execute();
            try {
                Thread.sleep( 3 );
            } catch ( InterruptedException e ) {
                throw new ScriptException( e.toString() );
            }
        }
    }

    public String toString() {
        return "[while " + condition + " " + body + "]";
    }
}
