/*
 * Supplies shared RxJava 1 transformers that run an Observable's subscription work on a background
 * scheduler (computation, io, new thread or trampoline) and deliver its items on the Android main
 * thread. Each transformer is one raw-typed static instance with no state. The generic factory
 * methods cast that same instance to Transformer<T, T>, so callers can pass it to compose() for
 * any element type without allocating anything per call.
 */
package com.brinedor.weather.com.brinedor.rxkit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerTransformers {

    /**
     * The raw type lets a single instance serve every element type; the unchecked casts in the
     * factory methods restore the generic signature callers expect.
     */
    private static final Observable.Transformer computationTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable)observable).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
    private static final Observable.Transformer ioTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable)observable).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
    private static final Observable.Transformer newThreadTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable)observable).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
    /**
     * The trampoline scheduler queues subscription work on the subscribing thread itself, so only
     * the delivery of items moves to the main thread.
     */
    private static final Observable.Transformer trampolineTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable)observable).subscribeOn(Schedulers.trampoline())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };
    /**
     * Leaves the subscription thread as it is and moves only emissions to the main thread.
     */
    private static final Observable.Transformer mainThreadTransformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable)observable).observeOn(AndroidSchedulers.mainThread());
        }
    };


    public static <T> Observable.Transformer<T, T> computationToMain() {
        return (Observable.Transformer<T, T>) computationTransformer;
    }

    public static <T> Observable.Transformer<T, T> ioToMain() {
        return (Observable.Transformer<T, T>) ioTransformer;
    }

    public static <T> Observable.Transformer<T, T> newThreadToMain() {
        return (Observable.Transformer<T, T>) newThreadTransformer;
    }

    public static <T> Observable.Transformer<T, T> trampolineToMain() {
        return (Observable.Transformer<T, T>) trampolineTransformer;
    }

    public static <T> Observable.Transformer<T, T> mainThread() {
        return (Observable.Transformer<T, T>) mainThreadTransformer;
    }
}
