package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Function;

/** Confirms a ChoiceDialog's input: save gets the text and answers null (the dialog closes) or the message to show. */
public final class SubmitAction implements Runnable {
    public final Function save;
    public final EditText input;
    public final ChoiceDialog dialog;
    public final TextView feedback;
    public final int kind;

    public SubmitAction(Function save, EditText input, ChoiceDialog dialog, TextView feedback, int kind) {
        this.save = save;
        this.input = input;
        this.dialog = dialog;
        this.feedback = feedback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // save must return null or a String; anything else throws ClassCastException here.
        Object message = save.apply(input.getText().toString());
        if (message == null) {
            // Otherwise the dialog stays open with the typed text kept, so the user can correct
            // it.
            dialog.dialog.dismiss();
        } else {
            feedback.setText((String) message);
        }
    }
}
