/*
 * Builds ViewModels by scanning its initializers for one whose class equals the requested class
 * and running that lambda with the given extras as receiver.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(
    private vararg val initializers: Initializer<*>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var value: ViewModel? = null
        // The loop does not stop at the first match, so with duplicate classes the last matching
        // initializer wins.
        initializers.forEach {
            if (it.clazz == modelClass) {
                value = it.initializer(extras) as? ViewModel
            }
        }

        // Throws when no class matched or the lambda's result is not of the requested type.
        return value as? T
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
