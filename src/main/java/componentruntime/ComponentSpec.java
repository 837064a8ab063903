package componentruntime;

public final class ComponentSpec<T> {
    public interface Factory<T> {
        T create(DependencyContainer container);
    }

    private final String name;
    private final Factory<T> factory;

    private ComponentSpec(String name, Factory<T> factory) {
        this.name = name;
        this.factory = factory;
    }

    /** The name may be null. */
    public static <T> ComponentSpec<T> of(String name, Factory<T> factory) {
        return new ComponentSpec<>(name, factory);
    }

    public String getName() {
        return name;
    }

    public Factory<T> getFactory() {
        return factory;
    }

    /** The same component under the same name, created by another factory. */
    public <U> ComponentSpec<U> withFactory(Factory<U> factory) {
        return new ComponentSpec<>(name, factory);
    }
}
