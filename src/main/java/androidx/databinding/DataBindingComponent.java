package androidx.databinding;

/**
 * The binding component that the data-binding build step generates for an app. This app declares no
 * binding adapters with instance methods, so the component has no getters.
 */
public interface DataBindingComponent {
}
