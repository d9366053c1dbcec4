/*
 * Halts the car and queues a stop event, but only when called with no argument or an empty one.
 */
package driving.script;

import driving.car.Car;

public class StopCommand extends AbstractCommand {
    private Car car;
    private String argument;

    public StopCommand( Car car, String argument ) {
        this.car = car;
        this.argument = argument;
    }

    public void execute() {
        if ( argument == null || argument.length() == 0 ) {
            car.setHalted( true );
            car.stop();
        }
    }
}
