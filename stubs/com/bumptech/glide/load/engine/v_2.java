// Stand-in for a pigeon result callback under this name: keeps the last result it was given.
package com.bumptech.glide.load.engine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class v_2 implements Function1<Object, Unit> {
    public final int kind;
    public Object lastResult;

    public v_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object result) {
        lastResult = result;
        return Unit.INSTANCE;
    }
}
