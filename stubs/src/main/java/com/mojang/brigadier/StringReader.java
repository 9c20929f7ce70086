// Stand-in for Brigadier's StringReader: walks a command line character by character.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader implements ImmutableStringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    @Override
    public String getRemaining() {
        return string.substring(cursor);
    }

    @Override
    public boolean canRead() {
        return cursor < string.length();
    }

    @Override
    public char peek() {
        return string.charAt(cursor);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    // Letters, digits and _ - . + make up a word that needs no quotes.
    public static boolean isAllowedInUnquotedString(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    /**
     * Reads only an unquoted word. In Brigadier, readBoolean goes through readString, so a quoted
     * "true" or "false" is accepted there; here it gives an empty word and the "Expected" error.
     */
    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        if (word.isEmpty()) {
            throw new CommandSyntaxException("Expected true or false at position " + start + ": " + string);
        }
        if (word.equals("true")) {
            return true;
        }
        if (word.equals("false")) {
            return false;
        }
        cursor = start;
        throw new CommandSyntaxException("Invalid boolean '" + word + "', expected true or false");
    }
}
