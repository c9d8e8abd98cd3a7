/*
 * Lifecycle hooks a presenter receives, plus access to its view of type T.
 */
package com.velmenix.health.presenter;

public interface BasePresenter<T>{
    void onPresenterStart();
    void onPresenterResume();
    void onPresenterDestroy();
    T getViewOrThrowErro();
}
