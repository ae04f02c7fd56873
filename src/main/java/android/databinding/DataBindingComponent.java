package android.databinding;

/**
 * The component passed to every binding. All binding adapters of this app are static methods, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
