/*
 * Text switcher whose two child TextViews come from its own factory, so every swap is between
 * identically styled views. next() sets the rolling animations, and the following text change then
 * plays them.
 */
package com.evdatix.wshand.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * 上下滚动的标题：next() 之后再 setText，新标题从下方滑入，旧标题向上滑出
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory must run before any setText, because TextSwitcher needs its two child views
        // first.
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(android.view.Gravity.CENTER);
        textView.setTextSize(18);
        return textView;
    }

    public void next() {
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: the incoming view starts one height
        // below (1 to 0) and the outgoing one ends one height above (0 to -1), each over 500 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
