/*
 * A class with no members that extends only Object.
 */
package c.l;

class StringsKt___StringsKt {
}
