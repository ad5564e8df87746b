package presenter;

import java.lang.ref.WeakReference;

import model.BaseModel;
import view.BaseView;

/**
 * A presenter holds its view weakly between attachView and detachView, so a request that answers
 * after the screen is gone finds getView() null.
 */
public class BasePresenter<V extends BaseView, M extends BaseModel> {

    private WeakReference<V> view;

    public void setView(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        this.view = new WeakReference<>(view);
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view == null ? null : view.get();
    }
}
