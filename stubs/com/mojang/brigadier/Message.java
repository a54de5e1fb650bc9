// Stand-in for Brigadier's Message (the library is not served here): text carried by errors and messages.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
