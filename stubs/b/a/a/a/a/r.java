/*
 * Stands in for the rotation enum of the live SDK's GPU image filter library: a, b, c and d turn
 * a picture by 0, 90, 180 and 270 degrees.
 */
package b.a.a.a.a;

public enum r {
    a, b, c, d
}
