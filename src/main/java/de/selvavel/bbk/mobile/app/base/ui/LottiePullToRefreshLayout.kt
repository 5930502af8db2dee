/*
 * Pull-to-refresh layout that drives a Lottie animation and exposes refresh state as LiveData.
 * Drag progress from the base layout scrubs the animation. The refresh callback plays it and
 * publishes true. reset cancels it and publishes false. The animation view is built lazily by
 * LottieViewFactory, which reads animationResId, so the id must be resolved before the view is
 * first accessed.
 */
package de.selvavel.bbk.mobile.app.base.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.RawRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import app.main.StyleableIds

class LottiePullToRefreshLayout @JvmOverloads constructor(context :Context, attrs : AttributeSet? = null, defStyleAttr : Int = 0) : BasePullToRefreshLayout(context, attrs, defStyleAttr) {

    private val refreshState = MutableLiveData<Boolean>()

    @RawRes
    private var animationResId = -1
    private val lottieViewLazy : Lazy<LottieAnimationView> = lazy(LottieViewFactory(context, this))

    companion object {
        // Gives the view factory access to the resolved animation resource.
        fun LottiePullToRefreshLayout.getAnimationResId() : Int = this.animationResId
    }

    val refresh : LiveData<Boolean>
        get() = refreshState

    init{

        val ts = context.theme.obtainStyledAttributes(attrs, StyleableIds.lottiePullToRefreshLayout, defStyleAttr, 0)
        // -1 marks a missing animation attribute, which makes the factory throw.
        animationResId = ts.getResourceId(StyleableIds.lottiePullToRefreshLayoutAnimation, -1)

        // This first access runs the factory, so it has to come after the id is read.
        addView(lottieViewLazy.value)

        ts.recycle()

        setProgressListener { progress -> lottieViewLazy.value.progress = progress }
        setRefreshCallback {
            lottieViewLazy.value.playAnimation()
            startRefreshing()
        }
    }

    override fun reset() {
        super.reset()
        // LiveData.setValue must be called on the main thread.
        refreshState.value = false
        lottieViewLazy.value.cancelAnimation()
    }

    fun startRefreshing(){
        refreshState.value = true
    }
}
