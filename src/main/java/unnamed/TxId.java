package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Identidade do aparelho derivada do ANDROID_ID, em dois níveis:
 *  - deviceUuid(): UUID v3 determinístico do ANDROID_ID com prefixo fixo.
 *  - friendly(): 7 chars legíveis.
 *  Os prefixos são constantes do app: mudá-los muda os valores gerados.
 */
public final class TxId {

    /**
     * Must be set by init before use; while it is null every identity method returns null.
     */
    public static Context ctx;

    /** ANDROID_ID bruto, ou null se ausente/inválido. */
    public static String androidId() {
        if (ctx == null) return null;
        try {
            String s = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (s == null) return null;
            s = s.trim();
            // Rejects IDs under 8 chars and that specific literal value.
            if (s.length() < 8 || "9774d56d682e549c".equalsIgnoreCase(s)) return null;
            return s;
        } catch (Exception e) { return null; }
    }

    /** UUID v3 estável deste aparelho, ou null s/ ANDROID_ID. */
    public static String deviceUuid() {
        String aid = androidId();
        if (aid == null) return null;
        try {
            // The prefix is part of the input; changing it changes every generated UUID.
            byte[] b = ("melnetec-dev:" + aid).getBytes("UTF-8");
            return UUID.nameUUIDFromBytes(b).toString(); // UUID v3 (MD5)
        } catch (Exception e) { return null; }
    }

    /** Nome LEGÍVEL: 7 chars A-Z0-9 derivados do ANDROID_ID (estável
     *  por aparelho). Não revela o ANDROID_ID bruto. */
    public static String friendly() {
        String aid = androidId();
        if (aid == null) return null;
        try {
            byte[] b = ("melnetec-fid:" + aid).getBytes("UTF-8");
            byte[] d = MessageDigest.getInstance("SHA-256").digest(b);
            final String ABC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            StringBuilder sb = new StringBuilder();
            // Each of the first 7 digest bytes is taken modulo 36, e.g. byte 200 gives 200 % 36 =
            // 20, which is 'U'.
            for (int i = 0; i < 7; i++) sb.append(ABC.charAt((d[i] & 0xFF) % 36));
            return sb.toString();
        } catch (Exception e) { return null; }
    }

    public static void init(Context c) {
        // Prefers the application context so no activity is kept alive by this static field; falls
        // back to c if that is null.
        ctx = c.getApplicationContext();
        if (ctx == null) ctx = c;
    }

}
