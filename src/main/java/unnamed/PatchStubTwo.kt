/*
 * Declares an empty class, likewise without members, state or behavior.
 */
package unnamed

class PatchStubTwo
