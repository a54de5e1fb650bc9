// Stand-in for Minecraft's ServerWorld (class_3218): only its players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
    private final List<class_3222> players = new ArrayList<>();

    /** getPlayers */
    public List<class_3222> method_18456() {
        return players;
    }
}
