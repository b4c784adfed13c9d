package com.streamplayplus.tv;

import android.app.Application;

/** The Application: creates what the whole app shares. */
public class UltraApp extends Application {
}
