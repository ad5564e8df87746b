/*
 * Process-wide event bus over a serialized RxJava PublishSubject. post wraps a code, tag and
 * payload in an Event2 and emits it, and observe filters the stream down to Event2 objects whose
 * code and tag both match. A PublishSubject delivers only to subscribers present at emission, so
 * events posted before subscribing are not replayed.
 */
package app.util2;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxEventBus {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed bus.
     */
    public volatile static RxEventBus instance;

    public final Subject<Object> subject;

    public RxEventBus() {
        // toSerialized lets several threads call onNext concurrently without interleaving
        // emissions.
        this.subject = PublishSubject.create().toSerialized();
    }

    public static RxEventBus getInstance() {
        if (instance == null) {
            synchronized (RxEventBus.class) {
                if (instance == null) {
                    instance = new RxEventBus();
                }
            }
        }
        return instance;
    }

    public <T> void post(int code, String tag, T payload) {
        Event2<T> event = new Event2<>();
        event.code = code;
        event.tag = tag;
        event.payload = payload;
        emit(event);
    }

    public <T> void postWithTag(String tag, T payload) {
        // Code 0 pairs with observeTag, which listens on code 0.
        post(0, tag, payload);
    }

    public void emit(Event2<?> event) {
        subject.onNext(event);
    }

    public <T> Observable<T> ofType(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    public Observable<Event2> observe(int code, String tag) {
        return ofType(Event2.class)
                .filter(event -> matchesEvent(code, tag, event));
    }

    /**
     * The event's tag must be non-null, and both fields must be equal. For example, an event with
     * code 1 and tag "a" does not reach an observeTag("a") subscriber.
     */
    public static boolean matchesEvent(int code, String tag, Event2 event) {
        return event.code == code && event.tag.equals(tag);
    }

    public Observable<Event2> observeTag(String tag) {
        return observe(0, tag);
    }

}
