package callback;

/** A request that {@link client.HttpEngine} has started, handed to {@link RequestCallback#onStart}. */
public interface RequestHandle {
}
