/*
 * Builds modal dialogs for picking an option, confirming, showing a message or entering masked
 * digits. The constructor sets up a titled, rounded content column and an empty button row. Each
 * static helper then adds a message, an option list or an input field, plus buttons, and calls
 * show. show appends the button row last, opens the window, sizes it and stores the dialog in the
 * static current field. Because the row is only added in show, content added afterwards lands
 * below the buttons. A second show call would try to add the same row again, which Android
 * rejects.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.streamplayplus.tv.MainActivity;

import java.util.function.Function;
import java.util.function.IntConsumer;

public final class ChoiceDialog {
    /**
     * Set by show to the most recently shown dialog; nothing in this class clears it.
     */
    public static ChoiceDialog current;
    public final LinearLayout buttons;
    public final MainActivity activity;
    public final LinearLayout content;
    public final Dialog dialog;
    public final ViewFactory factory;
    /**
     * Focus held by the activity when the dialog was built; null if nothing had focus then.
     */
    public final View previousFocus;
    public Runnable dismissAction;

    public ChoiceDialog(MainActivity activity, String title) {
        this.activity = activity;
        this.factory = new ViewFactory(activity);
        // Read before the dialog exists, so it records the activity's own focus rather than a
        // dialog view.
        this.previousFocus = activity.getCurrentFocus();
        this.dialog = new Dialog(activity);
        // Only the custom title view appears.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content = activity.createColumn();
        this.content.setTag("ultra-dialog");
        this.content.setPadding(this.factory.dp(26.0F), this.factory.dp(22.0F), this.factory.dp(26.0F), this.factory.dp(18.0F));
        this.content.setBackground(new FocusRingDrawable(false, this.factory.dp(18.0F), false));
        this.content.setElevation(this.factory.dp(8.0F));
        TextView titleView = this.factory.createText(title, 22.0F, Colors.ACCENT);
        titleView.setMaxLines(2);
        // The title starts with a settings icon, tinted in the same accent color as the text.
        titleView.setCompoundDrawables(new TintedIconDrawable("settings", this.factory.dp(23.0F), Colors.ACCENT, 1), null, null, null);
        titleView.setCompoundDrawablePadding(this.factory.dp(12.0F));
        this.content.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Kept detached until show, so the button row always ends up as the last child of content.
        this.buttons = activity.createRow();
        this.buttons.setGravity(Gravity.TOP);
        this.buttons.setBaselineAligned(false);
        this.buttons.setPadding(0, this.factory.dp(12.0F), 0, 0);
        this.dialog.setContentView(this.content);
        Window window = this.dialog.getWindow();
        // A transparent window lets the rounded content background show. Dimming behind uses
        // the 0.72 dim below.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.72F;
        window.setAttributes(params);
        // A touch outside the window does not close the dialog.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnDismissListener(new DismissListener(this, 1));
    }

    /**
     * Shows a preselected option list and a cancel button. Passing null to show gives no view
     * explicit focus. The dialog is returned so the caller can keep it.
     */
    public static ChoiceDialog choice(MainActivity activity, String title, String[] options, String subtitle, int selected, IntConsumer onSelected) {
        ChoiceDialog dialog = new ChoiceDialog(activity, title);
        dialog.addOptions(options, subtitle, selected, null, new ActionConsumer(dialog, onSelected, 1));
        dialog.addButton("Cancelar", new PostRunnable(dialog.dialog, 7));
        dialog.show(null);
        return dialog;
    }

    /**
     * Initial focus goes to child 0 of the button row, the Cancelar button, so focus starts on
     * cancel rather than on confirm.
     */
    public static void confirm(MainActivity activity, String title, Runnable onConfirm) {
        ChoiceDialog dialog = new ChoiceDialog(activity, title);
        dialog.addMessage("Confirme para continuar.");
        dialog.addButton("Cancelar", new PostRunnable(dialog.dialog, 7));
        dialog.addButton("Confirmar", new TargetAction(dialog, onConfirm, 25));
        dialog.show(dialog.buttons.getChildAt(0));
    }

    /**
     * Focus starts on the single OK button; the dialog is returned to the caller.
     */
    public static ChoiceDialog info(MainActivity activity, String title, String message) {
        ChoiceDialog dialog = new ChoiceDialog(activity, title);
        dialog.addMessage(message);
        dialog.addButton("OK", new PostRunnable(dialog.dialog, 7));
        dialog.show(dialog.buttons.getChildAt(0));
        return dialog;
    }

    /**
     * Shows a masked numeric field with a feedback line under it. Confirmar passes saveAction, the
     * field, the dialog and the feedback view to SubmitAction. Focus starts in the field.
     */
    public static void input(MainActivity activity, String title, String initialValue, Function saveAction) {
        ChoiceDialog dialog = new ChoiceDialog(activity, title);
        ScaledEditText input = activity.createInput(initialValue, true);
        // Masked digit entry.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setTag("dialog-input");
        input.setBackground(new FocusRingDrawable(true, dialog.factory.dp(10.0F), false));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialog.factory.dp(55.0F));
        params.topMargin = dialog.factory.dp(18.0F);
        dialog.content.addView(input, params);
        TextView feedback = dialog.factory.createText("", 14.0F, Colors.ACCENT);
        feedback.setMaxLines(2);
        dialog.content.addView(feedback, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dialog.factory.dp(36.0F)));
        dialog.addButton("Cancelar", new PostRunnable(dialog.dialog, 7));
        dialog.addButton("Confirmar", new SubmitAction(saveAction, input, dialog, feedback, 1));
        // Child 1 is Confirmar because Cancelar was added first; pressing down from the field
        // moves to it.
        input.setNextFocusDownId(dialog.buttons.getChildAt(1).getId());
        dialog.show(input);
    }

    /**
     * Width 0 with weight 1 makes every button share the row equally, so three buttons each get a
     * third minus their 3 dp side margins.
     */
    public final void addButton(String text, Runnable onClick) {
        Button button = this.createButton(text, "back", onClick);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, this.factory.dp(44.0F), 1.0F);
        params.setMargins(this.factory.dp(3.0F), 0, this.factory.dp(3.0F), 0);
        this.buttons.addView(button, params);
    }

    /**
     * Gives a left-aligned label with a tinted icon at its start; addButton always passes back as
     * the icon name.
     */
    public final Button createButton(String text, String icon, Runnable onClick) {
        Button button = this.factory.createButton(text, null, onClick);
        button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ViewStyles.applyViewStyle(this.factory.dp(10.0F), button, true);
        button.setCompoundDrawables(new TintedIconDrawable(icon, this.factory.dp(22.0F), Colors.ACCENT, 1), null, null, null);
        return button;
    }

    /**
     * Shows up to eight lines, added at the current end of content, which puts them above the
     * button row once show runs.
     */
    public final void addMessage(String text) {
        TextView message = this.factory.createText(text, 17.0F, -328449);
        message.setMaxLines(8);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, this.factory.dp(18.0F), 0, this.factory.dp(16.0F));
        this.content.addView(message, params);
    }

    /**
     * Adds a RecyclerView of options, at most six rows tall. With no options it also adds a
     * fallback message. Otherwise it posts DeferredAction2 with the selected index, so that work
     * runs later on the UI thread, after the list has been added.
     */
    public final void addOptions(String[] options, String subtitle, int selectedIndex, boolean[] extraIndices, IntConsumer onSelected) {
        RecyclerView list = new RecyclerView(this.activity);
        list.setTag("dialog-options");
        list.setLayoutManager(new LinearLayoutManager(this.activity));
        // With no item animator, row changes redraw at once instead of animating.
        list.setItemAnimator(null);
        list.setAdapter(new OptionsAdapter(this, subtitle, options, extraIndices, selectedIndex, onSelected, list));
        // Room for between one and six rows.
        int height = this.factory.dp(Math.min(6, Math.max(1, options.length)) * 55.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.topMargin = this.factory.dp(14.0F);
        this.content.addView(list, params);
        if (options.length == 0) {
            this.addMessage("Nenhuma opção disponível.");
        } else {
            list.post(new DeferredAction2(this, list, selectedIndex, options));
        }
    }

    /**
     * Call once, after all messages, lists, inputs and buttons are in place.
     */
    public final void show(View initialFocus) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.factory.dp(60.0F));
        this.content.addView(this.buttons, params);
        this.dialog.show();
        // Width is the smaller of 610 dp and the screen width minus 32 dp. On a 720 px wide screen
        // at density 2 that is 720 - 64 = 656 px, not 1220 px.
        this.dialog.getWindow().setLayout(Math.min(this.factory.dp(610.0F), this.activity.getResources().getDisplayMetrics().widthPixels - this.factory.dp(32.0F)), WindowManager.LayoutParams.WRAP_CONTENT);
        current = this;
        // With null, no view is asked for focus and the dialog keeps its default focus.
        if (initialFocus != null) {
            initialFocus.requestFocus();
        }
    }
}
