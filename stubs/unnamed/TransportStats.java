/* Stand-in for the HTTP library's response builder that a transport hands back (no members are called). */
package unnamed;

public class TransportStats {
}
