package unnamed;

import java.io.IOException;

/** A failure whose message is what the user is shown (the screen that started the work shows it). */
public final class EventMessage extends IOException {
    public EventMessage(String message) {
        super(message);
    }

    /** Ends the work with this message for the user. */
    public static void show(String message) throws EventMessage {
        throw new EventMessage(message);
    }
}
