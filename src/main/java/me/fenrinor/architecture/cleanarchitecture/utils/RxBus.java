/*
 * Process-wide event bus. post pushes any object into one shared subject, and toObserverable gives
 * subscribers only the events of a chosen class or its subclasses. Events are not stored, so a
 * post made while nobody subscribes is dropped.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus
{
	private static volatile RxBus mInstance;
	private final Subject bus;

	public RxBus() {
		// The serialized wrapper lets onNext be called from several threads at once; the publish
		// subject replays nothing to late subscribers.
		bus = new SerializedSubject<>(PublishSubject.create());
	}

	private Subject getBus() {
		return bus;
	}

	public static RxBus getInstance() {
		RxBus rxBus = mInstance;
		if (mInstance == null) {
			synchronized (RxBus.class) {
				rxBus = mInstance;
				if (mInstance == null) {
					rxBus = new RxBus();
					mInstance = rxBus;
				}
			}
		}
		return rxBus;
	}

	/**
	 * 发送事件
	 * @param o
	 */
	public static void post (Object o) {
		// Skipping the send when nobody subscribes means the event is simply lost, not queued.
		if(hasObservers()){
			getInstance().getBus().onNext(o);
		}
	}

	/**
	 * 转换
	 * @param tClass
	 * @param <T>
	 * @return
	 */
	public static <T> Observable<T> toObserverable (Class<T> tClass) {
		return getInstance().getBus().ofType(tClass);
	}

	/**
	 * 判断调用obServable是否存在subscriber
	 * @return
     */
	public static boolean hasObservers(){
		return getInstance().getBus().hasObservers();
	}
}
