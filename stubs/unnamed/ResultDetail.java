/* Stand-in for the library's result detail handed with a callback's value (no members are called). */
package unnamed;

public class ResultDetail {
}
