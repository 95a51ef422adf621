/*
 * Unchecked error; for a region "star" the message reads "Region star is defined twice".
 */
package app.live.core.loader;

public class DuplicateRegionException extends RuntimeException {
    public DuplicateRegionException(String name) {
        super("Region " + name + " is defined twice");
    }
}
