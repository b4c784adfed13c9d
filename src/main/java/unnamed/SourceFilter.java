/*
 * Immutable record of a filter's name, value, integer kind and tag set, storing each field exactly
 * as passed.
 */
package unnamed;

import java.util.Set;

public final class SourceFilter {
    public final String name;
    public final String value;
    public final Set tags;
    public final int kind;

    public SourceFilter(String name, int kind, String value, Set tags) {
        this.kind = kind;
        this.name = name;
        this.value = value;
        this.tags = tags;
    }
}
