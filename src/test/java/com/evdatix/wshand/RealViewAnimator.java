package com.evdatix.wshand;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric 的 ViewAnimator 影子另记当前页，TextSwitcher 因此总写同一个 TextView；这里换回真实的实现。
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
