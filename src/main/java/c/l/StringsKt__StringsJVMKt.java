/*
 * An empty base class that StringsKt__StringsKt extends, with no members.
 */
package c.l;

class StringsKt__StringsJVMKt {
}
