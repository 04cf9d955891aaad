/*
 * Drives the loaded mod one frame at a time: a test sets the shared player's yaw, posts a render
 * event through CompassExample, and checks the fills and texts that the recording GuiGraphics
 * kept. The mod is started once for the whole class, so every test shares the client, the player
 * and the config file. A test changes settings by editing the TOML file and then closing a pause
 * menu. restoreDefaults then rewrites the defaults for the next test. The helpers assume the bar's
 * draws come first, then the two indicators, then the centre readout.
 */
package com.quavevia.moderncompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.quavevia.moderncompass.example.CompassExample;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.DoublePredicate;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The mod as the game runs it: loaded once, 960 x 540 GUI pixels, 90 degrees across a 600 px bar. */
class ModernCompassTest {
    @TempDir
    static Path gameDir;
    static Minecraft mc;
    static LocalPlayer player;
    static Path configFile;

    @BeforeAll
    static void start() throws Exception {
        mc = CompassExample.start(gameDir.toFile());
        // Kept so restoreDefaults can put the player back after a test sets it to null.
        player = mc.f_91074_;
        // The name follows the loading context's "<mod id>-common.toml" pattern, so it holds only
        // while the mod id is moderncompass.
        configFile = gameDir.resolve("config/moderncompass-common.toml");
    }

    @AfterEach
    void restoreDefaults() throws Exception {
        mc.setScreen(null);
        mc.f_91074_ = player;
        // An absent file reads as empty, so loadConfigs gives every value its default and saves
        // the file again.
        Files.delete(configFile);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configFile.getParent());
    }

    static List<Drawn> frame(float yaw) {
        player.yaw = yaw;
        return CompassExample.renderFrame(mc);
    }

    static Drawn text(List<Drawn> frame, String text) {
        return frame.stream().filter(d -> text.equals(d.text())).findFirst().orElse(null);
    }

    /**
     * The readout is drawn last, and the two items before it are the indicators.
     */
    static Drawn readout(List<Drawn> frame) {
        return frame.get(frame.size() - 1);
    }

    /**
     * For a text, x2 is x1 plus 6 px a character times its scale, so a "15" at scale 1 centres 6
     * px right of x1.
     */
    static float centreX(Drawn d) {
        return (d.x1() + d.x2()) / 2;
    }

    /** Sets key = value in the config file, as a player would with an editor. */
    static void edit(String key, String value) throws Exception {
        String toml = Files.readString(configFile);
        // With (?m), ^ and $ match at each line, so every line that starts with the indented "key
        // = " keeps that prefix and loses the rest; a key that has no line leaves the file
        // unchanged.
        Files.writeString(configFile, toml.replaceAll("(?m)^(\\s*" + key + " = ).*$", "$1" + value));
    }

    /**
     * Closing the pause menu posts ScreenEvent.Closing for it, and that is when edits take effect;
     * no frame is rendered in between.
     */
    static void pauseAndResume() {
        mc.setScreen(new PauseScreen());
        mc.setScreen(null);
    }

    @Test
    void loadingWritesTheDefaultsAndSubscribesTheHud() throws Exception {
        String toml = Files.readString(configFile);
        assertTrue(toml.contains("#Height of the compass bar (Base 1080p). Default: 60\n\tbarHeight = 60.0"), toml);
        assertTrue(toml.contains("[\"Number Text Settings (15-degree multiples)\"]"), toml);
        assertTrue(toml.contains("dirText_NW_opacity = 1.0"), toml);
        assertEquals("N", readout(frame(180)).text());
    }

    @Test
    void aFrameDrawsTheBarForTheHeading() {
        List<Drawn> frame = frame(180);
        // 90 degrees over 600 px is 6.667 px a degree from the centre at 480, so 15 lands at 580,
        // and 345 (that is, minus 15) lands at 380.
        assertEquals(580, centreX(text(frame, "15")), 0.01);
        assertEquals(380, centreX(text(frame, "345")), 0.01);
        List<Drawn> bar = frame.subList(0, frame.size() - 3);
        List<Drawn> indicators = frame.subList(frame.size() - 3, frame.size() - 1);
        // The indicators leave a 40 px gap from 460 to 500 around the centre, and no bar draw may
        // reach into it.
        assertEquals(List.of(460f, 500f), indicators.stream().map(Drawn::x1).toList());
        indicators.forEach(d -> assertEquals(24, d.y2() - d.y1()));
        assertTrue(bar.stream().noneMatch(d -> d.x2() > 460 && d.x1() < 500.5f));
        // At GUI scale 2, x 360 with width 1200 spans GUI x 180 to 780, the 600 px bar; y counts
        // up from the bottom of the 1080 px framebuffer.
        bar.forEach(d -> assertEquals(List.of(360, 1010, 1200, 60), d.scissor(), d.toString()));
        indicators.forEach(d -> assertNull(d.scissor()));
    }

    @Test
    void theCentreReadoutNamesTheDirectionWithinFiveDegreesElseTheAngle() {
        // The heading here is yaw plus 180, so -177 reads 3 and 177 reads 357, both within five
        // degrees of north.
        assertEquals("N", readout(frame(3 - 180)).text());
        assertEquals("N", readout(frame(357 - 180)).text());
        Drawn readout = readout(frame(36.7f - 180));
        // Heading 36.7 reads 36: the angle is cut, not rounded.
        assertEquals("36", readout.text());
        assertEquals(0xFFFFFF00, readout.argb());
        assertNull(readout.scissor());
        // Facing due south the compass reads exactly 180, where the "S" label stands at the centre.
        List<Drawn> south = frame(0);
        assertEquals("S", readout(south).text());
        assertEquals(1, south.stream().filter(d -> "S".equals(d.text())).count());
    }

    @Test
    void theHudHidesWhileAScreenIsOpenOrWithoutAPlayer() {
        mc.setScreen(new Screen());
        assertEquals(List.of(), frame(180));
        mc.setScreen(null);
        mc.f_91074_ = null;
        assertEquals(List.of(), CompassExample.renderFrame(mc));
    }

    @Test
    void theConfigFileStylesWhatIsDrawn() throws Exception {
        List<Drawn> before = frame(-150);
        edit("centerTextColor", "\"#00FF00\"");
        edit("centerTextOpacity", "0.5");
        edit("dirText_N_color", "\"FF0000\"");
        edit("dirText_N_bold", "true");
        edit("numberTextScale", "2.0");
        pauseAndResume();
        List<Drawn> after = frame(-150);
        assertEquals(before.size(), after.size());
        int last = after.size() - 1;
        // Opacity 0.5 gives alpha 0x7F, because 255 times 0.5 is 127.5, which is cut to 127.
        assertEquals(0x7F00FF00, readout(after).argb());
        assertEquals(readout(before).scale(), readout(after).scale());
        // Item by item, only the N label's colour and shadow and the digit labels' scale may
        // change; bold shows in the record as shadow true.
        for (int i = 0; i < last; i++) {
            Drawn b = before.get(i);
            Drawn a = after.get(i);
            if ("N".equals(b.text())) {
                assertEquals(List.of(0xFFFF0000, true), List.of(a.argb(), a.shadow()));
            } else if (b.text() != null && b.text().matches("\\d+")) {
                assertEquals(2 * b.scale(), a.scale(), 1e-4);
            } else {
                assertEquals(b, a);
            }
        }
    }

    @Test
    void barHeightAndScissorWidthResizeTheBar() throws Exception {
        // scissorWidth is in 1080p pixels, so 2400 gives 1200 GUI px for 90 degrees, 13.33 px a
        // degree, which puts 15 at 480 + 200 = 680.
        edit("barHeight", "120");
        edit("scissorWidth", "2400.0");
        pauseAndResume();
        List<Drawn> frame = frame(180);
        assertEquals(680, centreX(text(frame, "15")), 0.01);
        // The box now starts off the left edge at -240. It grows downward: y drops by 60 as the
        // height doubles, so its top stays put.
        assertEquals(List.of(-240, 950, 2400, 120), frame.get(0).scissor());
        Drawn indicator = frame.get(frame.size() - 2);
        assertEquals(48, indicator.y2() - indicator.y1());
    }

    /**
     * Edge effects work over 100 px inside each scissor edge (180 and 780), cull effects 27 px outside
     * each indicator (460 and 500). Compass 8.4 puts the "15" label 24 px right of one and a tick 19 px
     * left of the other.
     */
    @ParameterizedTest
    @ValueSource(strings = {"edgeFadeEnabled", "edgeShrinkEnabled", "cullFadeEnabled", "cullShrinkEnabled"})
    void eachEffectChangesLabelsAndTicksNearItsZoneOnly(String key) throws Exception {
        // Far means outside the effect's zone: 280 to 680 for edge effects, left of 433 or right
        // of 527 for cull effects.
        DoublePredicate far = key.startsWith("edge") ? x -> x >= 280 && x <= 680 : x -> x <= 433 || x >= 527;
        List<Drawn> before = frame(-171.6f);
        edit(key, "true");
        pauseAndResume();
        List<Drawn> after = frame(-171.6f);
        assertEquals(before.stream().filter(d -> far.test(centreX(d))).toList(),
                after.stream().filter(d -> far.test(centreX(d))).toList());
        // Both the texts and the fills near the zone must change, so each effect reaches labels
        // and ticks alike.
        for (boolean isLabel : new boolean[] {false, true}) {
            Predicate<Drawn> near = d -> (d.text() != null) == isLabel && !far.test(centreX(d));
            assertNotEquals(before.stream().filter(near).toList(), after.stream().filter(near).toList());
        }
    }

    @Test
    void anEditTakesEffectAfterThePauseMenuClosesOnly() throws Exception {
        edit("centerTextColor", "\"#00FF00\"");
        // Before any pause the edit is not applied, and while the pause menu is open nothing is
        // drawn.
        assertEquals(0xFFFFFF00, readout(frame(180)).argb());
        mc.setScreen(new PauseScreen());
        assertEquals(List.of(), frame(180));
        mc.setScreen(null);
        assertEquals(0xFF00FF00, readout(frame(180)).argb());

        edit("centerTextColor", "\"#0000FF\"");
        mc.setScreen(new PauseScreen());
        // Replacing the pause menu with another screen and then closing that one leaves the
        // earlier colour in force.
        mc.setScreen(new Screen());
        frame(180);
        mc.setScreen(null);
        assertEquals(0xFF00FF00, readout(frame(180)).argb());
    }

    @Test
    void argbReadsHexWithOrWithoutHashAndTruncatesOpacity() {
        assertEquals(0xFF123456, CompassConfig.argb("#123456", 1.0));
        assertEquals(0x7F123456, CompassConfig.argb("123456", 0.5));
        assertEquals(0xFFFFFFFF, CompassConfig.argb("yellow", 1.0));
    }

    @Test
    void modsTomlNamesTheModIdOfTheModAnnotation() throws Exception {
        try (var in = getClass().getResourceAsStream("/META-INF/mods.toml")) {
            Config mods = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            List<Config> entries = mods.get("mods");
            assertEquals(ModernCompass.class.getAnnotation(Mod.class).value(), entries.get(0).get("modId"));
        }
    }
}
