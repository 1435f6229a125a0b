/*
 * Robolectric tests of FilterFactory.createFilter, which takes a byte code and the image width and
 * height. Each filter's private uniforms map is read by reflection, so the checks cover the values
 * a preset sets rather than rendered pixels. The first test covers the code range: 0 gives the
 * plain filter, 1 to 20 give PresetFilterN with its own fragment shader and uniform values, and
 * any other code gives null. The second traces single mappings for contrast, hue, the vignette and
 * the colour matrix.
 */
package com.Garreza.Camera.MX.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * FilterFactory's codes, the value mappings it passes to the presets, and the presets as shaders.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {
    private final FilterFactory factory = new FilterFactory(RuntimeEnvironment.getApplication());

    /** The uniforms the preset for code would upload, for a 400 x 300 image. */
    private Map<String, Object> uniforms(int code) {
        // A 400 x 300 image makes 300 the shorter side, which the vignette values below depend on.
        return ReflectionHelpers.getField(factory.createFilter((byte) code, 400, 300), "uniforms");
    }

    @Test
    public void codesOneToTwentyAreDistinctPresetShadersZeroIsPlainOthersNull() {
        // assertSame on the class requires the plain base filter itself, not a subclass.
        assertSame(GPUImageFilter.class, factory.createFilter((byte) 0, 400, 300).getClass());
        assertNull(factory.createFilter((byte) 21, 400, 300));
        // Byte -1 must give null, so negative codes are rejected rather than read as 255.
        assertNull(factory.createFilter((byte) -1, 400, 300));
        Set<String> looks = new HashSet<>();
        for (int code = 1; code <= 20; code++) {
            GPUImageFilter preset = factory.createFilter((byte) code, 400, 300);
            assertEquals("PresetFilter" + code, preset.getClass().getSimpleName());
            // The fragment shader is private and read by reflection; each preset must replace the
            // pass-through shader.
            assertNotEquals(GPUImageFilter.NO_FILTER_FRAGMENT_SHADER, ReflectionHelpers.getField(preset, "fragmentShader"));
            // deepToString compares array-valued uniforms such as matrices by content, and Set.add
            // returns false for a repeat, which fails the assertion.
            String look = Arrays.deepToString(uniforms(code).values().toArray());
            assertTrue("code " + code + " looks like another", looks.add(look));
        }
    }

    @Test
    public void contrastMapsOntoZeroToTwoHueStaysAndVignetteUsesShorterSide() {
        assertEquals(0.7f, (Float) uniforms(1).get("contrast"), 1e-6f);
        // On the zero-to-two scale, 1 leaves contrast unchanged, so code 1 lowers it and code 11
        // raises it.
        assertEquals(1.3f, (Float) uniforms(11).get("contrast"), 1e-6f);
        Map<String, Object> preset13 = uniforms(13);
        assertEquals(0.65f, (Float) preset13.get("contrast"), 1e-6f);
        assertEquals(-7f, (Float) preset13.get("hueAngle"), 1e-6f);
        assertEquals(300f, (Float) preset13.get("minSide"), 0f);
        // The shorter side is min(400, 300) = 300, and the vignette start of 90 is 0.3 of it.
        assertEquals(90f, (Float) preset13.get("vignetteStart"), 1e-4f);
        // Code 12's contrast -100 maps to 0, the colour amount of an all-grey matrix.
        float[] grey = {0.2125f, 0.7154f, 0.0721f, 0.2125f, 0.7154f, 0.0721f, 0.2125f, 0.7154f, 0.0721f};
        // Every row holds the same weights, which sum to 1.0, so each output channel gets the
        // pixel's luminance and the image turns grey.
        assertArrayEquals(grey, (float[]) uniforms(12).get("colorMatrix"), 1e-6f);
        float[] matrix2 = {1.29f, -0.07f, -0.17f, 0.02f, 1.11f, 0.03f, -0.17f, 0.31f, 1.07f};
        // The tolerance is 0, so code 2's matrix must come through exactly as these values.
        assertArrayEquals(matrix2, (float[]) uniforms(2).get("colorMatrix"), 0f);
    }
}
