package text;

import java.util.List;

/** The whole of a text recognizer's result: its text and its blocks. */
public final class RecognizedText {
    public final String text;
    public final List<RecognizedBlock> blocks;

    public RecognizedText(String text, List<RecognizedBlock> blocks) {
        this.text = text;
        this.blocks = blocks;
    }
}
