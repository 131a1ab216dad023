// Stand-in for the maker's Rx library: the app-wide event bus on RxJava 1.
package com.dortefen.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxDataManager {
    private static final RxBus BUS = new RxBus();

    public static RxBus getBus() {
        return BUS;
    }

    public static class RxBus {
        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        public void post(Object event) {
            subject.onNext(event);
        }

        /** The events of one type, delivered on the thread that posts them. */
        public <T> Observable<T> observeEvents(Class<T> type) {
            return subject.ofType(type);
        }
    }
}
