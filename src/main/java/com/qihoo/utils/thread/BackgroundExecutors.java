package com.qihoo.utils.thread;

/** The app's background executors' error type. */
public final class BackgroundExecutors {

    private BackgroundExecutors() {
    }

    /** Wraps an error thrown by a task of a background pool; getOriginal is the task's own. */
    public static class CheckAndThrowThreadPoolExecutorException extends RuntimeException {
        private final Throwable original;

        public CheckAndThrowThreadPoolExecutorException(Throwable original) {
            super(original);
            this.original = original;
        }

        public Throwable getOriginal() {
            return original;
        }
    }
}
