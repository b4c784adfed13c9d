/*
 * Declares one operation that turns a MediaRequest into a Response.
 */
package unnamed;

public interface Resolver {

    Response resolve(MediaRequest request);
}
