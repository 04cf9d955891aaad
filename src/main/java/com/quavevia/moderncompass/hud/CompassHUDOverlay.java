/*
 * Draws a horizontal compass strip near the top of the screen during play and reloads the common
 * config after the pause menu closes. The closing handler only sets a flag, and the next overlay
 * render consumes it before drawing anything. Each frame, the render handler reads every setting
 * again and scales the layout from the window width. It turns the player's yaw into a heading and
 * walks 2.5-degree steps around it. Steps that are multiples of 15 become labels and the rest
 * become ticks, clipped to a box and faded or shrunk near the box edges and near two indicator
 * lines. Then it draws the indicators and a centre readout; the label tables and measured text
 * widths are static and filled lazily.
 */
package com.quavevia.moderncompass.hud;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.quavevia.moderncompass.CompassConfig;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Both handlers are instance methods, so an instance is what must be registered on the event bus.
 * The tables and width caches below are static and shared by every instance.
 */
public class CompassHUDOverlay {

    /**
     * Only the eight multiples of 45 get a name; every other slot stays null, so it is indexed
     * only when the angle is a multiple of 45.
     */
    private static final String[] DIR_NAMES = new String[360];
    /**
     * Built once so labels and the readout reuse the same strings every frame.
     */
    private static final String[] ANGLE_STRINGS = new String[360];

    /**
     * Null means the widths have not been measured yet; ensureTextWidthsCached fills both arrays
     * together.
     */
    private static int[] angleNameWidths = null;
    private static int[] dirNameWidths = null;

    /**
     * Set by onScreenClosing and cleared by the next onRenderGuiOverlay call.
     */
    private boolean pendingPauseReload = false;

    static {
        DIR_NAMES[0] = "N";
        DIR_NAMES[45] = "NE";
        DIR_NAMES[90] = "E";
        DIR_NAMES[135] = "SE";
        DIR_NAMES[180] = "S";
        DIR_NAMES[225] = "SW";
        DIR_NAMES[270] = "W";
        DIR_NAMES[315] = "NW";
        for (int i = 0; i < 360; i++) ANGLE_STRINGS[i] = String.valueOf(i);
    }

    /**
     * Measures each label once, through the Font held by the game instance. Later calls return at
     * the null check, so the second call in the render handler costs nothing.
     */
    private static void ensureTextWidthsCached() {
        if (angleNameWidths != null) return;
        Font font = Minecraft.m_91087_().f_91062_;
        angleNameWidths = new int[360];
        dirNameWidths = new int[360];
        for (int i = 0; i < 360; i++) {
            angleNameWidths[i] = font.m_92895_(ANGLE_STRINGS[i]);
            // Slots with no direction name keep width 0.
            if (DIR_NAMES[i] != null) dirNameWidths[i] = font.m_92895_(DIR_NAMES[i]);
        }
    }

    @SubscribeEvent
    public void onScreenClosing(ScreenEvent.Closing event) {
        // Only closing the pause screen arms a reload; closing any other screen does not.
        if (event.getScreen() instanceof PauseScreen) {
            pendingPauseReload = true;
        }
    }

    @SubscribeEvent
    public void onRenderGuiOverlay(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();

        // After the pause menu closes, reload the common config from disk so edits take effect.
        if (pendingPauseReload) {
            // The flag is cleared before the screen check, so if a screen is open on this frame
            // the reload is dropped, not retried.
            pendingPauseReload = false;
            if (mc.f_91080_ == null) {
                // Re-reads the COMMON configs from the config folder under the directory given by
                // f_91069_.
                Path configDir = mc.f_91069_.toPath().resolve("config");
                ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, configDir);
            }
        }

        // This return comes after the reload, so a pending reload still runs when this field is
        // null.
        if (mc.f_91074_ == null) return;

        // Keep HUD compass only while gameplay is active (not in pause menu or any overlay screen).
        if (mc.f_91080_ != null) return;

        GuiGraphics gui = event.getGuiGraphics();

        int screenWidth = event.getWindow().m_85445_();
        int screenHeight = event.getWindow().m_85446_();

        // Everything scales from the window width (base design width is 1920).
        float scale = screenWidth / 1920f;

        int centerX = screenWidth / 2;
        // Example: with a window 1280 wide, scale is 0.667, so a configured bar height of 45
        // becomes 30. Every scaled size is truncated to int.
        int barHeight = (int) (CompassConfig.BAR_HEIGHT.get() * scale);
        int scissorWidth = (int) (CompassConfig.SCISSOR_WIDTH.get() * scale);
        // The bar's top edge sits 10 design units below the screen top.
        int barY = (int) (10 * scale);
        int centerY = (barY + barHeight / 2);

        float yaw = mc.f_91074_.m_146908_();
        // Example: yaw 0 gives 180, the "S" slot, and yaw -90 gives 90, "E". Java's % keeps the
        // dividend's sign, so yaw -600 gives -60 here, and the next line brings it to 300.
        float compassAngle = (yaw + 180 + 360) % 360;
        if (compassAngle < 0) compassAngle += 360;

        int indicatorDistance = (int) (CompassConfig.INDICATOR_DISTANCE.get() * scale);
        int indicatorCullMargin = (int) (CompassConfig.INDICATOR_CULL_MARGIN.get() * scale);
        double indicatorLengthRatio = CompassConfig.INDICATOR_LENGTH_RATIO.get();
        // Doubled because the indicators are drawn under the half-scale transform further down.
        int indicatorThickness = (int) (CompassConfig.INDICATOR_THICKNESS.get() * 2);
        int indicatorColor = CompassConfig.argb(CompassConfig.INDICATOR_COLOR.get(), CompassConfig.INDICATOR_OPACITY.get());

        double tickLengthRatio = CompassConfig.TICK_LENGTH_RATIO.get();
        int tickThickness = (int) (CompassConfig.TICK_THICKNESS.get() * 2);
        int tickColor = CompassConfig.argb(CompassConfig.TICK_COLOR.get(), CompassConfig.TICK_OPACITY.get());

        double numberTextScale = CompassConfig.NUMBER_TEXT_SCALE.get();
        boolean numberTextBold = CompassConfig.NUMBER_TEXT_BOLD.get();
        String numberTextHex = CompassConfig.NUMBER_TEXT_COLOR.get();
        double numberTextOpacity = CompassConfig.NUMBER_TEXT_OPACITY.get();
        int numberTextArgb = CompassConfig.argb(numberTextHex, numberTextOpacity);
        // Labels aim for 48% of the bar height before their per-label scale is applied.
        float numberTargetHeight = (float) (barHeight * 0.48);
        // Line height of the vanilla font.
        float numberLineHeight = 9.0f;

        double centerTextScale = CompassConfig.CENTER_TEXT_SCALE.get();
        boolean centerTextBold = CompassConfig.CENTER_TEXT_BOLD.get();
        String centerTextHex = CompassConfig.CENTER_TEXT_COLOR.get();
        double centerTextOpacity = CompassConfig.CENTER_TEXT_OPACITY.get();
        int centerTextColor = CompassConfig.argb(centerTextHex, centerTextOpacity);
        // The readout aims for 72% of the bar height, times its own configured scale.
        float centerTargetHeight = (float) (barHeight * 0.72 * centerTextScale);

        boolean edgeFadeEnabled = CompassConfig.EDGE_FADE_ENABLED.get();
        double edgeFadeStrength = CompassConfig.EDGE_FADE_STRENGTH.get();

        int scissorLeft = centerX - scissorWidth / 2;
        int scissorRight = centerX + scissorWidth / 2;
        // The edge fade and shrink act over the outer sixth of the box on each side; a box 300
        // wide gives 50.
        int fadeMargin = scissorWidth / 6;

        boolean edgeShrinkEnabled = CompassConfig.EDGE_SHRINK_ENABLED.get();
        double edgeShrinkStrength = CompassConfig.EDGE_SHRINK_STRENGTH.get();

        boolean cullFadeEnabled = CompassConfig.CULL_FADE_ENABLED.get();
        double cullFadeStrength = CompassConfig.CULL_FADE_STRENGTH.get();
        boolean cullShrinkEnabled = CompassConfig.CULL_SHRINK_ENABLED.get();
        double cullShrinkStrength = CompassConfig.CULL_SHRINK_STRENGTH.get();

        // Cull box around the indicators (inside this range ticks are hidden).
        int cullHalfWidth = indicatorDistance + indicatorCullMargin;
        // Ticks strictly inside cullLeft..cullRight are hidden; labels use their own width-based
        // test instead.
        int cullLeft = centerX - cullHalfWidth;
        int cullRight = centerX + cullHalfWidth;
        int leftIndicator = centerX - indicatorDistance;
        int rightIndicator = centerX + indicatorDistance;

        // How far outside the indicators effects start ramping up (fade/shrink).
        int cullFadeExtra = (int) (20 * scale);
        // Fade and shrink reach cullFadeRange past each indicator: the cull margin plus 20 design
        // units.
        int cullFadeRange = indicatorCullMargin + cullFadeExtra;

        // Cache string widths so we don't measure text every frame.
        ensureTextWidthsCached();

        // Text is wider than a tick, so widen the fade zone by the widest scaled label.
        float maxTextHalfWidth = 0f;
        // Visits the same multiples of 15 that become labels, at unshrunk scale. Example: a bar
        // height of 40 gives a target of 19.2, so the scale is 19.2 / 9 ≈ 2.13, and a label 12
        // wide has a half width of about 12.8.
        for (int angle = 0; angle < 360; angle += 15) {
            boolean isMajorDir = (angle % 45 == 0);
            double scaleCfg = isMajorDir ? getDirScale(angle) : numberTextScale;
            int tw = isMajorDir ? dirNameWidths[angle] : angleNameWidths[angle];
            float ts = (numberTargetHeight * (float) scaleCfg) / numberLineHeight;
            float hw = tw * ts * 0.5f;
            if (hw > maxTextHalfWidth) maxTextHalfWidth = hw;
        }

        // With the example above and a margin of 10, labels get a range of at least 23, or more if
        // cullFadeRange is larger.
        int textCullFadeRange = Math.max(cullFadeRange, (int) Math.ceil(maxTextHalfWidth) + indicatorCullMargin);

        // Clip everything (ticks + text) to the compass box.
        double guiScale = mc.m_91268_().m_85449_();
        // The scissor takes framebuffer pixels with the origin at the bottom left. So GUI units
        // are multiplied by guiScale and Y is measured up from the bottom. Example: height 270,
        // barY 5, barHeight 20 and guiScale 4 give scissorY 245 × 4 = 980.
        int scissorX = (int) ((centerX - scissorWidth / 2.0) * guiScale);
        int scissorY = (int) ((screenHeight - barY - barHeight) * guiScale);
        int scissorW = (int) (scissorWidth * guiScale);
        int scissorH = (int) (barHeight * guiScale);

        RenderSystem.enableScissor(scissorX, scissorY, scissorW, scissorH);

        // The box spans 90 degrees, so only about ±45 degrees around the heading fall inside the
        // scissor.
        double pixelsPerDegree = scissorWidth / 90.0;
        int indicatorHeight = (int) (barHeight * indicatorLengthRatio);

        PoseStack pose = gui.m_280168_();

        // Tick marks every 2.5 degrees.
        ensureTextWidthsCached();
        // 22 steps of 2.5 degrees cover 55 degrees each side. Example: heading 10 gives steps
        // -18..26, so angles -45..65.
        int startStep = Math.round(compassAngle / 2.5f) - 22;
        int endStep = Math.round(compassAngle / 2.5f) + 22;

        for (int i = startStep; i <= endStep; i++) {
            float angleStep = i * 2.5f;
            float delta = angleStep - compassAngle;

            // Rounding the centre step can push an end step past 55; at heading 11.2 the first
            // step is -45, delta -56.2, and it is skipped.
            if (Math.abs(delta) > 55) continue;

            float tickX = centerX + (float) (delta * pixelsPerDegree);

            // Ticks inside cullLeft..cullRight are hidden.
            boolean inTightCull = tickX > cullLeft && tickX < cullRight;
            // Zone around the indicators where tick fade/shrink applies.
            boolean inExpandedCull = tickX > (leftIndicator - cullFadeRange) && tickX < (rightIndicator + cullFadeRange);

            // Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2, then 358. Half
            // steps therefore never land on a multiple of 15, and labels appear only at exact
            // multiples of 15.
            int worldAngle = Math.round(angleStep);
            if (worldAngle < 0) worldAngle += 360;
            worldAngle %= 360;

            boolean isMajorDir = (worldAngle % 45 == 0);
            boolean isNumbered = (worldAngle % 15 == 0);

            // Each m_85836_ is matched by an m_85849_ on every way out of the iteration, including
            // both continue branches.
            pose.m_85836_();

            if (isNumbered) {
                String text = isMajorDir ? DIR_NAMES[worldAngle] : ANGLE_STRINGS[worldAngle];
                double textScaleConfig = isMajorDir ? getDirScale(worldAngle) : numberTextScale;
                boolean textBold = isMajorDir ? getDirBold(worldAngle) : numberTextBold;
                int textArgb = isMajorDir ?
                        CompassConfig.argb(getDirColor(worldAngle), getDirOpacity(worldAngle)) :
                        numberTextArgb;

                // Fade alpha near the edges of the compass box.
                if (edgeFadeEnabled) {
                    // Alpha is reduced first by edge fade and then by cull fade, so the two
                    // factors multiply.
                    textArgb = applyEdgeFadeToArgb(textArgb, tickX, scissorLeft, scissorRight, fadeMargin, edgeFadeStrength);
                }

                // Fade/shrink near the indicators (wider range for text than ticks).
                boolean textInCullZone = tickX > (leftIndicator - textCullFadeRange) && tickX < (rightIndicator + textCullFadeRange);
                if (cullFadeEnabled && textInCullZone) {
                    textArgb = applyCullFadeToArgb(textArgb, tickX, leftIndicator, rightIndicator, textCullFadeRange, cullFadeStrength);
                }

                // Converts the target pixel height into a factor on the font's 9-unit line.
                float textScale = (numberTargetHeight * (float) textScaleConfig) / numberLineHeight;

                if (cullShrinkEnabled && textInCullZone) {
                    // Each shrink factor has a floor of 0.25, so with both applied a label can
                    // fall to 0.0625 of its base scale.
                    textScale *= computeCullScale(tickX, leftIndicator, rightIndicator, textCullFadeRange, cullShrinkStrength);
                }

                if (edgeShrinkEnabled) {
                    textScale *= computeEdgeScale(tickX, scissorLeft, scissorRight, fadeMargin, edgeShrinkStrength);
                }

                // The pose is moved to the label centre and then scaled, so the draw offsets below
                // are in unscaled font units.
                pose.m_252880_(tickX, centerY, 0.0f);
                pose.m_85841_(textScale, textScale, 1.0f);

                int textWidth = isMajorDir ? dirNameWidths[worldAngle] : angleNameWidths[worldAngle];

                // Hide the text before it touches an indicator (uses real text width).
                float shrunkHalfWidth = (textWidth * textScale) * 0.5f;
                float cullDist = shrunkHalfWidth + indicatorCullMargin;
                // Between the indicators the measured distance is negative, so labels there are
                // always hidden. Example: with the left indicator at 100 and tickX 120, 100 - 120
                // = -20, which is below any cullDist.
                if ((tickX <= centerX && (leftIndicator - tickX) < cullDist) ||
                        (tickX > centerX && (tickX - rightIndicator) < cullDist)) {
                    pose.m_85849_();
                    continue;
                }

                // Centres the label on tickX and centerY using the width cached at unscaled size.
                float drawX = -textWidth / 2f;
                float drawY = -numberLineHeight / 2f;

                // The game's font draws an alpha below 4 as opaque, so a label faded that far is skipped.
                if ((textArgb & 0xFC000000) != 0) gui.drawString(mc.f_91062_, text, drawX, drawY, textArgb, textBold);
            } else {
                // Ticks inside the cull box are skipped.
                if (inTightCull) {
                    pose.m_85849_();
                    continue;
                }

                // Ticks use the configured fraction of the bar height, then apply the shrink
                // factors one after the other, rounding each time.
                int tickHeight = (int) (barHeight * tickLengthRatio);

                if (cullShrinkEnabled && inExpandedCull) {
                    tickHeight = Math.round(tickHeight * computeCullScale(tickX, leftIndicator, rightIndicator, cullFadeRange, cullShrinkStrength));
                }

                if (edgeShrinkEnabled) {
                    tickHeight = Math.round(tickHeight * computeEdgeScale(tickX, scissorLeft, scissorRight, fadeMargin, edgeShrinkStrength));
                }

                pose.m_252880_(tickX, centerY, 0.0f);
                // Under this 0.5 factor, the fill from -tickHeight to tickHeight covers tickHeight
                // GUI units centred on centerY; the thickness was doubled to match.
                pose.m_85841_(0.5f, 0.5f, 1.0f);

                // Don't overwrite tickColor here or it will stack from tick to tick.
                int renderTickColor = tickColor;

                if (edgeFadeEnabled) {
                    renderTickColor = applyEdgeFadeToArgb(renderTickColor, tickX, scissorLeft, scissorRight, fadeMargin, edgeFadeStrength);
                }

                // Fade only within the expanded cull zone.
                if (cullFadeEnabled && inExpandedCull) {
                    // Uses cullFadeRange, not the wider label range, so ticks fade over a shorter
                    // distance than labels.
                    renderTickColor = applyCullFadeToArgb(renderTickColor, tickX, leftIndicator, rightIndicator, cullFadeRange, cullFadeStrength);
                }

                gui.m_280509_(0, -tickHeight, tickThickness, tickHeight, renderTickColor);
            }

            pose.m_85849_();
        }

        // Turned off before the indicators and readout, so those two are not clipped to the box.
        RenderSystem.disableScissor();

        // Two indicator lines, drawn at half scale.
        int scaledIndicatorHeight = indicatorHeight * 2;

        pose.m_85836_();
        pose.m_85841_(0.5f, 0.5f, 1.0f);

        // Positions are doubled to cancel the 0.5 factor, so the lines land at the GUI positions
        // computed earlier.
        int liX = leftIndicator * 2;
        int riX = rightIndicator * 2;
        int cY = centerY * 2;

        gui.m_280509_(liX, cY - scaledIndicatorHeight / 2, liX + indicatorThickness, cY + scaledIndicatorHeight / 2, indicatorColor);
        gui.m_280509_(riX, cY - scaledIndicatorHeight / 2, riX + indicatorThickness, cY + scaledIndicatorHeight / 2, indicatorColor);

        pose.m_85849_();

        // Center readout (direction or raw angle).
        int nearestDir = Math.round(compassAngle / 45f) * 45 % 360;
        float dirDiff = Math.abs(compassAngle - nearestDir);

        dirDiff = Math.min(dirDiff, 360 - dirDiff);

        // The cast truncates, so 359.7 shows as "359".
        String centerText = dirDiff <= 5 ? DIR_NAMES[nearestDir] : ANGLE_STRINGS[(int) compassAngle];

        float computedCenterScale = centerTargetHeight / numberLineHeight;

        pose.m_85836_();
        pose.m_252880_(centerX, centerY, 0.0f);
        pose.m_85841_(computedCenterScale, computedCenterScale, 1.0f);

        // Uses the same choice as centerText, so the width matches the string being drawn.
        int textW = dirDiff <= 5 ? dirNameWidths[nearestDir] : angleNameWidths[(int) compassAngle];
        float drawX = -textW / 2f;
        float drawY = -numberLineHeight / 2f;

        gui.drawString(mc.f_91062_, centerText, drawX, drawY, centerTextColor, centerTextBold);

        pose.m_85849_();
    }

    /**
     * Maps each of the eight named angles to its own config entry; the render code calls it only
     * with multiples of 45, so the default branch is not reached from these calls. The three
     * getters below follow the same pattern.
     */
    private static double getDirScale(int angle) {
        switch (angle) {
            case 0: return CompassConfig.DIR_TEXT_N_SCALE.get();
            case 45: return CompassConfig.DIR_TEXT_NE_SCALE.get();
            case 90: return CompassConfig.DIR_TEXT_E_SCALE.get();
            case 135: return CompassConfig.DIR_TEXT_SE_SCALE.get();
            case 180: return CompassConfig.DIR_TEXT_S_SCALE.get();
            case 225: return CompassConfig.DIR_TEXT_SW_SCALE.get();
            case 270: return CompassConfig.DIR_TEXT_W_SCALE.get();
            case 315: return CompassConfig.DIR_TEXT_NW_SCALE.get();
            default: return 1.0;
        }
    }

    private static boolean getDirBold(int angle) {
        switch (angle) {
            case 0: return CompassConfig.DIR_TEXT_N_BOLD.get();
            case 45: return CompassConfig.DIR_TEXT_NE_BOLD.get();
            case 90: return CompassConfig.DIR_TEXT_E_BOLD.get();
            case 135: return CompassConfig.DIR_TEXT_SE_BOLD.get();
            case 180: return CompassConfig.DIR_TEXT_S_BOLD.get();
            case 225: return CompassConfig.DIR_TEXT_SW_BOLD.get();
            case 270: return CompassConfig.DIR_TEXT_W_BOLD.get();
            case 315: return CompassConfig.DIR_TEXT_NW_BOLD.get();
            default: return false;
        }
    }

    private static String getDirColor(int angle) {
        switch (angle) {
            case 0: return CompassConfig.DIR_TEXT_N_COLOR.get();
            case 45: return CompassConfig.DIR_TEXT_NE_COLOR.get();
            case 90: return CompassConfig.DIR_TEXT_E_COLOR.get();
            case 135: return CompassConfig.DIR_TEXT_SE_COLOR.get();
            case 180: return CompassConfig.DIR_TEXT_S_COLOR.get();
            case 225: return CompassConfig.DIR_TEXT_SW_COLOR.get();
            case 270: return CompassConfig.DIR_TEXT_W_COLOR.get();
            case 315: return CompassConfig.DIR_TEXT_NW_COLOR.get();
            default: return "#FFFFFF";
        }
    }

    private static double getDirOpacity(int angle) {
        switch (angle) {
            case 0: return CompassConfig.DIR_TEXT_N_OPACITY.get();
            case 45: return CompassConfig.DIR_TEXT_NE_OPACITY.get();
            case 90: return CompassConfig.DIR_TEXT_E_OPACITY.get();
            case 135: return CompassConfig.DIR_TEXT_SE_OPACITY.get();
            case 180: return CompassConfig.DIR_TEXT_S_OPACITY.get();
            case 225: return CompassConfig.DIR_TEXT_SW_OPACITY.get();
            case 270: return CompassConfig.DIR_TEXT_W_OPACITY.get();
            case 315: return CompassConfig.DIR_TEXT_NW_OPACITY.get();
            default: return 1.0;
        }
    }

    /**
     * Measures the distance to the nearer box edge and turns it into an alpha factor that rises
     * from 0 at the edge to 1 at fadeMargin.
     */
    private static int applyEdgeFadeToArgb(int argb, float tickX, int scissorLeft, int scissorRight, int fadeMargin, double strength) {
        float distToLeft = tickX - scissorLeft;
        float distToRight = scissorRight - tickX;
        float minDist = Math.min(distToLeft, distToRight);

        // Linear 0..1 across the fade zone, then curve it.
        float t = Math.min(minDist / fadeMargin, 1.0f);

        // Returns 0 for the whole colour, not only its alpha, within one unit of an edge or
        // outside the box.
        if (minDist <= 1.0f) {
            return 0;
        }

        // A higher strength raises the exponent and keeps the ramp steeper near the edge. Example:
        // strength 0.5 gives exponent 2.5, and t = 0.5 gives 1 - 0.177 ≈ 0.82, so alpha 255
        // becomes 210.
        float fadeFactor = 1.0f - (float) Math.pow(1.0f - t, 1.0 + strength * 3.0);

        int alpha = (argb >> 24) & 0xFF;
        alpha = Math.round(alpha * fadeFactor);

        // Only the alpha byte changes; the RGB bits are kept.
        return (alpha << 24) | (argb & 0xFFFFFF);
    }

    /**
     * Uses the same curve as the edge fade, returned as a size factor with a floor of 0.25.
     */
    private static float computeEdgeScale(float tickX, int scissorLeft, int scissorRight, int fadeMargin, double strength) {
        float distToLeft = tickX - scissorLeft;
        float distToRight = scissorRight - tickX;
        float minDist = Math.min(distToLeft, distToRight);

        if (minDist <= 1.0f) {
            return 0.25f;
        }

        float t = Math.min(minDist / fadeMargin, 1.0f);
        if (t <= 0.0f) return 0.25f;

        float scale = 1.0f - (float) Math.pow(1.0f - t, 1.0 + strength * 3.0);
        return Math.max(scale, 0.25f);
    }

    /**
     * Points left of the left indicator measure from it; all other points measure from the right
     * indicator. Points between the indicators get a negative distance and become fully
     * transparent. The factor t^(1+3·strength) starts near 0 next to an indicator; with strength
     * 0.5 and t = 0.5 it is about 0.177, so alpha 255 becomes 45.
     */
    private static int applyCullFadeToArgb(int argb, float tickX, int leftIndicator, int rightIndicator, int cullFadeRange, double strength) {
        float distFromIndicator;

        if (tickX < leftIndicator) {
            distFromIndicator = leftIndicator - tickX;
        } else {
            distFromIndicator = tickX - rightIndicator;
        }

        if (distFromIndicator <= 6.0f) {
            return 0;
        }

        float t = Math.min(distFromIndicator / cullFadeRange, 1.0f);
        if (t <= 0.0f) return 0;

        float fadeFactor = (float) Math.pow(t, 1.0 + strength * 3.0);

        int alpha = (argb >> 24) & 0xFF;
        alpha = Math.round(alpha * fadeFactor);

        return (alpha << 24) | (argb & 0xFFFFFF);
    }

    /**
     * Applies the same distance and curve as applyCullFadeToArgb to size, with a floor of 0.25
     * instead of 0.
     */
    private static float computeCullScale(float tickX, int leftIndicator, int rightIndicator, int cullFadeRange, double strength) {
        float distFromIndicator;

        if (tickX < leftIndicator) {
            distFromIndicator = leftIndicator - tickX;
        } else {
            distFromIndicator = tickX - rightIndicator;
        }

        if (distFromIndicator <= 6.0f) {
            return 0.25f;
        }

        float t = Math.min(distFromIndicator / cullFadeRange, 1.0f);
        if (t <= 0.0f) return 0.25f;

        float scale = (float) Math.pow(t, 1.0 + strength * 3.0);
        return Math.max(scale, 0.25f);
    }
}
