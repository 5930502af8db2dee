/*
 * Builds the single LottieAnimationView that serves as the lazy initializer for a
 * LottiePullToRefreshLayout. It loads the layout's animation, loops it indefinitely, and gives it
 * full width with a height of triggerOffSetTop, marked as the top view.
 */
package de.selvavel.bbk.mobile.app.base.ui

import android.content.Context
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import de.selvavel.bbk.mobile.app.base.ui.LottiePullToRefreshLayout.Companion.getAnimationResId

internal class LottieViewFactory(private val context : Context, private val layout : LottiePullToRefreshLayout) : () -> LottieAnimationView {

    override fun invoke(): LottieAnimationView =
            LottieAnimationView(context).apply {

                // A -1 id fails the layout's construction, because init forces this factory.
                if(layout.getAnimationResId() == -1){
                    throw IllegalStateException("Could not resolve an animation for your pull to refresh layout")
                }

                this.setAnimation(layout.getAnimationResId())
                this.repeatCount = LottieDrawable.INFINITE
                this.layoutParams = BasePullToRefreshLayout.LayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout.triggerOffSetTop)).apply {
                    setViewType(BasePullToRefreshLayout.ViewType.TOP_VIEW)
                }
            }
}
