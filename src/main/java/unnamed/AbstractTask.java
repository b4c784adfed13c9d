/*
 * Declares an abstract subclass of StringUtils that adds no members.
 */
package unnamed;

public abstract class AbstractTask extends StringUtils { }
