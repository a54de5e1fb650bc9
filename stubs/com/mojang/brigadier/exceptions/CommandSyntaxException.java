// Stand-in for Brigadier's CommandSyntaxException: a command error with the text a server shows for it.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message, null, false, false);
    }
}
