/*
 * Enumerates two graphics rendering backends, with no fields or methods.
 */
package map.config;

public enum RenderBackend {
    OPENGL,
    VULKAN
}
