/*
 * Turns the car by the offset that StageData.directionIndexes maps the argument to, or by zero
 * when there is no argument, then pauses 3 ms. It is skipped once the car is halted.
 */
package driving.script;

import app.stagedata.StageData;
import driving.car.Car;

public class TurnCommand extends AbstractCommand {
    private Car car;
    private String argument;

    public TurnCommand( Car car, String argument ) {
        this.car = car;
        this.argument = argument;
    }

    public void execute() throws ScriptException {
        if ( car.isHalted() ) {
            return;
        }
        car.turnBy( argument != null && argument.length() != 0 ? StageData.directionIndexes.get( argument ) : 0 );
        try {
            Thread.sleep( 3 );
        } catch ( InterruptedException e ) {
            throw new ScriptException( e.toString() );
        }
    }
}
