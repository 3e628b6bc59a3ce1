package c.l;

public final class StringsKt extends n {
    /**
     * Pass-through to l; mask and marker go on unchanged.
     */
    public static int indexOf$default(CharSequence receiver, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return l.indexOf$default(receiver, ch, startIndex, ignoreCase, mask, marker);
    }
}
