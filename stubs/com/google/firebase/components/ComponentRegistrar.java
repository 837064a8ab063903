// Stand-in for the library's registrar type, whose own getComponents() does not fit here.
package com.google.firebase.components;

import componentruntime.ComponentSpec;

import java.util.List;

public interface ComponentRegistrar {
    List<ComponentSpec<?>> getComponents();
}
