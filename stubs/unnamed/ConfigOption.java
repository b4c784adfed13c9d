/* Stand-in for a part that a library's built objects are made from (the code names it ConfigOption). */
package unnamed;

public class ConfigOption {
}
