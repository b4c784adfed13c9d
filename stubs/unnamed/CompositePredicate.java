/* Stand-in for the collection library's and-predicate: true when every component is. */
package unnamed;

import java.util.List;

public final class CompositePredicate implements Predicate {
    public final List<Predicate> components;

    public CompositePredicate(List<Predicate> components) {
        this.components = components;
    }

    @Override
    public boolean apply(Object input) {
        for (Predicate component : components) {
            if (!component.apply(input)) {
                return false;
            }
        }
        return true;
    }
}
