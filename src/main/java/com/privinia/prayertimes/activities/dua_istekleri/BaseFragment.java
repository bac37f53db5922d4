/*
 * Abstract fragment base that fixes the order of view setup and owns a main-thread Handler and a
 * lazily created RxJava CompositeDisposable. onCreateView inflates the subclass's layoutID(), then
 * calls preInitUI with the inflated view, then initUI, then initData, and only then returns the
 * view. Subclasses therefore look up their views in preInitUI and can use them in the later two
 * hooks. Subscriptions registered through addDisposable are disposed together in onDestroy.
 */
package com.privinia.prayertimes.activities.dua_istekleri;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    private Handler mHandler;
    private io.reactivex.disposables.CompositeDisposable disposables;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is created in onCreate, so post and postDelayed only work after it. The
        // no-argument constructor binds to the calling thread's looper, which here is the main
        // thread.
        mHandler = new Handler();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(layoutID(), container, false);

        preInitUI(view);
        initUI();
        initData();
        return view;
    }

    /**
     * THIS IS CALLED BEFORE
     * initUI & initData functions will be called
     */
    protected void preInitUI(View layout) {

    }

    /**
     * THIS IS CALLED AFTER preInitUI,
     * before initData function will be called
     */
    protected void initUI() {

    }

    /**
     * THIS IS CALLED AT LAST
     */
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
    }

    protected abstract int layoutID();

    protected final void postDelayed(long msDelay, Runnable r) {
        mHandler.postDelayed(r, msDelay);
    }

    protected final void post(Runnable r) {
        mHandler.post(r);
    }


    protected final void runOnUI(Runnable task) {
        post(task);
    }

    protected final void addDisposable(Disposable d) {
        disposables().add(d);
    }

    protected final void dispose() {
        // The disposed CompositeDisposable stays in the field. Under RxJava's rules it then
        // disposes anything added later at once, instead of keeping it.
        disposables().dispose();
    }

    protected final CompositeDisposable disposables() {
        if (disposables == null)
            disposables = new CompositeDisposable();
        return disposables;
    }

    protected AppCompatActivity getCompatActivity() {
        if (getActivity() instanceof AppCompatActivity) {
            return (AppCompatActivity) getActivity();
        }
        return null;
    }
}
