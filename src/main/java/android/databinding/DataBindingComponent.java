package android.databinding;

/**
 * The app's binding-adapter component. The data binding runtime (DataBindingUtil, ViewDataBinding)
 * takes it in its bind/inflate calls; this app declares no instance binding adapters, so it has no
 * members.
 */
public interface DataBindingComponent {
}
