package app.util2;

import bn.c_2;

public class RxEventBus {

    public volatile static RxEventBus instance;

    public final c_2<Object> subject;

    public RxEventBus() {
        this.subject = bn.a_2.l().j();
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
        post(0, tag, payload);
    }

    public void emit(Event2<?> event) {
        subject.onNext(event);
    }

    public <T> qm.a_2<T> ofType(Class<T> eventType) {
        return subject.f(eventType);
    }

    public qm.a_2<Event2> observe(int code, String tag) {
        return ofType(Event2.class)
                .d(event -> matchesEvent(code, tag, event));
    }

    public static boolean matchesEvent(int code, String tag, Event2 event) throws Throwable {
        return event.code == code && event.tag.equals(tag);
    }

    public qm.a_2<Event2> observeTag(String tag) {
        return observe(0, tag);
    }

}
