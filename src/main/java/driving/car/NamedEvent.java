package driving.car;

public class NamedEvent extends Event {
    private String label;

    public String getLabel() {
        return label;
    }

    /**
     * Uses Event(String), leaving position null and the message empty.
     */
    protected NamedEvent() {
        super( null );
    }
}
