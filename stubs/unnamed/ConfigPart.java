/* Stand-in for a part that a library's built objects are made from (the code names it ConfigPart). */
package unnamed;

public class ConfigPart {
}
