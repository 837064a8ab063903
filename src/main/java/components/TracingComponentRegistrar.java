/*
 * Rebuilds a registrar's component list, in the same order, so that each named component's factory
 * runs between ComponentTrace.begin and end, labelled with its name. Components with a null name
 * are added unchanged.
 */
package components;

import com.google.firebase.components.ComponentRegistrar;

import componentruntime.ComponentSpec;
import componentruntime.DependencyContainer;
import componentruntime.RegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

public class TracingComponentRegistrar implements RegistrarProcessor {
    private static Object traceComponent(String name, ComponentSpec<?> component, DependencyContainer container) {
        try {
            ComponentTrace.begin(name);
            return component.getFactory().create(container);
        } finally {
            ComponentTrace.end();
        }
    }

    @Override
    public List<ComponentSpec<?>> process(ComponentRegistrar componentRegistrar) {
        List<ComponentSpec<?>> components = new ArrayList<>();
        for (ComponentSpec<?> component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // wrap the factory so that each creation is traced under the component's name
                ComponentSpec<?> original = component;
                component = component.withFactory(container -> traceComponent(name, original, container));
            }
            components.add(component);
        }
        return components;
    }
}
