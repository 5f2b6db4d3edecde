/*
 * Empty subclass that exposes the support YuvConverter under the util package.
 */
package util;

public class YuvConverter extends support.YuvConverter {
}
