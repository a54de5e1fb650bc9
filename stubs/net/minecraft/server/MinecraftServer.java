// Stand-in for Minecraft's dedicated server: one world with the players named on the start line,
// a tick counter, and a console that reads lines from standard input (README lists them).
package net.minecraft.server;

import carpet.CarpetServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1263;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("MinecraftServer");
    public final PrintStream out;
    private final class_3218 overworld = new class_3218();
    private final class_2170 commandManager;
    private int ticks;

    public MinecraftServer(PrintStream out) {
        this.out = out;
        this.commandManager = new class_2170(class_2170.class_5364.DEDICATED, new class_7157() { });
    }

    /** Starts the server with the players named in args ("name", or "name:level"), then runs the console. */
    public static void main(String[] args) throws IOException {
        CarpetServer.onGameStarted();
        MinecraftServer server = new MinecraftServer(System.out);
        for (String arg : args) {
            String[] nameAndLevel = arg.split(":");
            int level = nameAndLevel.length > 1 ? Integer.parseInt(nameAndLevel[1]) : 4;
            server.overworld.method_18456().add(new class_3222(server, nameAndLevel[0], level));
        }
        CarpetServer.onServerLoaded(server);
        CarpetServer.onServerLoadedWorlds(server);
        LOGGER.info("Done! Players online: {}", server.overworld.method_18456().stream().map(p -> p.method_5477().getString()).toList());
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try {
                server.handle(line.trim());
            } catch (RuntimeException e) {
                server.out.println("Could not read '" + line.trim() + "': " + e);
            }
            // Each console line advances exactly one tick, so no time passes between lines; the
            // game's server ticks on a clock, twenty times a second.
            server.tick();
        }
        LOGGER.info("Stopping server");
    }

    /** getWorlds */
    public Iterable<class_3218> method_3738() {
        // Only the overworld is listed; the game's server also returns the Nether and the End, so
        // code looping over worlds sees one world here.
        return List.of(overworld);
    }

    /** getTicks */
    public int method_3780() {
        return ticks;
    }

    public class_3222 getPlayer(String name) {
        for (class_3222 player : overworld.method_18456())
            if (player.method_5477().getString().equals(name)) return player;
        return null;
    }

    public static String describe(class_1799 stack) {
        return stack.method_7960() ? "empty" : stack.method_7909().method_7848().getString() + " x" + stack.method_7947();
    }

    /** Each tick a player's screen that it can no longer use is closed, as the game's player tick does. */
    private void tick() {
        ticks++;
        for (class_3222 player : overworld.method_18456())
            if (!player.field_7512.method_7597(player)) player.method_7346();
        // Only END_SERVER_TICK fires; Fabric API also fires START_SERVER_TICK before the worlds
        // tick, and no world or entity ticks in this stub.
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    private void handle(String line) {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            commandManager.execute(new class_2168(this, null, 4), line.substring(1));
            return;
        }
        if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) tick();
            return;
        }
        class_3222 player = getPlayer(words[0]);
        if (player == null) throw new IllegalArgumentException("unknown player " + words[0]);
        String name = words[0];
        if (words[1].startsWith("/")) {
            commandManager.execute(player.getCommandSource(), line.substring(name.length()).trim().substring(1));
        } else if (words[1].equals("pickup")) {
            class_1799 stack = new class_1799(item(words[2]), Integer.parseInt(words[3]));
            player.method_31548().method_7394(stack);
            out.println(name + " picked up " + words[2] + ": " + stack.method_7947() + " left over");
        } else if (words[1].equals("put")) {
            // As a click does: setStack, then markDirty, on the screen the player has open.
            class_1263 inventory = player.field_7512.inventory;
            int slot = Integer.parseInt(words[2]);
            class_1792 item = item(words[3]);
            inventory.method_5447(slot, item == null ? class_1799.field_8037 : new class_1799(item, Integer.parseInt(words[4])));
            inventory.method_5431();
            out.println(name + " slot " + slot + ": " + describe(inventory.method_5438(slot)));
        } else if (words[1].equals("select")) {
            player.method_31548().field_7545 = Integer.parseInt(words[2]);
        } else if (words[1].equals("screen")) {
            out.println(name + " sees " + player.field_7512.title.getString());
            class_1263 inventory = player.field_7512.inventory;
            for (int slot = 0; slot < inventory.method_5439(); slot++)
                if (!inventory.method_5438(slot).method_7960()) out.println("  " + slot + ": " + describe(inventory.method_5438(slot)));
        } else if (words[1].equals("close")) {
            player.method_7346();
        } else if (words[1].equals("leave")) {
            overworld.method_18456().remove(player);
            player.disconnect();
            out.println(name + " left the game");
        } else {
            throw new IllegalArgumentException("unknown line");
        }
    }

    /** The item with this id; null for "air". */
    private static class_1792 item(String id) {
        class_1792 item = class_1802.get(id);
        if (item == null && !id.endsWith("air")) throw new IllegalArgumentException("unknown item " + id);
        return item;
    }
}
