/* Stand-in for the library's settings object that ConfigHolder keeps (no members are called). */
package unnamed;

public class Settings {
}
