/*
 * Base class for the app's screens. It registers each activity with AppManager from onCreate until
 * onDestroy, and a rightward fling closes the screen unless a subclass turns that off. It also
 * offers small helpers for toasts, starting activities and Umeng analytics events. Every touch
 * passes through the gesture detector before normal dispatch, so the fling check sees events
 * before the views do.
 */
package com.mibevia.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.app.mobile.base.AppManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BaseMinXinActivity extends FragmentActivity implements View.OnClickListener {

    protected MinxinApplication app;

    private boolean slidingFinish = true;

    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MinxinApplication) getApplication();
        AppManager.getInstance().addActivity(this);
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when rightward travel exceeds vertical travel: 200 px right
                // and 50 px down finishes the screen, while 40 px right and 60 px down does not.
                // e1 can be null when the detector missed the down event.
                if (e1 != null && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY())) {
                    finish();
                    return true;
                }
                return false;
            }
        });
    }

    public void enableSlidingFinish(boolean enable) {
        slidingFinish = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports a handled fling, the event is consumed and the views
        // underneath never receive it.
        if (slidingFinish && gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps a destroyed activity out of AppManager's exit
        // loop.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Only the first map in params is sent, and an empty or null event id sends nothing.
     */
    public void notePointUmeng(String eventId, HashMap<String, String>... params) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        if (params.length > 0) {
            MobclickAgent.onEvent(this, eventId, params[0]);
        } else {
            MobclickAgent.onEvent(this, eventId);
        }
    }
}
