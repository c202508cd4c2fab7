/*
 * Presenter base that exposes the view and Context passed to its constructor as public fields.
 */
package unnamed;

import android.content.Context;

/**
 * Basic presenter
 */
public class BasePresenter<T extends Contracts.ViewContract> implements Contracts.PresenterContract{

    public T view;

    public Context context;

    public BasePresenter(Context context, T view) {
        this.view = view;
        this.context = context;
    }

}
