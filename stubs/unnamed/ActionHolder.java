/* Stand-in for the UI library's accessibility action wrapper: the platform action it wraps and the command that performs it. */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ActionHolder {
    public interface Command {
        boolean perform(View view, Bundle arguments);
    }

    public final Object action;
    public final Command command;

    public ActionHolder(Object action, Command command) {
        this.action = action;
        this.command = command;
    }

    /** Runs the command; an action without one does nothing and returns false. */
    public boolean perform(View view, Bundle arguments) {
        return command != null && command.perform(view, arguments);
    }
}
