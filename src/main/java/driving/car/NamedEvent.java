package driving.car;

public class NamedEvent extends Event {
    private String label;

    public String getLabel() {
        return label;
    }

    /**
     * The cast selects Event(String), leaving position null and the message empty.
     */
    protected NamedEvent() {
        super( (String) null );
    }
}
