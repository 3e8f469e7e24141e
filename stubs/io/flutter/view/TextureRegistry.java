/* Stand-in for Flutter's texture registry: where a plug-in would register its textures. */
package io.flutter.view;

public interface TextureRegistry {
}
