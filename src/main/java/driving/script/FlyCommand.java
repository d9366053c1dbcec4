/*
 * Moves the car ahead by the given step count through moveAhead, or through driveForward when
 * there is no argument. It does nothing once the car is halted, and pauses 3 ms after each move.
 */
package driving.script;

import driving.car.Car;

public class FlyCommand extends AbstractCommand {
    private Car car;
    private String argument;

    public FlyCommand( Car car, String argument ) {
        this.car = car;
        this.argument = argument;
    }

    public void execute() throws ScriptException {
        if ( car.isHalted() ) {
            return;
        }
        if ( argument != null && argument.length() != 0 ) {
            // A non-numeric argument throws NumberFormatException here.
            car.moveAhead( Integer.parseInt( argument ) );
        } else {
            car.driveForward();
        }
        try {
            Thread.sleep( 3 );
        } catch ( InterruptedException e ) {
            throw new ScriptException( e.toString() );
        }
    }
}
