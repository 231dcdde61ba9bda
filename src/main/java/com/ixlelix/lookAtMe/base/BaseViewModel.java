/*
 * Collects the subscriptions its subclasses pass to subscribe into one CompositeDisposable, and
 * onCleared disposes them all with clear, which leaves the composite able to accept new ones.
 */
package com.ixlelix.lookAtMe.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * View model base that keeps the subscriptions of its requests and disposes them when the view
 * model is cleared, so no result arrives after the screen is gone.
 */
public class BaseViewModel extends AndroidViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A request ends with the view model only if its Disposable is passed here.
     */
    protected void subscribe(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
