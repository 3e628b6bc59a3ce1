package c.l;

public final class StringsKt extends StringsKt___StringsKt {
    /**
     * Pass-through to StringsKt__StringsKt; mask and marker go on unchanged.
     */
    public static int indexOf$default(CharSequence receiver, char ch, int startIndex, boolean ignoreCase, int mask, Object marker) {
        return StringsKt__StringsKt.indexOf$default(receiver, ch, startIndex, ignoreCase, mask, marker);
    }
}
