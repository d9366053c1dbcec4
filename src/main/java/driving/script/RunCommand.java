/*
 * Moves the car forward a given number of cells through moveForward, or drives until no road lies
 * ahead when no argument is given. It is skipped once the car is halted, and pauses 3 ms after
 * each move.
 */
package driving.script;

import driving.car.Car;

public class RunCommand extends AbstractCommand {
    private Car car;
    private String argument;

    public RunCommand( Car car, String argument ) {
        this.car = car;
        this.argument = argument;
    }

    public void execute() throws ScriptException {
        if ( car.isHalted() ) {
            return;
        }
        if ( argument != null && argument.length() != 0 ) {
            car.moveForward( Integer.parseInt( argument ) );
        } else {
            car.driveUntilBlocked();
        }
        try {
            Thread.sleep( 3 );
        } catch ( InterruptedException e ) {
            throw new ScriptException( e.toString() );
        }
    }
}
