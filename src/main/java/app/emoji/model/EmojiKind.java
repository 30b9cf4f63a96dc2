/*
 * Holds two integer kind codes, 1 and 2, as public static fields.
 */
package app.emoji.model;

public class EmojiKind {
    public static int KIND_FIRST = 1;
    public static int KIND_SECOND = 2;
}
