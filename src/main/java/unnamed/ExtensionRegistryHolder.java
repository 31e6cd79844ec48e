/*
 * Holds one shared SchemaExtensionRegistry, created once when the class is first loaded.
 */
package unnamed;

public final class ExtensionRegistryHolder {
    public static final SchemaExtensionRegistry REGISTRY;

    static {
        SchemaExtensionRegistry registry = new SchemaExtensionRegistry();
        REGISTRY = registry;
        SchemaRuntime runtime = SchemaRuntime.DEFAULT;
    }
}
