package androidx.databinding;

/**
 * Generated in the app for the binding adapters that are instance methods. Every adapter here is a
 * static (top-level) function, so the component has no getters.
 */
public interface DataBindingComponent {
}
