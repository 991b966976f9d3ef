/*
 * Stand-in for android.databinding.DataBinderMapper, which the data-binding compiler writes for each app (it
 * is in no artifact), written from the calls DataBindingUtil / ViewDataBinding 1.3.1 make on it: the
 * constructor, TARGET_MIN_SDK, getLayoutId(tag), getDataBinder(component, view(s), layoutId) and
 * convertBrIdToString(id). It maps the app's data-binding layouts to the generated *Binding classes in
 * com.dordator.housing.common.binding. The bindings and the layout ids are looked up by name (binding class,
 * R.layout field of the manifest package), so this class compiles whether or not those are in the build yet.
 * A layout's root view carries the tag "layout/<layout name>_0", as the data-binding compiler writes it.
 */
package android.databinding;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

class DataBinderMapper {

    /** The manifest's minSdkVersion. */
    final static int TARGET_MIN_SDK = 16;

    private static final String R_LAYOUT = "com.cytarex.bspace.R$layout";
    private static final String BINDING_PACKAGE = "com.dordator.housing.common.binding.";
    /** layout name -> generated binding class */
    private static final Map<String, String> BINDINGS = new HashMap<>();
    /** BR ids: the app's bindings have no variables, only _all. */
    private static final String[] BR_KEYS = {"_all"};

    static {
        BINDINGS.put("c_activity_image_browser", "ActivityImageBrowserBinding");
        BINDINGS.put("c_activity_video_player", "ActivityVideoPlayerBinding");
        BINDINGS.put("c_fragment_navigation", "FragmentNavigationBinding");
        BINDINGS.put("c_fragment_release_help", "FragmentReleaseHelpBinding");
        BINDINGS.put("c_fragment_set_state", "SetStateFragmentBinding");
    }

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Unlike the generated mapper, which switches on the R.layout ids compiled into it, this
        // turns the id back into its entry name and calls the binding class's static bind(View,
        // DataBindingComponent) by reflection, so a binding class missing from the build shows up
        // only at run time, as IllegalStateException.
        String binding = BINDINGS.get(view.getResources().getResourceEntryName(layoutId));
        if (binding == null) {
            return null;
        }
        try {
            return (ViewDataBinding) Class.forName(BINDING_PACKAGE + binding, true, DataBinderMapper.class.getClassLoader())
                    .getMethod("bind", View.class, DataBindingComponent.class)
                    .invoke(null, view, bindingComponent);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("binding class for layout " + layoutId + " not found", e);
        }
    }

    /** The app has no data-binding layout with a merge root, so there is never one for several views. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        for (String layout : BINDINGS.keySet()) {
            if (tag.equals("layout/" + layout + "_0")) {
                try {
                    return Class.forName(R_LAYOUT, true, DataBinderMapper.class.getClassLoader()).getField(layout).getInt(null);
                } catch (ReflectiveOperationException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= BR_KEYS.length) {
            return null;
        }
        return BR_KEYS[id];
    }
}
