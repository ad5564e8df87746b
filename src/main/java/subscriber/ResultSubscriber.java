package subscriber;

import callback.ResultCallback;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Hands an answer to a {@link ResultCallback}: the body on success, else the HTTP status (-1 when
 * there is none) and the error's message.
 */
public class ResultSubscriber implements Observer<String> {
    private final ResultCallback<String> callback;

    public ResultSubscriber(ResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onFail(e instanceof HttpException ? ((HttpException) e).code() : -1, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
