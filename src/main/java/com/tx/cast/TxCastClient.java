/*
 * Speaks a length-prefixed, hand-encoded protobuf protocol over TLS to a media receiver, with JSON
 * text as each message's payload. open connects and sends CONNECT, launch starts the receiver app
 * and records its transportId and sessionId, load sends LOAD and waits for a status, and control
 * sends later commands. send and read build and parse each frame, while await pumps read until a
 * wanted message type arrives, answering PINGs and passing media messages to track. keepAlive then
 * hands the socket to a daemon thread that pings and keeps mediaSessionId and playerState current.
 * read is not synchronized, so launch and load belong before keepAlive starts that reader.
 */
package com.tx.cast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

/** Client do Cast v2: protobuf hand-rolled + JSON. Escopo mínimo. */
public final class TxCastClient {

    static final String NS_CONN = "urn:x-cast:com.google.cast.tp.connection";
    static final String NS_HEART = "urn:x-cast:com.google.cast.tp.heartbeat";
    static final String NS_RECV = "urn:x-cast:com.google.cast.receiver";
    static final String NS_MEDIA = "urn:x-cast:com.google.cast.media";
    static final String APP = "CC1AD845"; // Default Media Receiver

    private Socket sock;
    private OutputStream out;
    private DataInputStream in;
    /**
     * Next requestId, post-incremented by launch, load and control, so requests are numbered from
     * 1 upward.
     */
    private int req = 1;
    /**
     * Stays -1 until track sees a media status; control skips media commands while it is negative.
     * It is volatile because the keeper thread writes it and caller threads read it.
     */
    volatile int mediaSessionId = -1;
    volatile String transportId, sessionId, playerState = "";
    final String host;
    final int port;
    private Thread keeper;

    TxCastClient(String host,int port){ this.host=host; this.port=port; }

    /**
     * The connect timeout is 6 s. The 15 s read timeout makes a silent peer surface as
     * SocketTimeoutException instead of blocking await past its deadline forever.
     */
    void open() throws Exception {
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, new TrustManager[]{new TrustAll()}, new SecureRandom());
        Socket raw = new Socket();
        raw.connect(new InetSocketAddress(host, port), 6000);
        // autoClose is true, so closing the TLS socket also closes the raw socket underneath.
        SSLSocket s = (SSLSocket) ctx.getSocketFactory().createSocket(raw, host, port, true);
        s.setSoTimeout(15000); s.startHandshake();
        sock = s; out = s.getOutputStream(); in = new DataInputStream(s.getInputStream());
        // Opens the virtual connection to receiver-0 before any other message is sent.
        send("sender-0","receiver-0",NS_CONN,"{\"type\":\"CONNECT\"}");
    }

    /* ---- codificador/decodificador protobuf mínimo ---- */
    static void varint(ByteArrayOutputStream b, long v){ while ((v & ~0x7FL)!=0){ b.write((int)((v & 0x7F) | 0x80)); v >>>= 7; } b.write((int)v); }
    /**
     * varint writes 7 bits per byte, low group first, with the high bit set on every byte but the
     * last (300 becomes 0xAC 0x02). str writes key (field<<3)|2 for a length-delimited field, then
     * the UTF-8 byte length, then the bytes; for example, field 2 gives key 18.
     */
    static void str(ByteArrayOutputStream b,int field,String v) throws IOException {
        byte[] d=v.getBytes("UTF-8"); varint(b,(field<<3)|2); varint(b,d.length); b.write(d); }

    /**
     * Synchronized so frames from the caller thread and the keeper thread never interleave on out.
     */
    synchronized void send(String src,String dst,String ns,String json) throws IOException {
        ByteArrayOutputStream b=new ByteArrayOutputStream();
        // Key 8 is (1<<3)|0: field 1 as a varint.
        varint(b,8); varint(b,0);              // protocol_version = CASTV2_1_0
        str(b,2,src); str(b,3,dst); str(b,4,ns);
        // Key 40 is (5<<3)|0: field 5 as a varint.
        varint(b,40); varint(b,0);              // payload_type = STRING
        str(b,6,json);
        byte[] f=b.toByteArray(); int n=f.length;
        // Four-byte big-endian length prefix, the form readInt expects on the other side. A
        // 300-byte frame gets 00 00 01 2C.
        out.write(new byte[]{(byte)(n>>>24),(byte)(n>>>16),(byte)(n>>>8),(byte)n});
        out.write(f); out.flush();
    }

    /** @return String[]{namespace, payloadUtf8, sourceId} */
    String[] read() throws IOException {
        // Lengths outside 1..1048576 are rejected before the buffer is allocated, so a zero,
        // negative or huge prefix throws.
        int n = in.readInt();
        if(n<=0||n>1048576) throw new IOException("mensagem inválida");
        byte[] f=new byte[n]; in.readFully(f);
        String ns="",data="",src=""; int i=0;
        // Each field starts with a varint key that is split into fieldNo and wire type. Varint
        // values are skipped, length-delimited values are read as UTF-8, and any other wire type
        // stops parsing with whatever was found so far. A truncated frame makes f[i++] throw
        // ArrayIndexOutOfBoundsException.
        while(i<n){
            long key=0; int sh=0;
            while(true){ int x=f[i++]&0xFF; key|=(long)(x&0x7F)<<sh; sh+=7; if((x&0x80)==0) break; }
            int fieldNo=(int)(key>>>3), wt=(int)(key&7);
            if(wt==0){ while(true){ int x=f[i++]&0xFF; if((x&0x80)==0) break; } }
            else if(wt==2){ long len=0; sh=0;
                while(true){ int x=f[i++]&0xFF; len|=(long)(x&0x7F)<<sh; sh+=7; if((x&0x80)==0) break; }
                String v=new String(f,i,(int)len,"UTF-8"); i+=len;
                // Only source, namespace and payload are kept. Field 3 is ignored, and any missing
                // field stays "".
                if(fieldNo==2) src=v; else if(fieldNo==4) ns=v; else if(fieldNo==6) data=v;
            } else break;
        }
        return new String[]{ns,data,src};
    }

    /**
     * The deadline is checked only between reads, and a read may block up to the socket timeout,
     * so the real wait can exceed ms. A read timeout also escapes as an IOException.
     */
    JSONObject await(String ns,String[] types,long ms) throws Exception {
        long until=System.currentTimeMillis()+ms;
        while(System.currentTimeMillis()<until){
            String[] m = read();                // mensagens relevantes ou não, trata aqui
            if(NS_HEART.equals(m[0])){
                // The PONG goes back to whichever sender pinged, taken from m[2].
                if(m[1].contains("PING")) send("sender-0",m[2],NS_HEART,"{\"type\":\"PONG\"}");
                continue;
            }
            // Payloads that are not JSON objects are skipped rather than failing the wait.
            JSONObject o; try{ o=new JSONObject(m[1]); }catch(Exception ignore){ continue; }
            // atualiza mediaSessionId e playerState via mensagens de media
            if(NS_MEDIA.equals(m[0])) track(o);
            if(!ns.equals(m[0])) continue;
            String t=o.optString("type");
            // Matching is exact on the "type" field.
            for(String k:types) if(k.equals(t)) return o;
        }
        throw new IOException("A TV não respondeu a tempo.");
    }

    /**
     * Reads only the first entry of a "status" array. A missing mediaSessionId or playerState
     * keeps the previous value. Receiver messages carry "status" as an object, so optJSONArray
     * returns null and nothing changes.
     */
    void track(JSONObject o){
        JSONArray st=o.optJSONArray("status");
        if(st!=null&&st.length()>0){ JSONObject s=st.optJSONObject(0); if(s!=null){
            if(s.has("mediaSessionId")) mediaSessionId=s.optInt("mediaSessionId",mediaSessionId);
            playerState=s.optString("playerState",playerState);
        }}
    }

    /** Abre o Default Media Receiver e conecta ao seu transport. */
    void launch() throws Exception {
        send("sender-0","receiver-0",NS_RECV,"{\"type\":\"LAUNCH\",\"appId\":\""+APP+"\",\"requestId\":"+(req++)+"}");
        // aguarda RECEIVER_STATUS até o app aparecer, ou LAUNCH_ERROR
        long until=System.currentTimeMillis()+25000;
        // Several RECEIVER_STATUS messages can arrive before the app is listed, so the loop keeps
        // waiting. Each await gets its own 25 s window.
        while(System.currentTimeMillis()<until){
            JSONObject o=await(NS_RECV,new String[]{"RECEIVER_STATUS","LAUNCH_ERROR"},25000);
            if("LAUNCH_ERROR".equals(o.optString("type"))) throw new IOException("A TV recusou abrir o reprodutor.");
            JSONObject st=o.optJSONObject("status");
            JSONArray apps = st!=null? st.optJSONArray("applications") : null;
            if(apps==null) continue;
            for(int i=0;i<apps.length();i++){ JSONObject a=apps.optJSONObject(i);
                // An entry counts only if its appId matches and it already carries a transportId.
                if(a!=null && APP.equals(a.optString("appId")) && a.has("transportId")){
                    transportId=a.optString("transportId"); sessionId=a.optString("sessionId");
                    // Connects to the app's transportId, which is the destination load and control
                    // use afterwards.
                    send("sender-0",transportId,NS_CONN,"{\"type\":\"CONNECT\"}"); return; } }
        }
        throw new IOException("Não foi possível abrir o reprodutor na TV.");
    }

    static String contentType(String url){
        String u=url.toLowerCase();
        int q=u.indexOf('?'); if(q>0) u=u.substring(0,q);
        if(u.endsWith(".m3u8")||u.contains(".m3u8")) return "application/x-mpegURL";
        if(u.endsWith(".mp4")||u.endsWith(".m4v")) return "video/mp4";
        if(u.endsWith(".mkv")) return "video/x-matroska";
        if(u.endsWith(".webm")) return "video/webm";
        if(u.endsWith(".ts")) return "video/mp2t";
        if(u.endsWith(".avi")) return "video/x-msvideo";
        return "video/mp4";
    }

    /** Carrega a mídia e espera o status confirmar. Lança com motivo legível. */
    void load(String url,String title,boolean live) throws Exception {
        JSONObject media=new JSONObject();
        media.put("contentId",url); media.put("contentUrl",url);
        media.put("streamType", live?"LIVE":"BUFFERED");
        media.put("contentType",contentType(url));
        // A null title falls back to the default text.
        JSONObject md=new JSONObject(); md.put("metadataType",0);
        md.put("title", title==null?"StreamPlay TX":title);
        media.put("metadata",md);

        JSONObject load=new JSONObject();
        load.put("type","LOAD"); load.put("requestId",req++);
        // sessionId and transportId come from launch, so launch must have succeeded first.
        load.put("sessionId",sessionId); load.put("media",media);
        load.put("autoplay",true); load.put("currentTime",0);
        send("sender-0",transportId,NS_MEDIA,load.toString());

        // Any MEDIA_STATUS counts as success. The failure type name goes into the exception text.
        JSONObject r=await(NS_MEDIA,new String[]{"MEDIA_STATUS","LOAD_FAILED","LOAD_CANCELLED","INVALID_REQUEST"},30000);
        String t=r.optString("type");
        if(!"MEDIA_STATUS".equals(t)) throw new IOException("A TV não conseguiu abrir este vídeo ("+t+").");
    }

    /** Envia um comando ao media. Best-effort: falhas são ignoradas. */
    void control(String type){
        try{
            // STOP_APP goes to the receiver with sessionId rather than to the media transport.
            if("STOP_APP".equals(type)){
                send("sender-0","receiver-0",NS_RECV,"{\"type\":\"STOP\",\"sessionId\":\""+sessionId+"\",\"requestId\":"+(req++)+"}");
                return;
            }
            // Media commands are dropped silently until a status has set mediaSessionId and launch
            // has set transportId.
            if(mediaSessionId<0||transportId==null) return;
            send("sender-0",transportId,NS_MEDIA,
                "{\"type\":\""+type+"\",\"mediaSessionId\":"+mediaSessionId+",\"requestId\":"+(req++)+"}");
        }catch(Throwable ig){}
    }

    /** Mantém a conexão viva (PING), responde PING e escuta STATUS. Roda em thread própria. */
    void keepAlive(){
        // As a daemon thread, the keeper does not keep the JVM alive.
        keeper=new Thread(new Keeper(this),"tx-cast-keep"); keeper.setDaemon(true); keeper.start();
    }

    static final class Keeper implements Runnable {
        final TxCastClient c; Keeper(TxCastClient c){this.c=c;}
        public void run(){
            try{
                // The 5 s timeout wakes the loop so a PING goes out about every 5 s. lastPing
                // starts at 0, so the first pass pings at once.
                c.sock.setSoTimeout(5000); long lastPing=0;
                // close sets sock to null and closes it, which ends this loop.
                while(!Thread.currentThread().isInterrupted() && c.sock!=null && !c.sock.isClosed()){
                    long now=System.currentTimeMillis();
                    if(now-lastPing>5000){ c.send("sender-0","receiver-0",NS_HEART,"{\"type\":\"PING\"}"); lastPing=System.currentTimeMillis(); }
                    try{
                        String[] m=c.read();
                        if(NS_HEART.equals(m[0])&&m[1].contains("PING")) c.send("sender-0",m[2],NS_HEART,"{\"type\":\"PONG\"}");
                        else if(NS_MEDIA.equals(m[0])){ try{ c.track(new JSONObject(m[1])); }catch(Exception ig){} }
                        else if(NS_CONN.equals(m[0])&&m[1].contains("CLOSE")) break;
                    }catch(SocketTimeoutException ste){ /* normal */ }
                }
            }catch(Throwable ig){}
            // Any exception other than a read timeout, or a CLOSE on the connection namespace,
            // ends the loop and closes the client.
            c.close();
        }
    }

    void close(){
        // The keeper thread calls close itself, so it skips interrupting its own thread.
        try{ if(keeper!=null && Thread.currentThread()!=keeper) keeper.interrupt(); }catch(Throwable ig){}
        try{ if(sock!=null) sock.close(); }catch(Throwable ig){} sock=null;
    }

    static final class TrustAll implements X509TrustManager {
        public void checkClientTrusted(X509Certificate[] c,String a){}
        public void checkServerTrusted(X509Certificate[] c,String a){}
        public X509Certificate[] getAcceptedIssuers(){ return new X509Certificate[0]; }
    }
}
