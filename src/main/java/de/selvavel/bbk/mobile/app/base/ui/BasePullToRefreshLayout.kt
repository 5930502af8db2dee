package de.selvavel.bbk.mobile.app.base.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

/**
 * Pull-to-refresh container, written from what LottiePullToRefreshLayout and LottieViewFactory
 * use: one child of type TOP_VIEW (the indicator, as high as triggerOffSetTop) above the content
 * child(ren). Pulling the content down while it is scrolled to the top moves both down and reports
 * the progress (offset / triggerOffSetTop, at most 1); releasing past the trigger offset holds the
 * indicator there and calls the refresh callback, otherwise both slide back. finishRefresh slides
 * back and then calls reset.
 */
open class BasePullToRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    enum class ViewType { TOP_VIEW, CONTENT }

    class LayoutParams : ViewGroup.LayoutParams {
        var type: ViewType = ViewType.CONTENT
            private set

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)

        fun setViewType(viewType: ViewType) {
            type = viewType
        }
    }

    /** Height of the indicator and the offset a pull must reach to refresh, in pixels (64dp). */
    val triggerOffSetTop: Int = (64 * resources.displayMetrics.density).toInt()

    /** Farthest the content can be pulled, in pixels. */
    private val maxOffSetTop: Int = triggerOffSetTop * 2

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var progressListener: ((Float) -> Unit)? = null
    private var refreshCallback: (() -> Unit)? = null
    private var downY = 0f
    private var dragging = false
    private var refreshing = false
    private var offset = 0f
    private var animator: ValueAnimator? = null

    fun setProgressListener(listener: (Float) -> Unit) {
        progressListener = listener
    }

    fun setRefreshCallback(callback: () -> Unit) {
        refreshCallback = callback
    }

    /** Slides the indicator away and returns to the idle state. */
    fun finishRefresh() {
        animateOffsetTo(0f) { reset() }
    }

    /** Returns at once to the idle state: no offset, not refreshing. */
    open fun reset() {
        animator?.cancel()
        refreshing = false
        dragging = false
        applyOffset(0f)
    }

    private fun topView(): View? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { isTopView(it) }

    private fun isTopView(child: View): Boolean =
        (child.layoutParams as? LayoutParams)?.type == ViewType.TOP_VIEW

    private fun contentCanScrollUp(): Boolean =
        (0 until childCount).map { getChildAt(it) }
            .any { !isTopView(it) && it.canScrollVertically(-1) }

    private fun applyOffset(value: Float) {
        offset = value
        for (i in 0 until childCount) {
            getChildAt(i).translationY = value
        }
        progressListener?.invoke((value / triggerOffSetTop).coerceAtMost(1f))
    }

    private fun animateOffsetTo(target: Float, onEnd: (() -> Unit)? = null) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(offset, target).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addUpdateListener { applyOffset(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
            start()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (refreshing) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && ev.y - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (refreshing) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Half of the finger's travel, so the pull feels resistant.
                val pulled = ((event.y - downY - touchSlop) / 2f).coerceIn(0f, maxOffSetTop.toFloat())
                dragging = true
                applyOffset(pulled)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (offset >= triggerOffSetTop) {
                    refreshing = true
                    animateOffsetTo(triggerOffSetTop.toFloat())
                    refreshCallback?.invoke()
                } else {
                    animateOffsetTo(0f)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isTopView(child)) {
                child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(triggerOffSetTop, MeasureSpec.EXACTLY)
                )
            } else {
                child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (isTopView(child)) {
                // Sits just above the visible area; the offset slides it in.
                child.layout(0, -child.measuredHeight, width, 0)
            } else {
                child.layout(0, 0, width, height)
            }
        }
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams =
        LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams =
        LayoutParams(p)
}
