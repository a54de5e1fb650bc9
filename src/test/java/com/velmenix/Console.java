package com.velmenix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Runs the start command in a new JVM, as the README does: the stand-in loader applies the mixins
 * and starts the stand-in server with the given players, which reads the given console lines.
 */
final class Console {

    /** @return everything printed, log lines included */
    static String run(String players, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(
                Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dmixin.debug.verbose=true", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.launch.Knot"));
        command.addAll(List.of(players.split(" ")));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return output;
    }

    static void assertHas(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains("\n" + line + "\n"), line + " missing in:\n" + out);
    }

    static int count(String out, String line) {
        return (int) Pattern.compile("(?m)^" + Pattern.quote(line) + "$").matcher(out).results().count();
    }
}
