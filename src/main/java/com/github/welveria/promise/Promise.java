/*
 * A single-settle promise: it moves from PENDING to FULFILLED or REJECTED once, with synchronized
 * methods guarding the state. Callbacks added while pending wait in a queue, each paired with its
 * executor, and run when the promise settles; those added after settling run at once. The
 * constructor runs the executable synchronously with a PromiseResolver, and a throw rejects the
 * promise. followPromise ties this promise to another, whose outcome reaches fulfillFollowing or
 * rejectFollowing. A separate resolution value, with NullValue meaning none, has its own callback
 * queue. get() blocks on a latch until the promise settles.
 */
package com.github.welveria.promise;

import com.github.welveria.promise.functions.Action;
import com.github.welveria.promise.functions.Executable;
import com.github.welveria.promise.functions.Transformer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class Promise<T> {
    enum State { PENDING, FULFILLED, REJECTED }
    /**
     * Binds a callback to the executor chosen when it was registered, so dispatch can run each one
     * on its own executor.
     */
    private class ExecutorTask {
        private Executor executor;
        private Runnable task;

        ExecutorTask(Runnable task, Executor executor) {
            this.executor = executor;
            this.task = task;
        }

        void dispatch() {
            executor.execute(task);
        }
    }

    /**
     * Runs only after settling; it calls the hook that matches the final state, then onComplete in
     * either case.
     */
    abstract class ResultCallback implements Runnable {
        void onFulfilled(T value){}
        void onRejected(Throwable reason){}
        void onComplete() {}

        @Override
        public void run() {
            if (state == State.FULFILLED) {
                onFulfilled(value);
            } else if (state == State.REJECTED) {
                onRejected(reason);
            }

            onComplete();
        }
    }

    private T value;
    private Throwable reason;
    private State state = State.PENDING;
    private Executor executor;
    private Executor fallbackExecutor;
    /**
     * True only between followPromise and the followed promise's outcome; the *Following setters
     * act only while it is set.
     */
    private boolean following = false;
    private ConcurrentLinkedQueue<ExecutorTask> callbacks = new ConcurrentLinkedQueue<>();

    private ConcurrentLinkedQueue<ExecutorTask> resolutionCallbacks = new ConcurrentLinkedQueue<>();

    /**
     * NullValue is the marker for no resolution yet; the constructor may set a real one.
     */
    Object resolution = NullValue.instance;

    private void dispatchCallbacks() {
        for (ExecutorTask callback : callbacks) {
            callback.dispatch();
        }
        // Both queues are emptied after settling, because later registrations run directly instead
        // of being queued.
        callbacks.clear();
        resolutionCallbacks.clear();
    }

    /**
     * The queue is not cleared here, so every later change of resolution before settling reaches
     * the same actions again.
     */
    private void dispatchResolutionCallbacks() {
        for (ExecutorTask callback : resolutionCallbacks) {
            callback.dispatch();
        }
    }

    /**
     * If a resolution is already present, the action runs at once; while pending it is also queued
     * so later changes reach it.
     */
    private synchronized <V> void addOnResolved(final Action<V> onResolved, Executor executor) {
        if (null == executor) {
            executor = PromiseExecutors.defaultExecutor();
        }

        ResolutionRunnable resolveMethod = new ResolutionRunnable(this, onResolved);

        if (resolution != NullValue.instance) {
            executor.execute(resolveMethod);
        }

        if (state == State.PENDING) {
            resolutionCallbacks.add(new ExecutorTask(resolveMethod, executor));
        }
    }

    private synchronized void addCallback(ResultCallback cb, Executor executor) {
        if (null == executor) {
            executor = PromiseExecutors.defaultExecutor();
        }

        // Checking under the lock means a callback is either queued before dispatchCallbacks runs
        // or executed directly, so none is missed.
        if (state != State.PENDING) {
            executor.execute(cb);
        } else {
            callbacks.add(new ExecutorTask(cb, executor));
        }
    }

    private synchronized void reject(Throwable reason) {
        // Only the first settle counts; later fulfill or reject calls are ignored.
        if (state != State.PENDING) {
            return;
        }

        this.reason = reason;
        state = State.REJECTED;
        dispatchCallbacks();
    }

    private synchronized void rejectFollowing(Throwable reason) {
        if (state != State.PENDING || !following) {
            return;
        }

        this.reason = reason;
        state = State.REJECTED;
        following = false;
        dispatchCallbacks();
    }

    private synchronized void resolveWith(Object resolution) {
        // The comparison is by identity, so setting the same object again dispatches nothing.
        if (state != State.PENDING || resolution == this.resolution) {
            return;
        }

        this.resolution = resolution;
        dispatchResolutionCallbacks();
    }

    private synchronized void fulfill(T value) {
        if (state != State.PENDING) {
            return;
        }

        this.value = value;
        state = State.FULFILLED;
        dispatchCallbacks();
    }

    final synchronized void fulfillFollowing(T value) {
        if (state != State.PENDING || !following) {
            return;
        }

        this.value = value;
        state = State.FULFILLED;
        following = false;
        dispatchCallbacks();
    }

    final synchronized void followPromise(Promise<T> promise) {
        // Does nothing once settled or already following, so a promise follows at most one other
        // at a time.
        if (state != State.PENDING || following) {
            return;
        }

        // settle this promise with the result of the followed one
        following = true;
        try {
            // Resolution changes are passed on through the sync executor; the fulfilled and
            // rejected actions use the followed promise's own executor, or the default when none
            // was set.
            promise
                    .onResolved(PromiseExecutors.syncExecutor(), new FollowResolutionAction(this, this))
                    .onFulfilled(new FollowFulfilledAction(this, this))
                    .onRejected(new FollowRejectedAction(this, this));
        } catch (Throwable e) {
            // A failure while registering on the followed promise rejects this one, because
            // following is already true.
            rejectFollowing(e);
        }
    }

    private T awaitValue(boolean timed, final long timeout, final TimeUnit unit) throws Throwable {
        if (state == State.PENDING) {
            final CountDownLatch latch = new CountDownLatch(1);
            // The latch is released by a settle callback, so waiting ends on either outcome.
            onSettled(new LatchReleaser(this, latch));

            // waiting
            boolean success = true;
            try {
                if (timed) {
                    success = latch.await(timeout, unit);
                } else {
                    latch.await();
                }
            } catch (InterruptedException e) {
                // An interrupted wait is reported as AwaitTimeoutException, with the interruption
                // as its cause.
                throw new AwaitTimeoutException(e);
            }

            if (!success) {
                throw new AwaitTimeoutException(null);
            }
        }

        if (state == State.FULFILLED) {
            return value;
        } else {
            // A rejected promise throws its stored reason to the waiting caller.
            throw reason;
        }
    }

    public T get() throws Throwable{
        // Waits without a time limit; a promise that never settles blocks the caller forever.
        return awaitValue(false, 0, null);
    }

    public Promise<T> setExecutor(Executor executor) {
        // Used by the overloads that take no executor; a null executor means the default executor.
        this.executor = executor;
        return this;
    }

    public <V> Promise<T> onResolved(Executor executor, final Action<V> onResolved) {
        addOnResolved(onResolved, executor);
        return this;
    }

    public Promise<T> onFulfilled(Executor executor, Action<T> onFulfilled) {
        addCallback(new FulfilledCallback(this, onFulfilled), executor);
        return this;
    }

    public Promise<T> onFulfilled(Action<T> onFulfilled) {
        return onFulfilled(this.executor, onFulfilled);
    }

    public Promise<T> onRejected(Executor executor, Action<Throwable> onRejected) {
        addCallback(new RejectedCallback(this, onRejected), executor);
        return this;
    }

    public Promise<T> onRejected(Action<Throwable> onRejected) {
        return onRejected(this.executor, onRejected);
    }

    public Promise<T> onSettled(Executor executor, final Runnable onSettled) {
        addCallback(new SettledCallback(this, onSettled), executor);
        return this;
    }

    public Promise<T> onSettled(Runnable onSettled) {
        return onSettled(this.executor, onSettled);
    }

    // a promise value is followed, any other value resolves directly
    private static <T> void resolveValue(Resolver<T> resolver, T value) {
        if (value instanceof Promise) {
            resolver.resolvePromise((Promise) value);
        } else {
            resolver.resolve(value);
        }
    }

    static class NullValue {
        static NullValue instance = new NullValue();
        private NullValue(){}

        @Override
        public String toString() {
            return "NullStatus{}";
        }
    }

    public <V> Promise<V> create(Executor executor, Object resolution, Executable<V> executable) {
        return new Promise<>(resolution, executable);
    }

    public <V> Promise<V> then(Executor executor, Object resolution, Transformer<T, V> onFulfilled) {
        return create(executor, resolution,
                new ThenExecutable(this, onFulfilled, executor));
    }

    /**
     * NullValue.instance gives the new promise no initial resolution.
     */
    public <V> Promise<V> then(Executor executor, Transformer<T, V> onFulfilled) {
        return then(executor, NullValue.instance, onFulfilled);
    }

    public <V> Promise<V> flatMap(Executor executor, FlatMapFunction<T, V> onFulfilled) {
        return then(executor, new FlatMapTransformer(this, onFulfilled));
    }

    public <V> Promise<V> flatMap(FlatMapFunction<T, V> onFulfilled) {
        return flatMap(this.executor, onFulfilled);
    }

    public Promise(Object resolution, Executable<T> executable) {
        // Set before the executable runs, so a synchronous resolve already sees the resolution.
        this.resolution = resolution;
        try {
            executable.execute(new PromiseResolver(this));
        } catch (Throwable t) {
            // If the executable settled the promise before throwing, this reject is ignored.
            reject(t);
        }
    }
}
