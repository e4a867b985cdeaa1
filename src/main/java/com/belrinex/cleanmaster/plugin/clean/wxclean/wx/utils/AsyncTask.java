/*
 * Runs a background computation and delivers its result on the main thread. Each task moves from
 * PENDING to RUNNING to FINISHED. executeOnExecutor calls onPreExecute on the caller's thread,
 * then hands a FutureTask wrapping the worker to an executor. The worker runs doInBackground at
 * background priority and posts the result through a lazily created main-looper handler, whose
 * finish call chooses onCancelled or onPostExecute. By default tasks go through a serial executor
 * that feeds them one at a time into a shared thread pool, so tasks started with execute run in
 * submission order.
 */
package com.belrinex.cleanmaster.plugin.clean.wxclean.wx.utils;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncTask<Params, Progress, Result> {

    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE;
    private static final int MAXIMUM_POOL_SIZE;

    private static final ThreadFactory sThreadFactory;
    private static final BlockingQueue<Runnable> sPoolWorkQueue;
    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR;
    private static InternalHandler sHandler;
    private static volatile Executor sDefaultExecutor;

    static {
        // Pool sizing scales with cores: with 4 processors the pool keeps 5 core threads and can
        // grow to 9.
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        sThreadFactory = new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + counter.getAndIncrement());
            }
        };
        // Holds at most 128 waiting tasks; ThreadPoolExecutor adds threads beyond the core size
        // only when this queue is full, and with no rejection handler given it throws
        // RejectedExecutionException once both the pool and the queue are full.
        sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
        // Idle threads above the core count end after one second without work.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1, TimeUnit.SECONDS,
                sPoolWorkQueue, sThreadFactory);
        SERIAL_EXECUTOR = new SerialExecutor();
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    /**
     * Created on first use under the class lock, so every task shares one handler bound to the
     * main looper, whichever thread posts first.
     */
    private static Handler getMainHandler() {
        synchronized (AsyncTask.class) {
            if (sHandler == null) {
                sHandler = new InternalHandler();
            }

            return sHandler;
        }
    }

    /**
     * Called only from the future's done callback: if the task was cancelled before call() ever
     * started, nothing has been posted yet, so this posts the result (null on cancellation) to
     * make sure finish still runs on the main thread.
     */
    private void postResultIfNotInvoked(Result result) {
        if (!mTaskInvoked.get()) {
            postResult(result);
        }
    }

    /**
     * Wraps the task and result as message code 1; returning the result lets call() hand the same
     * value to the FutureTask.
     */
    private Result postResult(Result result) {
        Message message = getMainHandler().obtainMessage(1,
                new AsyncTaskResult<Result>(this, result));
        message.sendToTarget();
        return result;
    }

    private static class InternalHandler extends Handler {
        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            AsyncTaskResult<?> result = (AsyncTaskResult<?>) message.obj;
            // Code 1 carries a single result and ends the task; code 2 hands the whole data array
            // to onProgressUpdate.
            switch (message.what) {
                case 1:
                    result.task.finish(result.data[0]);
                    break;
                case 2:
                    result.task.onProgressUpdate(result.data);
            }
        }
    }

    /**
     * The default cancellation hook ignores the result and delegates to onTaskCancelled, so a
     * subclass can override either one.
     */
    @MainThread
    protected void onCancelled(Result result) {
        onTaskCancelled();
    }

    @MainThread
    protected void onProgressUpdate(Progress... values) {
    }

    @MainThread
    protected void onPostExecute(Result result) {
    }

    @SuppressWarnings("unchecked")
    @MainThread
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    @MainThread
    protected void onTaskCancelled() {
    }

    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * The flag is set before the future is cancelled, so finish calls onCancelled instead of
     * onPostExecute even when doInBackground has already completed and its result is still queued
     * on the handler.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    @MainThread
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // A task instance runs once: a second call throws whether the task is still running or
        // already finished.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            }
        }

        mStatus = Status.RUNNING;
        onPreExecute();
        // Params are stored on the worker before submission, so the executor thread sees them when
        // call() runs.
        mWorker.params = params;
        executor.execute(mFuture);
        return this;
    }

    @MainThread
    protected void onPreExecute() {
    }

    @WorkerThread
    protected abstract Result doInBackground(Params... params);

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED;
    }

    private volatile Status mStatus = Status.PENDING;
    private final AtomicBoolean mCancelled = new AtomicBoolean();
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    /**
     * Sets mTaskInvoked first so that done() will not post a second result; the normal result is
     * posted from here.
     */
    private final WorkerCallable<Params, Result> mWorker = new WorkerCallable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            mTaskInvoked.set(true);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            final Result result = AsyncTask.this.doInBackground(params);
            Binder.flushPendingCommands();
            return postResult(result);
        }
    };
    /**
     * done() runs after call() returns or throws, or after the future is cancelled. A failure
     * inside doInBackground is rethrown as a RuntimeException on the thread running the future,
     * cancellation posts null only if call() never started, and an interrupt is only logged.
     */
    private final FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) {
        @Override
        protected void done() {
            try {
                postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
                Log.w("AsyncTask", e);
            } catch (ExecutionException e) {
                throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                postResultIfNotInvoked(null);
            }
        }
    };

    /**
     * Queues wrapped commands; each wrapper schedules the next one in a finally block, so the
     * chain continues even when a command throws, and only one queued command is in the thread
     * pool at a time.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> mTasks;
        Runnable mActive;

        SerialExecutor() {
            mTasks = new ArrayDeque<Runnable>();
        }

        @Override
        public synchronized void execute(final Runnable command) {
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Starts the chain only when nothing is active; otherwise the running wrapper picks
            // this command up when it finishes.
            if (mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }

    private abstract static class WorkerCallable<Params, Result> implements Callable<Result> {
        Params[] params;
    }

    private static class AsyncTaskResult<Data> {
        final AsyncTask task;
        final Data[] data;

        AsyncTaskResult(AsyncTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * Runs on the main thread through the handler; the status becomes FINISHED only after the
     * callback returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }
}
