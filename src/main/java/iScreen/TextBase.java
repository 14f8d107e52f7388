/*
 * Base of the class that holds the game's strings; its callers use no member of it.
 */
package iScreen;

public abstract class TextBase {
}
