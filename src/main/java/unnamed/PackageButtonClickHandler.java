/*
 * Marker type that adds nothing to PackageButtonListener.
 */
package unnamed;

public interface PackageButtonClickHandler extends PackageButtonListener{
}
