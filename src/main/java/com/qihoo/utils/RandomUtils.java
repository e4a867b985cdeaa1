package com.qihoo.utils;

import java.util.Random;

/** Random numbers. */
public final class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    /** A number in [0, bound). */
    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
