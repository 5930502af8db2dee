/*
 * Sets StepSelector.currentStep from a slider value, rounded to the nearest whole number.
 */
package app.ui.addchannel

import kotlin.math.roundToInt

object StepSliderLambda : (Float) -> Unit {
    override fun invoke(value: Float) {
        AddChannelViewModel.StepSelector.currentStep.value =
            when (value.roundToInt()) {
                1 -> AddChannelViewModel.StepSelector.Step.STEP_1
                2 -> AddChannelViewModel.StepSelector.Step.STEP_2
                3 -> AddChannelViewModel.StepSelector.Step.STEP_3
                else -> AddChannelViewModel.StepSelector.Step.STEP_4
            }
    }
}
