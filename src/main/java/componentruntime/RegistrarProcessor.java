/*
 * Turns a ComponentRegistrar into the list of component specs it provides.
 */
package componentruntime;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface RegistrarProcessor {
    List<ComponentSpec<?>> process(ComponentRegistrar registrar);
}
