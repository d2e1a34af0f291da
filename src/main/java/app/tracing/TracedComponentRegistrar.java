package app.tracing;

import androidx.annotation.NonNull;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import app.tracing.c_2;
import y4.j_2;

/**
 * Returns every registered component in the same order, wrapping only those whose i() is non-null;
 * the rest are passed through unchanged.
 */
public class TracedComponentRegistrar implements j_2 {
    @Override
    @NonNull
    public List<y4.c_2<?>> a(@NonNull ComponentRegistrar componentRegistrar) {
        List<y4.c_2<?>> tracedComponents = new ArrayList<>();

        for (y4.c_2<?> component : componentRegistrar.getComponents()) {
            y4.c_2<?> newComponent;

            String name = component.i();
            if (name != null) {
                // wrap the factory so creating the component runs inside a named trace
                newComponent = component.t((container) -> {
                    try {
                        c_2.b(name);
                        return component.h().a(container);
                    } finally {
                        c_2.a();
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
