// Stand-in for gson's ConstructorConstructor: makes an instance through a class's no-argument constructor, or through a given constructor.
package com.google.gson.internal;

import java.lang.reflect.Constructor;

public class ConstructorConstructor {
    public static Object k(Class<?> type) {
        try {
            return l(type.getDeclaredConstructor());
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Unable to create an instance of " + type, e);
        }
    }

    public static Object l(Constructor<?> constructor) {
        try {
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed to invoke constructor " + constructor, e);
        }
    }
}
