/*
 * Collects class-to-lambda pairs one by one and turns them into an InitializerViewModelFactory,
 * which picks the pair whose class matches the requested ViewModel.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

class InitializerBuilder {

    private val initializers = mutableListOf<Initializer<*>>()

    fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: CreationExtras.() -> T) {
        this.initializers.add(Initializer(clazz.java, initializer))
    }

    /**
     * The factory receives a snapshot array, so initializers added after this call do not reach
     * it.
     */
    fun build(): ViewModelProvider.Factory = InitializerViewModelFactory(*initializers.toTypedArray())
}
