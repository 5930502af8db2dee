package app.trace;

import b9.c_2;
import b9.d_2;
import b9.i_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps every component that has a non-null id so its creation runs inside a named trace section.
 */
public class TraceComponentRegistrar implements i_2 {

    @Override
    public List<c_2<?>> a(ComponentRegistrar container) {

        List<c_2<?>> components = new ArrayList<>();
        for (c_2<?> component : container.getComponents()) {

            String id = component.i();
            // Lambdas need an effectively final variable, and component is reassigned below.
            c_2 finalComponent = component;
            // Components without an id are added unchanged, without tracing.
            if (id != null) {

                // wrap the factory so each creation is traced under the component's name
                component = finalComponent.t(
                        c -> runTraced(
                                id,
                                finalComponent,
                                c
                        )
                );

            }

            components.add(component);
        }

        return components;
    }

    private static Object runTraced(String id, c_2<?> component, d_2 container) {

        try {

            TraceSection.begin(id);

            Object res = component.h().a(container);

            return res;

        } finally {
            // Runs in finally so the section closes even when the factory throws.
            TraceSection.end();
        }
    }
}
