/* Stand-in for the compiled alignment lambda Arrangement.SpacedAligned is given: it keeps its kind. */
package androidx.compose.ui.text;

public final class SaversKt$$ExternalSyntheticLambda0 {
    public final int kind;

    public SaversKt$$ExternalSyntheticLambda0(int kind) {
        this.kind = kind;
    }
}
