/*
 * Tests TracingComponentRegistrar.process. Specs come back in the same order, unnamed ones as the
 * same objects and named ones as new specs with the same name, whose factory runs inside a trace
 * section titled with that name. The section closes when creation ends, whether the factory
 * returns or throws, as the ShadowTrace current and previous section lists show.
 */
package components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.components.ComponentRegistrar;

import componentruntime.ComponentSpec;
import componentruntime.DependencyContainer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrace;

@RunWith(RobolectricTestRunner.class)
public class TracingComponentRegistrarTest {
    /**
     * An empty container, used only to check that the wrapped factory passes the same object
     * through.
     */
    private final DependencyContainer container = new DependencyContainer() {};

    @Test
    public void keepsOrderAndLeavesUnnamedComponentsAsTheyAre() {
        ComponentSpec<String> first = ComponentSpec.of(null, c -> "first");
        ComponentSpec<String> second = ComponentSpec.of("second", c -> "second");
        ComponentSpec<String> third = ComponentSpec.of(null, c -> "third");

        // The registrar is given as a lambda that returns the three specs.
        List<ComponentSpec<?>> out = new TracingComponentRegistrar().process(() -> List.of(first, second, third));

        assertEquals(3, out.size());
        assertSame(first, out.get(0));
        assertNotSame(second, out.get(1));
        assertEquals("second", out.get(1).getName());
        assertSame(third, out.get(2));
    }

    @Test
    public void namedFactoryCreatesInsideItsTraceSection() {
        List<String> open = new ArrayList<>();
        List<DependencyContainer> given = new ArrayList<>();
        ComponentSpec<String> db = ComponentSpec.of("db", c -> {
            // Records the sections open while the factory runs, which should be exactly the
            // component's name.
            open.addAll(ShadowTrace.getCurrentSections());
            given.add(c);
            return "made";
        });

        ComponentRegistrar registrar = () -> List.of(db);
        List<ComponentSpec<?>> traced = new TracingComponentRegistrar().process(registrar);
        Object made = traced.get(0).getFactory().create(container);

        assertEquals("made", made);
        assertEquals(List.of("db"), open);
        assertEquals(List.of(container), given);
        // After create returns, no section is open and the one just closed is among the previous
        // sections.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertTrue(ShadowTrace.getPreviousSections().contains("db"));
    }

    @Test
    public void sectionEndsWhenTheFactoryThrows() {
        ComponentSpec<String> broken = ComponentSpec.of("broken", c -> {
            throw new IllegalStateException("no");
        });
        ComponentSpec<?> traced = new TracingComponentRegistrar().process(() -> List.of(broken)).get(0);

        // The factory's exception reaches the caller with its type unchanged, and the section is
        // still closed afterwards.
        assertThrows(IllegalStateException.class, () -> traced.getFactory().create(container));
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertTrue(ShadowTrace.getPreviousSections().contains("broken"));
    }
}
