/*
 * Runnable that, when run, passes its stored end card view and the value 2 to a static helper on
 * that view's class.
 */
package com.anythink.expressad.video.module;

final class AnythinkNativeEndCardViewRunnable implements Runnable {
    /**
     * Set once in the constructor and used on every run.
     */
    final AnythinkNativeEndCardView endCardView;

    AnythinkNativeEndCardViewRunnable(AnythinkNativeEndCardView anythinkNativeEndCardView) {
        this.endCardView = anythinkNativeEndCardView;
    }

    @Override
    public final void run() {
        AnythinkNativeEndCardView.access$5500(this.endCardView, 2);
    }
}
