/*
 * Abstract Observable base whose subclasses supply their subscription behaviour through the
 * constructor's OnSubscribe.
 */
package app.rx;

import rx.Observable;

public abstract class ObservableWrapper<T> extends Observable<T> {

    public ObservableWrapper(Observable.OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }
}
