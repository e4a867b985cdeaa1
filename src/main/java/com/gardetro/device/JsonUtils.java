package com.gardetro.device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Builds the list fields of the config beans. */
public final class JsonUtils {

    private JsonUtils() {
    }

    /** A modifiable list of the items. */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
