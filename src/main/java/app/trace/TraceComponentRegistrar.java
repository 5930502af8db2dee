/*
 * Rewrites a registrar's component list so each named component's factory runs inside a trace
 * section labeled with that name, while unnamed components pass through untouched. List order is
 * kept. The trace is popped in a finally block, so a throwing factory still leaves the trace stack
 * balanced.
 */
package app.trace;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrarProcessor;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class TraceComponentRegistrar implements ComponentRegistrarProcessor {

    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar container) {

        List<Component<?>> components = new ArrayList<>();
        for (Component<?> component : container.getComponents()) {

            String id = component.getName();
            // This copy is needed because component is reassigned below, and the lambda may only
            // capture effectively final locals.
            Component finalComponent = component;
            if (id != null) {

                // wrap the factory so each creation is traced under the component's name
                component = finalComponent.withFactory(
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

    private static Object runTraced(String id, Component<?> component, ComponentContainer container) {

        try {

            com.google.firebase.tracing.FirebaseTrace.pushTrace(id);

            // Calls the factory of the component captured before wrapping, not the wrapper, so
            // this does not recurse back into runTraced.
            Object res = component.getFactory().create(container);

            return res;

        } finally {
            com.google.firebase.tracing.FirebaseTrace.popTrace();
        }
    }
}
