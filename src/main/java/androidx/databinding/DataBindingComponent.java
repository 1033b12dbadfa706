package androidx.databinding;

/**
 * The component interface that the data-binding build step generates; this app has no binding
 * adapters, so it is empty.
 */
public interface DataBindingComponent {
}
