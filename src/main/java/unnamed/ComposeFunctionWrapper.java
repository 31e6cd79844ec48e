/*
 * Captures every argument of a component render call so it can be replayed later as a two-argument
 * function. On invoke, the first argument is taken as the ComposeContext and both stored flag
 * values pass through RecomposeFlags.update. ComposeComponents.render then runs with all the
 * captured values; the second argument is ignored and Unit is returned.
 */
package unnamed;

public final class ComposeFunctionWrapper implements BinaryFunction {
    public final BinaryFunction content;
    public final BorderStyle border;
    public final ColorPalette colors;
    public final long contentColor, disabledColor;
    public final int changedFlags, flags;
    public final InteractionHandle interactionSource;
    public final UiModifier modifier;
    public final float floatElevation;
    public final UiShape shape;

    public ComposeFunctionWrapper(UiModifier modifier, ColorPalette colors, float floatElevation,
                                  UiShape shape, BorderStyle border, long contentColor,
                                  long disabledColor, InteractionHandle interactionSource,
                                  BinaryFunction content, int flags, int changedFlags
    ) {
        this.modifier = modifier;
        this.colors = colors;
        this.floatElevation = floatElevation;
        this.shape = shape;
        this.border = border;
        this.contentColor = contentColor;
        this.disabledColor = disabledColor;
        this.interactionSource = interactionSource;
        this.content = content;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        // The lowest bit of flags is forced on before the update, e.g. flags 4 becomes 5;
        // changedFlags is updated without that change.
        int updatedFlags = RecomposeFlags.update(this.flags | 1);
        int c = RecomposeFlags.update(this.changedFlags);

        // The argument order must match render's parameters; the two longs and the two ints sit
        // side by side, so swapping either pair would still compile.
        ComposeComponents.render(modifier, colors, floatElevation, shape, border, contentColor,
                disabledColor, interactionSource, content, (ComposeContext) a, updatedFlags, c
        );
        return UnitValue.INSTANCE;
    }
}
