// Stand-in for the game's launcher and server console, written for this project.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Starts the host with the mod ({@code --biome <id>}, default plains) and runs commands from standard input. */
public final class Main {
    public static void main(String[] args) throws Exception {
        String biome = "minecraft:plains";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--biome")) biome = args[i + 1];
        }
        Host host = Host.boot(biome);
        System.out.println("ready: " + biome);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line.trim());
            host.run(line).forEach(System.out::println);
        }
    }
}
