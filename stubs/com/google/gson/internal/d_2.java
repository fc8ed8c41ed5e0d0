// Stand-in for a media3 analytics event under this name: tells each listener the event of its index.
package com.google.gson.internal;

import webview.IndexedCallback;

public class d_2 extends IndexedCallback {
    public d_2(int index) {
        super(index);
    }
}
