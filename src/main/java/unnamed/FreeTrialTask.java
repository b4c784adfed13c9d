/*
 * Requests a free trial from the server and logs in with the credentials it returns, reporting
 * progress to a TextView. run() posts the friendly and device ids to the trial endpoint. On any
 * rejection it shows a message and returns null. Otherwise it stores the trial data encrypted
 * under pending_trial and drops it if it has already expired. It then logs in, clears
 * pending_trial and loads all content. Progress goes through a second instance built with mode 1,
 * whose onProgress posts a SetTextRunnable onto the activity's main handler.
 */
package unnamed;

import android.content.SharedPreferences;
import android.widget.TextView;

import com.streamplayplus.tv.MainActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class FreeTrialTask implements BackgroundTask, ProgressListener {

    public final MainActivity activity;
    public final TextView statusView;
    /**
     * Picks the third SetTextRunnable argument: mode 1 passes 0, and any other value passes 1.
     */
    public final int mode;

    public FreeTrialTask(MainActivity mainActivity, TextView statusView, int mode) {
        this.mode = mode;
        activity = mainActivity;
        this.statusView = statusView;
    }

    @Override
    public void onProgress(String message) {
        TextView tv = statusView;
        MainActivity mainActivity = activity;
        switch (mode) {
            case 1:
                mainActivity.mainHandler.post(new SetTextRunnable(tv, message, 0));
                return;
            case 0:
            default:
                mainActivity.mainHandler.post(new SetTextRunnable(tv, message, 1));
                return;
        }
    }

    // Solicita um teste gratuito ao servidor, guarda-o em pending_trial e conecta com as credenciais recebidas.
    @Override
    public Object run() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, CertificateException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        MainActivity mainActivity = activity;
        // loadConfig runs before any of the client fields below are read.
        mainActivity.appServices.loadConfig();
        IptvClient client = mainActivity.appServices;
        // Progress during run() always goes through a mode-1 copy, whatever this instance's mode
        // is.
        FreeTrialTask freeTrialTask = new FreeTrialTask(mainActivity, statusView, 1);
        SharedPreferences prefs = client.prefs;
        JSONObject body = new JSONObject()
                .put("friendly_device_id", client.friendlyDeviceId())
                .put("device_id", client.deviceId());
        JSONObject response = new JSONObject(client.request(client.apiBase + "/api/trial.php", body));
        // optBoolean returns false when success is absent, so a missing flag counts as failure.
        if (!response.optBoolean("success")) {
            EventMessage.show("Não foi possível liberar seu teste. Procure seu revendedor.");
            return null;
        }
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            EventMessage.show("Não foi possível liberar seu teste. Procure seu revendedor.");
            return null;
        }
        // Parses once before anything is saved, so a parse failure stops the task before any
        // write.
        M3uCredentials.fromJson(data);
        // Guarda o teste cifrado antes de conectar
        if (!prefs.edit().putString("pending_trial", client.crypto.encrypt(data.toString())).commit()) {
            EventMessage.show("Não foi possível salvar seu teste neste aparelho.");
            return null;
        }
        M3uCredentials creds = M3uCredentials.fromJson(data);
        long expires = creds.expiresAt;// expiração em segundos unix; 0 = sem expiração
        // Example: with expiresAt at 1000 and the clock at 1000 seconds, the trial counts as
        // expired, the saved copy is removed, and no login happens.
        if (expires > 0 && expires <= System.currentTimeMillis() / 1000L) {
            prefs.edit().remove("pending_trial").commit();
            EventMessage.show("Assinatura vencida. Sua lista venceu, procure seu revendedor para renovar.");
            return null;
        }
        freeTrialTask.onProgress("Conectando seu teste grátis...");
        // If login throws, the method exits before pending_trial is removed, so the encrypted
        // trial stays saved.
        client.login(creds.username, creds.password, freeTrialTask, creds.server);
        prefs.edit().remove("pending_trial").commit();
        client.loadAll(false, freeTrialTask);
        return true;
    }
}
