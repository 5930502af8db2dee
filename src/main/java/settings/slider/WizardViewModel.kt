/*
 * Keeps a three-step wizard position as Compose state plus a plain recorded copy, so callers can
 * tell when the observed step has diverged.
 */
package settings.slider

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class WizardViewModel : ViewModel() {

  enum class WizardStep(val value: Float) {
    STEP_1(1f),
    STEP_2(2f),
    STEP_3(3f)
  }

  private var currentStep: WizardStep = WizardStep.STEP_1

  val stepState = mutableStateOf(currentStep)
  val step: MutableState<WizardStep>
    get() = stepState

  /**
   * True after stepState is written through step or stepState without setCurrentStep; setStep
   * updates both, which makes this false again.
   */
  fun isStepChanged() = stepState.value != currentStep

  fun setCurrentStep(step: WizardStep) {
    currentStep = step
  }

  fun setStep(step: WizardStep) {
    stepState.value = step
    currentStep = step
  }
}
