/*
 * Forwards static Java calls to Compose foundation and material3 JVM functions, passing arguments,
 * composer and masks through unchanged. No method keeps state, and each returns what its target
 * returns. Methods that take a Composer must run during composition with the current composer, and
 * their masks must use the bit layout the target expects. Some targets receive null for parameters
 * the bridge does not expose, and the caller's defaults mask decides whether those nulls or the
 * library defaults are used.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonDefaults;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.Typography;
import androidx.compose.material3.tokens.ButtonSmallTokens;
import androidx.compose.material3.tokens.ShapeKeyTokens;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The library's own JVM entry points, reached from Java: the composables whose JVM names are not
 * mangled take the callers' $changed/$default masks unchanged, and the library-internal members
 * the decompiled code calls (row/column/box measure policies, LayoutWeightElement, shape tokens,
 * default button colours) are public on the JVM.
 */
public final class BBridge {
    /**
     * The private constructor prevents instances; every member is static.
     */
    private BBridge() {}

    /**
     * It takes a composer and a $changed mask, so it runs during composition. The arrangement
     * spaces children along the main axis and the alignment places them across it.
     */
    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /**
     * The same pattern as the row policy, with the axes swapped.
     */
    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment, Composer composer, int changed) {
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /**
     * Takes no composer, so it can be called outside composition.
     */
    public static MeasurePolicy boxMeasurePolicy(Alignment alignment, boolean propagateMinConstraints) {
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    /**
     * A Box with no content, sized and drawn only through its modifier.
     */
    public static void box(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    /**
     * A Spacer takes space only as its modifier sizes it.
     */
    public static void spacer(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }

    /**
     * The element is itself a Modifier, to be chained into a child's modifier. With fill false the
     * child may measure smaller than its weighted share.
     */
    public static Modifier layoutWeight(float weight, boolean fill) {
        return new LayoutWeightElement(weight, fill);
    }

    /**
     * The content lambda is not composable: it runs on a LazyListScope and declares the items.
     * changed and defaults pass through as the target defines them.
     */
    public static void lazyColumn(Modifier modifier, LazyListState state, PaddingValues contentPadding, boolean reverseLayout,
            Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, FlingBehavior flingBehavior,
            boolean userScrollEnabled, OverscrollEffect overscrollEffect, Function1<? super LazyListScope, Unit> content,
            Composer composer, int changed, int defaults) {
        LazyDslKt.LazyColumn(modifier, state, contentPadding, reverseLayout, verticalArrangement, horizontalAlignment,
                flingBehavior, userScrollEnabled, overscrollEffect, content, composer, changed, defaults);
    }

    /**
     * content receives the composer and a changed mask, and runs inside the theme it sets.
     */
    public static void materialTheme(ColorScheme colorScheme, Shapes shapes, Typography typography,
            Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, content, composer, changed, defaults);
    }

    /**
     * Reading this local through the composer gives the ColorScheme of the nearest enclosing
     * theme.
     */
    public static ProvidableCompositionLocal<ColorScheme> localColorScheme() {
        return ColorSchemeKt.getLocalColorScheme();
    }

    /**
     * Button, OutlinedButton and TextButton share this parameter list and order and differ only in
     * styling; content runs in a RowScope.
     */
    public static void button(Function0<Unit> onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource,
            Function3<? super RowScope, ? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content,
                composer, changed, defaults);
    }

    /**
     * Same arguments as button, in the same order.
     */
    public static void outlinedButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource,
            Function3<? super RowScope, ? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        ButtonKt.OutlinedButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource,
                content, composer, changed, defaults);
    }

    /**
     * Same arguments as button, in the same order.
     */
    public static void textButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, MutableInteractionSource interactionSource,
            Function3<? super RowScope, ? super Composer, ? super Integer, Unit> content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource,
                content, composer, changed, defaults);
    }

    /**
     * The $material3 suffix is part of the JVM name of this internal getter; it takes the
     * ColorScheme directly and needs no composer.
     */
    public static ButtonColors defaultButtonColors(ColorScheme colorScheme) {
        return ButtonDefaults.INSTANCE.getDefaultButtonColors$material3(colorScheme);
    }

    /**
     * The same getter pattern as defaultButtonColors, for the outlined style.
     */
    public static ButtonColors defaultOutlinedButtonColors(ColorScheme colorScheme) {
        return ButtonDefaults.INSTANCE.getDefaultOutlinedButtonColors$material3(colorScheme);
    }

    /**
     * Unlike the two getters above, this one is composable and reads the theme through the
     * composer.
     */
    public static ButtonColors textButtonColors(Composer composer, int changed) {
        return ButtonDefaults.INSTANCE.textButtonColors(composer, changed);
    }

    /** ButtonSmallTokens.ContainerShapeRound, the default shape token of Button, OutlinedButton and TextButton. */
    public static Object buttonShapeToken() {
        // Returned as Object so callers need no reference to the token type; the token is meant to
        // be passed to shapeOf.
        return ButtonSmallTokens.INSTANCE.getContainerShapeRound();
    }

    /** The composable getter ShapeKeyTokens.value: the theme's shape for a token. */
    public static Shape shapeOf(Object token, Composer composer, int changed) {
        // Any token that is not a ShapeKeyTokens throws ClassCastException. The shape comes from
        // the current MaterialTheme, so it follows the theme in use.
        return ShapesKt.getValue((ShapeKeyTokens) token, composer, changed);
    }

    public static void iconButton(Function0<Unit> onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            MutableInteractionSource interactionSource, Shape shape, Function2<? super Composer, ? super Integer, Unit> content,
            Composer composer, int changed, int defaults) {
        // Note the order here: colors, then interactionSource, then shape, which differs from the
        // button methods.
        IconButtonKt.IconButton(onClick, modifier, enabled, colors, interactionSource, shape, content, composer, changed, defaults);
    }

    public static IconButtonColors iconButtonColors(Composer composer, int changed) {
        // Composable, so it reads the current theme through the composer.
        return IconButtonDefaults.INSTANCE.iconButtonColors(composer, changed);
    }

    public static void filterChip(boolean selected, Function0<Unit> onClick, Function2<? super Composer, ? super Integer, Unit> label,
            Modifier modifier, boolean enabled, Composer composer, int changed, int changed1, int defaults) {
        // The seven nulls fill leadingIcon, trailingIcon, shape, colors, elevation, border and
        // interactionSource. With twelve parameters, the changed state spans two ints.
        ChipKt.FilterChip(selected, onClick, label, modifier, enabled, null, null, null, null, null, null, null,
                composer, changed, changed1, defaults);
    }

    public static SheetState rememberModalBottomSheetState(boolean skipPartiallyExpanded, Composer composer, int changed, int defaults) {
        // null fills confirmValueChange. The state is remembered, so the same SheetState returns
        // across recompositions.
        return ModalBottomSheetKt.rememberModalBottomSheetState(skipPartiallyExpanded, null, composer, changed, defaults);
    }
}
