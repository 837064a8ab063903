package componentruntime;

/** What a component factory creates from. */
public interface DependencyContainer {
}
