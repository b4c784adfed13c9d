/*
 * Turns failures into the Portuguese texts the user sees, and checks whether a string has any
 * visible content.
 */
package unnamed;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/** The texts the user sees for failures. */
public final class Messages {
    private Messages() {}

    /**
     * True only when some non-whitespace character is left after trim: null, "" and "   " all give
     * false.
     */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /** A network failure in words; other failures keep their own message. */
    public static String message(Throwable error) {
        if (error instanceof UnknownHostException) return "Servidor não encontrado. Verifique sua internet.";
        if (error instanceof ConnectException) return "Não foi possível conectar ao servidor.";
        if (error instanceof SocketTimeoutException) return "O servidor demorou para responder.";
        if (error instanceof SSLException) return "Falha na conexão segura com o servidor.";
        // A null error, or one whose message is null, empty or only spaces, gives the generic
        // "Falha de conexão."; for example, new IOException(" ") gives that text.
        return error != null && hasText(error.getMessage()) ? error.getMessage() : "Falha de conexão.";
    }
}
