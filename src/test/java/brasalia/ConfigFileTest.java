/*
 * Writes a common config file before starting a fresh host. A false logDirtBlock drops the dirt
 * line, while the magic number and its introduction come from the file. Because one listed id is
 * unregistered, the item list is rejected and the default iron ingot is logged.
 */
package brasalia;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.Host;

class ConfigFileTest {
    @Test
    void theCommonConfigFileDecidesWhatSetupLogs() throws Exception {
        Path file = Path.of("config/brasalia-common.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "logDirtBlock = false\nmagicNumber = 7\nmagicNumberIntroduction = \"Zahl: \"\nitems = [\"minecraft:stick\", \"minecraft:nope\"]\n");
        try {
            String startup = String.join("\n", new Host("Player").startLines);
            assertFalse(startup.contains("DIRT BLOCK"), startup);
            assertTrue(startup.contains("INFO Main - Zahl: 7\nINFO Main - ITEM >> minecraft:iron_ingot\n"), startup);
        } finally {
            Files.delete(file);
        }
    }
}
