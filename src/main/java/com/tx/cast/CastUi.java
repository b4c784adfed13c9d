/*
 * Lets the user pick a Google Cast TV on the local network and sends a stream to it, then offers a
 * small pause, resume and stop panel. pick() opens a dialog whose Finder discovers
 * _googlecast._tcp services over NSD, resolves them one at a time and adds a button per TV.
 * Choosing a TV either stores it as an armed target for the next episode or calls castTo(), which
 * runs Send on the single IO thread and reports back through Done on the main thread. The static
 * client, lastDevice and armedDevice fields carry the one live session and the chosen TV between
 * calls.
 */
package com.tx.cast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Seletor de TV (Google Cast) e controle remoto da transmissao. */
public final class CastUi {

    /**
     * Not read by any code in this class.
     */
    static final String TAG = "tx_cast_btn";

    // ---- modelo de um episodio/ao vivo a transmitir ----
    static final class Job {
        /**
         * A null url means the user is only choosing a TV, with no episode yet; live selects the
         * HLS rewrite in castUrl().
         */
        final String url, title; final boolean live;
        Job(String u, String t, boolean l) { url = u; title = t; live = l; }
    }

    // ---- estado & conexao (1 sessao por vez, como um controle remoto) ----
    static volatile TxCastClient client;         // sessao viva (toca ate parar)
    /**
     * Name of the TV behind the current client, shown by controls(); set only after a successful
     * open and launch in Send.
     */
    static volatile String clientName = "";
    /**
     * Set together with client in Send; pick() reuses it to switch episodes without showing the
     * dialog.
     */
    static volatile Device lastDevice;           // ultima TV escolhida (reconexao silenciosa)
    // destino pendente: o usuario escolheu a TV mas ainda nao tocou num episodio
    static volatile Device armedDevice;
    /**
     * Time in milliseconds when armedDevice was set; takeArmed() ignores the device once more than
     * five minutes have passed.
     */
    static volatile long armedAt;
    private static boolean registered;
    /**
     * A single worker thread runs every Send and CtlRun in submission order, so a control command
     * never overlaps a connection attempt.
     */
    static final ExecutorService IO = Executors.newSingleThreadExecutor();
    /**
     * Posts work to the main thread, because NSD callbacks and IO tasks must not touch views
     * directly.
     */
    static final Handler UI = new Handler(Looper.getMainLooper());

    // true se estiver rodando em uma TV.
    static boolean isTv(Context ctx) {
        // Any exception from the system service lookups falls through to false.
        try {
            android.app.UiModeManager mgr = (android.app.UiModeManager)
                    ctx.getSystemService(Context.UI_MODE_SERVICE);
            if (mgr != null && mgr.getCurrentModeType()
                    == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) return true;
            PackageManager pm = ctx.getPackageManager();
            // The second feature string is a vendor-specific TV flag checked alongside the
            // platform leanback feature.
            if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                    || pm.hasSystemFeature("amazon.hardware.fire_tv")) return true;
            // fallback: dispositivo sem toque = TV/box
            if (!pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) return true;
        } catch (Throwable ignored) {}
        return false;
    }
    // id de recurso, resolvido em runtime pelo nome
    static int id(android.app.Activity a, String name) {
        // Returns 0 when no id resource with that name exists in the app package.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    static int dp(Context c, float dp) {
        // Rounds to the nearest pixel; for example, 20 dp at density 2.625 gives 52.5 + 0.5 = 53.
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Public entry point that only forwards to isTv().
     */
    public static boolean tv(Context ctx) { return isTv(ctx); }

    public static void castNow(Activity host, String url, String title, boolean live) {
        // With a session already live, pick() skips the dialog and casts straight to lastDevice.
        pick(host, new Job(url, title, live));                  // episodio ja escolhido -> transmite
    }

    public static void armForEpisode(Activity host) {
        // A Job without a URL makes a TV choice store armedDevice instead of casting.
        pick(host, new Job(null, null, false));                 // sem URL -> so escolhe a TV
    }

    /**
     * Consumes the armed TV for one episode and returns true if casting started, false when
     * nothing is armed or the URL is empty.
     */
    public static boolean takeArmed(Activity host, String url, String title) {
        Device d = armedDevice;
        if (d == null || url == null || url.length() == 0) return false;
        // 5 * 60_000 ms is a five-minute window; an expired target is cleared so a later call does
        // not reuse it.
        if (System.currentTimeMillis() - armedAt > 5 * 60_000L) { armedDevice = null; return false; }
        armedDevice = null;                                     // toca na mesma TV ja escolhida
        // The Job is marked not live, so castUrl() sends this URL unchanged.
        castTo(host, d, url, title, new Job(url, title, false));
        return true;
    }

    // detecta "ao vivo" pelo padrao da URL (nao e filme/serie nem arquivo de video).
    static boolean isLive(String url) {
        // Lowercasing lets "/Movie/" or ".MP4" match too; for example, ".../movie/1.mp4" is not
        // live, while ".../77.ts" is.
        String u = url.toLowerCase();
        return !(u.contains("/movie/") || u.contains("/series/") || u.endsWith(".mp4")
                || u.endsWith(".mkv") || u.endsWith(".avi"));
    }

    // URL enviada a TV: so ao vivo vira HLS (.m3u8); o resto vai como esta.
    static String castUrl(String url, boolean live) {
        if (!live) return url;
        int q = url.indexOf('?');
        // Only a '?' after the first character splits off a query; a URL that starts with '?' is
        // treated as having none.
        String qs = q > 0 ? url.substring(q) : "";
        String path = q > 0 ? url.substring(0, q) : url;
        if (path.toLowerCase().endsWith(".ts"))
            return path.substring(0, path.length() - 3) + ".m3u8" + qs;
        String seg = path.substring(path.lastIndexOf('/') + 1);
        // The last path segment must be all digits, so "/live/456" gets the extension and
        // "/live/news" does not.
        if (seg.matches("\\d+")) return path + ".m3u8" + qs;   // ao vivo sem extensao
        return url;
    }

    // ===================== SELETOR DE DISPOSITIVO =====================

    // Dialogo de busca de TV: lista as TVs achadas na rede; tocar numa TV transmite
    // (ou so guarda a TV escolhida, se ainda nao ha episodio).
    static void pick(final Activity a, final Job job) {
        // se ja transmite numa TV, troca direto de episodio (sem popup)
        if (client != null && lastDevice != null && job.url != null) {
            // This shortcut needs both a live client and a URL; arming requests always fall
            // through to the dialog.
            castTo(a, lastDevice, job.url, job.title, job);
            return;
        }
        // Builds the picker from code, not from a layout resource: a header, a hint, a spinner
        // row, the device list and a help link, all wrapped in a ScrollView.
        final Dialog dlg = new Dialog(a);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(a, 20);
        root.setPadding(pad, dp(a, 18), pad, dp(a, 14));

        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{0xFF2A1A0E, 0xFF140C08});
        bg.setCornerRadius(dp(a, 16));
        bg.setStroke(dp(a, 1.5f), 0xFFFFA62B);
        root.setBackground(bg);

        LinearLayout head = new LinearLayout(a);
        head.setGravity(Gravity.CENTER_VERTICAL);
        ImageView castIco = new ImageView(a);
        castIco.setImageDrawable(new CastIcon(0xFFFFB648));
        head.addView(castIco, new LinearLayout.LayoutParams(dp(a, 26), dp(a, 26)));
        TextView title = new TextView(a);
        title.setText("Transmitir para a TV");
        title.setTextColor(0xFFFFFFFF); title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(dp(a, 10), 0, 0, 0);
        head.addView(title);
        root.addView(head);

        TextView hint = new TextView(a);
        hint.setTextColor(0xFFB9C9E0); hint.setTextSize(13);
        // The hint text depends on whether the Job carries a URL, which matches what Choose will
        // do on a tap.
        hint.setText(job.url == null
                ? "Escolha a TV. Depois toque no episódio que quer assistir."
                : "Escolha a TV (o celular e a TV precisam estar no mesmo Wi-Fi).");
        hint.setPadding(0, dp(a, 6), 0, dp(a, 8));
        root.addView(hint);

        final LinearLayout list = new LinearLayout(a);
        list.setOrientation(LinearLayout.VERTICAL);
        // The spinner row sits above the list; Status and Timeout hide its ProgressBar and rewrite
        // its text.
        final LinearLayout searching = new LinearLayout(a);
        searching.setGravity(Gravity.CENTER_VERTICAL);
        searching.setPadding(0, dp(a, 10), 0, dp(a, 10));
        final ProgressBar pb = new ProgressBar(a);
        searching.addView(pb, new LinearLayout.LayoutParams(dp(a, 26), dp(a, 26)));
        final TextView status = new TextView(a);
        status.setText("  Procurando TVs na rede...");
        status.setTextColor(0xFFB9C9E0); status.setTextSize(14);
        searching.addView(status);
        root.addView(searching);
        root.addView(list);

        TextView help = new TextView(a);
        help.setText("Minha TV não aparece");
        help.setTextColor(0xFFFFB648); help.setTextSize(14);
        help.setTypeface(Typeface.DEFAULT_BOLD);
        help.setPadding(0, dp(a, 14), 0, dp(a, 4));
        // Help dismisses this dialog before it shows its own, and that dismissal also stops
        // discovery through the Finder listener.
        help.setOnClickListener(new Help(a, dlg));
        root.addView(help);

        ScrollView scroll = new ScrollView(a);
        scroll.addView(root);
        dlg.setContentView(scroll);
        Window w = dlg.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is the smaller of 460 dp and 92% of the screen; for example, on a 1080 px
            // screen at density 3 that is min(1380, 993) = 993 px.
            w.setLayout(Math.min(dp(a, 460), (int) (a.getResources().getDisplayMetrics().widthPixels * 0.92f)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        final Finder finder = new Finder(a, dlg, list, status, pb, job);
        // The Finder is set as the dismiss listener before show(), so back, Help and Choose all
        // stop discovery and release the multicast lock.
        dlg.setOnDismissListener(finder);
        dlg.show();
        // Discovery starts only after the dialog is visible, because the found rows are added to
        // its list.
        finder.start();
    }

    // Busca via NSD (_googlecast._tcp), resolvendo um servico por vez e mostrando cada TV
    // assim que resolvida. Ao fechar o dialogo: para a busca e libera o multicast lock.
    static final class Help implements View.OnClickListener {
        /**
         * Explains when a TV may not appear and offers screen mirroring as an alternative.
         */
        final Activity a; final Dialog dlg;
        Help(Activity a, Dialog dlg) { this.a = a; this.dlg = dlg; }
        public void onClick(View v) {
            try { dlg.dismiss(); } catch (Throwable ignored) {}
            new AlertDialog.Builder(a)
                    .setTitle("Sua TV não apareceu?")
                    .setMessage("• O celular e a TV precisam estar no mesmo Wi-Fi.\n"
                            + "• A TV precisa ter Google Cast/Chromecast (Chromecast, Google TV, Android TV ou TV com \"Chromecast built-in\").\n"
                            + "• Ligue a TV antes e tente de novo.\n\n"
                            + "Se a sua TV não tiver Chromecast, use o espelhamento de tela do celular.")
                    .setPositiveButton("Entendi", null)
                    .setNegativeButton("Espelhar tela", new MirrorClick(a)).show();
        }
    }

    static final class MirrorClick implements DialogInterface.OnClickListener {
        final Activity a;
        MirrorClick(Activity a) { this.a = a; }
        public void onClick(DialogInterface d, int w) {
            // Tried in order: the system cast settings, a vendor mirroring activity, then the
            // Wi-Fi display settings.
            Intent[] candidates = new Intent[] {
                    new Intent("android.settings.CAST_SETTINGS"),
                    new Intent().setClassName("com.samsung.android.smartmirroring",
                            "com.samsung.android.smartmirroring.CaptureActivity"),
                    new Intent("android.settings.WIFI_DISPLAY_SETTINGS") };
            for (Intent it : candidates) {
                // The first intent that starts without throwing ends the loop; an unresolved
                // intent throws and the next is tried.
                try { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); a.startActivity(it); return; }
                catch (Throwable ignored) {}
            }
            // Reached only when all three intents failed to start.
            Toast.makeText(a, "Use \"Smart View\" ou \"Transmitir\" na barra de notificações.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Discovers and resolves Cast services for one dialog, holding its views, the devices already
     * shown and a queue of services waiting to be resolved.
     */
    static final class Finder implements android.net.nsd.NsdManager.DiscoveryListener,
            DialogInterface.OnDismissListener {
        final Activity a; final Dialog dlg; final LinearLayout list; final TextView status; final ProgressBar pb;
        final Job job; final List<Device> found = new ArrayList<>();
        /**
         * Services wait here because next() resolves only one at a time, guarded by resolving.
         */
        final LinkedList<android.net.nsd.NsdServiceInfo> queue = new LinkedList<>();
        /**
         * stopped blocks new resolves once stop() has run, and makes stop() safe to call twice:
         * Choose calls it, then the dismiss calls it again.
         */
        NsdManager nsd; WifiManager.MulticastLock lock; boolean resolving, stopped;
        Finder(Activity a, Dialog dlg, LinearLayout list, TextView status, ProgressBar pb, Job job) {
            this.a = a; this.dlg = dlg; this.list = list; this.status = status; this.pb = pb; this.job = job;
        }
        void start() {
            try { WifiManager wm = (WifiManager) a.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // Not reference-counted, so the single release() in stop() frees it however many
                // times acquire() ran.
                if (wm != null) { lock = wm.createMulticastLock("tx-cast"); lock.setReferenceCounted(false); lock.acquire(); } } catch (Throwable ignored) {}
            try { nsd = (NsdManager) a.getSystemService(Context.NSD_SERVICE);
                // Callbacks come to this Finder, and may arrive off the main thread; that is why
                // the shared state is synchronized and view changes go through UI.post.
                nsd.discoverServices("_googlecast._tcp", NsdManager.PROTOCOL_DNS_SD, this); }
            catch (Throwable e) { status.setText("  Não foi possível procurar TVs."); pb.setVisibility(View.GONE); }
            // After 9 seconds Timeout only updates the spinner row; discovery keeps running and
            // later TVs are still added.
            UI.postDelayed(new Timeout(this), 9000);
        }
        void stop() { if (stopped) return; stopped = true;
            try { nsd.stopServiceDiscovery(this); } catch (Throwable ignored) {}
            try { if (lock != null) lock.release(); } catch (Throwable ignored) {} }
        public void onDismiss(DialogInterface d) { stop(); }
        public void onDiscoveryStarted(String t) {}
        public void onDiscoveryStopped(String t) {}
        public void onStopDiscoveryFailed(String t, int e) {}
        /**
         * The system error code is shown in the status text, and the spinner is hidden.
         */
        public void onStartDiscoveryFailed(String t, int e) { UI.post(new Status(this, "  Não foi possível procurar TVs (erro " + e + ").", false)); }
        public void onServiceLost(android.net.nsd.NsdServiceInfo s) {}
        /**
         * Each service found is queued, then next() starts a resolve if none is in progress.
         */
        public void onServiceFound(android.net.nsd.NsdServiceInfo serviceInfo) { synchronized (this) { queue.add(serviceInfo); } next(); }
        void next() {
            android.net.nsd.NsdServiceInfo s;
            synchronized (this) {
                // Returns early while a resolve is pending, when the queue is empty or after
                // stop(), so at most one resolve runs at a time.
                if (resolving || queue.isEmpty() || stopped) return;
                resolving = true; s = queue.removeFirst();
            }
            try { nsd.resolveService(s, new Resolve(this)); }
            catch (Throwable e) { synchronized (this) { resolving = false; } }
        }
        void resolved(android.net.nsd.NsdServiceInfo resolved) {
            // The flag is cleared before the device is built, so the next() at the end can pick up
            // the next queued service.
            synchronized (this) { resolving = false; }
            if (resolved != null && resolved.getHost() != null) {
                Device d = new Device();
                d.host = resolved.getHost().getHostAddress();
                // Falls back to port 8009 when the resolved port is not positive.
                d.port = resolved.getPort() > 0 ? resolved.getPort() : 8009;
                String friendly = null;
                try { Map<String, byte[]> att = resolved.getAttributes();
                    // Prefers the TXT record "fn" value decoded as UTF-8; if it is missing, empty
                    // or fails to decode, the service name is used.
                    if (att != null && att.get("fn") != null) friendly = new String(att.get("fn"), "UTF-8"); } catch (Throwable ignored) {}
                d.name = (friendly != null && friendly.length() > 0) ? friendly : resolved.getServiceName();
                // Adding a row touches views, so it is posted to the main thread.
                UI.post(new AddRow(this, d));
            }
            // Runs for failed resolves too (resolved is null), so one bad service does not stall
            // the queue.
            next();
        }
        /**
         * Runs only on the main thread through AddRow, so found needs no lock here and Timeout
         * reads it on the same thread.
         */
        void add(Device d) {
            // Deduplicates by host address, so a TV announced twice shows as one row.
            for (Device ex : found) if (ex.host.equals(d.host)) return;
            found.add(d);
            status.setText("  Toque na sua TV:");
            Button b = new Button(a);
            b.setAllCaps(false); b.setText(d.name); b.setTextColor(0xFFFFFFFF); b.setTextSize(16);
            b.setTypeface(Typeface.DEFAULT_BOLD); b.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            Drawable ic = new CastIcon(0xFFFFB648);
            // A compound drawable needs explicit bounds, and CastIcon scales its 24-unit grid to
            // this 22 dp square.
            int sz = dp(a, 22); ic.setBounds(0, 0, sz, sz);
            b.setCompoundDrawables(ic, null, null, null);
            b.setCompoundDrawablePadding(dp(a, 12));
            GradientDrawable bb = new GradientDrawable();
            bb.setColor(0x1AFFFFFF); bb.setCornerRadius(dp(a, 10));
            bb.setStroke(dp(a, 1), 0x33FFB648); b.setBackground(bb);
            b.setPadding(dp(a, 14), 0, dp(a, 14), 0);
            b.setOnClickListener(new Choose(this, d));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(a, 52));
            lp.topMargin = dp(a, 6); list.addView(b, lp);
        }
    }

    static final class Status implements Runnable {
        final Finder f; final String text; final boolean show;
        Status(Finder f, String text, boolean show) { this.f = f; this.text = text; this.show = show; }
        /**
         * show controls only the spinner visibility; the Finder passes false on a discovery
         * failure to hide it.
         */
        public void run() { f.status.setText(text); f.pb.setVisibility(show ? View.VISIBLE : View.GONE); }
    }
    static final class AddRow implements Runnable {
        final Finder f; final Device d;
        AddRow(Finder f, Device d) { this.f = f; this.d = d; }
        public void run() { f.add(d); }
    }

    static final class Resolve implements android.net.nsd.NsdManager.ResolveListener {
        final Finder f;
        Resolve(Finder f) { this.f = f; }
        /**
         * A failed resolve is passed on as null, which skips the device but still advances the
         * queue.
         */
        public void onResolveFailed(android.net.nsd.NsdServiceInfo s, int e) { f.resolved(null); }
        public void onServiceResolved(android.net.nsd.NsdServiceInfo s) { f.resolved(s); }
    }

    static final class Choose implements View.OnClickListener {
        final Finder f; final Device d;
        Choose(Finder f, Device d) { this.f = f; this.d = d; }
        public void onClick(View v) {
            // Stops discovery first so no resolve or row lands after the user has chosen.
            f.stop();
            try { f.dlg.dismiss(); } catch (Throwable ignored) {}
            // A Job without a URL only arms the TV and timestamps it for takeArmed().
            if (f.job.url == null) {
                armedDevice = d; armedAt = System.currentTimeMillis();
                Toast.makeText(f.a, "Agora escolha o episódio para assistir na TV \"" + d.name + "\".",
                        Toast.LENGTH_LONG).show();
            } else {
                castTo(f.a, d, f.job.url, f.job.title, f.job);
            }
        }
    }

    static final class Timeout implements Runnable {
        final Finder f;
        Timeout(Finder f) { this.f = f; }
        public void run() {
            // Runs even if the dialog was already closed; it only changes views of this Finder.
            f.pb.setVisibility(View.GONE);
            // The empty-list message replaces the spinner text only when no device was added in
            // the first 9 seconds.
            if (f.found.isEmpty()) f.status.setText("Nenhuma TV com Google Cast encontrada neste Wi-Fi.");
        }
    }

    /**
     * host is a resolved IP address string and port is the Cast port; toString() returns name.
     */
    static final class Device { String name, host; int port;
        @Override public String toString() { return name; } }

    // ===================== ENVIO ASSINCRONO =====================

    static void castTo(final Activity a, final Device dev, final String url, final String title) {
        // Derives live from the URL pattern, not from the caller.
        castTo(a, dev, url, title, new Job(url, title, isLive(url)));
    }

    static void castTo(final Activity a, final Device dev, final String url, final String title, final Job job) {
        // Not cancelable, so the user cannot dismiss it while Send runs; Done closes it.
        final AlertDialog wait = new AlertDialog.Builder(a)
                .setTitle("Transmitir para a TV")
                .setMessage("Abrindo na TV" + (dev != null ? " \"" + dev.name + "\"" : "") + "...")
                .setCancelable(false).create();
        try { wait.show(); } catch (Throwable ignored) {}
        // Both the rewritten URL and the raw URL are passed, so Send can retry with the raw one if
        // the rewritten load fails.
        IO.execute(new Send(a, dev, castUrl(url, job.live), url, title, job, wait));
    }

    // CONTROLE REMOTO (no IO): pausar / continuar / parar.
    static final class Ctl implements DialogInterface.OnClickListener {
        /**
         * type is the command sent to the TV: "TOGGLE" or "STOP_APP".
         */
        final String type; final Activity a; final String title;
        Ctl(String type, Activity a, String title) { this.type = type; this.a = a; this.title = title; }
        public void onClick(DialogInterface d, int w) {
            // Captures the current client so a later change to the static field does not affect
            // this command.
            final TxCastClient c = client; if (c == null) return;
            IO.execute(new CtlRun(c, type));
            // STOP_APP clears client on the main thread right away, so a new pick() shows the
            // dialog again while CtlRun stops and closes the captured session on IO.
            if ("STOP_APP".equals(type)) { client = null; Toast.makeText(a, "Transmissão encerrada.", Toast.LENGTH_SHORT).show(); }
            else UI.postDelayed(new Reopen(a, title), 400);   // reabre o painel de controle
        }
    }

    /**
     * Runs on the IO thread: replaces any previous session, connects, launches and loads the
     * media, and records the outcome for Done.
     */
    static final class Send implements Runnable {
        final Activity a; final Device dev; final String url, original, title; final Job job; final AlertDialog wait;
        Send(Activity a, Device dev, String url, String original, String title, Job job, AlertDialog wait) {
            this.a = a; this.dev = dev; this.url = url; this.original = original; this.title = title; this.job = job; this.wait = wait; }
        public void run() {
            String err = null; TxCastClient opened = null;
            try {
                if (dev == null) throw new IOException("Escolha a TV novamente.");
                // The static field is cleared before the old session is closed, so other code
                // never sees a session that is being closed.
                TxCastClient old = client; client = null; if (old != null) old.close();
                TxCastClient c = opened = new TxCastClient(dev.host, dev.port);
                c.open(); c.launch();
                // client is published after launch and before load, so a failed load is handled by
                // the cleanup in the catch below.
                client = c; clientName = dev.name; lastDevice = dev;     // reconexao silenciosa proxima
                try { c.load(url, title, job.live); }
                catch (Exception primeiro) {
                    // Retries with the raw URL only when castUrl() changed it; otherwise the first
                    // error propagates.
                    if (!url.equals(original)) c.load(original, title, job.live); else throw primeiro;
                }
                c.keepAlive();                                          // mantem a sessao viva
            } catch (Throwable t) {
                // Uses the exception message as the error text, with a generic message when it is
                // null.
                err = t.getMessage() != null ? t.getMessage() : "Falha ao conectar na TV.";
                // A failed load after launch leaves a half-open client set, so it is closed and
                // cleared; otherwise the next pick() would skip the dialog and reuse a dead
                // session. A failed open() or launch() closes the client it opened, which client
                // holds only once both succeeded.
                if (opened != null) { opened.close(); client = null; }
            }
            // Always posted, on success and on failure, so the wait dialog is closed in both
            // cases.
            UI.post(new Done(a, err, title, job, wait));
        }
    }

    /**
     * Runs a control command on the IO thread so network calls stay off the main thread.
     */
    static final class CtlRun implements Runnable {
        final TxCastClient c; final String type;
        CtlRun(TxCastClient c, String t) { this.c = c; this.type = t; }
        public void run() {
            // Sends PAUSE when the last known player state is PLAYING or BUFFERING, and PLAY for
            // any other state, including null.
            if ("TOGGLE".equals(type)) c.control(!("PLAYING".equals(c.playerState) || "BUFFERING".equals(c.playerState)) ? "PLAY" : "PAUSE");
            else { c.control(type); c.close(); }
        }
    }

    static final class Reopen implements Runnable {
        final Activity a; final String title;
        Reopen(Activity a, String t) { this.a = a; this.title = t; }
        /**
         * Reopens the panel only while the activity is alive and a session still exists.
         */
        public void run() { if (!a.isFinishing() && client != null) controls(a, title); }
    }

    static final class Done implements Runnable {
        final Activity a; final String err, title; final Job job; final AlertDialog wait;
        Done(Activity a, String err, String title, Job job, AlertDialog wait) {
            this.a = a; this.err = err; this.title = title; this.job = job; this.wait = wait; }
        public void run() {
            try { wait.dismiss(); } catch (Throwable ignored) {}
            // A finishing activity cannot host a dialog, so the outcome is shown as a toast on the
            // application context.
            if (a.isFinishing()) { Toast.makeText(a.getApplicationContext(), err != null ? err : "Transmitindo na TV.", Toast.LENGTH_LONG).show(); return; }
            if (err != null) {
                new AlertDialog.Builder(a).setTitle("Não foi possível transmitir")
                        .setMessage(err + "\n\nConfira se a TV está ligada e no mesmo Wi-Fi do celular.")
                        .setPositiveButton("OK", null).show();
            } else {
                try { controls(a, title); }                        // PAINEL de controle
                catch (Throwable t) { Toast.makeText(a, "Transmitindo na TV.", Toast.LENGTH_LONG).show(); }
            }
        }
    }

    // Painel de controle da transmissao.
    static void controls(final Activity a, final String title) {
        // The buttons map to Ctl commands: neutral toggles playback and negative stops; Fechar
        // only closes the panel.
        new AlertDialog.Builder(a)
                .setTitle("Transmitindo na TV")
                .setMessage((title != null ? title + "\n\n" : "") + "Tocando em \"" + clientName
                        + "\". Você pode usar o celular normalmente.")
                .setPositiveButton("Fechar", null)
                .setNeutralButton("Pausar/Continuar", new Ctl("TOGGLE", a, title))
                .setNegativeButton("Parar", new Ctl("STOP_APP", a, title))
                .show();
    }

    // Icone "Cast" desenhado em vetor (grade 24x24).
    static final class CastIcon extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;
        CastIcon(int color) { this.color = color; }
        @Override public void draw(Canvas c) {
            // Scales the 24-unit grid to the smaller side of the bounds; for example, 22x22 px
            // bounds give a scale of about 0.917.
            float s = Math.min(getBounds().width(), getBounds().height()) / 24f;
            c.save(); c.translate(getBounds().left, getBounds().top); c.scale(s, s);
            // icone "Cast": TELA + 2 arcos de sinal + ponto no canto
            paint.setColor(color); paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f); paint.setStrokeCap(Paint.Cap.ROUND); paint.setStrokeJoin(Paint.Join.ROUND);
            Path tela = new Path();                                   // contorno aberto no canto baixo-esq
            tela.moveTo(2, 8); tela.lineTo(2, 6); tela.quadTo(2, 4, 4, 4);
            tela.lineTo(20, 4); tela.quadTo(22, 4, 22, 6); tela.lineTo(22, 18);
            tela.quadTo(22, 20, 20, 20); tela.lineTo(14, 20);
            c.drawPath(tela, paint);
            // Both arcs are centered at (2, 20), with radius 10 here and 6 on the next line; each
            // sweeps 90 degrees from the top toward the right.
            c.drawArc(new RectF(-8, 10, 12, 30), 270, 90, false, paint);   // onda 1
            c.drawArc(new RectF(-4, 14, 8, 26), 270, 90, false, paint);    // onda 2
            // The dot at the shared arc center is drawn filled, so the style changes after the
            // strokes.
            paint.setStyle(Paint.Style.FILL); c.drawCircle(2.2f, 19.8f, 1.6f, paint);   // ponto
            c.restore();
        }
        @Override public void setAlpha(int a) { paint.setAlpha(a); }
        @Override public void setColorFilter(ColorFilter f) { paint.setColorFilter(f); }
        /**
         * Reported as translucent because anti-aliased strokes leave partly transparent pixels.
         */
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
        /**
         * A default size of 48 px, used when no bounds are set from outside; the picker rows set
         * their own bounds.
         */
        @Override public int getIntrinsicWidth() { return 48; }
        @Override public int getIntrinsicHeight() { return 48; }
    }
}
