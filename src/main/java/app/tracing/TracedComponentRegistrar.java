package app.tracing;

import androidx.annotation.NonNull;

import androidx.tracing.Trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns every registered component in the same order, wrapping only those whose getName() is non-null;
 * the rest are passed through unchanged.
 */
public class TracedComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    @NonNull
    public List<Component<?>> processRegistrar(@NonNull ComponentRegistrar componentRegistrar) {
        List<Component<?>> tracedComponents = new ArrayList<>();

        for (Component<?> component : componentRegistrar.getComponents()) {
            Component<?> newComponent;

            String name = component.getName();
            if (name != null) {
                // wrap the factory so creating the component runs inside a named trace
                newComponent = ((Component<Object>) component).withFactory((container) -> {
                    try {
                        Trace.beginSection(name);
                        return component.getFactory().create(container);
                    } finally {
                        Trace.endSection();
                    }
                });
            } else {
                newComponent = component;
            }

            tracedComponents.add(newComponent);
        }

        return tracedComponents;
    }
}
