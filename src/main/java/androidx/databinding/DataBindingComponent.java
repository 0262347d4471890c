package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler writes it; the app's layouts use no
 * binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
