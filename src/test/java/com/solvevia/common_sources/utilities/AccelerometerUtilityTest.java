/*
 * Unit tests for the static angle helpers of AccelerometerUtility, pinning worked input and output
 * pairs in radians. They cover the single-angle conversions, the adjustment for each display
 * rotation, keeping an angle within one turn, and choosing a calibration slot from the rotation
 * and two tilt values.
 */
package com.solvevia.common_sources.utilities;

import static com.solvevia.common_sources.utilities.AccelerometerUtility.*;
import static org.junit.Assert.assertEquals;

import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerUtilityTest {

    private static final double PI = Math.PI;
    /**
     * Tolerance for every comparison, far below any step between the expected angles.
     */
    private static final double E = 1e-9;

    @Test
    public void validateReverseFlipAndTo180() {
        assertEquals(PI / 2, validateAngle(-PI), E);
        assertEquals(7 * PI / 4, validateAngle(-PI / 4), E);
        assertEquals(3 * PI / 2, validateAngle(0), E);
        assertEquals(PI, validateAngle(PI / 2), E);
        assertEquals(3 * PI / 2, reverseAngle(PI / 2), E);
        assertEquals(-1.0, flipAngle(1.0), E);
        // to180 turns 3π/2 into −π/2, but leaves π and −3π/2 as they are.
        assertEquals(-PI / 2, to180(3 * PI / 2), E);
        assertEquals(PI, to180(PI), E);
        assertEquals(-3 * PI / 2, to180(-3 * PI / 2), E);
    }

    @Test
    public void rotateAngleFollowsTheDeviceRotation() {
        assertEquals(1.0, rotateAngle(1.0, Surface.ROTATION_0), E);
        // With ROTATION_180, a positive angle moves down by π and a negative one up by π, so 2.0
        // becomes 2.0 − π and −0.5 becomes π − 0.5.
        assertEquals(2.0 - PI, rotateAngle(2.0, Surface.ROTATION_180), E);
        assertEquals(-2.0 + PI, rotateAngle(-2.0, Surface.ROTATION_180), E);
        assertEquals(-0.5 + PI, rotateAngle(-0.5, Surface.ROTATION_180), E);
        assertEquals(3 * PI / 4, rotateAngle(-3 * PI / 4, Surface.ROTATION_90), E);
        assertEquals(-PI / 2, rotateAngle(0, Surface.ROTATION_90), E);
        assertEquals(-3 * PI / 4, rotateAngle(3 * PI / 4, Surface.ROTATION_270), E);
        assertEquals(PI / 2, rotateAngle(0, Surface.ROTATION_270), E);
        // A rotation value outside the four Surface constants, 7 here, gives 0 whatever the angle.
        assertEquals(0.0, rotateAngle(1.0, 7), E);
    }

    @Test
    public void rotateArbitraryAngleStaysWithinOneTurn() {
        assertEquals(PI / 2, rotateArbitraryAngle(PI, PI / 2), E);
        assertEquals(3 * PI / 2, rotateArbitraryAngle(0, PI / 2), E);
        // An input of 5π with no offset comes back as π, so the result is brought within one turn.
        assertEquals(PI, rotateArbitraryAngle(5 * PI, 0), E);
    }

    @Test
    public void calibrationSlotFromRotationAndTilt() {
        // Two tilt sizes, one small and one large. Which argument gets the large value, together
        // with its sign, selects the slot for a given rotation.
        double flat = 0.1, upright = 1.2;
        assertEquals(CALIB_PORT_HORZ_UP, getCalibTypeWithRotation(Surface.ROTATION_0, flat, upright, 0));
        assertEquals(CALIB_PORT_VERT_UP, getCalibTypeWithRotation(Surface.ROTATION_0, upright, flat, 0));
        assertEquals(CALIB_PORT_HORZ_DOWN, getCalibTypeWithRotation(Surface.ROTATION_180, -flat, upright, 0));
        assertEquals(CALIB_PORT_VERT_DOWN, getCalibTypeWithRotation(Surface.ROTATION_180, -upright, flat, 0));
        assertEquals(CALIB_LAND_VERT_LEFT, getCalibTypeWithRotation(Surface.ROTATION_90, upright, flat, 0));
        assertEquals(CALIB_LAND_HORZ_LEFT, getCalibTypeWithRotation(Surface.ROTATION_90, flat, upright, 0));
        assertEquals(CALIB_LAND_VERT_RIGHT, getCalibTypeWithRotation(Surface.ROTATION_270, upright, -flat, 0));
        assertEquals(CALIB_LAND_HORZ_RIGHT, getCalibTypeWithRotation(Surface.ROTATION_270, flat, -upright, 0));
        // A rotation value outside the four constants, 9 here, falls back to CALIB_PORT_VERT_UP.
        assertEquals(CALIB_PORT_VERT_UP, getCalibTypeWithRotation(9, flat, flat, 0));
    }
}
