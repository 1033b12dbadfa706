/*
 * Builds the data-binding object for a layout by reflection. The layout's resource entry name is
 * turned into a class name in BINDING_PACKAGE, and that class's (DataBindingComponent, View)
 * constructor is called.
 */
package androidx.databinding;

import android.view.View;

/**
 * The mapper that the data-binding build step generates and DataBindingUtil loads by name.
 * Each binding layout's class is indian.browser.indianbrowser.databinding.<LayoutName>Binding
 * (layout name in CamelCase), built through its (DataBindingComponent, View) constructor.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String BINDING_PACKAGE = "indian.browser.indianbrowser.databinding.";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, "activity_download_info" splits into "activity", "download" and "info",
        // which gives indian.browser.indianbrowser.databinding.ActivityDownloadInfoBinding. An id
        // with no resource entry throws Resources.NotFoundException here.
        String layoutName = view.getResources().getResourceEntryName(layoutId);
        StringBuilder className = new StringBuilder(BINDING_PACKAGE);
        for (String part : layoutName.split("_")) {
            // Empty pieces, from a leading, trailing or doubled underscore, add nothing to the
            // class name.
            if (!part.isEmpty()) {
                className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        className.append("Binding");
        try {
            return (ViewDataBinding) Class.forName(className.toString())
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ClassNotFoundException e) {
            // No class by that name means the layout has no binding class, and the caller gets
            // null.
            return null;
        } catch (ReflectiveOperationException e) {
            // The class exists but could not be built, for example because it has no such
            // constructor or its constructor threw; the failure is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
