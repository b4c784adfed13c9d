/* Stand-in for the UI library's empty saved state: the shared marker of a state with no parent state. */
package unnamed;

public final class SavedStateBase extends CustomSavedState {
}
