// Stand-in for guava's lazily made logger of closing failures.
package com.google.common.util.concurrent;

import java.util.logging.Logger;

public class w_2 {
    public static final LazyLogger a = new LazyLogger();

    public static final class LazyLogger {
        private Logger logger;

        public synchronized Logger a() {
            if (logger == null) logger = Logger.getLogger(w_2.class.getName());
            return logger;
        }
    }
}
