/* Stand-in for the desugared JDK library (j$.*): hands each call on to the java.* class of the same name. */
package j$.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

/** Gives a java.* object the j$ interface that extends its own: every call goes to the object. */
public final class Delegation {
    private Delegation() {}

    @SuppressWarnings("unchecked")
    public static <T> T as(Class<T> type, Object target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            try {
                return method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
