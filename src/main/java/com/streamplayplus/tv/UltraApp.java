package com.streamplayplus.tv;

import android.app.Application;

import java.io.IOException;

import unnamed.IconBitmaps;
import unnamed.IptvClient;
import unnamed.TxId;

/** The Application: creates what the whole app shares, the one panel and IPTV client. */
public class UltraApp extends Application {
    public IptvClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        TxId.init(this);
        IconBitmaps.resources = getResources();
        try {
            client = new IptvClient(this);
        } catch (IOException e) {
            // Without a client the app cannot run, so a failed open stops startup instead of
            // leaving client null.
            throw new IllegalStateException(e);
        }
    }
}
