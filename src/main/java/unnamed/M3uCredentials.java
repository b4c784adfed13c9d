package unnamed;

import org.json.JSONObject;

/** The server account that an M3U address of the IPTV API (…/get.php?username=…&password=…) names. */
public final class M3uCredentials {
    public final String server;
    public final String username;
    public final String password;
    /** When the account expires, in Unix seconds; 0 when it doesn't. */
    public long expiresAt;

    public M3uCredentials(String server, String username, String password) {
        this.server = server;
        this.username = username;
        this.password = password;
    }

    /** Reads "m3u_url" and "expires_at"; throws IllegalArgumentException when the address names no account. */
    public static M3uCredentials fromJson(JSONObject json) {
        // Throws IllegalArgumentException when the address has no username or password.
        M3uCredentials credentials = of(M3uUrl.parse(json.optString("m3u_url")));
        // optLong yields 0 when expires_at is absent or not numeric, which reads as never
        // expiring.
        credentials.expiresAt = json.optLong("expires_at");
        return credentials;
    }

    /** The server is the address up to the folder of get.php. */
    static M3uCredentials of(M3uUrl url) {
        // A null url is treated the same as a missing username or password.
        String username = url == null ? null : url.queryParam("username");
        String password = url == null ? null : url.queryParam("password");
        if (username == null || password == null) {
            throw new IllegalArgumentException("A lista não informa usuário e senha.");
        }
        String path = url.path();
        return new M3uCredentials(url.scheme + "://" + url.host + ":" + url.port + path.substring(0, path.lastIndexOf('/')), username, password);
    }

    /** The HTTP library's connection pool goes by this name too (CallbackAdapter kind 10): the task runner that cleans it. */
    public TaskScheduler scheduler;

    /**
     * server, username and password stay null here. Only scheduler is set.
     */
    public M3uCredentials(TaskScheduler scheduler) {
        this(null, null, null);
        this.scheduler = scheduler;
    }
}
