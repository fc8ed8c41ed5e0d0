// Stand-in for the file picker plug-in's result holder.
package com.mr.flutter.plugin.filepicker;

import io.flutter.plugin.common.MethodChannel;

public class i {
    public final MethodChannel.Result a;

    public i(MethodChannel.Result result) {
        this.a = result;
    }
}
