/*
 * Stand-in for android.databinding.DataBindingComponent, which the data-binding compiler writes for each app
 * (it is in no artifact). It would list getters for the app's instance @BindingAdapter classes; the app's
 * adapters (com.dordator.housing.common.utils.ImageBindings) are all static, so it has none.
 */
package android.databinding;

public interface DataBindingComponent {
}
