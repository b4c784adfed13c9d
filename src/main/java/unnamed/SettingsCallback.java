/*
 * Serves as both the background task and its own result callback. run gathers each section's
 * categories in KINDS order. accept, on the main thread, builds one checklist over all three
 * sections. Each entry keeps its category, label and preference key at the same index, and one
 * checked array is shared by the dialog's chooser and the save button. Kind 2 skips the list and
 * only returns home.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The settings' category choices. Kinds 0 and 3 load the categories of the lists (in the
 * background); 1 then shows them to hide per section ("hidden_" + kind), 4 to mark as adult
 * ("adult_categories", behind the PIN); 2 ends the sync on the home screen.
 */
public final class SettingsCallback implements BackgroundTask, ResultCallback {
    public static final String[] KINDS = {"live", "movie", "series"};
    public static final String[] LABELS = {"TV", "Filmes", "S\u00e9ries"};
    public final SettingsHost host;
    public final int kind;

    public SettingsCallback(SettingsHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /** Each section's categories, loading the lists first when none is loaded. */
    @Override
    public final Object run() {
        // An empty map means no list is loaded yet, so all lists are loaded here, inside the
        // background task.
        if (host.appState.categoriesByKind.isEmpty()) {
            host.appState.loadAll(false, new TxNoProg());
        }
        List<List<Category>> sections = new ArrayList<>();
        for (String section : KINDS) {
            // A section with no categories gives an empty list, and each list is copied into a new
            // one.
            sections.add(new ArrayList<>(host.appState.categoriesByKind.getOrDefault(section, Collections.emptyList())));
        }
        return sections;
    }

    @Override
    public final void accept(Object result) {
        if (kind == 2) {
            host.activity.showHome();
            host.activity.showToast("Conte\u00fado atualizado.");
            return;
        }
        // The result is run's list of lists, one per KINDS entry in the same order, so
        // sections.get(s) lines up with KINDS[s] and LABELS[s].
        List<List<Category>> sections = (List<List<Category>>) result;
        ArrayList<Category> entries = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>();
        for (int s = 0; s < KINDS.length; s++) {
            for (Category category : sections.get(s)) {
                entries.add(category);
                names.add(LABELS[s] + " \u00b7 " + category.name);
                // For kind 1 each section has its own key, e.g. a movie category goes under
                // "hidden_movie"; otherwise every entry shares "adult_categories".
                keys.add(kind == 1 ? "hidden_" + KINDS[s] : "adult_categories");
            }
        }
        boolean[] checked = new boolean[entries.size()];
        for (int i = 0; i < checked.length; i++) {
            // A box starts ticked when the category's id is in the set stored under its key; a key
            // with nothing stored gives an empty set.
            checked[i] = host.appState.prefs.getStringSet(keys.get(i), Collections.emptySet()).contains(entries.get(i).id);
        }
        ChoiceDialog dialog = new ChoiceDialog(host.activity, kind == 1 ? "Categorias ocultas" : "Categorias adultas");
        dialog.addOptions(names.toArray(new String[0]), "layers", -1, checked, new CategoryChooser(checked, new HashSet<String>(), entries, 3));
        dialog.addButton("Cancelar", new PostRunnable(dialog.dialog, 7));
        dialog.addButton("Salvar", () -> {
            // Each distinct key is written once, even when none of its boxes is ticked, so
            // unticking everything stores an empty set.
            for (String key : new HashSet<>(keys)) {
                Set<String> ids = new HashSet<>();
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i] && keys.get(i).equals(key)) {
                        ids.add(entries.get(i).id);
                    }
                }
                host.appState.prefs.edit().putStringSet(key, ids).apply();
            }
            dialog.dialog.dismiss();
            host.activity.showToast("Categorias salvas.");
        });
        // The dialog is shown with nothing passed to show; saving or cancelling closes it.
        dialog.show(null);
    }
}
