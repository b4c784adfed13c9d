/* Stand-in for the library's kind-selected definition that TaggedIndex holds as its empty value. */
package unnamed;

public final class ActionDef {
    public final int kind;

    public ActionDef(int kind) {
        this.kind = kind;
    }
}
