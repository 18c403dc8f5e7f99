// Stand-in for Skript's SkriptParser: only its ParseResult, which effects receive in init.
package ch.njol.skript.lang;

public class SkriptParser {

    public static class ParseResult {
    }
}
