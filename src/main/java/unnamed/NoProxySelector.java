/*
 * Proxy selector that sends every connection direct. A null URI is logged and null is returned
 * instead of a list, and connection failures are ignored.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
   public static final NoProxySelector INSTANCE;

   @Override
   public final void connectFailed(URI uri, SocketAddress socketAddress, IOException ioe) {}

   @Override
   public final List select(URI uri) {
      if(uri == null)
         AppLog.log("uri must not be null");
      else
         return StringUtils.singletonList(Proxy.NO_PROXY);
      return null;
   }

   static {
      INSTANCE = new NoProxySelector();
   }
}
