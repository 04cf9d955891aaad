/*
 * Declares the compass HUD's Forge configuration spec and exposes each entry as a public static
 * handle, plus a helper that packs a hex color string and an opacity into an ARGB int. The static
 * initializer runs once, on first use of the class. It defines every entry through one builder,
 * inside push/pop pairs that become named groups in the config file, then freezes them all into
 * SPEC. Sizes, ratios, strengths and opacities are ranged doubles, flags are booleans, and colors
 * are free-form strings. argb accepts such a color string together with an opacity value.
 */
package com.quavevia.moderncompass;

import net.minecraftforge.common.ForgeConfigSpec;

public class CompassConfig {

    /**
     * Built last in the static block from every value defined below; values read through these
     * handles reflect the config file only after ModernCompass registers the spec and Forge loads
     * it.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * The spec accepts 10.0 to 300.0 for this entry, with 60.0 as the default.
     */
    public static final ForgeConfigSpec.DoubleValue BAR_HEIGHT;
    /**
     * Ranged like BAR_HEIGHT; the spec accepts 100.0 to 3840.0 around a 1200.0 default.
     */
    public static final ForgeConfigSpec.DoubleValue SCISSOR_WIDTH;

    // Center text
    public static final ForgeConfigSpec.DoubleValue CENTER_TEXT_SCALE;
    /**
     * Boolean entries take no range: define(key, false) makes false the default.
     */
    public static final ForgeConfigSpec.BooleanValue CENTER_TEXT_BOLD;
    /**
     * Color entries are plain strings defined with no validator, so the spec accepts any text;
     * argb turns text that does not parse as hex into white.
     */
    public static final ForgeConfigSpec.ConfigValue<String> CENTER_TEXT_COLOR;
    public static final ForgeConfigSpec.DoubleValue CENTER_TEXT_OPACITY;

    // Indicator
    public static final ForgeConfigSpec.DoubleValue INDICATOR_LENGTH_RATIO;
    /**
     * The lower bound equals the default of 0.5, so the starting value is also the thinnest one
     * allowed; tick thickness uses the same bounds.
     */
    public static final ForgeConfigSpec.DoubleValue INDICATOR_THICKNESS;
    public static final ForgeConfigSpec.ConfigValue<String> INDICATOR_COLOR;
    public static final ForgeConfigSpec.DoubleValue INDICATOR_OPACITY;
    public static final ForgeConfigSpec.DoubleValue INDICATOR_DISTANCE;
    public static final ForgeConfigSpec.DoubleValue INDICATOR_CULL_MARGIN;

    // Tick marks
    public static final ForgeConfigSpec.DoubleValue TICK_LENGTH_RATIO;
    public static final ForgeConfigSpec.DoubleValue TICK_THICKNESS;
    public static final ForgeConfigSpec.ConfigValue<String> TICK_COLOR;
    public static final ForgeConfigSpec.DoubleValue TICK_OPACITY;

    // Numbers
    public static final ForgeConfigSpec.DoubleValue NUMBER_TEXT_SCALE;
    public static final ForgeConfigSpec.BooleanValue NUMBER_TEXT_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> NUMBER_TEXT_COLOR;
    public static final ForgeConfigSpec.DoubleValue NUMBER_TEXT_OPACITY;

    // Edge fade and shrink
    public static final ForgeConfigSpec.BooleanValue EDGE_FADE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue EDGE_FADE_STRENGTH;
    public static final ForgeConfigSpec.BooleanValue EDGE_SHRINK_ENABLED;
    public static final ForgeConfigSpec.DoubleValue EDGE_SHRINK_STRENGTH;

    // Cull fade and shrink
    public static final ForgeConfigSpec.BooleanValue CULL_FADE_ENABLED;
    public static final ForgeConfigSpec.DoubleValue CULL_FADE_STRENGTH;
    public static final ForgeConfigSpec.BooleanValue CULL_SHRINK_ENABLED;
    public static final ForgeConfigSpec.DoubleValue CULL_SHRINK_STRENGTH;

    // Per-direction text settings
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_N_SCALE;
    /**
     * Four handles per compass point, filled in the direction section of the static block in the
     * same N, NE, E, SE, S, SW, W, NW order as declared here.
     */
    public static final ForgeConfigSpec.BooleanValue DIR_TEXT_N_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> DIR_TEXT_N_COLOR;
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_N_OPACITY;

    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_NE_SCALE;
    public static final ForgeConfigSpec.BooleanValue DIR_TEXT_NE_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> DIR_TEXT_NE_COLOR;
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_NE_OPACITY;

    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_E_SCALE;
    public static final ForgeConfigSpec.BooleanValue DIR_TEXT_E_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> DIR_TEXT_E_COLOR;
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_E_OPACITY;

    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_SE_SCALE;
    public static final ForgeConfigSpec.BooleanValue DIR_TEXT_SE_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> DIR_TEXT_SE_COLOR;
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_SE_OPACITY;

    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_S_SCALE;
    public static final ForgeConfigSpec.BooleanValue DIR_TEXT_S_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> DIR_TEXT_S_COLOR;
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_S_OPACITY;

    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_SW_SCALE;
    public static final ForgeConfigSpec.BooleanValue DIR_TEXT_SW_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> DIR_TEXT_SW_COLOR;
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_SW_OPACITY;

    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_W_SCALE;
    public static final ForgeConfigSpec.BooleanValue DIR_TEXT_W_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> DIR_TEXT_W_COLOR;
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_W_OPACITY;

    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_NW_SCALE;
    public static final ForgeConfigSpec.BooleanValue DIR_TEXT_NW_BOLD;
    public static final ForgeConfigSpec.ConfigValue<String> DIR_TEXT_NW_COLOR;
    public static final ForgeConfigSpec.DoubleValue DIR_TEXT_NW_OPACITY;

    static {
        // A single builder is shared by every section; each push below must be matched by a pop
        // before build, or later keys would nest inside the wrong group.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens a named group in the file, so barHeight is stored under this section; pop
        // returns to the top level for the next group.
        builder.push("Compass Bar Settings");
        // comment() attaches its text to the value defined next, and defineInRange takes key,
        // default, minimum and maximum in that order.
        BAR_HEIGHT = builder.comment("Height of the compass bar (Base 1080p). Default: 60")
                .defineInRange("barHeight", 60.0, 10.0, 300.0);
        builder.pop();

        builder.push("Scissor Settings");
        SCISSOR_WIDTH = builder.comment("Width of the scissor region (Base 1080p). Always centered. Default: 1200")
                .defineInRange("scissorWidth", 1200.0, 100.0, 3840.0);
        builder.pop();

        builder.push("Center Text Settings");
        CENTER_TEXT_SCALE = builder.comment("Scale of the center direction text. Default: 1.0")
                .defineInRange("centerTextScale", 1.0, 0.5, 3.0);
        CENTER_TEXT_BOLD = builder.comment("Make the center text bold (fake bold via shadow). Default: false")
                .define("centerTextBold", false);
        CENTER_TEXT_COLOR = builder.comment("Color of the center text (Hex RGB, e.g. #FFFF00). Default: #FFFF00")
                .define("centerTextColor", "#FFFF00");
        // Every opacity is bounded to 0.0–1.0, the range argb scales by 255, so the default of 1.0
        // yields an alpha byte of 0xFF.
        CENTER_TEXT_OPACITY = builder.comment("Opacity of the center text (0.0 to 1.0). Default: 1.0")
                .defineInRange("centerTextOpacity", 1.0, 0.0, 1.0);
        builder.pop();

        builder.push("Indicator Settings");
        INDICATOR_LENGTH_RATIO = builder.comment("Length ratio of the indicator relative to barHeight. Default: 0.8")
                .defineInRange("indicatorLengthRatio", 0.8, 0.1, 1.0);
        INDICATOR_THICKNESS = builder.comment("Thickness of the indicator in pixels. Default: 0.5")
                .defineInRange("indicatorThickness", 0.5, 0.5, 10.0);
        INDICATOR_COLOR = builder.comment("Color of the indicator (Hex RGB, e.g. #FFFFFF). Default: #FFFFFF")
                .define("indicatorColor", "#FFFFFF");
        INDICATOR_OPACITY = builder.comment("Opacity of the indicator (0.0 to 1.0). Default: 1.0")
                .defineInRange("indicatorOpacity", 1.0, 0.0, 1.0);
        INDICATOR_DISTANCE = builder.comment("Distance from screen center to each indicator in pixels (Base 1080p). Default: 40")
                .defineInRange("indicatorDistance", 40.0, 5.0, 500.0);
        // The only base-1080p length here whose minimum is 0.0; barHeight, scissorWidth and
        // indicatorDistance all have positive lower bounds.
        INDICATOR_CULL_MARGIN = builder.comment("Extra cull margin beyond the indicator in pixels (Base 1080p). Default: 25")
                .defineInRange("indicatorCullMargin", 25.0, 0.0, 200.0);
        builder.pop();

        builder.push("Tick Mark Settings");
        // The tick ratio defaults to 0.2, against the indicator's 0.8, and may go as low as 0.05.
        TICK_LENGTH_RATIO = builder.comment("Length ratio of tick marks relative to barHeight. Default: 0.2")
                .defineInRange("tickLengthRatio", 0.2, 0.05, 1.0);
        TICK_THICKNESS = builder.comment("Thickness of tick marks in pixels. Default: 0.5")
                .defineInRange("tickThickness", 0.5, 0.5, 10.0);
        TICK_COLOR = builder.comment("Color of tick marks (Hex RGB, e.g. #FFFFFF). Default: #FFFFFF")
                .define("tickColor", "#FFFFFF");
        TICK_OPACITY = builder.comment("Opacity of tick marks (0.0 to 1.0). Default: 1.0")
                .defineInRange("tickOpacity", 1.0, 0.0, 1.0);
        builder.pop();

        builder.push("Number Text Settings (15-degree multiples)");
        NUMBER_TEXT_SCALE = builder.comment("Scale of the angle number text. Default: 1.0")
                .defineInRange("numberTextScale", 1.0, 0.5, 3.0);
        NUMBER_TEXT_BOLD = builder.comment("Make the number text bold (fake bold via shadow). Default: false")
                .define("numberTextBold", false);
        NUMBER_TEXT_COLOR = builder.comment("Color of the number text (Hex RGB, e.g. #FFFFFF). Default: #FFFFFF")
                .define("numberTextColor", "#FFFFFF");
        NUMBER_TEXT_OPACITY = builder.comment("Opacity of the number text (0.0 to 1.0). Default: 1.0")
                .defineInRange("numberTextOpacity", 1.0, 0.0, 1.0);
        builder.pop();

        builder.push("Edge Fade Settings");
        // Edge fade, edge shrink, cull fade and cull shrink each get their own section with an
        // enabled flag and a strength, so they can be switched independently; all four flags
        // default to false.
        EDGE_FADE_ENABLED = builder.comment("Enable edge fade effect - text and ticks near the scissor edges fade out with distance. Default: false")
                .define("edgeFadeEnabled", false);
        // All four strengths share the same 0.0–1.0 bounds and the same 0.5 default.
        EDGE_FADE_STRENGTH = builder.comment("Nonlinear fade strength (0.0 = linear fade, 1.0 = maximum nonlinear curve). Higher values make elements stay visible longer before fading sharply near the edge. Default: 0.5")
                .defineInRange("edgeFadeStrength", 0.5, 0.0, 1.0);
        builder.pop();

        builder.push("Edge Shrink Settings");
        EDGE_SHRINK_ENABLED = builder.comment("Enable edge shrink effect - text and ticks near the scissor edges scale down smoothly. Default: false")
                .define("edgeShrinkEnabled", false);
        EDGE_SHRINK_STRENGTH = builder.comment("Nonlinear shrink strength for scissor edges (0.0 = linear, 1.0 = maximum nonlinear curve). Higher values make elements stay full size longer before shrinking sharply near the edge. Default: 0.5")
                .defineInRange("edgeShrinkStrength", 0.5, 0.0, 1.0);
        builder.pop();

        builder.push("Cull Fade Settings");
        CULL_FADE_ENABLED = builder.comment("Enable cull zone fade effect - text and ticks near the indicators fade out smoothly instead of abruptly disappearing. Default: false")
                .define("cullFadeEnabled", false);
        CULL_FADE_STRENGTH = builder.comment("Nonlinear fade strength for cull zone (0.0 = linear, 1.0 = maximum nonlinear curve). Higher values make elements stay visible longer before fading sharply near the indicator. Default: 0.5")
                .defineInRange("cullFadeStrength", 0.5, 0.0, 1.0);
        builder.pop();

        builder.push("Cull Shrink Settings");
        CULL_SHRINK_ENABLED = builder.comment("Enable cull zone shrink effect - text and ticks near the indicators scale down smoothly. Default: false")
                .define("cullShrinkEnabled", false);
        CULL_SHRINK_STRENGTH = builder.comment("Nonlinear shrink strength for cull zone (0.0 = linear, 1.0 = maximum nonlinear curve). Higher values make elements stay full size longer before shrinking sharply near the indicator. Default: 0.5")
                .defineInRange("cullShrinkStrength", 0.5, 0.0, 1.0);
        builder.pop();

        // All eight compass points share this one section, so each key carries its direction in
        // the name (dirText_N_scale, dirText_NE_scale and so on) to stay unique within it.
        builder.push("Direction Text Settings (N/NE/E/SE/S/SW/W/NW)");

        // Called on its own rather than chained: the builder holds this text and attaches it to
        // the next define, dirText_N_scale, so only the scale entry carries the label and the
        // bold, color and opacity keys after it get none.
        builder.comment("N (North)");
        // Each direction scale uses the same 0.5–3.0 range and 1.0 default as the center and
        // number text scales.
        DIR_TEXT_N_SCALE = builder.defineInRange("dirText_N_scale", 1.0, 0.5, 3.0);
        DIR_TEXT_N_BOLD = builder.define("dirText_N_bold", false);
        // All eight directions default to white, while the center text defaults to #FFFF00.
        DIR_TEXT_N_COLOR = builder.define("dirText_N_color", "#FFFFFF");
        DIR_TEXT_N_OPACITY = builder.defineInRange("dirText_N_opacity", 1.0, 0.0, 1.0);

        // Same four-key pattern as N; adding another direction takes four new fields above and a
        // matching block in this section.
        builder.comment("NE (Northeast)");
        DIR_TEXT_NE_SCALE = builder.defineInRange("dirText_NE_scale", 1.0, 0.5, 3.0);
        DIR_TEXT_NE_BOLD = builder.define("dirText_NE_bold", false);
        DIR_TEXT_NE_COLOR = builder.define("dirText_NE_color", "#FFFFFF");
        DIR_TEXT_NE_OPACITY = builder.defineInRange("dirText_NE_opacity", 1.0, 0.0, 1.0);

        builder.comment("E (East)");
        DIR_TEXT_E_SCALE = builder.defineInRange("dirText_E_scale", 1.0, 0.5, 3.0);
        DIR_TEXT_E_BOLD = builder.define("dirText_E_bold", false);
        DIR_TEXT_E_COLOR = builder.define("dirText_E_color", "#FFFFFF");
        DIR_TEXT_E_OPACITY = builder.defineInRange("dirText_E_opacity", 1.0, 0.0, 1.0);

        builder.comment("SE (Southeast)");
        DIR_TEXT_SE_SCALE = builder.defineInRange("dirText_SE_scale", 1.0, 0.5, 3.0);
        DIR_TEXT_SE_BOLD = builder.define("dirText_SE_bold", false);
        DIR_TEXT_SE_COLOR = builder.define("dirText_SE_color", "#FFFFFF");
        DIR_TEXT_SE_OPACITY = builder.defineInRange("dirText_SE_opacity", 1.0, 0.0, 1.0);

        builder.comment("S (South)");
        DIR_TEXT_S_SCALE = builder.defineInRange("dirText_S_scale", 1.0, 0.5, 3.0);
        DIR_TEXT_S_BOLD = builder.define("dirText_S_bold", false);
        DIR_TEXT_S_COLOR = builder.define("dirText_S_color", "#FFFFFF");
        DIR_TEXT_S_OPACITY = builder.defineInRange("dirText_S_opacity", 1.0, 0.0, 1.0);

        builder.comment("SW (Southwest)");
        DIR_TEXT_SW_SCALE = builder.defineInRange("dirText_SW_scale", 1.0, 0.5, 3.0);
        DIR_TEXT_SW_BOLD = builder.define("dirText_SW_bold", false);
        DIR_TEXT_SW_COLOR = builder.define("dirText_SW_color", "#FFFFFF");
        DIR_TEXT_SW_OPACITY = builder.defineInRange("dirText_SW_opacity", 1.0, 0.0, 1.0);

        builder.comment("W (West)");
        DIR_TEXT_W_SCALE = builder.defineInRange("dirText_W_scale", 1.0, 0.5, 3.0);
        DIR_TEXT_W_BOLD = builder.define("dirText_W_bold", false);
        DIR_TEXT_W_COLOR = builder.define("dirText_W_color", "#FFFFFF");
        DIR_TEXT_W_OPACITY = builder.defineInRange("dirText_W_opacity", 1.0, 0.0, 1.0);

        builder.comment("NW (Northwest)");
        DIR_TEXT_NW_SCALE = builder.defineInRange("dirText_NW_scale", 1.0, 0.5, 3.0);
        DIR_TEXT_NW_BOLD = builder.define("dirText_NW_bold", false);
        DIR_TEXT_NW_COLOR = builder.define("dirText_NW_color", "#FFFFFF");
        DIR_TEXT_NW_OPACITY = builder.defineInRange("dirText_NW_opacity", 1.0, 0.0, 1.0);

        // Closes the direction section, leaving every push in the static block matched by a pop.
        builder.pop();

        // Must come after every define, because entries defined after build would not be part of
        // SPEC.
        SPEC = builder.build();
    }

    /**
     * Converts a hex color string (e.g. "#FF0000") and an opacity (0.0-1.0)
     * into an ARGB integer suitable for rendering.
     */
    public static int argb(String hex, double opacity) {
        // The cast truncates rather than rounds: opacity 0.5 gives 127.5, which becomes 127
        // (0x7F), while 1.0 gives 255 (0xFF).
        int alpha = (int) (opacity * 255.0);
        int rgb;
        try {
            // The leading # is optional: both "#FFFF00" and "FFFF00" parse to 0xFFFF00. A null hex
            // throws NullPointerException here, outside the try's catch.
            if (hex.startsWith("#")) {
                rgb = Integer.parseInt(hex.substring(1), 16);
            } else {
                rgb = Integer.parseInt(hex, 16);
            }
        } catch (NumberFormatException e) {
            // This branch handles any text that is not valid hex, and also any value too large for
            // a signed int, such as "#80FF0000". The result is white, but the alpha computed from
            // opacity still applies.
            rgb = 0xFFFFFF; // fallback to white
        }
        // Alpha fills the top byte, and the mask keeps only the low 24 bits of the parsed value,
        // so "7FFF0000" drops its leading 7F and gives red. For example, "#FFFF00" at opacity 1.0
        // gives 0xFFFFFF00, which is negative as a Java int because an alpha of 128 or more sets
        // the sign bit.
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }
}
