package me.fenrinor.architecture.cleanarchitecture.rx;

import me.fenrinor.architecture.data.net.utils.D;

import rx.Subscriber;

/**
 * A subscriber that does nothing by default; callers override what they need.
 */
public class DefaultObserver<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        D.d("request failed: " + e);
    }

    @Override
    public void onNext(T t) {
    }
}
