/*
 * Base activity that publishes each lifecycle callback as an ActivityState event on its own
 * publisher, which runs on a single-thread executor so events keep their order. Callbacks on the
 * way up (create, start, resume, restart, attach) publish after calling super, and callbacks on
 * the way down (pause, stop, destroy, detach) publish before it. Subclasses supply the presenter,
 * which is reset on destroy.
 */
package app.ui.base.lifecycle;

import android.os.Bundle;

import com.cashfree.pg.ui.hidden.activity.base.ActivityState;

import e.f.a.g.c.checkout.CheckoutBase;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Executors;

public abstract class BaseLifecycleActivity extends AppCompatActivity {

    /**
     * Each activity instance gets its own single-thread executor, so its lifecycle events reach
     * listeners in the order they were published.
     */
    public ActivityStatePublisher publisher = new ActivityStatePublisher(Executors.newSingleThreadExecutor());

    public abstract CheckoutBase getPresenter();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        publisher.publishEvent(ActivityState.onAttachedToWindow);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publisher.publishEvent(ActivityState.onCreate);
    }

    /**
     * The event is published and the presenter reset before super.onDestroy runs; getPresenter may
     * return null, in which case the reset is skipped.
     */
    @Override
    public void onDestroy() {
        publisher.publishEvent(ActivityState.onStop);
        if (getPresenter() != null)
            getPresenter().reset();
        super.onDestroy();

    }

    @Override
    public void onDetachedFromWindow() {
        publisher.publishEvent(ActivityState.onDetachedFromWindow);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPause() {
        publisher.publishEvent(ActivityState.onPause);
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        publisher.publishEvent(ActivityState.onRestart);
    }

    @Override
    public void onResume() {
        super.onResume();
        publisher.publishEvent(ActivityState.onResume);
    }

    @Override
    public void onStart() {
        super.onStart();
        publisher.publishEvent(ActivityState.onStart);
    }

    @Override
    public void onStop() {
        publisher.publishEvent(ActivityState.onStop);
        super.onStop();
    }
}
